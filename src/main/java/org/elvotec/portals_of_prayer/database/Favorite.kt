/*
 * Room entity for a favorite that points at a devotion or a resource through nullable foreign
 * keys. It carries an active flag, so inactive rows stay stored and still appear in full listings.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Both target columns may be null, and SQLite skips the check for a null key. Any non-null
 * devotionId or resourceId must exist in its parent table, or the write fails.
 */
@Entity(tableName = "favorites",
    foreignKeys = [
        ForeignKey(
            entity = Devotion::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("devotionId")
        ),
        ForeignKey(
            entity = Resource::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("resourceId")
        )
    ])
data class Favorite(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    @ColumnInfo(index = true) var remoteId: Long?,
    @ColumnInfo(index = true) var devotionId: String?,
    @ColumnInfo(index = true) var resourceId: String?,
    var active: Boolean,
    var updatedAt: Date
) {
}
