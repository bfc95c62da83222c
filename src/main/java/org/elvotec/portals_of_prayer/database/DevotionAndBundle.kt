/*
 * Pairs a devotion with its content bundle, which Room loads by matching content_bundle_id against
 * the bundle's id.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.Embedded
import androidx.room.Relation

data class DevotionAndBundle(
    @Embedded val devotion: Devotion,
    @Relation(
        parentColumn = "content_bundle_id",
        entityColumn = "id"
    )
    val bundle: ContentBundle
)
