/*
 * Reads and writes user favorites through Room. Each favorite points to a devotion, a resource or
 * neither through nullable ids. List queries load the favorites first, then fetch the referenced
 * devotions and resources in batched IN queries, each of which loads its content bundles, and
 * assemble `FavoriteAndTarget` objects. `upsertFavorite` writes with replace semantics, the find
 * methods return one favorite or null, and `activeFavoritesFlow` emits again whenever favorites,
 * devotions, resources or content_bundle change.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteDao_Impl implements FavoriteDao {
  private final RoomDatabase __db;

  // Prepared upsert used by `upsertFavorite`; it maps the `Favorite` fields to the six columns in
  // order.
  private final EntityInsertionAdapter<Favorite> __insertionAdapterOfFavorite;

  // Cached `Converters`; it stays null until `__converters()` first fetches it.
  private Converters __converters;

  public FavoriteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavorite = new EntityInsertionAdapter<Favorite>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE deletes any row that conflicts on a key or unique column and inserts the new
        // one, so saving a favorite whose id already exists overwrites it. nullif maps id 0 to
        // NULL so a new favorite gets a database-assigned id.
        return "INSERT OR REPLACE INTO `favorites` (`id`,`remoteId`,`devotionId`,`resourceId`,`active`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Favorite entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRemoteId() == null) statement.bindNull(2); else statement.bindLong(2, entity.getRemoteId());
        if (entity.getDevotionId() == null) statement.bindNull(3); else statement.bindString(3, entity.getDevotionId());
        if (entity.getResourceId() == null) statement.bindNull(4); else statement.bindString(4, entity.getResourceId());
        // active is stored as 1 or 0, which is what the active = 1 filters below compare against.
        statement.bindLong(5, entity.getActive() ? 1 : 0);
        // updatedAt goes through `Converters.dateToTimestamp`; a null result is bound as SQL NULL.
        final Long _tmp = __converters().dateToTimestamp(entity.getUpdatedAt());
        if (_tmp == null) statement.bindNull(6); else statement.bindLong(6, _tmp);
      }
    };
  }

  @Override
  public Object upsertFavorite(final Favorite favorite, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id of the written row, whether it was newly inserted or replaced an
          // existing one.
          final Long _result = __insertionAdapterOfFavorite.insertAndReturnId(favorite);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object find(final long favoriteId, final Continuation<? super Favorite> $completion) {
    // Lookup by primary key. The three find methods share `__executeFavorite` and differ only in
    // the filtered column and the bound value.
    final String _sql = "SELECT * FROM favorites WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, favoriteId);
    return __executeFavorite(_statement, $completion);
  }

  @Override
  public Object findByDevotionId(final String devotionId, final Continuation<? super Favorite> $completion) {
    // If several favorites share this devotionId, only the first row the database returns is used.
    final String _sql = "SELECT * FROM favorites WHERE devotionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, devotionId);
    return __executeFavorite(_statement, $completion);
  }

  @Override
  public Object findByResourceId(final String resourceId, final Continuation<? super Favorite> $completion) {
    final String _sql = "SELECT * FROM favorites WHERE resourceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, resourceId);
    return __executeFavorite(_statement, $completion);
  }

  @Override
  public Flow<List<FavoriteAndTarget>> activeFavoritesFlow() {
    // The four table names are the invalidation set: changing a favorite, its devotion, its
    // resource or any content bundle runs the query again and emits a new list.
    final String _sql = "SELECT * FROM favorites WHERE active = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"content_bundle", "devotions", "resources", "favorites"}, new Callable<List<FavoriteAndTarget>>() {
      @Override
      @NonNull
      public List<FavoriteAndTarget> call() throws Exception {
        // The favorites and the related rows loaded afterwards are read inside one transaction, so
        // they agree with each other.
        __db.beginTransaction();
        try {
          final List<FavoriteAndTarget> _result = __queryFavoriteAndTargets(_statement);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Every run of the flow reuses this statement, so it is released only when the callable is
        // garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public Object activeFavorites(final Continuation<? super List<FavoriteAndTarget>> $completion) {
    final String _sql = "SELECT * FROM favorites WHERE active = 1";
    // Same filter as `activeFavoritesFlow` but run once; `__executeFavoriteAndTargets` releases
    // the statement after that run.
    return __executeFavoriteAndTargets(RoomSQLiteQuery.acquire(_sql, 0), $completion);
  }

  @Override
  public Object allFavorites(final Continuation<? super List<FavoriteAndTarget>> $completion) {
    // Includes inactive favorites, unlike the two queries above.
    final String _sql = "SELECT * FROM favorites";
    return __executeFavoriteAndTargets(RoomSQLiteQuery.acquire(_sql, 0), $completion);
  }

  // Runs a single-favorite query once and maps the first row to a `Favorite`, or returns null when
  // no row matches. The cancellation signal is passed to `CoroutinesRoom.execute` along with the
  // callable.
  private Object __executeFavorite(final RoomSQLiteQuery _statement, final Continuation<? super Favorite> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Favorite>() {
      @Override
      @Nullable
      public Favorite call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseFavorite(_cursor) : null;
        } finally {
          _cursor.close();
          // Released right after its single run, so a statement passed here must not be used again
          // by the caller.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Runs a favorites list query once inside a transaction and assembles the `FavoriteAndTarget`
  // results. The statement is released in the finally block after the transaction ends, whether
  // the query succeeds or throws.
  private Object __executeFavoriteAndTargets(final RoomSQLiteQuery _statement, final Continuation<? super List<FavoriteAndTarget>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<FavoriteAndTarget>>() {
      @Override
      @NonNull
      public List<FavoriteAndTarget> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<FavoriteAndTarget> _result = __queryFavoriteAndTargets(_statement);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Shared by the flow and the one-shot list queries. Both callers open a transaction first, so
  // the favorite rows and the devotion, resource and bundle rows loaded here come from one
  // consistent read.
  private List<FavoriteAndTarget> __queryFavoriteAndTargets(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final List<Favorite> _favorites = new ArrayList<Favorite>(_cursor.getCount());
      // Keys are collected with null placeholders, so duplicates collapse. Favorites A and B
      // pointing at devotion d1 and favorite C at resource r1 give keys {d1} and {r1}, one IN
      // query each, and A and B share the same `DevotionAndBundle` object.
      final HashMap<String, DevotionAndBundle> _collectionDevotionAndBundle = new HashMap<String, DevotionAndBundle>();
      final HashMap<String, ResourceAndBundle> _collectionResourceAndBundle = new HashMap<String, ResourceAndBundle>();
      while (_cursor.moveToNext()) {
        final Favorite _tmpFavorite = __entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseFavorite(_cursor);
        if (_tmpFavorite.getDevotionId() != null) _collectionDevotionAndBundle.put(_tmpFavorite.getDevotionId(), null);
        if (_tmpFavorite.getResourceId() != null) _collectionResourceAndBundle.put(_tmpFavorite.getResourceId(), null);
        _favorites.add(_tmpFavorite);
      }
      // Devotions are loaded before resources. Each fetch fills its map's values in place, and an
      // id with no matching row keeps null.
      __fetchRelationshipdevotionsAsorgElvotecPortalsOfPrayerDatabaseDevotionAndBundle(_collectionDevotionAndBundle);
      __fetchRelationshipresourcesAsorgElvotecPortalsOfPrayerDatabaseResourceAndBundle(_collectionResourceAndBundle);
      final List<FavoriteAndTarget> _result = new ArrayList<FavoriteAndTarget>(_favorites.size());
      for (Favorite _tmpFavorite : _favorites) {
        // Unlike the bundle relation, a missing devotion or resource is allowed: that target is
        // just null, and a favorite with neither id gets two nulls.
        final DevotionAndBundle _tmpDevotionAndBundle = _tmpFavorite.getDevotionId() == null ? null : _collectionDevotionAndBundle.get(_tmpFavorite.getDevotionId());
        final ResourceAndBundle _tmpResourceAndBundle = _tmpFavorite.getResourceId() == null ? null : _collectionResourceAndBundle.get(_tmpFavorite.getResourceId());
        _result.add(new FavoriteAndTarget(_tmpFavorite, _tmpDevotionAndBundle, _tmpResourceAndBundle));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.asList(Converters.class);
  }

  private synchronized Converters __converters() {
    if (__converters == null) {
      __converters = __db.getTypeConverter(Converters.class);
    }
    return __converters;
  }

  // Loads the devotion for each key together with its content bundle and stores the pair under the
  // devotion id. An empty map returns without querying. A map over the bind-parameter limit is
  // split into smaller maps by `RelationUtil`, and each one is fed back into this method.
  private void __fetchRelationshipdevotionsAsorgElvotecPortalsOfPrayerDatabaseDevotionAndBundle(@NonNull final HashMap<String, DevotionAndBundle> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, false, (map) -> {
        __fetchRelationshipdevotionsAsorgElvotecPortalsOfPrayerDatabaseDevotionAndBundle(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`date`,`scripture`,`psalm`,`holiday`,`excerpt`,`excerpt_reference`,`title`,`text`,`prayer`,`audioURL`,`content_bundle_id` FROM `devotions` WHERE `id` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), __mapKeySet.size());
    // Bind indexes are 1-based and follow the key set's iteration order, one per placeholder
    // appended above.
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final List<Devotion> _items = new ArrayList<Devotion>(_cursor.getCount());
      final HashMap<String, ContentBundle> _collectionBundle = new HashMap<String, ContentBundle>();
      while (_cursor.moveToNext()) {
        final Devotion _tmpDevotion = __entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseDevotion(_cursor);
        if (_tmpDevotion.getContentBundleId() != null) _collectionBundle.put(_tmpDevotion.getContentBundleId(), null);
        _items.add(_tmpDevotion);
      }
      // Bundles for all fetched devotions are loaded in one nested batch before the pairing loop
      // runs.
      __fetchRelationshipcontentBundleAsorgElvotecPortalsOfPrayerDatabaseContentBundle(_collectionBundle);
      for (Devotion _tmpDevotion : _items) {
        final ContentBundle _tmpBundle = _tmpDevotion.getContentBundleId() == null ? null : _collectionBundle.get(_tmpDevotion.getContentBundleId());
        // A devotion with no bundle id, or with a bundle id that has no row, aborts the whole
        // favorites query with `IllegalStateException`, even though a missing devotion itself only
        // yields null.
        if (_tmpBundle == null) {
          throw new IllegalStateException("Relationship item 'bundle' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'content_bundle_id' and entityColumn named 'id'.");
        }
        _map.put(_tmpDevotion.getId(), new DevotionAndBundle(_tmpDevotion, _tmpBundle));
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Same shape as the devotion fetch, for resources: it batches the ids, loads each resource's
  // bundle and stores `ResourceAndBundle` pairs under the resource id.
  private void __fetchRelationshipresourcesAsorgElvotecPortalsOfPrayerDatabaseResourceAndBundle(@NonNull final HashMap<String, ResourceAndBundle> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, false, (map) -> {
        __fetchRelationshipresourcesAsorgElvotecPortalsOfPrayerDatabaseResourceAndBundle(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`type`,`title`,`text`,`position`,`content_bundle_id` FROM `resources` WHERE `id` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), __mapKeySet.size());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final List<Resource> _items = new ArrayList<Resource>(_cursor.getCount());
      final HashMap<String, ContentBundle> _collectionBundle = new HashMap<String, ContentBundle>();
      while (_cursor.moveToNext()) {
        final Resource _tmpResource = __entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseResource(_cursor);
        if (_tmpResource.getContentBundleId() != null) _collectionBundle.put(_tmpResource.getContentBundleId(), null);
        _items.add(_tmpResource);
      }
      __fetchRelationshipcontentBundleAsorgElvotecPortalsOfPrayerDatabaseContentBundle(_collectionBundle);
      for (Resource _tmpResource : _items) {
        final ContentBundle _tmpBundle = _tmpResource.getContentBundleId() == null ? null : _collectionBundle.get(_tmpResource.getContentBundleId());
        // Same rule as for devotions: a resource whose bundle cannot be loaded fails the entire
        // query.
        if (_tmpBundle == null) {
          throw new IllegalStateException("Relationship item 'bundle' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'content_bundle_id' and entityColumn named 'id'.");
        }
        _map.put(_tmpResource.getId(), new ResourceAndBundle(_tmpResource, _tmpBundle));
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Innermost level of the nesting, called by both the devotion and the resource fetch: it loads
  // the content bundle for each key and stores it under its id. Empty and oversized maps are
  // handled as in the other fetches.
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
        // Columns are read by position in select-list order. downloaded keeps three states: NULL
        // stays null, 0 is false and any other integer is true.
        final Integer _tmp = _cursor.isNull(5) ? null : _cursor.getInt(5);
        _map.put(_cursor.getString(0), new ContentBundle(_cursor.getString(0), _cursor.getString(1), _cursor.getInt(2), _cursor.getInt(3), _cursor.getString(4), _tmp == null ? null : _tmp != 0));
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Builds a `Favorite` from the current row using name-based column indexes. remoteId, devotionId
  // and resourceId may be null, active is true for any non-zero integer, and updatedAt is
  // converted with `Converters.fromTimestamp`.
  private Favorite __entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseFavorite(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(cursor, "remoteId");
    final int _cursorIndexOfDevotionId = CursorUtil.getColumnIndexOrThrow(cursor, "devotionId");
    final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(cursor, "resourceId");
    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(cursor, "active");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
    return new Favorite(cursor.getLong(_cursorIndexOfId),
        cursor.isNull(_cursorIndexOfRemoteId) ? null : cursor.getLong(_cursorIndexOfRemoteId),
        cursor.isNull(_cursorIndexOfDevotionId) ? null : cursor.getString(_cursorIndexOfDevotionId),
        cursor.isNull(_cursorIndexOfResourceId) ? null : cursor.getString(_cursorIndexOfResourceId),
        cursor.getInt(_cursorIndexOfActive) != 0,
        __converters().fromTimestamp(cursor.getLong(_cursorIndexOfUpdatedAt)));
  }

  // Builds a `Devotion` from the current row by column name. Every column but id is null-checked,
  // and a non-null date goes through `Converters.fromTimestamp`.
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

  // Builds a `Resource` from the current row by column name. position is read as a plain int, and
  // type, title, text and content_bundle_id may be null.
  private Resource __entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseResource(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
    final int _cursorIndexOfContentBundleId = CursorUtil.getColumnIndexOrThrow(cursor, "content_bundle_id");
    return new Resource(cursor.getString(_cursorIndexOfId),
        cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType),
        cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle),
        cursor.isNull(_cursorIndexOfText) ? null : cursor.getString(_cursorIndexOfText),
        cursor.getInt(_cursorIndexOfPosition),
        cursor.isNull(_cursorIndexOfContentBundleId) ? null : cursor.getString(_cursorIndexOfContentBundleId));
  }
}
