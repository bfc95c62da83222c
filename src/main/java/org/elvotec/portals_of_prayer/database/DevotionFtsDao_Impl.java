/*
 * Runs full-text search over devotions with Room. `search` binds the user's text to an FTS MATCH
 * query, and the flow helper turns each matching row into a `Devotion`. It then loads every
 * referenced content bundle in one batched IN query and pairs each devotion with its bundle. Each
 * run happens inside one transaction, so the devotion rows and their bundles are read together.
 * The flow runs again whenever devotions, devotions_fts or content_bundle change, and the date
 * converter is fetched lazily from the database and then cached.
 */
package org.elvotec.portals_of_prayer.database;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DevotionFtsDao_Impl implements DevotionFtsDao {
  // Database that every query and transaction here runs against; it is passed in at construction
  // and never replaced.
  private final RoomDatabase __db;

  // Cached `Converters` instance; it stays null until the first date column is read through
  // `__converters()`.
  private Converters __converters;

  public DevotionFtsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Flow<List<DevotionAndBundle>> search(final String query) {
    // The rowid join maps each FTS hit back to its full devotions row. MATCH treats the bound text
    // as an FTS query expression, so FTS operators in the user's input, such as a trailing * for
    // prefix matching, take effect.
    final String _sql = "SELECT devotions.* FROM devotions JOIN devotions_fts ON devotions.rowid = devotions_fts.rowid WHERE devotions_fts MATCH ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, query);
    return __devotionAndBundleFlow(_statement);
  }

  private Flow<List<DevotionAndBundle>> __devotionAndBundleFlow(final RoomSQLiteQuery _statement) {
    // The three table names are the invalidation set: a write to any of them runs `call()` again
    // and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"content_bundle", "devotions", "devotions_fts"}, new Callable<List<DevotionAndBundle>>() {
      @Override
      @NonNull
      public List<DevotionAndBundle> call() throws Exception {
        // The transaction keeps the devotion rows and the bundle lookup that follows consistent.
        // It is marked successful only after the whole list is built, and `endTransaction` in the
        // finally block ends it either way.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final List<Devotion> _devotions = new ArrayList<Devotion>(_cursor.getCount());
            // Keys are the distinct bundle ids of the matched devotions, with null values as
            // placeholders. Three devotions sharing bundle b1 give one key b1, so b1 is queried
            // only once.
            final HashMap<String, ContentBundle> _collectionBundle = new HashMap<String, ContentBundle>();
            while (_cursor.moveToNext()) {
              final Devotion _tmpDevotion = __entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseDevotion(_cursor);
              if (_tmpDevotion.getContentBundleId() != null) _collectionBundle.put(_tmpDevotion.getContentBundleId(), null);
              _devotions.add(_tmpDevotion);
            }
            // Fills the placeholder values in place; an id with no content_bundle row keeps its
            // null value.
            __fetchRelationshipcontentBundleAsorgElvotecPortalsOfPrayerDatabaseContentBundle(_collectionBundle);
            final List<DevotionAndBundle> _result = new ArrayList<DevotionAndBundle>(_devotions.size());
            for (Devotion _tmpDevotion : _devotions) {
              // A devotion with a null bundle id, or with an id whose bundle row is missing, ends
              // the whole query with `IllegalStateException`, because `DevotionAndBundle` needs a
              // non-null bundle.
              final ContentBundle _tmpBundle = _tmpDevotion.getContentBundleId() == null ? null : _collectionBundle.get(_tmpDevotion.getContentBundleId());
              if (_tmpBundle == null) {
                throw new IllegalStateException("Relationship item 'bundle' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'content_bundle_id' and entityColumn named 'id'.");
              }
              _result.add(new DevotionAndBundle(_tmpDevotion, _tmpBundle));
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The same statement is reused on every run of the flow, so it is returned to Room's pool
        // only when this callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Lists the type converter this DAO reads through `getTypeConverter`, so Room can supply an
    // instance.
    return Arrays.asList(Converters.class);
  }

  // Synchronized lazy lookup, so concurrent flow runs fetch and share one `Converters` instance.
  private synchronized Converters __converters() {
    if (__converters == null) {
      __converters = __db.getTypeConverter(Converters.class);
    }
    return __converters;
  }

  // Loads the content bundle for each key and stores it under its id. An empty map returns at once
  // without a query. A map larger than Room's bind-parameter limit is split by `RelationUtil` into
  // smaller maps, each passed back into this method, so no single IN list exceeds the limit.
  private void __fetchRelationshipcontentBundleAsorgElvotecPortalsOfPrayerDatabaseContentBundle(@NonNull final HashMap<String, ContentBundle> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, false, (map) -> {
        __fetchRelationshipcontentBundleAsorgElvotecPortalsOfPrayerDatabaseContentBundle(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`md5`,`year`,`quarter`,`bundleType`,`downloaded` FROM `content_bundle` WHERE `id` IN (");
    // One ? placeholder per key; the bind loop below uses 1-based indexes in the key set's
    // iteration order.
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
        // Columns are read by position, matching the select list: 0 id, 1 md5, 2 year, 3 quarter,
        // 4 bundleType, 5 downloaded. downloaded keeps three states: NULL stays null, 0 becomes
        // false and any other integer becomes true.
        final Integer _tmp = _cursor.isNull(5) ? null : _cursor.getInt(5);
        _map.put(_cursor.getString(0), new ContentBundle(_cursor.getString(0), _cursor.getString(1), _cursor.getInt(2), _cursor.getInt(3), _cursor.getString(4), _tmp == null ? null : _tmp != 0));
      }
    } finally {
      _cursor.close();
      // This statement runs only once, so it is released as soon as its cursor closes.
      _stmt.release();
    }
  }

  // Builds a `Devotion` from the current cursor row, looking up column indexes by name so the
  // SELECT's column order does not matter. Every column but id is null-checked, and a non-null
  // date long is turned into a date by `Converters.fromTimestamp`.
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
