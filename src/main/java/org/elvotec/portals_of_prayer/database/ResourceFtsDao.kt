/*
 * Full-text search over resources: each FTS match is joined back to its resource row by rowid and
 * to its content bundle, and results arrive as a Flow.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import kotlinx.coroutines.flow.Flow

@Dao
interface ResourceFtsDao {
    @Transaction
    @Query(
    """
        select r.* from resources r
        join content_bundle cb on r.content_bundle_id = cb.id
        join resources_fts fts on r.rowid = fts.rowid
        where resources_fts match :query
    """)
    fun search(query: String): Flow<List<ResourceAndBundle>>
}
