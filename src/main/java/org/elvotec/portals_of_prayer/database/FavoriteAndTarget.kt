/*
 * A favorite together with the target it references. Each relation is null when its id column is
 * null or matches no row.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.Embedded
import androidx.room.Relation

data class FavoriteAndTarget(
    @Embedded val favorite: Favorite,
    @Relation(
        parentColumn = "devotionId",
        entityColumn = "id",
        entity = Devotion::class
    )
    val devotionAndBundle: DevotionAndBundle?,
    @Relation(
        parentColumn = "resourceId",
        entityColumn = "id",
        entity = Resource::class
    )
    val resourceAndBundle: ResourceAndBundle?
)
