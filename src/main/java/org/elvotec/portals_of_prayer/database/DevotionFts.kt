/*
 * Full-text index over the devotion text fields. It uses the devotions table as its content
 * source, so its rowids match devotion rows.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

@Entity(tableName = "devotions_fts")
@Fts4(contentEntity = Devotion::class)
data class DevotionFts(
    val id: String,
    val scripture: String,
    val psalm: String,
    val holiday: String,
    val excerpt: String,
    @ColumnInfo(name = "excerpt_reference")
    val excerptReference: String,
    val title: String,
    val text: String,
    val prayer: String,
)
