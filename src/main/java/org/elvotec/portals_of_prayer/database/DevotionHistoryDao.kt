/*
 * Records which devotions were opened and exposes the newest entry as a stream.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface DevotionHistoryDao {
    /**
     * Emits null while the table is empty and emits again on each table change.
     */
    @Query("SELECT * FROM devotion_history ORDER BY createdAt DESC LIMIT 1")
    fun latest(): Flow<DevotionHistoryEntry?>
    @Insert
    suspend fun push(historyEntry: DevotionHistoryEntry): Long
    @Query("DELETE FROM devotion_history")
    suspend fun clearAll()
}
