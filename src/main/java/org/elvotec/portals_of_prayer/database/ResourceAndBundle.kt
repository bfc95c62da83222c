/*
 * A resource together with its owning bundle, which Room loads in a separate query keyed on the
 * bundle id.
 */
package org.elvotec.portals_of_prayer.database

import androidx.room.Embedded
import androidx.room.Relation

data class ResourceAndBundle(
    @Embedded
    val resource: Resource,
    @Relation(
        parentColumn = "contentBundleId",
        entityColumn = "id",
    )
    val bundle: ContentBundle,
)
