/*
 * Full-text search that maps each FTS match back to its devotion row by rowid.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface DevotionFtsDao {
    /**
     * Transaction keeps the extra bundle query consistent with the main one.
     */
    @Transaction
    @Query("SELECT devotions.* FROM devotions JOIN devotions_fts ON devotions.rowid = devotions_fts.rowid WHERE devotions_fts MATCH :query")
    fun search(query: String): Flow<List<DevotionAndBundle>?>
}
