/*
 * Room table of content bundles; the DAO queries treat a null downloaded value the same as false.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "content_bundle")
data class ContentBundle(
    @PrimaryKey var id: String,
    var md5: String,
    var year: Int,
    var quarter: Int,
    @ColumnInfo(name = "bundleType")
    var bundleType: String,
    var downloaded: Boolean?
)
