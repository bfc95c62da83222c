package org.elvotec.portals_of_prayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import kotlinx.coroutines.flow.Flow

@Dao
interface ResourceDao {
    /**
     * Runs as one transaction so each joined resource and bundle pair is read consistently. Only
     * resources of the built-in bundle whose id is 'static' are returned.
     */
    @Transaction
    @Query("""
        select resources.* from resources inner join content_bundle on resources.content_bundle_id = content_bundle.id where content_bundle.id = 'static'
    """)
    fun allStaticResourcesFlow(): Flow<List<ResourceAndBundle>>

    @Transaction
    @Query("""
        select resources.* from resources inner join content_bundle on resources.content_bundle_id = content_bundle.id where resources.content_bundle_id = :bundleId and resources.type = :type order by resources.title
    """)
    /**
     * With no arguments this lists 'authors' resources in the 'static' bundle. Results are sorted
     * by title.
     */
    fun resourcesFor(bundleId: String = "static", type: String = "authors"): Flow<List<ResourceAndBundle>>

    @Query("select * from resources where id = :resourceId")
    suspend fun findResource(resourceId: String): Resource?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertResource(resource: Resource)

    /**
     * Clears every resource, whatever bundle it belongs to.
     */
    @Query("delete from resources")
    suspend fun deleteResources()
}
