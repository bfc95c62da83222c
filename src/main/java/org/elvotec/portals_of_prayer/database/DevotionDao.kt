/*
 * Room queries for devotions: lookups by id or date, the list for one bundle, and three-row
 * windows around a devotion, with separate variants for the 2018 first-quarter 'sample' bundle.
 * Dates are stored as epoch milliseconds, so queries divide by 1000 before calling SQLite date
 * functions.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters
import java.util.Date
import kotlinx.coroutines.flow.Flow

@Dao
@TypeConverters(Converters::class)
interface DevotionDao {
    @Query("SELECT * FROM devotions WHERE id = :id")
    suspend fun findBy(id: String): Devotion

    /**
     * REPLACE overwrites a devotion with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDevotion(devotion: Devotion)

    @Query("DELETE FROM devotions")
    suspend fun deleteDevotions()

    /**
     * Returns sample devotions of every year and quarter, newest first, each with its bundle.
     */
    @Query("SELECT devotions.*, content_bundle.bundleType FROM content_bundle JOIN devotions on devotions.content_bundle_id = content_bundle.id WHERE content_bundle.id = 'sample' ORDER BY devotions.date DESC")
    fun sampleDevotions(): Flow<List<DevotionAndBundle>>

    /**
     * The devotion and its neighbours by date in the sample bundle for year 2018, quarter 1,
     * newest first.
     */
    @Query(
        """
            WITH w AS (SELECT devotions.*, content_bundle.bundleType
            FROM devotions
            JOIN content_bundle ON content_bundle.id = devotions.content_bundle_id
            WHERE content_bundle.id = 'sample'
                AND content_bundle.year = 2018
                AND content_bundle.quarter = 1
            ORDER BY devotions.date DESC
            ) SELECT * FROM w WHERE id IN (:devotionId,
                (SELECT id FROM w WHERE date > (SELECT date FROM w WHERE id = :devotionId) ORDER BY date LIMIT 1),
                (SELECT id FROM w WHERE date < (SELECT date FROM w WHERE id = :devotionId) ORDER BY date DESC LIMIT 1))
            ORDER BY date DESC
        """
    )
    /**
     * Keeps the given id, the earliest row dated after it and the latest row dated before it. With
     * dates Jan 1, 2 and 3 and the Jan 2 id, this yields Jan 3, Jan 2, Jan 1. The first or last
     * devotion gets two rows, and an id outside the window gives an empty list.
     */
    fun sampleDevotionWindowAround(devotionId: String): Flow<List<Devotion>>

    /**
     * Emits the SQL comparison as true or false, and null when no devotion has that id.
     */
    @Query("SELECT content_bundle.id = 'sample' FROM devotions JOIN content_bundle ON content_bundle.id = devotions.content_bundle_id WHERE devotions.id = :devotionId")
    fun isSample(devotionId: String): Flow<Boolean?>

    /**
     * Stored milliseconds are divided by 1000 for `unixepoch`, so the sample matches by UTC weekday,
     * not local weekday.
     */
    @Query(
        """
            SELECT devotions.*, content_bundle.bundleType
            FROM devotions
            JOIN content_bundle ON content_bundle.id = devotions.content_bundle_id
            WHERE content_bundle.id = 'sample'
                AND content_bundle.year = 2018
                AND content_bundle.quarter = 1
                AND strftime('%w', date/1000, 'unixepoch') = strftime('%w', :date/1000, 'unixepoch')
            ORDER BY devotions.date DESC
            LIMIT 1
        """
    )
    /**
     * strftime %w yields 0 for Sunday up to 6 for Saturday. With newest-first ordering and LIMIT
     * 1, a Wednesday input returns the latest Wednesday devotion, or null when none matches.
     */
    fun sampleDevotionOn(date: Date): Flow<Devotion?>

    /**
     * The devotion and its neighbours by date from downloaded or sample bundles, newest first.
     */
    @Query(
        """
            WITH w AS (SELECT devotions.* ,
            content_bundle.bundleType, content_bundle.year, content_bundle.quarter
            FROM devotions
            JOIN content_bundle ON content_bundle.id = devotions.content_bundle_id
            WHERE (content_bundle.downloaded = 1 OR content_bundle.id = 'sample')
            ORDER BY devotions.date DESC
            ) SELECT * FROM w WHERE id IN (:devotionId,
                (SELECT id FROM w WHERE date > (SELECT date FROM w WHERE id = :devotionId) ORDER BY date LIMIT 1),
                (SELECT id FROM w WHERE date < (SELECT date FROM w WHERE id = :devotionId) ORDER BY date DESC LIMIT 1))
            ORDER BY date DESC
        """
    )
    /**
     * Same window as the sample variant, but over all downloaded bundles plus 'sample', so
     * neighbours can come from another quarter.
     */
    fun devotionWindowAround(devotionId: String): Flow<List<Devotion>>

    /**
     * Matches the UTC calendar day in any bundle, downloaded or not. Without ORDER BY, the row
     * LIMIT 1 keeps among several matches is unspecified.
     */
    @Query("SELECT * FROM devotions WHERE date(date/1000, 'unixepoch') = date(:date/1000, 'unixepoch') LIMIT 1")
    fun devotionOn(date: Date): Flow<Devotion?>

    @Query(
        value = """
            SELECT devotions.*, content_bundle.bundleType
            FROM devotions
             JOIN content_bundle ON content_bundle.id = devotions.content_bundle_id
             WHERE devotions.content_bundle_id = :bundleId
            ORDER BY devotions.date DESC
        """,
    )
    /**
     * Returns every devotion of one bundle, newest first, each paired with its bundle.
     */
    fun devotionsIn(bundleId: String): Flow<List<DevotionAndBundle>>
}
