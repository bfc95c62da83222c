/*
 * Defines a Room database at schema version 1 with six ordinary tables and two FTS4 full-text
 * tables, and gives out one data-access object per entity. `createOpenHelper` wraps an anonymous
 * `RoomOpenHelper.Delegate`, which Room calls to create every table on a fresh file, check the
 * on-disk schema against the expected one, and run hooks around migrations and opening. The FTS
 * tables `devotions_fts` and `resources_fts` store only the search index for `devotions` and
 * `resources`; SQL triggers keep them in step with those tables. `createInvalidationTracker`
 * routes change notifications for the FTS tables to their content tables. Each DAO accessor builds
 * its implementation on first use and caches it in a volatile field.
 */
package org.elvotec.portals_of_prayer.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of `Database`; the eight volatile fields below hold the lazily built DAOs, and
 * every accessor locks on this instance to create them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // Stays null until the first `subscriptionDao()` call, then holds the only instance for this
  // database. Being volatile lets the unlocked read in the accessor see a fully built object
  // published by another thread.
  private volatile SubscriptionDao _subscriptionDao;

  private volatile DevotionDao _devotionDao;

  private volatile ResourceDao _resourceDao;

  private volatile ContentBundleDao _contentBundleDao;

  private volatile FavoriteDao _favoriteDao;

  private volatile DevotionHistoryDao _devotionHistoryDao;

  // The two FTS DAO fields follow the same rule: null until their accessor runs, then fixed for
  // the life of this database object.
  private volatile DevotionFtsDao _devotionFtsDao;

  private volatile ResourceFtsDao _resourceFtsDao;

  // Room calls this once while the database is being built; the returned helper opens the file and
  // routes create, validate and migrate events to the delegate below.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 passed to the Delegate is the schema version; a file stored at another version makes
    // RoomOpenHelper look for migrations, and this class registers no auto-migrations.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // `created_at` and `expires_at` are INTEGER NOT NULL columns, so a purchase row always
        // carries both values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptionPurchases` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_at` INTEGER NOT NULL, `expires_at` INTEGER NOT NULL, `type` TEXT NOT NULL)");
        // The unique index rejects a second row with the same (`expires_at`, `type`) pair. For
        // example, two purchases of one type that expire at the same instant cannot both be stored
        // unless the inserting DAO chooses a conflict strategy.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_subscriptionPurchases_expires_at_type` ON `subscriptionPurchases` (`expires_at`, `type`)");
        // `id` is a TEXT primary key, so it is not an alias for SQLite's hidden integer rowid. The
        // FTS triggers link index entries through that rowid, not through `id`.
        db.execSQL("CREATE TABLE IF NOT EXISTS `devotions` (`id` TEXT NOT NULL, `date` INTEGER, `scripture` TEXT, `psalm` TEXT, `holiday` TEXT, `excerpt` TEXT, `excerpt_reference` TEXT, `title` TEXT, `text` TEXT, `prayer` TEXT, `audioURL` TEXT, `content_bundle_id` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `resources` (`id` TEXT NOT NULL, `type` TEXT, `title` TEXT, `text` TEXT, `position` INTEGER NOT NULL, `content_bundle_id` TEXT, PRIMARY KEY(`id`))");
        // Every column except `downloaded` is NOT NULL, so a bundle row can exist before
        // `downloaded` is set.
        db.execSQL("CREATE TABLE IF NOT EXISTS `content_bundle` (`id` TEXT NOT NULL, `md5` TEXT NOT NULL, `year` INTEGER NOT NULL, `quarter` INTEGER NOT NULL, `bundleType` TEXT NOT NULL, `downloaded` INTEGER, PRIMARY KEY(`id`))");
        // `devotionId` and `resourceId` are both nullable and carry no foreign key, so the schema
        // does not enforce that a favorite points at either table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER, `devotionId` TEXT, `resourceId` TEXT, `active` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `devotion_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `devotionId` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)");
        // With content=`devotions` the FTS4 table keeps only the index and reads column values
        // from `devotions` by rowid. Rows therefore enter the index only through the triggers that
        // follow.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `devotions_fts` USING FTS4(`id` TEXT NOT NULL, `scripture` TEXT NOT NULL, `psalm` TEXT NOT NULL, `holiday` TEXT NOT NULL, `excerpt` TEXT NOT NULL, `excerpt_reference` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `prayer` TEXT NOT NULL, content=`devotions`)");
        // The BEFORE triggers must delete the index entry while the old row is still readable; for
        // an external-content table, SQLite needs the old values to remove their tokens.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_devotions_fts_BEFORE_UPDATE BEFORE UPDATE ON `devotions` BEGIN DELETE FROM `devotions_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_devotions_fts_BEFORE_DELETE BEFORE DELETE ON `devotions` BEGIN DELETE FROM `devotions_fts` WHERE `docid`=OLD.`rowid`; END");
        // Example: updating the title of the devotion stored at rowid 5 first removes docid 5
        // (BEFORE UPDATE), then inserts docid 5 with the new values (AFTER UPDATE), so search
        // results match the new title only.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_devotions_fts_AFTER_UPDATE AFTER UPDATE ON `devotions` BEGIN INSERT INTO `devotions_fts`(`docid`, `id`, `scripture`, `psalm`, `holiday`, `excerpt`, `excerpt_reference`, `title`, `text`, `prayer`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`scripture`, NEW.`psalm`, NEW.`holiday`, NEW.`excerpt`, NEW.`excerpt_reference`, NEW.`title`, NEW.`text`, NEW.`prayer`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_devotions_fts_AFTER_INSERT AFTER INSERT ON `devotions` BEGIN INSERT INTO `devotions_fts`(`docid`, `id`, `scripture`, `psalm`, `holiday`, `excerpt`, `excerpt_reference`, `title`, `text`, `prayer`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`scripture`, NEW.`psalm`, NEW.`holiday`, NEW.`excerpt`, NEW.`excerpt_reference`, NEW.`title`, NEW.`text`, NEW.`prayer`); END");
        // The resource index covers only `id`, `title` and `text`; `type` and `position` are not
        // searchable.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `resources_fts` USING FTS4(`id` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, content=`resources`)");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_resources_fts_BEFORE_UPDATE BEFORE UPDATE ON `resources` BEGIN DELETE FROM `resources_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_resources_fts_BEFORE_DELETE BEFORE DELETE ON `resources` BEGIN DELETE FROM `resources_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_resources_fts_AFTER_UPDATE AFTER UPDATE ON `resources` BEGIN INSERT INTO `resources_fts`(`docid`, `id`, `title`, `text`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`title`, NEW.`text`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_resources_fts_AFTER_INSERT AFTER INSERT ON `resources` BEGIN INSERT INTO `resources_fts`(`docid`, `id`, `title`, `text`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`title`, NEW.`text`); END");
        // Room reads the hash stored at id 42 on each open and compares it with the first string
        // passed after the delegate. A mismatch means the file was built from a different schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'af0f4aadc2d8f4817844e12c9836b497')");
      }

      // Room calls this for a destructive migration. Dropping a table also drops its triggers, so
      // the FTS sync triggers go with `devotions` and `resources`. `room_master_table` is kept.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `subscriptionPurchases`");
        db.execSQL("DROP TABLE IF EXISTS `devotions`");
        db.execSQL("DROP TABLE IF EXISTS `resources`");
        db.execSQL("DROP TABLE IF EXISTS `content_bundle`");
        db.execSQL("DROP TABLE IF EXISTS `favorites`");
        db.execSQL("DROP TABLE IF EXISTS `devotion_history`");
        db.execSQL("DROP TABLE IF EXISTS `devotions_fts`");
        db.execSQL("DROP TABLE IF EXISTS `resources_fts`");
        // `mCallbacks` is null when no callbacks were registered; the indexed loop calls each one
        // in the order it was added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs only for a newly created file, after `createAllTables`, and only forwards the event
      // to registered callbacks.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is stored and the invalidation tracker is set up before callbacks run, so a
        // callback that queries or observes tables finds both ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // The FTS sync triggers are dropped before any migration steps run, so statements that
      // rebuild or copy `devotions` or `resources` do not fire them against tables that are half
      // migrated.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Recreates the eight triggers after migration. These statements must stay identical to the
      // ones in `createAllTables`, or migrated and fresh databases will index differently.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_devotions_fts_BEFORE_UPDATE BEFORE UPDATE ON `devotions` BEGIN DELETE FROM `devotions_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_devotions_fts_BEFORE_DELETE BEFORE DELETE ON `devotions` BEGIN DELETE FROM `devotions_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_devotions_fts_AFTER_UPDATE AFTER UPDATE ON `devotions` BEGIN INSERT INTO `devotions_fts`(`docid`, `id`, `scripture`, `psalm`, `holiday`, `excerpt`, `excerpt_reference`, `title`, `text`, `prayer`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`scripture`, NEW.`psalm`, NEW.`holiday`, NEW.`excerpt`, NEW.`excerpt_reference`, NEW.`title`, NEW.`text`, NEW.`prayer`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_devotions_fts_AFTER_INSERT AFTER INSERT ON `devotions` BEGIN INSERT INTO `devotions_fts`(`docid`, `id`, `scripture`, `psalm`, `holiday`, `excerpt`, `excerpt_reference`, `title`, `text`, `prayer`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`scripture`, NEW.`psalm`, NEW.`holiday`, NEW.`excerpt`, NEW.`excerpt_reference`, NEW.`title`, NEW.`text`, NEW.`prayer`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_resources_fts_BEFORE_UPDATE BEFORE UPDATE ON `resources` BEGIN DELETE FROM `resources_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_resources_fts_BEFORE_DELETE BEFORE DELETE ON `resources` BEGIN DELETE FROM `resources_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_resources_fts_AFTER_UPDATE AFTER UPDATE ON `resources` BEGIN INSERT INTO `resources_fts`(`docid`, `id`, `title`, `text`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`title`, NEW.`text`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_resources_fts_AFTER_INSERT AFTER INSERT ON `resources` BEGIN INSERT INTO `resources_fts`(`docid`, `id`, `title`, `text`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`title`, NEW.`text`); END");
      }

      // Checks each table in a fixed order and returns at the first mismatch, with the entity
      // class and an Expected/Found dump in the message. The result is valid only when all eight
      // tables match.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsSubscriptionPurchases = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are name, type, not-null, primary-key position, default value and
        // origin. Here `true, 1` means NOT NULL and the first primary-key column; `false, 0`
        // elsewhere means nullable and not part of the key.
        _columnsSubscriptionPurchases.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionPurchases.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionPurchases.put("expires_at", new TableInfo.Column("expires_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionPurchases.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptionPurchases = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriptionPurchases = new HashSet<TableInfo.Index>(1);
        // Must match the index created in `createAllTables`: unique, on `expires_at` then `type`,
        // both ascending.
        _indicesSubscriptionPurchases.add(new TableInfo.Index("index_subscriptionPurchases_expires_at_type", true, Arrays.asList("expires_at", "type"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoSubscriptionPurchases = new TableInfo("subscriptionPurchases", _columnsSubscriptionPurchases, _foreignKeysSubscriptionPurchases, _indicesSubscriptionPurchases);
        // `TableInfo.read` takes the live schema from the opened file; equality compares columns,
        // foreign keys and indices.
        final TableInfo _existingSubscriptionPurchases = TableInfo.read(db, "subscriptionPurchases");
        if (!_infoSubscriptionPurchases.equals(_existingSubscriptionPurchases)) {
          return new RoomOpenHelper.ValidationResult(false, "subscriptionPurchases(org.elvotec.portals_of_prayer.database.SubscriptionPurchase).\n"
                  + " Expected:\n" + _infoSubscriptionPurchases + "\n"
                  + " Found:\n" + _existingSubscriptionPurchases);
        }
        // Of the twelve expected devotion columns, only `id` is NOT NULL, matching the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsDevotions = new HashMap<String, TableInfo.Column>(12);
        _columnsDevotions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevotions.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevotions.put("scripture", new TableInfo.Column("scripture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevotions.put("psalm", new TableInfo.Column("psalm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevotions.put("holiday", new TableInfo.Column("holiday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevotions.put("excerpt", new TableInfo.Column("excerpt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevotions.put("excerpt_reference", new TableInfo.Column("excerpt_reference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevotions.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevotions.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevotions.put("prayer", new TableInfo.Column("prayer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevotions.put("audioURL", new TableInfo.Column("audioURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevotions.put("content_bundle_id", new TableInfo.Column("content_bundle_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevotions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevotions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDevotions = new TableInfo("devotions", _columnsDevotions, _foreignKeysDevotions, _indicesDevotions);
        final TableInfo _existingDevotions = TableInfo.read(db, "devotions");
        if (!_infoDevotions.equals(_existingDevotions)) {
          return new RoomOpenHelper.ValidationResult(false, "devotions(org.elvotec.portals_of_prayer.database.Devotion).\n"
                  + " Expected:\n" + _infoDevotions + "\n"
                  + " Found:\n" + _existingDevotions);
        }
        // `position` is the only NOT NULL column in `resources` besides `id`.
        final HashMap<String, TableInfo.Column> _columnsResources = new HashMap<String, TableInfo.Column>(6);
        _columnsResources.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResources.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResources.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResources.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResources.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResources.put("content_bundle_id", new TableInfo.Column("content_bundle_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResources = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResources = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResources = new TableInfo("resources", _columnsResources, _foreignKeysResources, _indicesResources);
        final TableInfo _existingResources = TableInfo.read(db, "resources");
        if (!_infoResources.equals(_existingResources)) {
          return new RoomOpenHelper.ValidationResult(false, "resources(org.elvotec.portals_of_prayer.database.Resource).\n"
                  + " Expected:\n" + _infoResources + "\n"
                  + " Found:\n" + _existingResources);
        }
        // `content_bundle` expects `year` and `quarter` as NOT NULL integers and `downloaded` as a
        // nullable integer.
        final HashMap<String, TableInfo.Column> _columnsContentBundle = new HashMap<String, TableInfo.Column>(6);
        _columnsContentBundle.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentBundle.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentBundle.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentBundle.put("quarter", new TableInfo.Column("quarter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentBundle.put("bundleType", new TableInfo.Column("bundleType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentBundle.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentBundle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentBundle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentBundle = new TableInfo("content_bundle", _columnsContentBundle, _foreignKeysContentBundle, _indicesContentBundle);
        final TableInfo _existingContentBundle = TableInfo.read(db, "content_bundle");
        if (!_infoContentBundle.equals(_existingContentBundle)) {
          return new RoomOpenHelper.ValidationResult(false, "content_bundle(org.elvotec.portals_of_prayer.database.ContentBundle).\n"
                  + " Expected:\n" + _infoContentBundle + "\n"
                  + " Found:\n" + _existingContentBundle);
        }
        // `active` and `updatedAt` are NOT NULL integers in `favorites`.
        final HashMap<String, TableInfo.Column> _columnsFavorites = new HashMap<String, TableInfo.Column>(6);
        _columnsFavorites.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorites.put("remoteId", new TableInfo.Column("remoteId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorites.put("devotionId", new TableInfo.Column("devotionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorites.put("resourceId", new TableInfo.Column("resourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorites.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorites.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorites = new TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites);
        final TableInfo _existingFavorites = TableInfo.read(db, "favorites");
        if (!_infoFavorites.equals(_existingFavorites)) {
          return new RoomOpenHelper.ValidationResult(false, "favorites(org.elvotec.portals_of_prayer.database.Favorite).\n"
                  + " Expected:\n" + _infoFavorites + "\n"
                  + " Found:\n" + _existingFavorites);
        }
        // In `devotion_history` every column is NOT NULL, so each entry needs both a `devotionId`
        // and a `createdAt` value.
        final HashMap<String, TableInfo.Column> _columnsDevotionHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsDevotionHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevotionHistory.put("devotionId", new TableInfo.Column("devotionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevotionHistory.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevotionHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevotionHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDevotionHistory = new TableInfo("devotion_history", _columnsDevotionHistory, _foreignKeysDevotionHistory, _indicesDevotionHistory);
        final TableInfo _existingDevotionHistory = TableInfo.read(db, "devotion_history");
        if (!_infoDevotionHistory.equals(_existingDevotionHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "devotion_history(org.elvotec.portals_of_prayer.database.DevotionHistoryEntry).\n"
                  + " Expected:\n" + _infoDevotionHistory + "\n"
                  + " Found:\n" + _existingDevotionHistory);
        }
        // FTS tables are checked by column names plus their CREATE statement instead of per-column
        // types, because a virtual table does not report columns the way an ordinary table does.
        final HashSet<String> _columnsDevotionsFts = new HashSet<String>(9);
        _columnsDevotionsFts.add("id");
        _columnsDevotionsFts.add("scripture");
        _columnsDevotionsFts.add("psalm");
        _columnsDevotionsFts.add("holiday");
        _columnsDevotionsFts.add("excerpt");
        _columnsDevotionsFts.add("excerpt_reference");
        _columnsDevotionsFts.add("title");
        _columnsDevotionsFts.add("text");
        _columnsDevotionsFts.add("prayer");
        // This SQL must match the `createAllTables` statement exactly. FtsTableInfo compares the
        // options parsed from it, such as content=`devotions`.
        final FtsTableInfo _infoDevotionsFts = new FtsTableInfo("devotions_fts", _columnsDevotionsFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `devotions_fts` USING FTS4(`id` TEXT NOT NULL, `scripture` TEXT NOT NULL, `psalm` TEXT NOT NULL, `holiday` TEXT NOT NULL, `excerpt` TEXT NOT NULL, `excerpt_reference` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `prayer` TEXT NOT NULL, content=`devotions`)");
        final FtsTableInfo _existingDevotionsFts = FtsTableInfo.read(db, "devotions_fts");
        if (!_infoDevotionsFts.equals(_existingDevotionsFts)) {
          return new RoomOpenHelper.ValidationResult(false, "devotions_fts(org.elvotec.portals_of_prayer.database.DevotionFts).\n"
                  + " Expected:\n" + _infoDevotionsFts + "\n"
                  + " Found:\n" + _existingDevotionsFts);
        }
        final HashSet<String> _columnsResourcesFts = new HashSet<String>(3);
        _columnsResourcesFts.add("id");
        _columnsResourcesFts.add("title");
        _columnsResourcesFts.add("text");
        // Also validates the content=`resources` option, so an index left pointing at another
        // table is caught.
        final FtsTableInfo _infoResourcesFts = new FtsTableInfo("resources_fts", _columnsResourcesFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `resources_fts` USING FTS4(`id` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, content=`resources`)");
        final FtsTableInfo _existingResourcesFts = FtsTableInfo.read(db, "resources_fts");
        if (!_infoResourcesFts.equals(_existingResourcesFts)) {
          return new RoomOpenHelper.ValidationResult(false, "resources_fts(org.elvotec.portals_of_prayer.database.ResourceFts).\n"
                  + " Expected:\n" + _infoResourcesFts + "\n"
                  + " Found:\n" + _existingResourcesFts);
        }
        // Reached only after all eight tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "af0f4aadc2d8f4817844e12c9836b497", "53ffb76017574cc52e0d4f17ad2be767");
    // The helper is built from the configured context, file name and the callback above; the
    // factory in the configuration chooses the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells Room which tables to watch so that observable queries re-run after writes.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Maps each FTS table to its content table, so a query on `devotions_fts` is invalidated when
    // `devotions` changes. Writes reach the index only through triggers on the content table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(2);
    _shadowTablesMap.put("devotions_fts", "devotions");
    _shadowTablesMap.put("resources_fts", "resources");
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // All eight tables are registered; there are no views, so the view map is empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subscriptionPurchases","devotions","resources","content_bundle","favorites","devotion_history","devotions_fts","resources_fts");
  }

  // Deletes every row from all eight tables inside one transaction, then compacts the file. It
  // must not run on the main thread.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    // Taken outside the try block so that `_db` is set when the finally block uses it.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `subscriptionPurchases`");
      // Deleting from `devotions` fires its BEFORE DELETE trigger for each row, so clearing a
      // large table also does per-row index work.
      _db.execSQL("DELETE FROM `devotions`");
      _db.execSQL("DELETE FROM `resources`");
      _db.execSQL("DELETE FROM `content_bundle`");
      _db.execSQL("DELETE FROM `favorites`");
      _db.execSQL("DELETE FROM `devotion_history`");
      // The FTS tables are cleared explicitly as well, after their content tables.
      _db.execSQL("DELETE FROM `devotions_fts`");
      _db.execSQL("DELETE FROM `resources_fts`");
      // Without this call, `endTransaction` rolls back every delete above.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when a delete failed and was rolled back. The full checkpoint writes the WAL
      // back into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // When a caller has its own transaction open, `endTransaction` leaves it open and VACUUM is
      // skipped, because SQLite refuses VACUUM inside a transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // For each DAO interface, lists the type-converter classes its implementation reports, so Room
  // can check that those converters were supplied to the builder.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SubscriptionDao.class, SubscriptionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DevotionDao.class, DevotionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ResourceDao.class, ResourceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContentBundleDao.class, ContentBundleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DevotionHistoryDao.class, DevotionHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DevotionFtsDao.class, DevotionFtsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ResourceFtsDao.class, ResourceFtsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set, because no auto-migration spec classes are declared.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations exist at version 1; any other version change needs migrations added to the
  // builder, or a destructive fallback.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Double-checked locking: the unlocked read serves the common case, and the second null check
  // inside the lock stops two threads that both saw null from building two instances. Every
  // accessor locks on this same object, so concurrent first calls to different DAOs wait on each
  // other.
  @Override
  public SubscriptionDao subscriptionDao() {
    if (_subscriptionDao != null) {
      return _subscriptionDao;
    } else {
      synchronized(this) {
        if(_subscriptionDao == null) {
          _subscriptionDao = new SubscriptionDao_Impl(this);
        }
        return _subscriptionDao;
      }
    }
  }

  // The accessor is named `devotionsDao` while the field and type use `Devotion`; callers reach it
  // through the name declared on `Database`.
  @Override
  public DevotionDao devotionsDao() {
    if (_devotionDao != null) {
      return _devotionDao;
    } else {
      synchronized(this) {
        if(_devotionDao == null) {
          _devotionDao = new DevotionDao_Impl(this);
        }
        return _devotionDao;
      }
    }
  }

  // Follows the same pattern as `subscriptionDao()`, under the name `resourcesDao`.
  @Override
  public ResourceDao resourcesDao() {
    if (_resourceDao != null) {
      return _resourceDao;
    } else {
      synchronized(this) {
        if(_resourceDao == null) {
          _resourceDao = new ResourceDao_Impl(this);
        }
        return _resourceDao;
      }
    }
  }

  // The instance is built once and passed this database; later calls return the cached field
  // without locking.
  @Override
  public ContentBundleDao contentBundlesDao() {
    if (_contentBundleDao != null) {
      return _contentBundleDao;
    } else {
      synchronized(this) {
        if(_contentBundleDao == null) {
          _contentBundleDao = new ContentBundleDao_Impl(this);
        }
        return _contentBundleDao;
      }
    }
  }

  // Once set, the field never returns to null, so the unlocked branch is always taken after the
  // first call.
  @Override
  public FavoriteDao favoriteDao() {
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }

  // Creates its implementation on first use with the same lock and null recheck.
  @Override
  public DevotionHistoryDao devotionHistoryDao() {
    if (_devotionHistoryDao != null) {
      return _devotionHistoryDao;
    } else {
      synchronized(this) {
        if(_devotionHistoryDao == null) {
          _devotionHistoryDao = new DevotionHistoryDao_Impl(this);
        }
        return _devotionHistoryDao;
      }
    }
  }

  // Serves the DAO for `devotions_fts`. Writes to that index come from the triggers on
  // `devotions`, not from this object being created.
  @Override
  public DevotionFtsDao devotionsFtsDao() {
    if (_devotionFtsDao != null) {
      return _devotionFtsDao;
    } else {
      synchronized(this) {
        if(_devotionFtsDao == null) {
          _devotionFtsDao = new DevotionFtsDao_Impl(this);
        }
        return _devotionFtsDao;
      }
    }
  }

  // Serves the DAO for `resources_fts`, built lazily like the others and cached for the life of
  // this database.
  @Override
  public ResourceFtsDao resourcesFtsDao() {
    if (_resourceFtsDao != null) {
      return _resourceFtsDao;
    } else {
      synchronized(this) {
        if(_resourceFtsDao == null) {
          _resourceFtsDao = new ResourceFtsDao_Impl(this);
        }
        return _resourceFtsDao;
      }
    }
  }
}
