/*
 * Builds the navigation action from the resources tab to the resource viewer, carrying the chosen
 * resource id as an argument.
 */
package org.elvotec.portals_of_prayer.main.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import org.elvotec.portals_of_prayer.R

class ResourcesFragmentDirections private constructor() {
    companion object {
        fun actionResourcesTabToResourceViewer(resourceId: String): NavDirections =
            ActionResourcesTabToResourceViewer(resourceId)
    }

    private data class ActionResourcesTabToResourceViewer(val resourceId: String) : NavDirections {
        override val actionId: Int = R.id.action_resourcesTab_to_resourceViewer

        override val arguments: Bundle
            get() = Bundle().apply {
                // The key "resourceId" must match the argument name the destination reads, and a
                // new Bundle is built on each access.
                putString("resourceId", resourceId)
            }
    }
}
