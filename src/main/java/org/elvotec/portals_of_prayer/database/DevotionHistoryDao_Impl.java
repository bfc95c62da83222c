/*
 * Stores and reads the devotion reading history through Room. `push` inserts one entry and returns
 * its row id, and `clearAll` deletes every entry. `latest` exposes the newest entry by createdAt
 * as a flow that runs again whenever devotion_history is written. Dates pass through `Converters`,
 * fetched lazily from the database on first use.
 */
package org.elvotec.portals_of_prayer.database;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DevotionHistoryDao_Impl implements DevotionHistoryDao {
  private final RoomDatabase __db;

  // Prepared insert used by `push`; it binds id, devotionId and the converted createdAt for each
  // entry.
  private final EntityInsertionAdapter<DevotionHistoryEntry> __insertionAdapterOfDevotionHistoryEntry;

  // Cached `Converters`; it stays null until `__converters()` first fetches it from the database.
  private Converters __converters;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public DevotionHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDevotionHistoryEntry = new EntityInsertionAdapter<DevotionHistoryEntry>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL so the database can assign one, while any other id is
        // inserted as given. OR ABORT makes a conflicting row fail the insert with an exception
        // instead of replacing the existing row.
        return "INSERT OR ABORT INTO `devotion_history` (`id`,`devotionId`,`createdAt`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DevotionHistoryEntry entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDevotionId());
        // createdAt is stored as the long from `Converters.dateToTimestamp`; a null result is
        // bound as SQL NULL.
        final Long _tmp = __converters().dateToTimestamp(entity.getCreatedAt());
        if (_tmp == null) statement.bindNull(3); else statement.bindLong(3, _tmp);
      }
    };
    // `SharedSQLiteStatement` compiles this delete once and hands the same statement to each
    // `clearAll` call.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM devotion_history";
        return _query;
      }
    };
  }

  @Override
  public Object push(final DevotionHistoryEntry historyEntry, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id of the new entry; the transaction commits only if the insert does
          // not throw.
          final Long _result = __insertionAdapterOfDevotionHistoryEntry.insertAndReturnId(historyEntry);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The acquired statement is handed back in the outer finally, so it returns to the shared
        // slot even when the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<DevotionHistoryEntry> latest() {
    // Newest first and limited to one row, so the query yields either the latest entry or no row
    // at all.
    final String _sql = "SELECT * FROM devotion_history ORDER BY createdAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This flow runs without a wrapping transaction and queries again on every write to
    // devotion_history.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"devotion_history"}, new Callable<DevotionHistoryEntry>() {
      @Override
      @Nullable
      public DevotionHistoryEntry call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDevotionId = CursorUtil.getColumnIndexOrThrow(_cursor, "devotionId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // An empty history emits null instead of throwing.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          return new DevotionHistoryEntry(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfDevotionId), __converters().fromTimestamp(_cursor.getLong(_cursorIndexOfCreatedAt)));
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Each run of the flow reuses this statement, so it is released only when the callable is
        // garbage-collected.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.asList(Converters.class);
  }

  // Synchronized lazy lookup shared by the insert binding and `latest`'s row mapping.
  private synchronized Converters __converters() {
    if (__converters == null) {
      __converters = __db.getTypeConverter(Converters.class);
    }
    return __converters;
  }
}
