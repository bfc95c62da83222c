/*
 * Thin wrapper over the devotion history DAO. pushEntry records a viewed devotion id, resetHistory
 * clears all entries, and getCurrentEntry observes the DAO's latest entry as a nullable Flow.
 */
package org.elvotec.portals_of_prayer.devotion

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import org.elvotec.portals_of_prayer.database.Database
import org.elvotec.portals_of_prayer.database.DevotionHistoryEntry

class DevotionHistoryModel @Inject constructor(private val database: Database) {
    suspend fun pushEntry(devotionId: String) {
        database.devotionHistoryDao().push(DevotionHistoryEntry(
            devotionId = devotionId
        ))
    }

    suspend fun resetHistory() {
        clearViewStateHistory()
    }

    private suspend fun clearViewStateHistory() {
        database.devotionHistoryDao().clearAll()
    }

    fun getCurrentEntry(): Flow<DevotionHistoryEntry?> {
        return database.devotionHistoryDao().latest()
    }
}
