package org.elvotec.portals_of_prayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ContentBundleDao {
    @Query("SELECT * FROM content_bundles")
    suspend fun allContentBundles(): List<ContentBundle>

    @Query("SELECT * FROM content_bundles WHERE id = :id")
    suspend fun findBy(id: String): ContentBundle

    /**
     * REPLACE deletes the old row before inserting, so with foreign keys enforced the CASCADE on
     * devotions also removes that bundle's devotions.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertContentBundle(contentBundle: ContentBundle)

    /**
     * Removes every bundle; the CASCADE on devotions deletes all rows that point at them.
     */
    @Query("DELETE FROM content_bundles")
    suspend fun deleteContentBundle()

    /**
     * `downloaded = 1` excludes null, so only bundles marked downloaded, plus sample bundles,
     * contribute quarters.
     */
    @Query(
        """SELECT DISTINCT devotions_fts.year, devotions_fts.quarter
            FROM devotions_fts
            JOIN content_bundles ON content_bundles.id = devotions_fts.content_bundle_id
            WHERE content_bundles.downloaded = 1 OR content_bundles.bundle_type = 'sample'
            ORDER BY devotions_fts.year DESC, devotions_fts.quarter DESC
        """
    )
    fun devotionQuartersFlow(): Flow<List<YearQuarterBundle>>

    /**
     * Null is matched explicitly because `= 0` alone would skip never-set rows.
     */
    @Query("SELECT * FROM content_bundles WHERE downloaded is null OR downloaded = 0")
    suspend fun allUndownloadedContentBundles(): List<ContentBundle>
    @Query("SELECT DISTINCT devotions_fts.year, devotions_fts.quarter FROM devotions_fts INNER JOIN content_bundles WHERE content_bundles.bundle_type = 'sample' GROUP BY devotions_fts.year, devotions_fts.quarter ORDER BY devotions_fts.year DESC, devotions_fts.quarter DESC")
    fun sampleDevotionQuartersFlow(): Flow<List<YearQuarterBundle>>

    /**
     * Emits null while no bundle matches; `type` defaults to "devotions".
     */
    @Query("SELECT * FROM content_bundles WHERE year = :year AND quarter = :quarter AND bundle_type = :type")
    fun findBy(year: Int, quarter: Int, type: String = "devotions"): Flow<ContentBundle?>

    /**
     * Null when devotions_fts has no row for this bundle id.
     */
    @Query("SELECT * FROM content_bundles INNER JOIN (SELECT DISTINCT devotions_fts.year, devotions_fts.quarter, devotions_fts.content_bundle_id FROM devotions_fts WHERE devotions_fts.content_bundle_id = :bundleId) as b ON content_bundles.id = b.content_bundle_id")
    suspend fun yearQuarterBundleFor(bundleId: String): YearQuarterBundle?

    @Query("SELECT * FROM content_bundles INNER JOIN (SELECT DISTINCT devotions_fts.year, devotions_fts.quarter FROM devotions_fts) as b WHERE content_bundles.downloaded IS 0 OR content_bundles.downloaded IS NULL")
    fun allUnDownloadedContentBundlesFlow(): Flow<List<ContentBundle>>
}
