/*
 * Room entity for a resource owned by a content bundle. Deleting the bundle cascades to its
 * resources. The entity also exposes a deep link built from its id.
 */
package org.elvotec.portals_of_prayer.database

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index on content_bundle_id lets the cascade and bundle lookups find child rows without
 * scanning the table.
 */
@Entity(tableName = "resources",
    foreignKeys = [ForeignKey(entity = ContentBundle::class, parentColumns = ["id"], childColumns = ["content_bundle_id"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("content_bundle_id")])
data class Resource (
    @PrimaryKey val id: String,
    @ColumnInfo(name = "type") val type: String?,
    @ColumnInfo(name = "title") val title: String?,
    @ColumnInfo(name = "text") val text: String?,
    @ColumnInfo(name = "position") val position: Int,
    @ColumnInfo(name = "content_bundle_id") var contentBundleId: String?
) : DeepLinkable {
    /**
     * Has a custom getter and no backing field, so it is rebuilt on each read and is not stored as
     * a column.
     */
    override val uri: Uri
        get() = Uri.parse("https://www1.publisher.example/portals/resource/${id}")
}
