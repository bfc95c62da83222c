/*
 * Stores and reads subscription purchase records. Writes use a shared insert adapter and two
 * shared delete statements, one filtered by type and one clearing the table, and both deletes go
 * through one transactional helper. Dates are converted to and from long timestamps by a
 * Converters instance fetched lazily from the database. latestSubscription emits the purchase with
 * the newest created_at and emits again whenever the table changes.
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
public final class SubscriptionDao_Impl implements SubscriptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubscriptionPurchase> __insertionAdapterOfSubscriptionPurchase;

  // Cached converter, null until the first call to __converters() fills it.
  private Converters __converters;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSubscriptionPurchases;

  // The statement with the _1 suffix has no parameter and deletes every row.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSubscriptionPurchases_1;

  public SubscriptionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriptionPurchase = new EntityInsertionAdapter<SubscriptionPurchase>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) binds NULL when the id is 0, which leaves the id for SQLite to assign; any
        // non-zero id replaces the row that has that id.
        return "INSERT OR REPLACE INTO `subscriptionPurchases` (`id`,`created_at`,`expires_at`,`type`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SubscriptionPurchase entity) {
        statement.bindLong(1, entity.getId());
        // A date the converter turns into null is stored as SQL NULL.
        final Long _tmp = __converters().dateToTimestamp(entity.getCreatedAt());
        if (_tmp == null) statement.bindNull(2); else statement.bindLong(2, _tmp);
        final Long _tmp_1 = __converters().dateToTimestamp(entity.getExpiresAt());
        if (_tmp_1 == null) statement.bindNull(3); else statement.bindLong(3, _tmp_1);
        // type is bound with bindString, so it must not be null.
        statement.bindString(4, entity.getType());
      }
    };
    this.__preparedStmtOfDeleteSubscriptionPurchases = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from subscriptionPurchases where type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSubscriptionPurchases_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from subscriptionPurchases";
        return _query;
      }
    };
  }

  @Override
  public Object insertSubscriptionPurchase(final SubscriptionPurchase subscriptionPurchase, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields the row id of the inserted or replaced row.
          final Long _result = __insertionAdapterOfSubscriptionPurchase.insertAndReturnId(subscriptionPurchase);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSubscriptionPurchases(final String type, final Continuation<? super Unit> $completion) {
    return __executeDelete(__preparedStmtOfDeleteSubscriptionPurchases, type, $completion);
  }

  @Override
  public Object deleteSubscriptionPurchases(final Continuation<? super Unit> $completion) {
    // A null type means nothing is bound, which matches the parameterless delete-all statement.
    return __executeDelete(__preparedStmtOfDeleteSubscriptionPurchases_1, null, $completion);
  }

  private Object __executeDelete(final SharedSQLiteStatement _preparedStmt, final String type, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = _preparedStmt.acquire();
        // A non-null type fills the single placeholder of the filtered statement; callers pass
        // null only with the statement that has no placeholder.
        if (type != null) _stmt.bindString(1, type);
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
          // Released in the outer finally so the shared statement can be reused after a failed
          // delete.
          _preparedStmt.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<SubscriptionPurchase> latestSubscription() {
    // Picks the single row with the latest created_at; on ties, SQLite decides which row comes
    // first.
    final String _sql = "select * from subscriptionPurchases order by created_at desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"subscriptionPurchases"}, new Callable<SubscriptionPurchase>() {
      @Override
      @Nullable
      public SubscriptionPurchase call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // An empty table emits null instead of throwing.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          return new SubscriptionPurchase(_cursor.getInt(_cursorIndexOfId),
              __converters().fromTimestamp(_cursor.getLong(_cursorIndexOfCreatedAt)),
              __converters().fromTimestamp(_cursor.getLong(_cursorIndexOfExpiresAt)),
              _cursor.getString(_cursorIndexOfType));
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is handed back only when the callable is collected, since each emission
        // reruns it.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Declaring Converters here makes Room supply an instance that getTypeConverter can return.
    return Arrays.asList(Converters.class);
  }

  // synchronized so that concurrent first calls from different threads share one cached instance.
  private synchronized Converters __converters() {
    if (__converters == null) {
      __converters = __db.getTypeConverter(Converters.class);
    }
    return __converters;
  }
}
