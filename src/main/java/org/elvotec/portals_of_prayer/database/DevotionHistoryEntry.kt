/*
 * One row per recorded devotion view. The id is assigned on insert, and createdAt defaults to when
 * the object is built.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "devotion_history")
data class DevotionHistoryEntry(
    @PrimaryKey(autoGenerate = true) var id: Long = 0L,
    var devotionId: String,
    var createdAt: Date = Date(),
)
