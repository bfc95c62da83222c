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
     * resources whose bundle type is 'static' are returned.
     */
    @Transaction
    @Query("""
        select * from resource inner join content_bundle on resource.bundle = content_bundle.id where content_bundle.type = 'static'
    """)
    fun allStaticResourcesFlow(): Flow<List<ResourceAndBundle>>

    @Transaction
    @Query("""
        select * from resource inner join content_bundle on resource.bundle = content_bundle.id where resource.bundle = :bundleId and resource.type = :type order by resource.title
    """)
    /**
     * With no arguments this lists 'authors' resources in the 'static' bundle. Results are sorted
     * by title.
     */
    fun resourcesFor(bundleId: String = "static", type: String = "authors"): Flow<List<ResourceAndBundle>>

    @Query("select * from resource where id = :resourceId")
    suspend fun findResource(resourceId: String): Resource?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertResource(resource: Resource)

    /**
     * Clears every resource, whatever bundle it belongs to.
     */
    @Query("delete from resource")
    suspend fun deleteResources()
}
