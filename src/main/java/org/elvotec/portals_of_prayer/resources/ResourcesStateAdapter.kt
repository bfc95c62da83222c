/*
 * Supplies the four pages of the resources pager. The Tabs enum gives each tab the fragment it
 * creates and the string resource for its title. The adapter indexes Tabs by position, so the
 * order of the constants sets the order of the tabs.
 */
package org.elvotec.portals_of_prayer.resources

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.resources.fragments.AuthorsFragment
import org.elvotec.portals_of_prayer.resources.fragments.DailyPrayersFragment
import org.elvotec.portals_of_prayer.resources.fragments.EveryDayFragment
import org.elvotec.portals_of_prayer.resources.fragments.OtherPrayersFragment

class ResourcesStateAdapter(parent: Fragment) : FragmentStateAdapter(parent) {

    /**
     * The count follows the enum, so adding a constant adds a tab.
     */
    override fun getItemCount(): Int = Tabs.values().size
    /**
     * Builds a new fragment each time the pager asks for one, so position 0 gives EveryDayFragment
     * and position 3 gives AuthorsFragment.
     */
    override fun createFragment(position: Int): Fragment = Tabs.values()[position].fragment()
    /**
     * Returns a string resource id rather than text; a position outside 0 to 3 throws.
     */
    fun getTitle(position: Int): Int = Tabs.values()[position].title

    enum class Tabs {
        EVERY_DAY {
            override fun fragment(): Fragment = EveryDayFragment()
            override val title = R.string.every_day
        },
        DAILY_PRAYERS {
            override fun fragment(): Fragment = DailyPrayersFragment()
            override val title = R.string.daily_prayers
        },
        OTHER_PRAYERS {
            override fun fragment(): Fragment = OtherPrayersFragment()
            override val title = R.string.other_prayers
        },
        AUTHORS{
            override fun fragment(): Fragment = AuthorsFragment()
            override val title = R.string.authors_fragment
        };

        /**
         * Marks the getter so lint checks that callers use the value as a string resource.
         */
        @get:StringRes
        abstract val title: Int
        abstract fun fragment(): Fragment
    }
}
