/*
 * Runs full-text search over resources and returns the matches, paired with their content bundles,
 * as a flow. search binds the match expression and hands the query to a flow builder, which reruns
 * it whenever content_bundle, resources or resources_fts changes. Each run reads the matching
 * resource rows and loads their bundles in a batched IN query, split into chunks when it exceeds
 * the bind limit. It then joins them in memory and throws if a resource has no bundle.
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ResourceFtsDao_Impl implements ResourceFtsDao {
  private final RoomDatabase __db;

  public ResourceFtsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Flow<List<ResourceAndBundle>> search(final String query) {
    // rowid links each resources row to its full-text index entry. Only rows whose bundle exists
    // and whose indexed text matches the bound expression are returned, in no stated order.
    final String _sql = "select r.* from resources r join content_bundle cb on r.content_bundle_id = cb.id join resources_fts fts on r.rowid = fts.rowid where resources_fts match ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The whole search string is bound as one value, so SQLite reads it as a match expression and
    // not as SQL.
    _statement.bindString(1, query);
    return __resourceAndBundleFlow(_statement);
  }

  private Flow<List<ResourceAndBundle>> __resourceAndBundleFlow(final RoomSQLiteQuery _statement) {
    // resources_fts is listed so that changes to the index also trigger a new emission; each run
    // happens inside a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"content_bundle", "resources", "resources_fts"}, new Callable<List<ResourceAndBundle>>() {
      @Override
      @NonNull
      public List<ResourceAndBundle> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final List<Resource> _resources = new ArrayList<Resource>(_cursor.getCount());
            final HashMap<String, ContentBundle> _collectionBundle = new HashMap<String, ContentBundle>();
            while (_cursor.moveToNext()) {
              final Resource _tmpResource = __entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseResource(_cursor);
              // Null bundle ids are not keyed here and are rejected in the pairing loop below.
              if (_tmpResource.getContentBundleId() != null) _collectionBundle.put(_tmpResource.getContentBundleId(), null);
              _resources.add(_tmpResource);
            }
            __fetchRelationshipcontentBundleAsorgElvotecPortalsOfPrayerDatabaseContentBundle(_collectionBundle);
            final List<ResourceAndBundle> _result = new ArrayList<ResourceAndBundle>(_resources.size());
            for (Resource _tmpResource : _resources) {
              final ContentBundle _tmpBundle = _tmpResource.getContentBundleId() == null ? null : _collectionBundle.get(_tmpResource.getContentBundleId());
              // Throws when a matched resource has no bundle id or its bundle row was not loaded,
              // failing the whole emission.
              if (_tmpBundle == null) {
                throw new IllegalStateException("Relationship item 'bundle' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'content_bundle_id' and entityColumn named 'id'.");
              }
              _result.add(new ResourceAndBundle(_tmpResource, _tmpBundle));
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
        // The query is handed back only when the callable is collected, since every emission
        // reuses it.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private void __fetchRelationshipcontentBundleAsorgElvotecPortalsOfPrayerDatabaseContentBundle(@NonNull final HashMap<String, ContentBundle> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // Stops before an empty IN () clause could be built.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above the bind-parameter limit, the map is processed in chunks by calling back into this
    // method.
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
        // A NULL downloaded stays null; 0 becomes false and any other value becomes true.
        final Integer _tmp = _cursor.isNull(5) ? null : _cursor.getInt(5);
        _map.put(_cursor.getString(0), new ContentBundle(_cursor.getString(0), _cursor.getString(1), _cursor.getInt(2), _cursor.getInt(3), _cursor.getString(4), _tmp == null ? null : _tmp != 0));
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Finds columns by name, so the aliased r.* projection works; a missing column throws.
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
