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

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDevotion(devotion: Devotion)

    @Query("DELETE FROM devotions")
    suspend fun deleteDevotions()

    @Query("SELECT devotions.*, content_bundles.bundle_type FROM content_bundles JOIN devotions on devotions.content_bundle_id = content_bundles.id WHERE bundle_type = 'sample' ORDER BY devotions.date DESC")
    fun sampleDevotions(): Flow<List<DevotionAndBundle>>

    /**
     * Only the sample bundle for year 2018, quarter 1 is returned, newest first.
     */
    @Query(
        """
            SELECT devotions.*, content_bundles.bundle_type
            FROM devotions
            JOIN content_bundles ON content_bundles.id = devotions.content_bundle_id
            WHERE content_bundles.bundle_type = 'sample'
                AND content_bundles.year = 2018
                AND content_bundles.quarter = 1
            ORDER BY devotions.date DESC
        """
    )
    fun sampleDevotionWindowAround(devotionId: String): Flow<List<Devotion>>

    /**
     * The comparison yields 1 or 0; the flow emits null when no devotion has that id.
     */
    @Query("SELECT content_bundles.bundle_type = 'sample' FROM devotions JOIN content_bundles ON content_bundles.id = devotions.content_bundle_id WHERE devotions.id = :devotionId")
    fun isSample(devotionId: String): Flow<Boolean?>

    /**
     * Stored milliseconds are divided by 1000 for `unixepoch`, so dates match by UTC calendar day,
     * not local day.
     */
    @Query(
        """
            SELECT devotions.*, content_bundles.bundle_type
            FROM devotions
            JOIN content_bundles ON content_bundles.id = devotions.content_bundle_id
            WHERE content_bundles.bundle_type = 'sample'
                AND content_bundles.year = 2018
                AND content_bundles.quarter = 1
                AND date(date/1000, 'unixepoch') = date(:date/1000, 'unixepoch')
            ORDER BY devotions.date DESC
            LIMIT 1
        """
    )
    fun sampleDevotionOn(date: Date): Flow<Devotion?>

    /**
     * Every devotion from downloaded or sample bundles, newest first.
     */
    @Query(
        """
            SELECT devotions.* ,
            content_bundles.bundle_type, content_bundles.year, content_bundles.quarter, content_bundles.id
            FROM devotions
            JOIN content_bundles ON content_bundles.id = devotions.content_bundle_id
            WHERE (content_bundles.downloaded = 1 OR content_bundles.bundle_type = 'sample')
            ORDER BY devotions.date DESC
        """
    )
    fun devotionWindowAround(devotionId: String): Flow<List<Devotion>>

    /**
     * Matches by UTC day across all bundles; with no ORDER BY, which row wins when several share a
     * day is unspecified.
     */
    @Query("SELECT * FROM devotions WHERE date(date/1000, 'unixepoch') = date(:date/1000, 'unixepoch') LIMIT 1")
    fun devotionOn(date: Date): Flow<Devotion?>

    @Query(
        value = """
            SELECT devotions.*, content_bundles.bundle_type
            FROM devotions
             JOIN content_bundles ON content_bundles.id = devotions.content_bundle_id
             WHERE devotions.content_bundle_id = :bundleId
            ORDER BY devotions.date DESC
        """,
    )
    fun devotionsIn(bundleId: String): Flow<List<DevotionAndBundle>>
}
