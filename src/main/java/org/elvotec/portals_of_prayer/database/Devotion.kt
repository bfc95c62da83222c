/*
 * Room row for one devotion that Gson can also read from JSON. It is tied to its content bundle
 * and linked by a URI built from its id.
 */
package org.elvotec.portals_of_prayer.database

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Deleting a content bundle deletes its devotions through the CASCADE rule.
 */
@Entity(
    tableName = "devotions",
    foreignKeys = [ForeignKey(
        entity = ContentBundle::class,
        parentColumns = ["id"],
        childColumns = ["content_bundle_id"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class Devotion(
    @PrimaryKey
    val id: String,
    @TypeConverters(Converters::class)
    val date: Date?,
    val scripture: String?,
    val psalm: String?,
    val holiday: String?,
    val excerpt: String?,
    @ColumnInfo(name = "excerpt_reference")
    val excerptReference: String?,
    val title: String?,
    val text: String?,
    val prayer: String?,
    @SerializedName("audio_url")
    @ColumnInfo(name = "audioURL")
    val audioURL: String?,
    @ColumnInfo(name = "content_bundle_id")
    var contentBundleId: String?
) : DeepLinkable {
    /**
     * Rebuilt from id on every read.
     */
    override val uri: Uri
        get() = Uri.parse("https://www1.devotional.example/portals/devotion/$id")
}
