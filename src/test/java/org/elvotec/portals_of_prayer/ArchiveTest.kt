/*
 * Drives the devotion archive end to end under Robolectric. The main screen's menu starts
 * DevotionQuartersActivity, whose grid lists quarters. A quarter cell opens its devotion list, and
 * a tapped devotion starts MainActivity with a LAUNCH_URI extra. Helpers recover started intents
 * by class name, wait for the grid and list to finish laying out, and open the built-in sample
 * quarter. Each test first waits for the built-in data, so the grid has its sample quarter to
 * show.
 */
package org.elvotec.portals_of_prayer

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.toc.DevotionQuartersActivity
import org.elvotec.portals_of_prayer.toc.QuarterCell
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Index 0 is Saturday, so weekday index d (Sunday 0) maps to sampleTitles[6 - d]. For example,
 * Tuesday (2) gives index 4, "Come and See".
 */
class ArchiveTest : AppTest() {
    private val sampleTitles = listOf("Rest for the Weary", "Follow Me", "Bought with a Price", "Speak, Lord", "Come and See",
        "A Lamp for the Week", "Named and Claimed") // the sample quarter's rows, newest (Saturday) first

    /** The activity of class [activity] that [from] started last. */
    private fun started(from: Activity, activity: Class<*>): Intent {
        var intent: Intent? = null
        waitFor {
            // nextStartedActivity pops one intent per call and returns null when none are left.
            // generateSequence therefore drains every pending start, and lastOrNull keeps the
            // newest one whose component matches the class. Other intents drained on the way are
            // not kept.
            intent = generateSequence { shadowOf(from).nextStartedActivity }.lastOrNull { it.component?.className == activity.name }
            intent != null
        }
        return intent!!
    }

    private fun openArchive(main: MainActivity): ActivityController<DevotionQuartersActivity> {
        shadowOf(main).clickMenuItem(R.id.devotions_action)
        // The archive activity is built from the intent the menu click actually started, so it
        // sees the same extras a real launch would.
        return Robolectric.buildActivity(DevotionQuartersActivity::class.java, started(main, DevotionQuartersActivity::class.java)).setup()
    }

    private fun DevotionQuartersActivity.page() = supportFragmentManager.findFragmentById(R.id.archiveNavHostFragment)!!
        .childFragmentManager.primaryNavigationFragment?.view

    private fun DevotionQuartersActivity.grid(): List<View> {
        // Waiting until the child count equals the adapter's item count makes the returned list
        // cover the whole grid, not a part still being laid out.
        waitFor { (page() as? RecyclerView)?.let { it.childCount > 0 && it.childCount == it.adapter!!.itemCount } == true }
        return (page() as RecyclerView).let { grid -> (0 until grid.childCount).map { grid.getChildAt(it) } }
    }

    /** Opens the sample quarter from the grid and taps its devotion titled [title]; the MainActivity intent it starts. */
    private fun DevotionQuartersActivity.openSample(title: String): Intent {
        // single() also asserts that the grid holds exactly one cell.
        grid().single().performClick()
        // Seven items means the sample quarter's list, one devotion per weekday, has loaded.
        waitFor { page()?.findViewById<RecyclerView>(R.id.listView)?.adapter?.itemCount == 7 }
        val list = page()!!.findViewById<RecyclerView>(R.id.listView)
        val index = sampleTitles.indexOf(title)
        // Scrolling and then waiting for the view holder ensures the row is bound before it is
        // read; a row that is off screen has no holder.
        list.scrollToPosition(index)
        waitFor { list.findViewHolderForAdapterPosition(index) != null }
        val row = list.findViewHolderForAdapterPosition(index)!!.itemView
        // Confirms that the row at the computed index carries the expected title, so a change in
        // the list's order fails here rather than on a later tap.
        assertEquals(title, row.text(R.id.title_label))
        row.performClick()
        return started(this, MainActivity::class.java)
    }

    private fun uri(id: String) = "https://www1.devotional.example/portals/devotion/$id"

    @Test
    fun menuOpensTheSampleQuarterWhoseDevotionsOpenInMainAndTodayOpensToday() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitBuiltinData()
        val archive = openArchive(main).get()
        assertEquals("Sample Week", archive.grid().single().text(R.id.cell_title))

        val open = archive.openSample("Rest for the Weary")
        assertEquals("Sample Week", archive.page()!!.text(R.id.quarterTitle))
        // Saturday's title opens the devotion whose id, sample-saturday, ends the launch URI.
        assertEquals(uri("sample-saturday"), open.getStringExtra(MainActivity.LAUNCH_URI))
        // A MainActivity built from that intent must land on the devotion tab with the id as its
        // devotionId argument.
        val nav = Robolectric.buildActivity(MainActivity::class.java, open).setup().get().findNavController(R.id.navHostFragment)
        assertEquals(R.id.devotionTab, nav.currentDestination?.id)
        assertEquals("sample-saturday", nav.currentBackStackEntry?.arguments?.getString("devotionId"))

        shadowOf(archive).clickMenuItem(R.id.today)
        // EEEE in Locale.US gives the English weekday name; lowercased, it matches the sample ids,
        // for example sample-monday.
        val today = SimpleDateFormat("EEEE", Locale.US).format(Date()).lowercase()
        assertEquals(uri("sample-$today"), started(archive, MainActivity::class.java).getStringExtra(MainActivity.LAUNCH_URI))
    }

    @Test
    fun withoutASubscriptionTheGridShowsOnlyTheSampleQuarter() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitBuiltinData()
        addDownloadedDevotion()
        // The downloaded 2024 quarter added above is left out because no subscription exists in
        // this test.
        assertEquals(listOf("Sample Week"), openArchive(main).get().grid().map { it.text(R.id.cell_title) })
        // Downloaded quarters, once subscribed, are titled by season and year.
        assertEquals(listOf("Winter 2024", "Spring 2024", "Summer 2024", "Fall 2024"), (1..4).map { QuarterCell("q", 2024, it).title })
    }

    @Test
    fun backOnTheFirstScreenItShowsTheDevotionOpenedFromTheArchive() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitBuiltinData()
        val pager = first.get().findViewById<ViewPager2>(R.id.devotionPager)
        // The pager must have more than one page before the archive opens, so a later change of
        // the current page can be seen.
        waitFor { pager.adapter!!.itemCount > 1 }
        // A day two away from today, so that the window kept on the first screen moves its pages.
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
        // day runs from Sunday 0 to Saturday 6. Days 0 to 4 step two ahead and days 5 and 6 step
        // two back, so target stays within 0..6. For example, Friday (5) gives Wednesday (3),
        // titled sampleTitles[3] = "Speak, Lord".
        val target = if (day <= 4) day + 2 else day - 2
        val title = sampleTitles[6 - target]

        val archive = openArchive(first.get())
        // The first screen is stopped, not destroyed, so it keeps its pager and must update it
        // when it comes back.
        first.pause().stop()
        val open = archive.get().openSample(title)
        val second = Robolectric.buildActivity(MainActivity::class.java, open).setup()
        archive.pause().stop()
        // Waits until the second screen has recorded the opened devotion in devotion_history
        // before tearing it down.
        waitFor { count("SELECT COUNT(*) FROM devotion_history") > 0 }
        second.pause().stop().destroy()
        archive.restart().resume().pause().stop().destroy()
        // Only the first screen is resumed here; the check below expects its pager to move to the
        // devotion opened from the archive.
        first.restart().resume()

        val id = open.getStringExtra(MainActivity.LAUNCH_URI)!!.substringAfterLast('/')
        // The current page's item id is compared with the devotion id's hashCode, the value the
        // pager adapter is expected to report for that devotion's page.
        waitFor { pager.adapter!!.itemCount > 0 && pager.adapter!!.getItemId(pager.currentItem) == id.hashCode().toLong() }
    }
}
