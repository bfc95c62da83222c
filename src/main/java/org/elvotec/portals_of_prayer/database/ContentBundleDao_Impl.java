/*
 * Gives Room data access to the content_bundle table, using a RoomDatabase that the caller passes
 * in. Writes (upsert and delete-all) and one-shot reads are suspending calls run by
 * CoroutinesRoom.execute. Each one-shot read acquires a RoomSQLiteQuery and releases it after its
 * single run. Flow reads bind their query once and let Room re-run it whenever a listed table
 * changes; they release the query only when the callable is finalized. Every ContentBundle is
 * built by the shared cursor converter and every YearQuarterBundle by __readYearQuarterBundles, so
 * both depend on the queries returning the column names these methods look up.
 */
package org.elvotec.portals_of_prayer.database;

import android.database.Cursor;
import android.os.CancellationSignal;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContentBundleDao_Impl implements ContentBundleDao {
  private final RoomDatabase __db;

  // Holds the upsert SQL and its binding; insert() reuses the prepared statement across calls.
  private final EntityInsertionAdapter<ContentBundle> __insertionAdapterOfContentBundle;

  // A single shared DELETE statement, handed out by acquire() and taken back by release() on each
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteContentBundle;

  public ContentBundleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentBundle = new EntityInsertionAdapter<ContentBundle>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE deletes any stored row that clashes with the new one on a unique or primary
        // key and then writes the new row, which is what makes upsertContentBundle an upsert.
        return "INSERT OR REPLACE INTO `content_bundle` (`id`,`md5`,`year`,`quarter`,`bundleType`,`downloaded`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ContentBundle entity) {
        // Positions are 1-based and follow the column list: id, md5, year, quarter, bundleType,
        // downloaded.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getMd5());
        statement.bindLong(3, entity.getYear());
        statement.bindLong(4, entity.getQuarter());
        statement.bindString(5, entity.getBundleType());
        // The nullable Boolean is stored as NULL, 1 or 0, and the cursor converter maps these
        // values back.
        final Integer _tmp = entity.getDownloaded() == null ? null : (entity.getDownloaded() ? 1 : 0);
        if (_tmp == null) statement.bindNull(6); else statement.bindLong(6, _tmp);
      }
    };
    this.__preparedStmtOfDeleteContentBundle = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM content_bundle";
        return _query;
      }
    };
  }

  @Override
  public Object upsertContentBundle(final ContentBundle contentBundle, final Continuation<? super Unit> $completion) {
    // The true is Room's inTransaction argument, so the callable runs on Room's transaction
    // executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfContentBundle.insert(contentBundle);
          // Without this call endTransaction rolls the insert back, which is what happens when
          // insert() throws before reaching this line.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteContentBundle(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally, so
        // the shared statement is returned even when the delete or the transaction fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContentBundle.acquire();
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
          __preparedStmtOfDeleteContentBundle.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object allContentBundles(final Continuation<? super List<ContentBundle>> $completion) {
    // One-shot read; __executeList releases the query after its single run.
    final String _sql = "SELECT * FROM content_bundle";
    return __executeList(RoomSQLiteQuery.acquire(_sql, 0), $completion);
  }

  @Override
  public Object allUndownloadedContentBundles(final Continuation<? super List<ContentBundle>> $completion) {
    // Treats NULL and 0 as not downloaded. Example: rows whose downloaded is NULL, 0 and 1 return
    // the first two.
    final String _sql = "SELECT * FROM content_bundle WHERE downloaded is null OR downloaded = 0";
    return __executeList(RoomSQLiteQuery.acquire(_sql, 0), $completion);
  }

  @Override
  public Object findBy(final String id, final Continuation<? super ContentBundle> $completion) {
    final String _sql = "SELECT * FROM content_bundle WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ContentBundle>() {
      @Override
      @Nullable
      public ContentBundle call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseContentBundle(_cursor) : null;
        } finally {
          _cursor.close();
          // The query is released after its single run, unlike the Flow queries, which keep their
          // statement for re-runs.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<ContentBundle> findBy(final int year, final int quarter, final String type) {
    final String _sql = "SELECT * FROM content_bundle WHERE year = ? AND quarter = ? AND bundleType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, year);
    _statement.bindLong(2, quarter);
    _statement.bindString(3, type);
    // Room re-runs the callable whenever content_bundle is invalidated. Collectors therefore get a
    // new value after writes to that table, and null while no row matches.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"content_bundle"}, new Callable<ContentBundle>() {
      @Override
      @Nullable
      public ContentBundle call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseContentBundle(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is bound once above and reused on every re-run, so it can only be released
        // when the callable itself is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<ContentBundle>> allUnDownloadedContentBundlesFlow() {
    // Selects the same rows as allUndownloadedContentBundles (downloaded is NULL or 0), but as a
    // Flow that updates when content_bundle changes.
    final String _sql = "SELECT * FROM content_bundle WHERE content_bundle.downloaded IS 0 OR content_bundle.downloaded IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"content_bundle"}, new Callable<List<ContentBundle>>() {
      @Override
      @NonNull
      public List<ContentBundle> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContentBundle> _result = new ArrayList<ContentBundle>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseContentBundle(_cursor));
          }
          // An empty table gives an empty list, not null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<YearQuarterBundle>> devotionQuartersFlow() {
    // The inner join keeps only bundles with at least one devotion, and DISTINCT collapses their
    // many devotion rows into one row each. The filter admits downloaded bundles plus the 'sample'
    // bundle, whatever its downloaded value. Rows come newest first: a year-4 bundle comes before
    // a year-3 one, and within a year quarter 4 comes before quarter 1.
    final String _sql = "SELECT DISTINCT content_bundle.year, content_bundle.quarter, content_bundle.id FROM devotions JOIN content_bundle ON content_bundle.id = devotions.content_bundle_id WHERE content_bundle.downloaded = 1 OR content_bundle.id = 'sample' ORDER BY content_bundle.year DESC, content_bundle.quarter DESC";
    return __yearQuarterBundleFlow(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public Flow<List<YearQuarterBundle>> sampleDevotionQuartersFlow() {
    // Limited to the 'sample' bundle; GROUP BY leaves one row per year and quarter pair, newest
    // first.
    final String _sql = "SELECT DISTINCT content_bundle.year, content_bundle.quarter, content_bundle.id FROM devotions INNER JOIN content_bundle ON content_bundle.id = devotions.content_bundle_id WHERE content_bundle.id = 'sample' GROUP BY content_bundle.year, content_bundle.quarter ORDER BY content_bundle.year DESC, content_bundle.quarter DESC";
    return __yearQuarterBundleFlow(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public Object yearQuarterBundleFor(final String bundleId, final Continuation<? super YearQuarterBundle> $completion) {
    // The subquery yields the id only if some devotion points at it, so a bundle without devotions
    // returns no row. SELECT * still carries year, quarter and id from content_bundle. The
    // subquery's column is named content_bundle_id, so it does not clash with id.
    final String _sql = "SELECT * FROM content_bundle INNER JOIN (SELECT DISTINCT devotions.content_bundle_id FROM devotions WHERE devotions.content_bundle_id = ?) as b ON content_bundle.id = b.content_bundle_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, bundleId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<YearQuarterBundle>() {
      @Override
      @Nullable
      public YearQuarterBundle call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<YearQuarterBundle> _result = __readYearQuarterBundles(_cursor);
          // No row gives null; if several rows come back, only the first is used.
          return _result.isEmpty() ? null : _result.get(0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps directly to String, int or Boolean, so no type converter is needed.
    return Collections.emptyList();
  }

  // Runs a list query once and then releases it, so the RoomSQLiteQuery passed in must not be used
  // again afterwards.
  private Object __executeList(final RoomSQLiteQuery _statement, final Continuation<? super List<ContentBundle>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContentBundle>>() {
      @Override
      @NonNull
      public List<ContentBundle> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContentBundle> _result = new ArrayList<ContentBundle>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseContentBundle(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  private Flow<List<YearQuarterBundle>> __yearQuarterBundleFlow(final RoomSQLiteQuery _statement) {
    // Both tables are observed because each quarter query joins devotions to content_bundle.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"devotions", "content_bundle"}, new Callable<List<YearQuarterBundle>>() {
      @Override
      @NonNull
      public List<YearQuarterBundle> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readYearQuarterBundles(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up year, quarter and id by name once per cursor, so column order does not matter, but a
  // missing column throws IllegalArgumentException. Reading starts from the cursor's current
  // position, so the cursor must not have been read yet.
  private List<YearQuarterBundle> __readYearQuarterBundles(@NonNull final Cursor _cursor) {
    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
    final int _cursorIndexOfQuarter = CursorUtil.getColumnIndexOrThrow(_cursor, "quarter");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final List<YearQuarterBundle> _result = new ArrayList<YearQuarterBundle>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new YearQuarterBundle(_cursor.getInt(_cursorIndexOfYear), _cursor.getInt(_cursorIndexOfQuarter), _cursor.getString(_cursorIndexOfId)));
    }
    return _result;
  }

  // Reads the cursor's current row without moving it. The six column indexes are looked up by name
  // again on every call, that is, once per row.
  private ContentBundle __entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseContentBundle(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(cursor, "md5");
    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
    final int _cursorIndexOfQuarter = CursorUtil.getColumnIndexOrThrow(cursor, "quarter");
    final int _cursorIndexOfBundleType = CursorUtil.getColumnIndexOrThrow(cursor, "bundleType");
    final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
    // NULL stays null and any nonzero integer becomes true, so a stored 2 reads back as true and a
    // stored 0 as false.
    final Integer _tmp = cursor.isNull(_cursorIndexOfDownloaded) ? null : cursor.getInt(_cursorIndexOfDownloaded);
    return new ContentBundle(cursor.getString(_cursorIndexOfId), cursor.getString(_cursorIndexOfMd5),
        cursor.getInt(_cursorIndexOfYear), cursor.getInt(_cursorIndexOfQuarter),
        cursor.getString(_cursorIndexOfBundleType), _tmp == null ? null : _tmp != 0);
  }
}
