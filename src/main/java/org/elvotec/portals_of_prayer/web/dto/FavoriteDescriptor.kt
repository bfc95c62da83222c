/*
 * Mirrors a Favorite in the snake_case JSON shape that the favorites endpoints exchange.
 */
package org.elvotec.portals_of_prayer.web.dto

import java.util.Date
import org.elvotec.portals_of_prayer.database.Favorite

data class FavoriteDescriptor(
    val id: Long,
    val is_active: Boolean,
    val devotion_id: String?,
    val resource_id: String?,
    val updated_at: Date
)

fun Favorite.toDescriptor(): FavoriteDescriptor {
    /**
     * A Favorite with no remoteId yet is sent with id 0.
     */
    return FavoriteDescriptor(
        remoteId ?: 0,
        active,
        devotionId,
        resourceId,
        updatedAt
    )
}
