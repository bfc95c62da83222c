/*
 * Opens MainActivity with a launch URI extra and checks, under Robolectric, that devotion and
 * resource links land on the matching tab or viewer, and that recreating the activity does not
 * open the link a second time. launch builds and sets up the activity, then waits for the built-in
 * data. html finds the WebView of the page in front and reads the data last loaded into it.
 * awaitPage runs the main looper's clock until that data holds the expected heading.
 */
package org.elvotec.portals_of_prayer

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.viewpager2.widget.ViewPager2
import java.time.Duration
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.main.fragments.DevotionFragment
import org.elvotec.portals_of_prayer.main.fragments.DevotionsFragment
import org.elvotec.portals_of_prayer.resources.fragments.ResourceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

class DeepLinkTest : AppTest() {
    private val devotion = "https://www1.devotional.example/portals/devotion/%s"
    private val resource = "https://www1.publisher.example/portals/resource/%s"

    private fun launch(uri: String): ActivityController<MainActivity> {
        val intent = Intent(app, MainActivity::class.java).putExtra(MainActivity.LAUNCH_URI, uri)
        // setup drives the activity through create, start and resume before the data wait starts.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { awaitBuiltinData() }
    }

    private val MainActivity.nav: NavController get() = findNavController(R.id.navHostFragment)

    /** The HTML of the page the user sees: the resource viewer's, or the Devotions tab's current page. */
    private fun MainActivity.html(): String? {
        val tab = shown()
        val page = if (tab is DevotionsFragment) {
            val pager = tab.view?.findViewById<ViewPager2>(R.id.devotionPager) ?: return null
            // If the adapter has no item at the current position, the id is null. The tag lookup
            // below then finds no fragment, so html returns null.
            val id = pager.adapter?.takeIf { it.itemCount > pager.currentItem }?.getItemId(pager.currentItem)
            // ViewPager2's fragment adapter tags each page fragment with "f" plus its item id,
            // which is how the current page's fragment is found.
            tab.childFragmentManager.findFragmentByTag("f$id")
        } else tab
        return page?.view?.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
    }

    /** Waits, with the clock running as on a device, until the page the user sees holds [text]. */
    private fun MainActivity.awaitPage(text: String) = waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        html()?.contains(text) == true
    }

    @Test
    fun aDevotionOrAResourceUriShowsThatDevotionOrResource() {
        val devotionLink = launch(devotion.format("sample-wednesday")).get()
        devotionLink.awaitPage("<h1>Speak, Lord</h1>")
        assertEquals(R.id.devotionTab, devotionLink.nav.currentDestination!!.id)
        // More than one DevotionFragment means the linked devotion was loaded with at least one
        // neighbour page beside it.
        assertTrue(devotionLink.shown()!!.childFragmentManager.fragments.filterIsInstance<DevotionFragment>().size > 1)

        val resourceLink = launch(resource.format("static-table-prayer")).get()
        resourceLink.awaitPage("<h1>Table Prayer</h1>")
        assertTrue(resourceLink.shown() is ResourceFragment)
    }

    @Test
    fun aRecreatedActivityDoesNotOpenItsLinkAgain() {
        val controller = launch(resource.format("static-table-prayer"))
        controller.get().awaitPage("<h1>Table Prayer</h1>")
        // The back stack size once the link has been handled. It must be the same after recreate,
        // which shows the link was not navigated to again.
        val entries = controller.get().nav.currentBackStack.value.size

        controller.recreate()
        controller.get().awaitPage("<h1>Table Prayer</h1>")
        assertEquals(entries, controller.get().nav.currentBackStack.value.size)
        controller.get().onBackPressedDispatcher.onBackPressed()
        // One back press must lead from the resource viewer to the Devotions tab.
        waitFor { controller.get().nav.currentDestination?.id == R.id.devotionTab }
    }
}
