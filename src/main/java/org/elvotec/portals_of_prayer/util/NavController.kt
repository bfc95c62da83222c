/*
 * Navigates with the directions only when their action is found on the current destination or the
 * graph and leads somewhere else; otherwise, including when already on the target, it only logs.
 */
package org.elvotec.portals_of_prayer.util

import android.util.Log
import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.navigateSafe(directions: NavDirections) {
    val actionId = directions.actionId
    val action =
        currentDestination?.getAction(actionId) ?: graph.getAction(actionId)
    if (action != null && (currentDestination?.id != action.destinationId)) {
        navigate(directions)
        return
    }
    Log.i("NavController", "navigateSafe: currentDestination ID ${currentDestination?.id} != ${action?.destinationId}")
}
