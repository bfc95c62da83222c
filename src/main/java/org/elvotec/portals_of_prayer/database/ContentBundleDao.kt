/*
 * Room queries over content bundles: suspend calls for one-off reads and writes, and Flows that
 * re-emit whenever the queried tables change.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ContentBundleDao {
    @Query("SELECT * FROM content_bundle")
    suspend fun allContentBundles(): List<ContentBundle>

    @Query("SELECT * FROM content_bundle WHERE id = :id")
    suspend fun findBy(id: String): ContentBundle

    /**
     * With REPLACE, a row with the same id is replaced instead of failing with a conflict error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertContentBundle(contentBundle: ContentBundle)

    /**
     * Clears every bundle, and the CASCADE foreign key on devotions removes their devotions too.
     */
    @Query("DELETE FROM content_bundle")
    suspend fun deleteContentBundle()

    /**
     * Only bundles with at least one devotion appear, because DISTINCT collapses the join's
     * per-devotion rows. Downloaded must be exactly 1, so null and 0 are left out unless the id is
     * 'sample'.
     */
    @Query(
        """SELECT DISTINCT content_bundle.year, content_bundle.quarter, content_bundle.id
            FROM devotions
            JOIN content_bundle ON content_bundle.id = devotions.content_bundle_id
            WHERE content_bundle.downloaded = 1 OR content_bundle.id = 'sample'
            ORDER BY content_bundle.year DESC, content_bundle.quarter DESC
        """
    )
    fun devotionQuartersFlow(): Flow<List<YearQuarterBundle>>

    /**
     * The complement of downloaded = 1: null or 0.
     */
    @Query("SELECT * FROM content_bundle WHERE downloaded is null OR downloaded = 0")
    suspend fun allUndownloadedContentBundles(): List<ContentBundle>
    /**
     * Grouping by year and quarter with only the 'sample' id gives at most one row per quarter.
     */
    @Query("SELECT DISTINCT content_bundle.year, content_bundle.quarter, content_bundle.id FROM devotions INNER JOIN content_bundle ON content_bundle.id = devotions.content_bundle_id WHERE content_bundle.id = 'sample' GROUP BY content_bundle.year, content_bundle.quarter ORDER BY content_bundle.year DESC, content_bundle.quarter DESC")
    fun sampleDevotionQuartersFlow(): Flow<List<YearQuarterBundle>>

    /**
     * Emits null while no bundle has that year, quarter and type.
     */
    @Query("SELECT * FROM content_bundle WHERE year = :year AND quarter = :quarter AND bundleType = :type")
    fun findBy(year: Int, quarter: Int, type: String = "devotions"): Flow<ContentBundle?>

    /**
     * Null when devotions has no row for this bundle id.
     */
    @Query("SELECT * FROM content_bundle INNER JOIN (SELECT DISTINCT devotions.content_bundle_id FROM devotions WHERE devotions.content_bundle_id = :bundleId) as b ON content_bundle.id = b.content_bundle_id")
    suspend fun yearQuarterBundleFor(bundleId: String): YearQuarterBundle?

    @Query("SELECT * FROM content_bundle WHERE content_bundle.downloaded IS 0 OR content_bundle.downloaded IS NULL")
    fun allUnDownloadedContentBundlesFlow(): Flow<List<ContentBundle>>
}
