/*
 * Runs the search screen: DevotionQuartersActivity started with an ACTION_SEARCH intent lists
 * results on two tabs, devotions first and resources second. Helpers reach the primary fragment of
 * the archive nav host, select a tab and wait until its list has every row attached. The tests
 * check which results are locked, what a tap starts, and that a recreated screen lists its results
 * again but drops the locked prompt.
 */
package org.elvotec.portals_of_prayer

import android.app.SearchManager
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.main.fragments.CtaFragment
import org.elvotec.portals_of_prayer.toc.DevotionQuartersActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

class SearchTest : AppTest() {
    /**
     * Kept so the second test can recreate the same activity.
     */
    private lateinit var controller: ActivityController<DevotionQuartersActivity>

    private fun search(query: String): DevotionQuartersActivity {
        // Search runs over loaded content, so the built-in data must be in place before the
        // activity starts.
        awaitBuiltinData()
        val intent = Intent(Intent.ACTION_SEARCH).setClass(app, DevotionQuartersActivity::class.java)
            .putExtra(SearchManager.QUERY, query)
        controller = Robolectric.buildActivity(DevotionQuartersActivity::class.java, intent).setup()
        return controller.get()
    }

    private val DevotionQuartersActivity.resultsPage: Fragment
        get() = supportFragmentManager.findFragmentById(R.id.archiveNavHostFragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** The rows of the result tab [position], once the user has selected it and it has loaded. */
    private fun DevotionQuartersActivity.results(position: Int): List<View> {
        val page = resultsPage
        waitFor { page.view != null }
        page.requireView().findViewById<TabLayout>(R.id.resultsTabLayout).getTabAt(position)!!.select()
        // ViewPager2's FragmentStateAdapter tags each page fragment f plus its item id, which here
        // matches the tab position.
        waitFor { page.childFragmentManager.findFragmentByTag("f$position")?.view != null }
        val list = page.childFragmentManager.findFragmentByTag("f$position")!!.requireView().findViewById<RecyclerView>(R.id.listView)
        // Waits for a nonempty list with every item attached, so the returned views are all the
        // results and not just the first rows.
        waitFor { list.adapter!!.itemCount > 0 && list.childCount == list.adapter!!.itemCount }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }


    @Test
    fun searchFindsASampleDevotionAndAResourceOnTheTwoTabs() {
        val activity = search("morning")
        // The query morning finds one sample devotion on the first tab and one resource on the
        // second.
        assertEquals(listOf("Named and Claimed"), activity.results(0).map { it.text(R.id.title_label) })
        assertEquals(listOf("Morning Prayer"), activity.results(1).map { it.text(R.id.name_label) })
    }

    @Test
    fun aNonSampleResultIsLockedWhileSampleAndResourceResultsOpenInMain() {
        awaitBuiltinData()
        // A downloaded devotion is not a sample, so it is listed locked beside the sample.
        addDownloadedDevotion("Morning Watch")
        val activity = search("morning")
        val (sample, locked) = activity.results(0)
        assertEquals(listOf("Named and Claimed", "Morning Watch"), listOf(sample, locked).map { it.text(R.id.title_label) })
        assertEquals(View.GONE, sample.findViewById<View>(R.id.lock_image).visibility)
        assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.lock_image).visibility)

        // Tapping the locked result opens the prompt inside the results page and starts nothing;
        // nextStartedActivity consumes the intent it returns, so null means no activity was
        // started.
        locked.performClick()
        val page = activity.resultsPage
        waitFor { (page.childFragmentManager.findFragmentByTag("ctaDialog") as CtaFragment?)?.view != null }
        val cta = (page.childFragmentManager.findFragmentByTag("ctaDialog") as CtaFragment).requireView()
        assertEquals(app.getString(R.string.cta_locked_title), cta.text(R.id.header_text))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        cta.findViewById<View>(R.id.dismiss_button).performClick()

        // Sample and resource results start MainActivity with a launch URI naming that devotion or
        // resource.
        sample.performClick()
        assertEquals("https://www1.devotional.example/portals/devotion/sample-sunday",
            shadowOf(activity).nextStartedActivity.getStringExtra(MainActivity.LAUNCH_URI))
        activity.results(1).single().performClick()
        assertEquals("https://www1.publisher.example/portals/resource/static-morning-prayer",
            shadowOf(activity).nextStartedActivity.getStringExtra(MainActivity.LAUNCH_URI))

        // Rotated while the prompt shows: the re-created screen lists the results again, without the prompt.
        locked.performClick()
        waitFor { page.childFragmentManager.findFragmentByTag("ctaDialog") != null }
        // recreate rebuilds the activity as a configuration change would, while the prompt is
        // showing.
        val rotated = controller.recreate().get()
        assertEquals(listOf("Named and Claimed", "Morning Watch"), rotated.results(0).map { it.text(R.id.title_label) })
        waitFor { rotated.resultsPage.childFragmentManager.findFragmentByTag("ctaDialog") == null }
    }
}
