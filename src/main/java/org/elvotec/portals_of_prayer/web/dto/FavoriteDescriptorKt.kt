@file:JvmName("FavoriteDescriptorKt")

package org.elvotec.portals_of_prayer.web.dto

import org.elvotec.portals_of_prayer.database.Favorite

fun Favorite.toDescriptor(): FavoriteDescriptor {
    // A favorite without a remote id is sent with id 0.
    return FavoriteDescriptor(
        remoteId ?: 0,
        active,
        devotionId,
        resourceId,
        updatedAt
    )
}
