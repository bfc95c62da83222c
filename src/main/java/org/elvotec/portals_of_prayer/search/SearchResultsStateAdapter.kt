/*
 * Maps each Tabs entry to a page of the results pager, creating that tab's fragment for the query
 * and giving its title string resource.
 */
package org.elvotec.portals_of_prayer.search

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import org.elvotec.portals_of_prayer.R

class SearchResultsStateAdapter(parent: Fragment, private val query: String) : FragmentStateAdapter(parent) {
    /**
     * Declaration order sets page positions: DEVOTIONS is page 0, RESOURCES page 1; adding an
     * entry adds a tab.
     */
    enum class Tabs {
        DEVOTIONS {
          override fun fragment(query: String) = DevotionResultsFragment(query)
          override val title: Int
            get() = R.string.devotions
        },
        RESOURCES {
          override fun fragment(query: String) = ResourceResultsFragment(query)
          override val title: Int
            get() = R.string.resources
        };

        abstract fun fragment(query: String): Fragment
        @get:StringRes
        abstract val title: Int
    }

    override fun getItemCount() = Tabs.values().count()

    /**
     * Positions outside 0 until the entry count throw, as values() is indexed directly.
     */
    override fun createFragment(position: Int) = Tabs.values()[position].fragment(query)

    @StringRes fun getTitle(position: Int) = Tabs.values()[position].title
}
