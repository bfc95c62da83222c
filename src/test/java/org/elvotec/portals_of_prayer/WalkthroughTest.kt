/*
 * Drives the first-run walkthrough under Robolectric. startMain launches MainActivity, and
 * openWalkthrough builds the activity it asked for. showPage moves the pager and waits until that
 * page's fragment has a view. One test pages through all seven slides, starts reading from the
 * last one, and checks that a later start opens no walkthrough. The other follows the terms link
 * and checks that a stop and restart keep the purchase page showing.
 */
package org.elvotec.portals_of_prayer

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.walkthrough.WalkthroughActivity
import org.elvotec.portals_of_prayer.walkthrough.slides.GenericSlideFragment
import org.elvotec.portals_of_prayer.walkthrough.slides.PurchaseSlideFragment
import org.elvotec.portals_of_prayer.walkthrough.slides.WelcomeSlideFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class WalkthroughTest : AppTest() {
    private fun startMain(): MainActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        waitFor { true }
        return main
    }

    /** The walkthrough started by [main], opened as Android would. */
    private fun openWalkthrough(main: MainActivity): WalkthroughActivity {
        // Robolectric records the activity that main started but does not launch it, so the test
        // builds it from that intent.
        val started: Intent = shadowOf(main).nextStartedActivity
        assertEquals(WalkthroughActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(WalkthroughActivity::class.java, started).setup().get()
    }

    /**
     * The page changes without smooth scrolling. FragmentStateAdapter tags each page's fragment
     * "f" plus its item id, which by default is the position. The wait covers the fragment getting
     * its view only after a later pass.
     */
    private fun WalkthroughActivity.showPage(position: Int): Fragment {
        val pager = findViewById<ViewPager2>(R.id.slide_container)
        pager.setCurrentItem(position, false)
        waitFor { supportFragmentManager.findFragmentByTag("f$position")?.view != null }
        return supportFragmentManager.findFragmentByTag("f$position")!!
    }

    private fun openWalkthroughIntent(): Intent = shadowOf(startMain()).nextStartedActivity

    @Test
    fun firstStartShowsTheWalkthroughOnceAndStartReadingFinishesIt() {
        val walkthrough = openWalkthrough(startMain())
        val pager = walkthrough.findViewById<ViewPager2>(R.id.slide_container)
        // Seven pages: the welcome slide, five generic slides, then the purchase slide.
        assertEquals(7, pager.adapter!!.itemCount)

        assertTrue(walkthrough.showPage(0) is WelcomeSlideFragment)
        val titles = (1..5).map { page ->
            val slide = walkthrough.showPage(page)
            assertTrue(slide is GenericSlideFragment)
            slide.requireView().findViewById<TextView>(R.id.generic_text1).text.toString()
        }
        assertEquals(listOf("Daily Devotion", "Archives", "Resources", "Settings", "Favorites"), titles)
        val purchase = walkthrough.showPage(6)
        assertTrue(purchase is PurchaseSlideFragment)

        purchase.requireView().findViewById<Button>(R.id.start_reading).performClick()
        assertTrue(walkthrough.isFinishing)

        // A later start of the app does not open it again.
        assertNull(shadowOf(startMain()).nextStartedActivity)
    }

    @Test
    fun returningFromTheTermsPageKeepsThePurchaseSlide() {
        // Keeps the controller rather than only the activity, so the lifecycle can be driven as
        // when the user returns from the browser.
        val controller = Robolectric.buildActivity(WalkthroughActivity::class.java, openWalkthroughIntent()).setup()
        val walkthrough = controller.get()
        val purchase = walkthrough.showPage(6)
        purchase.requireView().findViewById<TextView>(R.id.terms_of_service).performClick()
        // The terms link starts a VIEW intent, read here from the application's record of started
        // activities.
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www1.publisher.example/portals/terms", browser.dataString)

        // Pause through resume mimics leaving for the browser and coming back. The pager must
        // still show the purchase page afterwards.
        controller.pause().stop().restart().start().resume()
        waitFor { true }
        assertEquals(6, walkthrough.findViewById<ViewPager2>(R.id.slide_container).currentItem)
    }
}
