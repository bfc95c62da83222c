/*
 * Gives Room data access to the devotions table and to its link to content_bundle through
 * content_bundle_id. Inserts and delete-all run as suspending transactions, and findBy is a
 * one-shot suspending read. Every other query returns a Flow that Room re-runs when devotions or
 * content_bundle change. Dates pass through the database's Converters instance, which
 * __converters() fetches lazily, both when binding parameters and when reading rows. Queries that
 * return DevotionAndBundle read the devotions first, then load the bundles they reference with IN
 * queries and pair each devotion with its bundle, failing if any bundle is missing.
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
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DevotionDao_Impl implements DevotionDao {
  private final RoomDatabase __db;

  // Holds the devotion upsert SQL and its binding; insert() reuses the prepared statement.
  private final EntityInsertionAdapter<Devotion> __insertionAdapterOfDevotion;

  // Not final: __converters() fills it on first use with the instance registered on the database.
  private Converters __converters;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDevotions;

  public DevotionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDevotion = new EntityInsertionAdapter<Devotion>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE overwrites any stored row that clashes with the new one on a unique or
        // primary key instead of failing.
        return "INSERT OR REPLACE INTO `devotions` (`id`,`date`,`scripture`,`psalm`,`holiday`,`excerpt`,`excerpt_reference`,`title`,`text`,`prayer`,`audioURL`,`content_bundle_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Devotion entity) {
        statement.bindString(1, entity.getId());
        // A null date binds NULL without calling the converter, and a null returned by the
        // converter also binds NULL.
        final Long _tmp = entity.getDate() == null ? null : __converters().dateToTimestamp(entity.getDate());
        if (_tmp == null) statement.bindNull(2); else statement.bindLong(2, _tmp);
        // Positions 3 to 12 follow the column list in order, and each of these text columns
        // accepts NULL.
        if (entity.getScripture() == null) statement.bindNull(3); else statement.bindString(3, entity.getScripture());
        if (entity.getPsalm() == null) statement.bindNull(4); else statement.bindString(4, entity.getPsalm());
        if (entity.getHoliday() == null) statement.bindNull(5); else statement.bindString(5, entity.getHoliday());
        if (entity.getExcerpt() == null) statement.bindNull(6); else statement.bindString(6, entity.getExcerpt());
        if (entity.getExcerptReference() == null) statement.bindNull(7); else statement.bindString(7, entity.getExcerptReference());
        if (entity.getTitle() == null) statement.bindNull(8); else statement.bindString(8, entity.getTitle());
        if (entity.getText() == null) statement.bindNull(9); else statement.bindString(9, entity.getText());
        if (entity.getPrayer() == null) statement.bindNull(10); else statement.bindString(10, entity.getPrayer());
        if (entity.getAudioURL() == null) statement.bindNull(11); else statement.bindString(11, entity.getAudioURL());
        if (entity.getContentBundleId() == null) statement.bindNull(12); else statement.bindString(12, entity.getContentBundleId());
      }
    };
    this.__preparedStmtOfDeleteDevotions = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM devotions";
        return _query;
      }
    };
  }

  @Override
  public Object insertDevotion(final Devotion devotion, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // endTransaction rolls back unless setTransactionSuccessful was reached, so a failing
        // insert leaves the table as it was.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDevotion.insert(devotion);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteDevotions(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally, so
        // the shared statement goes back even if the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevotions.acquire();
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
          __preparedStmtOfDeleteDevotions.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object findBy(final String id, final Continuation<? super Devotion> $completion) {
    final String _sql = "SELECT * FROM devotions WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    // Lets Room cancel the running query when the calling coroutine is cancelled. An id with no
    // match gives null.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Devotion>() {
      @Override
      @Nullable
      public Devotion call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseDevotion(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<DevotionAndBundle>> sampleDevotions() {
    // Returns only the devotions of the 'sample' bundle, newest first. The bundleType column comes
    // along, but __devotionAndBundleFlow loads each bundle separately.
    final String _sql = "SELECT devotions.*, content_bundle.bundleType FROM content_bundle JOIN devotions on devotions.content_bundle_id = content_bundle.id WHERE content_bundle.id = 'sample' ORDER BY devotions.date DESC";
    return __devotionAndBundleFlow(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public Flow<List<Devotion>> sampleDevotionWindowAround(final String devotionId) {
    // Returns up to three rows: the given devotion, the one with the next later date and the one
    // with the next earlier date, all limited to the sample bundle of year 2018, quarter 1.
    // Example: for dates d1 < d2 < d3 and the id of d2, the rows come back as d3, d2, d1. At
    // either end the missing neighbour subquery gives NULL, which matches nothing in IN, so two
    // rows come back. An id outside the window gives no rows. Devotions sharing the exact date of
    // the given one are never picked as neighbours.
    final String _sql = "WITH w AS (SELECT devotions.*, content_bundle.bundleType FROM devotions JOIN content_bundle ON content_bundle.id = devotions.content_bundle_id WHERE content_bundle.id = 'sample' AND content_bundle.year = 2018 AND content_bundle.quarter = 1 ORDER BY devotions.date DESC) SELECT * FROM w WHERE id IN (?, (SELECT id FROM w WHERE date > (SELECT date FROM w WHERE id = ?) ORDER BY date LIMIT 1), (SELECT id FROM w WHERE date < (SELECT date FROM w WHERE id = ?) ORDER BY date DESC LIMIT 1)) ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // All three placeholders take the same id: one for the row itself and one for each neighbour
    // lookup.
    for (int _argIndex = 1; _argIndex <= 3; _argIndex++) {
      _statement.bindString(_argIndex, devotionId);
    }
    return __devotionListFlow(_statement);
  }

  @Override
  public Flow<Boolean> isSample(final String devotionId) {
    // The comparison yields 1 or 0. If no devotion has that id, or its bundle is absent from
    // content_bundle, the join returns no row, so the result is null.
    final String _sql = "SELECT content_bundle.id = 'sample' FROM devotions JOIN content_bundle ON content_bundle.id = devotions.content_bundle_id WHERE devotions.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, devotionId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"devotions", "content_bundle"}, new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column 0 holds the comparison result; a NULL there also maps to null rather than to
          // false.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) != 0 : null;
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
  public Flow<Devotion> sampleDevotionOn(final Date date) {
    // Matches by weekday only: strftime('%w') gives 0 (Sunday) to 6 (Saturday) for the UTC weekday
    // of each millisecond timestamp divided down to seconds. Example: an argument falling on a UTC
    // Wednesday returns the latest sample devotion of year 2018, quarter 1 that also falls on a
    // UTC Wednesday, or null if none does.
    final String _sql = "SELECT devotions.*, content_bundle.bundleType FROM devotions JOIN content_bundle ON content_bundle.id = devotions.content_bundle_id WHERE content_bundle.id = 'sample' AND content_bundle.year = 2018 AND content_bundle.quarter = 1 AND strftime('%w', date/1000, 'unixepoch') = strftime('%w', ?/1000, 'unixepoch') ORDER BY devotions.date DESC LIMIT 1";
    return __devotionFlow(_sql, date);
  }

  @Override
  public Flow<List<Devotion>> devotionWindowAround(final String devotionId) {
    // Uses the same neighbour window as sampleDevotionWindowAround, but over every devotion whose
    // bundle is downloaded or is the sample bundle, across all years and quarters.
    final String _sql = "WITH w AS (SELECT devotions.* , content_bundle.bundleType, content_bundle.year, content_bundle.quarter FROM devotions JOIN content_bundle ON content_bundle.id = devotions.content_bundle_id WHERE (content_bundle.downloaded = 1 OR content_bundle.id = 'sample') ORDER BY devotions.date DESC) SELECT * FROM w WHERE id IN (?, (SELECT id FROM w WHERE date > (SELECT date FROM w WHERE id = ?) ORDER BY date LIMIT 1), (SELECT id FROM w WHERE date < (SELECT date FROM w WHERE id = ?) ORDER BY date DESC LIMIT 1)) ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    for (int _argIndex = 1; _argIndex <= 3; _argIndex++) {
      _statement.bindString(_argIndex, devotionId);
    }
    return __devotionListFlow(_statement);
  }

  @Override
  public Flow<Devotion> devotionOn(final Date date) {
    // Compares the UTC calendar day of the stored timestamp with that of the argument; both are
    // milliseconds divided down to seconds. Example: an argument of 0 matches a stored 86,399,999
    // but not 86,400,000. When several rows match, the first returned is used, with no ordering
    // among them.
    final String _sql = "SELECT * FROM devotions WHERE date(date/1000, 'unixepoch') = date(?/1000, 'unixepoch') LIMIT 1";
    return __devotionFlow(_sql, date);
  }

  @Override
  public Flow<List<DevotionAndBundle>> devotionsIn(final String bundleId) {
    // Returns all devotions of one bundle, newest first; __devotionAndBundleFlow pairs each one
    // with its bundle.
    final String _sql = "SELECT devotions.*, content_bundle.bundleType FROM devotions JOIN content_bundle ON content_bundle.id = devotions.content_bundle_id WHERE devotions.content_bundle_id = ? ORDER BY devotions.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, bundleId);
    return __devotionAndBundleFlow(_statement);
  }

  // Shared by the two single-devotion flows. The date goes through the converter once here; a null
  // timestamp binds NULL, so the query matches nothing and the flow emits null.
  private Flow<Devotion> __devotionFlow(final String _sql, final Date date) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final Long _tmp = __converters().dateToTimestamp(date);
    if (_tmp == null) _statement.bindNull(1); else _statement.bindLong(1, _tmp);
    // Also observes content_bundle, so devotionOn re-runs on bundle writes even though its query
    // reads only devotions.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"devotions", "content_bundle"}, new Callable<Devotion>() {
      @Override
      @Nullable
      public Devotion call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseDevotion(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is bound once and reused by every re-run, so it is released only when the
        // callable is finalized.
        _statement.release();
      }
    });
  }

  private Flow<List<Devotion>> __devotionListFlow(final RoomSQLiteQuery _statement) {
    return CoroutinesRoom.createFlow(__db, false, new String[] {"devotions", "content_bundle"}, new Callable<List<Devotion>>() {
      @Override
      @NonNull
      public List<Devotion> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Rows keep the query's own date order; an empty result gives an empty list.
          final List<Devotion> _result = new ArrayList<Devotion>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseDevotion(_cursor));
          }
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

  private Flow<List<DevotionAndBundle>> __devotionAndBundleFlow(final RoomSQLiteQuery _statement) {
    return CoroutinesRoom.createFlow(__db, false, new String[] {"content_bundle", "devotions"}, new Callable<List<DevotionAndBundle>>() {
      @Override
      @NonNull
      public List<DevotionAndBundle> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final List<Devotion> _devotions = new ArrayList<Devotion>(_cursor.getCount());
          final HashMap<String, ContentBundle> _collectionBundle = new HashMap<String, ContentBundle>();
          while (_cursor.moveToNext()) {
            final Devotion _tmpDevotion = __entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseDevotion(_cursor);
            // Collects distinct bundle ids as keys with null values; a devotion without a bundle
            // id adds no key.
            if (_tmpDevotion.getContentBundleId() != null) _collectionBundle.put(_tmpDevotion.getContentBundleId(), null);
            _devotions.add(_tmpDevotion);
          }
          // Fills the map's values in place before pairing, so each bundle is loaded once however
          // many devotions share it.
          __fetchRelationshipcontentBundleAsorgElvotecPortalsOfPrayerDatabaseContentBundle(_collectionBundle);
          final List<DevotionAndBundle> _result = new ArrayList<DevotionAndBundle>(_devotions.size());
          for (Devotion _tmpDevotion : _devotions) {
            // If a devotion has no bundle id, or its id has no content_bundle row, _tmpBundle
            // stays null and the whole emission fails with IllegalStateException.
            final ContentBundle _tmpBundle = _tmpDevotion.getContentBundleId() == null ? null : _collectionBundle.get(_tmpDevotion.getContentBundleId());
            if (_tmpBundle == null) {
              throw new IllegalStateException("Relationship item 'bundle' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'content_bundle_id' and entityColumn named 'id'.");
            }
            _result.add(new DevotionAndBundle(_tmpDevotion, _tmpBundle));
          }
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Tells Room that this DAO needs a Converters instance registered on the database.
    return Arrays.asList(Converters.class);
  }

  // Synchronized so that concurrent first calls from different query threads see the field fully
  // set; after that, the stored instance is returned.
  private synchronized Converters __converters() {
    if (__converters == null) {
      __converters = __db.getTypeConverter(Converters.class);
    }
    return __converters;
  }

  private void __fetchRelationshipcontentBundleAsorgElvotecPortalsOfPrayerDatabaseContentBundle(@NonNull final HashMap<String, ContentBundle> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No ids means no query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above Room's limit of 999 bind parameters, RelationUtil splits the map into smaller maps,
    // calls back here for each one and copies the results into this map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, false, (map) -> {
        __fetchRelationshipcontentBundleAsorgElvotecPortalsOfPrayerDatabaseContentBundle(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`md5`,`year`,`quarter`,`bundleType`,`downloaded` FROM `content_bundle` WHERE `id` IN (");
    // Example: three distinct ids give IN (?,?,?), bound in key-set order at positions 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), __mapKeySet.size());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      while (_cursor.moveToNext()) {
        final Integer _tmp = _cursor.isNull(5) ? null : _cursor.getInt(5);
        // Columns are read by position in the order of the SELECT list: 0 id, 1 md5, 2 year, 3
        // quarter, 4 bundleType, 5 downloaded. Ids with no row keep their null value.
        _map.put(_cursor.getString(0), new ContentBundle(_cursor.getString(0), _cursor.getString(1), _cursor.getInt(2), _cursor.getInt(3), _cursor.getString(4), _tmp == null ? null : _tmp != 0));
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Reads the current row by column name, so any query that includes the twelve devotion columns
  // works, even with extra joined columns. Each name is looked up again for every row.
  private Devotion __entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseDevotion(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
    final int _cursorIndexOfScripture = CursorUtil.getColumnIndexOrThrow(cursor, "scripture");
    final int _cursorIndexOfPsalm = CursorUtil.getColumnIndexOrThrow(cursor, "psalm");
    final int _cursorIndexOfHoliday = CursorUtil.getColumnIndexOrThrow(cursor, "holiday");
    final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
    final int _cursorIndexOfExcerptReference = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt_reference");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
    final int _cursorIndexOfPrayer = CursorUtil.getColumnIndexOrThrow(cursor, "prayer");
    final int _cursorIndexOfAudioURL = CursorUtil.getColumnIndexOrThrow(cursor, "audioURL");
    final int _cursorIndexOfContentBundleId = CursorUtil.getColumnIndexOrThrow(cursor, "content_bundle_id");
    // A NULL date stays null without calling the converter; any other stored value is passed to
    // fromTimestamp.
    return new Devotion(cursor.getString(_cursorIndexOfId),
        cursor.isNull(_cursorIndexOfDate) ? null : __converters().fromTimestamp(cursor.getLong(_cursorIndexOfDate)),
        cursor.isNull(_cursorIndexOfScripture) ? null : cursor.getString(_cursorIndexOfScripture),
        cursor.isNull(_cursorIndexOfPsalm) ? null : cursor.getString(_cursorIndexOfPsalm),
        cursor.isNull(_cursorIndexOfHoliday) ? null : cursor.getString(_cursorIndexOfHoliday),
        cursor.isNull(_cursorIndexOfExcerpt) ? null : cursor.getString(_cursorIndexOfExcerpt),
        cursor.isNull(_cursorIndexOfExcerptReference) ? null : cursor.getString(_cursorIndexOfExcerptReference),
        cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle),
        cursor.isNull(_cursorIndexOfText) ? null : cursor.getString(_cursorIndexOfText),
        cursor.isNull(_cursorIndexOfPrayer) ? null : cursor.getString(_cursorIndexOfPrayer),
        cursor.isNull(_cursorIndexOfAudioURL) ? null : cursor.getString(_cursorIndexOfAudioURL),
        cursor.isNull(_cursorIndexOfContentBundleId) ? null : cursor.getString(_cursorIndexOfContentBundleId));
  }
}
