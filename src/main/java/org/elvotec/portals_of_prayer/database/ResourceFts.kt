/*
 * Declares a Room FTS4 table, resources_fts, that indexes the title and text of Resource rows for
 * full-text search.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.PrimaryKey

@Fts4(contentEntity = Resource::class)
@Entity(tableName = "resources_fts")
data class ResourceFts(
    @PrimaryKey @ColumnInfo(name = "rowid") val id: String,
    val title: String,
    val text: String
)
