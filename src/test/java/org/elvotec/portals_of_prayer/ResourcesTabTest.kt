/*
 * Covers the Resources tab: the Every Day list of built-in resources, the web viewer a row opens,
 * and favoriting from the page through the JavaScript bridge registered as Android. Helpers reach
 * into the shown fragment and Robolectric's WebView shadow, reading the last HTML loaded with a
 * base URL and the last URL loaded after a simulated page finish. Favorite changes are checked in
 * the favorites table, where removal keeps the row and sets active to 0.
 */
package org.elvotec.portals_of_prayer

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.resources.fragments.EveryDayFragment
import org.elvotec.portals_of_prayer.resources.fragments.ResourceFragment
import org.elvotec.portals_of_prayer.util.WebAppInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ResourcesTabTest : AppTest() {
    /** The Every Day list's rows, once the Resources tab shows [count] of them. */
    private fun MainActivity.everyDayRows(count: Int): List<View> {
        // Looked up anew on every call, since the fragment and its list appear only after the tab
        // switch settles.
        fun list() = shown()?.childFragmentManager?.fragments
            ?.filterIsInstance<EveryDayFragment>()?.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.listView)
        waitFor { (list()?.childCount ?: 0) == count }
        // Returns the attached child views, which are the rows laid out, not every adapter item.
        return list()!!.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
    }

    private fun View.name() = findViewById<TextView>(R.id.name_label).text.toString()

    /** The resource viewer's web view, once it shows a page. */
    private fun MainActivity.viewer(): WebView {
        fun page() = (shown() as? ResourceFragment)?.view?.findViewById<WebView>(R.id.webview)
        // The page counts as shown once a loadDataWithBaseURL call has been recorded for it.
        waitFor { page()?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
        return page()!!
    }

    /**
     * The cast throws if the object registered under Android is not a WebAppInterface.
     */
    private fun WebView.bridge() = shadowOf(this).getJavascriptInterface("Android") as WebAppInterface

    /** What the page is told about its favorite state once it has loaded. */
    private fun WebView.favoriteState(): String? {
        // Fires the page-finished callback by hand; the viewer answers by loading a javascript:
        // URL, such as javascript:setFavorited(false), which lastLoadedUrl then holds.
        shadowOf(this).webViewClient.onPageFinished(this, "file:///android_asset/html_root/")
        return shadowOf(this).lastLoadedUrl
    }

    private fun openResourcesTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitBuiltinData()
        activity.findViewById<View>(R.id.resourcesTab).performClick()
        return activity
    }

    @Test
    fun everyDayListsTheBuiltinResourcesAndOneOpensInTheViewerWhereItCanBeFavorited() {
        val activity = openResourcesTab()
        val rows = activity.everyDayRows(5)
        assertEquals(listOf("The Lord's Prayer", "Morning Prayer", "Evening Prayer", "Table Prayer", "The Apostles' Creed"), rows.map { it.name() })

        // Index 1 is Morning Prayer, the second built-in resource.
        rows[1].performClick()
        val page = activity.viewer()
        assertEquals(R.id.resourceViewer, activity.findNavController(R.id.navHostFragment).currentDestination!!.id)
        val html = shadowOf(page).lastLoadDataWithBaseURL!!
        assertEquals("file:///android_asset/html_root/", html.baseUrl)
        assertTrue(html.data.contains("<h1>Morning Prayer</h1>"))
        assertTrue(html.data.contains("onclick=\"toggleFavorite()\""))
        // A text size change reloads the page in the new size.
        assertTrue(html.data.contains("font-size: 14.0px"))
        // Changing text_size to large reloads the same page with a 22px font, against 14px before.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("text_size", "large").commit()
        waitFor { shadowOf(page).lastLoadDataWithBaseURL.data.contains("font-size: 22.0px") }

        // Calling the bridge directly, as the page's button would, stores an active favorite for
        // the resource and queues FavoritesCreateWorker.
        page.bridge().addToFavorites()
        waitFor { count("SELECT COUNT(*) FROM favorites WHERE resourceId = 'static-morning-prayer' AND active = 1") == 1 }
        waitFor { workStates()["FavoritesCreateWorker"] == WorkInfo.State.ENQUEUED }
    }

    @Test
    fun aDoubleTapOpensOneViewerAndTheReopenedPageShowsWhetherItIsStillAFavorite() {
        val activity = openResourcesTab()
        val nav = activity.findNavController(R.id.navHostFragment)
        // Two quick taps must still leave only one viewer on the back stack.
        activity.everyDayRows(5)[0].let { it.performClick(); it.performClick() }
        var page = activity.viewer()
        assertEquals(1, nav.currentBackStack.value.count { it.destination.id == R.id.resourceViewer })
        assertEquals("javascript:setFavorited(false)", page.favoriteState())

        // Goes back to the tab and opens the first resource again, so the new page reports the
        // favorite state as it now stands.
        fun reopen(): WebView {
            activity.onBackPressedDispatcher.onBackPressed()
            waitFor { nav.currentDestination?.id == R.id.resourcesTab }
            activity.everyDayRows(5)[0].performClick()
            return activity.viewer()
        }
        page.bridge().addToFavorites()
        waitFor { count("SELECT COUNT(*) FROM favorites WHERE active = 1") == 1 }
        page = reopen()
        assertEquals("javascript:setFavorited(true)", page.favoriteState())

        // Removing keeps the favorite row but sets active to 0, and the reopened page reports
        // false.
        page.bridge().removeFromFavorites()
        waitFor { count("SELECT COUNT(*) FROM favorites WHERE active = 0") == 1 }
        assertEquals("javascript:setFavorited(false)", reopen().favoriteState())
    }
}
