/*
 * Provides the pages of a ViewPager2 for a single quarter bundle, using the Tabs enum for the page
 * count, order and titles. Each enum constant builds its fragment with a "bundleId" argument, and
 * the list tabs also pass a "resourceType" slug. Arguments go in a Bundle, so a fragment that is
 * rebuilt from saved state keeps them.
 */
package org.elvotec.portals_of_prayer.toc

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.resources.ResourceType

class QuarterStateAdapter(parent: Fragment, private val bundleId: String) : FragmentStateAdapter(parent) {

    /**
     * Adding or reordering enum constants changes the pages and their order directly.
     */
    override fun getItemCount(): Int = Tabs.values().size

    override fun createFragment(position: Int): Fragment {
        // The position indexes values() in declaration order, for example 1 gives DAILY_PRAYERS,
        // and a position of 4 or more throws.
        return Tabs.values()[position].fragment(bundleId)
    }

    /**
     * Returns a string resource id, not text, so the caller must resolve it against a Context.
     */
    fun getTitle(position: Int): Int {
        return Tabs.values()[position].getTitle()
    }

    enum class Tabs {
        DEVOTIONS {
            private val title = R.string.devotions
            // Only the devotions tab receives no resourceType, because its fragment type needs
            // only the bundle.
            override fun fragment(bundleId: String): Fragment = DevotionListFragment().apply {
                arguments = Bundle().apply {
                    putString("bundleId", bundleId)
                }
            }

            override fun getTitle(): Int = title
        },

        DAILY_PRAYERS {
            private val title = R.string.daily_prayers
            // Three tabs share ResourceListFragment and differ only in the resourceType slug they
            // pass.
            override fun fragment(bundleId: String): Fragment = ResourceListFragment().apply {
                arguments = Bundle().apply {
                    putString("bundleId", bundleId)
                    putString("resourceType", ResourceType.WEEKDAY_PRAYER.slug)
                }
            }

            override fun getTitle(): Int = title
        },

        OTHER_PRAYERS {
            private val title = R.string.other_prayers
            override fun fragment(bundleId: String): Fragment = ResourceListFragment().apply {
                arguments = Bundle().apply {
                    putString("bundleId", bundleId)
                    putString("resourceType", ResourceType.OCCASIONAL_PRAYER.slug)
                }
            }

            override fun getTitle(): Int = title
        },

        AUTHORS {
            private val title = R.string.authors_fragment
            override fun fragment(bundleId: String): Fragment = ResourceListFragment().apply {
                arguments = Bundle().apply {
                    putString("bundleId", bundleId)
                    putString("resourceType", ResourceType.AUTHOR.slug)
                }
            }

            override fun getTitle(): Int = title
        };

        abstract fun fragment(bundleId: String): Fragment

        abstract fun getTitle(): Int
    }
}
