/*
 * Bundles a list of favorite-and-target rows with one subscription flag.
 */
package org.elvotec.portals_of_prayer.favorite

import org.elvotec.portals_of_prayer.database.FavoriteAndTarget

data class FavoriteAndTargetWithSubscription(
    val favoriteAndTarget: List<FavoriteAndTarget>,
    val isSubscribed: Boolean
)
