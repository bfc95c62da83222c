/*
 * Implements resource storage and lookup on Room's SQLite wrapper. Writes go through a shared
 * insert adapter and a shared delete statement, and each runs inside a transaction on a suspending
 * call. A single lookup maps one cursor row to a Resource. The two list queries share one flow
 * builder, which reruns whenever the resources or content_bundle tables change. Each run reads the
 * matching resources, collects their distinct bundle ids, loads those bundles in one batched query
 * and pairs each resource with its bundle, failing if any bundle is absent.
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ResourceDao_Impl implements ResourceDao {
  // Database handle used by every query here; the insert adapter and the delete statement below
  // are bound to it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Resource> __insertionAdapterOfResource;

  private final SharedSQLiteStatement __preparedStmtOfDeleteResources;

  public ResourceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter reused for every insertResource call; with REPLACE, a row whose id already
    // exists is overwritten instead of rejected.
    this.__insertionAdapterOfResource = new EntityInsertionAdapter<Resource>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `resources` (`id`,`type`,`title`,`text`,`position`,`content_bundle_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Resource entity) {
        // The id is bound with no null check, so callers must supply one; the nullable text
        // columns bind SQL NULL instead.
        statement.bindString(1, entity.getId());
        if (entity.getType() == null) statement.bindNull(2); else statement.bindString(2, entity.getType());
        if (entity.getTitle() == null) statement.bindNull(3); else statement.bindString(3, entity.getTitle());
        if (entity.getText() == null) statement.bindNull(4); else statement.bindString(4, entity.getText());
        statement.bindLong(5, entity.getPosition());
        if (entity.getContentBundleId() == null) statement.bindNull(6); else statement.bindString(6, entity.getContentBundleId());
      }
    };
    // Statement compiled once and reused; every acquire must be matched by a release so later
    // deletes can reuse it.
    this.__preparedStmtOfDeleteResources = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from resources";
        return _query;
      }
    };
  }

  @Override
  public Object insertResource(final Resource resource, final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the callable in its transaction context; the suspended caller
    // resumes once the callable returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfResource.insert(resource);
          // Marking success before endTransaction commits the insert; if insert throws, this is
          // skipped and endTransaction rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteResources(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired outside the transaction and released in the outer finally, so the statement is
        // handed back even when the delete or the commit fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteResources.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes every row in resources, whatever bundle it belongs to.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteResources.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object findResource(final String resourceId, final Continuation<? super Resource> $completion) {
    final String _sql = "select * from resources where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bound before the coroutine starts; bindString is used, so resourceId must not be null.
    _statement.bindString(1, resourceId);
    // The signal lets Room abort the read if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Resource>() {
      @Override
      @Nullable
      public Resource call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first matching row is used; no match yields null.
          return _cursor.moveToFirst() ? __entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseResource(_cursor) : null;
        } finally {
          _cursor.close();
          // Each call acquires its own pooled query, so releasing it here after a single run is
          // enough.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<ResourceAndBundle>> allStaticResourcesFlow() {
    // Selects only resources whose bundle id is the literal 'static'; the inner join also drops
    // resources with no matching bundle row.
    final String _sql = "select resources.* from resources inner join content_bundle on resources.content_bundle_id = content_bundle.id where content_bundle.id = 'static'";
    return __resourceAndBundleFlow(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public Flow<List<ResourceAndBundle>> resourcesFor(final String bundleId, final String type) {
    // Both values go through bindString, so neither may be null; results come back sorted by
    // title.
    final String _sql = "select resources.* from resources inner join content_bundle on resources.content_bundle_id = content_bundle.id where resources.content_bundle_id = ? and resources.type = ? order by resources.title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, bundleId);
    _statement.bindString(2, type);
    return __resourceAndBundleFlow(_statement);
  }

  // Takes over an already bound query. It is rerun on every change to the listed tables and is
  // released only when the callable is finalized.
  private Flow<List<ResourceAndBundle>> __resourceAndBundleFlow(final RoomSQLiteQuery _statement) {
    // The table list drives re-emission: any write to content_bundle or resources causes a fresh
    // run. The true flag wraps each run in a transaction, so the resource read and the bundle read
    // see the same data.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"content_bundle", "resources"}, new Callable<List<ResourceAndBundle>>() {
      @Override
      @NonNull
      public List<ResourceAndBundle> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final List<Resource> _resources = new ArrayList<Resource>(_cursor.getCount());
            // Keys are the distinct bundle ids, each mapped to a null placeholder that the fetch
            // below fills in. Three resources in two bundles, for example, lead to a single lookup
            // of two ids.
            final HashMap<String, ContentBundle> _collectionBundle = new HashMap<String, ContentBundle>();
            while (_cursor.moveToNext()) {
              final Resource _tmpResource = __entityCursorConverter_orgElvotecPortalsOfPrayerDatabaseResource(_cursor);
              // Resources with a null bundle id are not added as keys, and the pairing loop later
              // rejects them.
              if (_tmpResource.getContentBundleId() != null) _collectionBundle.put(_tmpResource.getContentBundleId(), null);
              _resources.add(_tmpResource);
            }
            __fetchRelationshipcontentBundleAsorgElvotecPortalsOfPrayerDatabaseContentBundle(_collectionBundle);
            final List<ResourceAndBundle> _result = new ArrayList<ResourceAndBundle>(_resources.size());
            for (Resource _tmpResource : _resources) {
              // A null here means either the resource has no bundle id or no content_bundle row
              // has that id; either case throws and aborts the whole emission instead of returning
              // a partial list.
              final ContentBundle _tmpBundle = _tmpResource.getContentBundleId() == null ? null : _collectionBundle.get(_tmpResource.getContentBundleId());
              if (_tmpBundle == null) {
                throw new IllegalStateException("Relationship item 'bundle' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'content_bundle_id' and entityColumn named 'id'.");
              }
              _result.add(new ResourceAndBundle(_tmpResource, _tmpBundle));
            }
            // Success is set only after every pair is built, so a throw above ends the transaction
            // without commit.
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
        // The pooled query is handed back only when this callable is collected, because the flow
        // may rerun it any number of times.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every Resource column maps to a String or an int.
    return Collections.emptyList();
  }

  // Fills the values of the given map in place: each key found in content_bundle gets its
  // ContentBundle, and keys with no row stay null.
  private void __fetchRelationshipcontentBundleAsorgElvotecPortalsOfPrayerDatabaseContentBundle(@NonNull final HashMap<String, ContentBundle> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // Returning early on an empty key set keeps an empty IN () clause from being built.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // With more ids than SQLite's bind-parameter limit, Room splits the map into smaller chunks,
    // calls this method again on each and merges the results back.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, false, (map) -> {
        __fetchRelationshipcontentBundleAsorgElvotecPortalsOfPrayerDatabaseContentBundle(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`md5`,`year`,`quarter`,`bundleType`,`downloaded` FROM `content_bundle` WHERE `id` IN (");
    // One placeholder per id, so for two ids the clause reads IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), __mapKeySet.size());
    int _argIndex = 1;
    // Binding follows key-set iteration order, filling placeholders 1 through n.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      while (_cursor.moveToNext()) {
        // downloaded is nullable: SQL NULL stays null, 0 maps to false, and any other integer maps
        // to true.
        final Integer _tmp = _cursor.isNull(5) ? null : _cursor.getInt(5);
        // Column positions follow the SELECT list above, so reordering those columns means
        // changing these indices.
        _map.put(_cursor.getString(0), new ContentBundle(_cursor.getString(0), _cursor.getString(1), _cursor.getInt(2), _cursor.getInt(3), _cursor.getString(4), _tmp == null ? null : _tmp != 0));
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Finds each column by name on every call, so it works on any cursor that carries these six
  // columns, including the resources.* joins; a missing column throws.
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
