/*
 * Pairs a devotion search result list with the user's subscription state.
 */
package org.elvotec.portals_of_prayer.search

import org.elvotec.portals_of_prayer.database.DevotionAndBundle

data class DevotionResults(val devotionAndBundleList: List<DevotionAndBundle>,
                           val isSubscribed: Boolean)
