/*
 * Room database of eight entity tables, including full-text tables for devotions and resources. It
 * has a DAO accessor for each area and stores Date fields as milliseconds through Converters.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.AutoMigration
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * 3,600,000 ms per hour times 25 gives 90,000,000, which fits in an Int.
 */
const val TWENTY_FIVE_HOURS_MS = 3600000 * 25

/**
 * At version 7, auto migrations step through each version from 2 up, and only the 2-to-3 step
 * names a spec class.
 */
@androidx.room.Database(
    entities = [
        Devotion::class,
        Resource::class,
        ResourceFts::class,
        DevotionFts::class,
        ContentBundle::class,
        Favorite::class,
        SubscriptionPurchase::class,
        DevotionHistoryEntry::class
    ],
    version = 7,
    autoMigrations = [
        AutoMigration(
            from = 2, to = 3,
            spec = AutoMigrationSpec_2_3::class
        ),
        AutoMigration(
            from = 3, to = 4
        ),
        AutoMigration(
            from = 4, to = 5
        ),
        AutoMigration(
            from = 5, to = 6
        ),
        AutoMigration(
            from = 6, to = 7
        )
    ]
)
@TypeConverters(Converters::class)
abstract class Database : RoomDatabase() {
    abstract fun devotionsDao(): DevotionDao
    abstract fun devotionsFtsDao(): DevotionFtsDao
    abstract fun resourcesDao(): ResourceDao
    abstract fun subscriptionDao(): SubscriptionDao
    abstract fun devotionHistoryDao(): DevotionHistoryDao
    abstract fun resourcesFtsDao(): ResourceFtsDao
    abstract fun contentBundlesDao(): ContentBundleDao
    abstract fun favoriteDao(): FavoriteDao
}
