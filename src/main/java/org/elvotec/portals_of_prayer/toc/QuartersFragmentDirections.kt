/*
 * Builds the navigation actions that leave the quarters screen. Each private data class pairs a
 * fixed action id with a one-entry argument Bundle. The companion factories return these only as
 * NavDirections, so callers can pass them to navigation but cannot build or inspect them directly.
 * The Bundle is rebuilt on every read of arguments.
 */
package org.elvotec.portals_of_prayer.toc

import android.os.Bundle
import androidx.navigation.NavDirections
import org.elvotec.portals_of_prayer.R

class QuartersFragmentDirections private constructor() {
    private data class ActionQuartersFragmentToSearchResultsFragment(
        val query: String
        ) :
        NavDirections {
        override val actionId: Int = R.id.action_quartersFragment_to_searchResultsFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // The "query" key must match the name the search results destination reads back.
            result.putString("query", this.query)
            return result
        }
    }

    private data class ActionQuartersFragmentToQuarterFragment(
        val bundleId: String
        ) :
        NavDirections {
        override val actionId: Int = R.id.action_quartersFragment_to_quarterFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // The "bundleId" key matches what QuarterFragmentArgs reads from its arguments.
            result.putString("bundleId", this.bundleId)
            return result
        }
    }

    companion object {
        fun actionQuartersFragmentToSearchResultsFragment(query: String): NavDirections =
                ActionQuartersFragmentToSearchResultsFragment(query)

        fun actionQuartersFragmentToQuarterFragment(bundleId: String): NavDirections =
                ActionQuartersFragmentToQuarterFragment(bundleId)
    }
}
