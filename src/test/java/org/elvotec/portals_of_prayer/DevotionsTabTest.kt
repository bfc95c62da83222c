/*
 * Checks which devotions the Devotions tab pages through, how a settled swipe enters the history,
 * and the window model's neighbours at the ends of the week. pagesAround runs the looper clock
 * until the current page has a heading and every adapter item has a page fragment. It then maps
 * each pager position back to its devotion id through the hash code the adapter is expected to use
 * as item id. The window test builds DevotionHistoryModel and DevotionWindowModel directly over
 * the app database, with no activity.
 */
package org.elvotec.portals_of_prayer

import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.elvotec.portals_of_prayer.content.ContentModel
import org.elvotec.portals_of_prayer.devotion.DevotionHistoryModel
import org.elvotec.portals_of_prayer.devotion.DevotionWindowModel
import org.elvotec.portals_of_prayer.devotion.DevotionWindowModel.DevotionWindow.CURRENT
import org.elvotec.portals_of_prayer.devotion.DevotionWindowModel.DevotionWindow.NEXT
import org.elvotec.portals_of_prayer.devotion.DevotionWindowModel.DevotionWindow.PREVIOUS
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.main.fragments.DevotionFragment
import org.elvotec.portals_of_prayer.purchases.PurchaseModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DevotionsTabTest : AppTest() {

    /** The pages the Devotions tab holds, as devotion ids, once it shows [current] in its middle. */
    private fun MainActivity.pagesAround(current: String): List<String> {
        // The first child of the nav host's fragment manager is taken as the tab on screen.
        val tab = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.first()
        val pager = tab.requireView().findViewById<ViewPager2>(R.id.devotionPager)
        fun pages() = tab.childFragmentManager.fragments.filterIsInstance<DevotionFragment>()
            .associateBy { it.requireArguments().getString(DevotionFragment.DEVOTION_ID)!! }
        // The clock runs while waiting, so that the pager's animations end as they would on a device.
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Equal counts mean every adapter item has a fragment, so the lookup below finds an id
            // for every position.
            pages()[current]?.html()?.contains("<h1>") == true && pages().size == pager.adapter!!.itemCount
        }
        val ids = (0 until pager.adapter!!.itemCount).map { position -> pages().keys.first { it.hashCode().toLong() == pager.adapter!!.getItemId(position) } }
        assertEquals(current, ids[pager.currentItem])
        return ids
    }

    private fun Fragment.html(): String? =
        view?.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }

    private fun MainActivity.page(id: String) = shown()!!.childFragmentManager.fragments
        .filterIsInstance<DevotionFragment>().first { it.requireArguments().getString(DevotionFragment.DEVOTION_ID) == id }

    @Test
    fun showsTodaysSampleWithItsNeighboursAndASettledSwipePushesTheHistory() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitBuiltinData()
        val day = weekday
        val today = "sample-${week[day]}"
        // The pager holds the later weekday first; for day 3 the pages are week[4], week[3] and
        // week[2].
        val expected = listOfNotNull(week.getOrNull(day + 1), week[day], week.getOrNull(day - 1)).map { "sample-$it" }

        assertEquals(expected, activity.pagesAround(today))
        val html = activity.page(today).html()!!
        val title = listOf("Named and Claimed", "A Lamp for the Week", "Come and See", "Speak, Lord",
            "Bought with a Price", "Follow Me", "Rest for the Weary")[day]
        assertTrue(html.contains("<h1>$title</h1>"))
        // A sample's date line is its weekday name with a capital first letter.
        assertTrue(html.contains("<p class=\"date\">${week[day].replaceFirstChar { it.uppercase() }}</p>"))

        // The user drags to a neighbour; when the pager settles there, it becomes the current devotion.
        val pager = activity.findViewById<ViewPager2>(R.id.devotionPager)
        // Picks the neighbour after the current item if there is one, otherwise the one before, so
        // the drag never runs past an end.
        val target = if (pager.currentItem + 1 < expected.size) pager.currentItem + 1 else pager.currentItem - 1
        pager.beginFakeDrag()
        // current - target is -1 or 1, and a negative offset drags toward the next item. A drag of
        // 0.9 of a page is enough to settle on the target.
        pager.fakeDragBy((pager.currentItem - target) * pager.width * 0.9f)
        pager.endFakeDrag()
        // Together with the next check, this allows only one history row, the settled page's.
        // Showing today's page at launch therefore writes no row.
        waitFor { count("SELECT COUNT(*) FROM devotion_history") == 1 }
        val settled = expected[target]
        assertEquals(1, count("SELECT COUNT(*) FROM devotion_history WHERE devotionId = ?", settled))
        // The pager recentres on the settled devotion, with today now among its neighbours.
        assertTrue(activity.pagesAround(settled).contains(today))
    }

    @Test
    fun theWindowHasNoNeighbourPastEitherEndOfTheWeekAndNoneForAMissingDevotion() = runBlocking {
        awaitBuiltinData()
        val history = DevotionHistoryModel(database)
        val windows = DevotionWindowModel(ContentModel(app.assets, database, app.applicationComponent.provideGson()),
            PurchaseModel(database, app, history), history)
        // pushEntry makes the id current, and the first value of current is then its window,
        // reduced to ids.
        suspend fun windowAt(id: String) = history.pushEntry(id).let { windows.current.first() }.mapValues { it.value?.id }

        assertEquals(mapOf(PREVIOUS to "sample-thursday", CURRENT to "sample-wednesday", NEXT to "sample-tuesday"), windowAt("sample-wednesday"))
        // Sunday has no NEXT and Saturday no PREVIOUS. The samples run Sunday, Monday and on to
        // Saturday, with PREVIOUS toward Saturday and NEXT toward Sunday.
        assertEquals(mapOf(PREVIOUS to "sample-monday", CURRENT to "sample-sunday", NEXT to null), windowAt("sample-sunday"))
        assertEquals(mapOf(PREVIOUS to null, CURRENT to "sample-saturday", NEXT to "sample-friday"), windowAt("sample-saturday"))

        val sample = windows.contentModel.findDevotion("sample-monday")!!
        // A list of one devotion gives a window with no neighbours. An id missing from the list
        // gives no window at all.
        assertEquals(mapOf(PREVIOUS to null, CURRENT to "sample-monday", NEXT to null), windows.windowFor(listOf(sample), sample.id)?.mapValues { it.value?.id })
        assertNull(windows.windowFor(listOf(sample), "sample-gone"))
    }
}
