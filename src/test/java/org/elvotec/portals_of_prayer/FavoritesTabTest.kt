/*
 * Drives the Favorites tab. The tests cover rows for sample devotions, resources and locked
 * devotions, the empty state, the locked-content dialog, and navigation from a row to the
 * Devotions tab or the resource viewer. Each test opens the tab once the built-in data is ready
 * and a downloaded devotion has been added. It then changes favorites through FavoriteModel and
 * waits for the list to follow.
 */
package org.elvotec.portals_of_prayer

import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import kotlinx.coroutines.runBlocking
import org.elvotec.portals_of_prayer.favorite.FavoriteModel
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.main.fragments.CtaFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class FavoritesTabTest : AppTest() {
    /**
     * A getter, so every use builds a new FavoriteModel over the same database.
     */
    private val favorites get() = FavoriteModel(app, database)

    private fun openFavoritesTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitBuiltinData()
        addDownloadedDevotion()
        activity.findViewById<View>(R.id.favoritesTab).performClick()
        return activity
    }

    private fun MainActivity.rows() =
        findViewById<RecyclerView?>(R.id.favoritesRecycler)?.let { r -> (0 until r.childCount).map { r.getChildAt(it) } }.orEmpty()

    @Test
    fun listsFavoritesLocksNonSampleDevotionsAndShowsTheEmptyStateWithNone() {
        val activity = openFavoritesTab()
        waitFor { activity.findViewById<View>(R.id.empty_favorites)?.visibility == View.VISIBLE }
        val empty = activity.findViewById<View>(R.id.empty_favorites)

        runBlocking {
            favorites.favorite(devotionId = "sample-monday")
            favorites.favorite(resourceId = "static-lords-prayer")
            favorites.favorite(devotionId = "d-2024-01-02")
        }
        waitFor { activity.rows().size == 3 }
        assertEquals(View.GONE, empty.visibility)
        // The rows are expected in the order the three favorites were added.
        val (sample, resource, locked) = activity.rows()
        assertEquals("A Lamp for the Week", sample.text(R.id.title_label))
        assertEquals("The Lord's Prayer", resource.text(R.id.name_label))
        // This devotion is not a sample, so its row carries the lock image.
        assertEquals("The Name", locked.text(R.id.title_label))
        assertEquals(View.GONE, sample.findViewById<View>(R.id.lock_image).visibility)
        assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.lock_image).visibility)

        // Tapping a locked row opens the call-to-action dialog instead of the devotion.
        locked.performClick()
        waitFor { ctaDialog(activity) != null }
        val dialog = ctaDialog(activity)!!.requireView()
        assertEquals(app.getString(R.string.cta_locked_title), dialog.text(R.id.header_text))
        dialog.findViewById<View>(R.id.dismiss_button).performClick()
        waitFor { ctaDialog(activity) == null }

        sample.performClick()
        val nav = activity.findNavController(R.id.navHostFragment)
        waitFor { nav.currentDestination?.id == R.id.devotionTab }
        // The sample opens on the Devotions tab with its id as the devotionId argument.
        assertEquals("sample-monday", nav.currentBackStackEntry?.arguments?.getString("devotionId"))
    }

    private fun ctaDialog(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.findFragmentByTag("ctaDialog") as CtaFragment?

    @Test
    fun aResourceFavoriteOpensInTheViewerAndUnfavoritingBringsBackTheEmptyState() {
        val activity = openFavoritesTab()
        runBlocking { favorites.favorite(resourceId = "static-morning-prayer") }
        waitFor { activity.rows().size == 1 }
        activity.rows().single().performClick()
        val nav = activity.findNavController(R.id.navHostFragment)
        waitFor { nav.currentDestination?.id == R.id.resourceViewer }
        assertEquals("static-morning-prayer", nav.currentBackStackEntry?.arguments?.getString("resourceId"))

        activity.onBackPressedDispatcher.onBackPressed()
        // Back returns to the list, which still shows the one favorite.
        waitFor { activity.rows().size == 1 }
        runBlocking { favorites.unfavorite(resourceId = "static-morning-prayer") }
        // Unfavoriting removes the row, and with none left the empty state shows again.
        waitFor { activity.rows().isEmpty() && activity.findViewById<View>(R.id.empty_favorites).visibility == View.VISIBLE }
        // Its removal waits to be sent to the server, after the favorite itself.
        assertEquals(WorkInfo.State.BLOCKED, workStates()["FavoritesDestroyWorker"])
    }
}
