/*
 * Checks what an active subscription row in subscriptionPurchases unlocks: the full quarter and
 * unlocked devotions in the archive, the full devotion in the Devotions tab, and the subscribed
 * view in settings. The second test shows that today's full devotion replaces the sample only
 * while a subscription covers the present, and that playing a devotion without audio starts no
 * service. Activities are chained by taking the intent each one starts and launching it with
 * follow, and rows are read only after scrolling, so RecyclerView has bound them.
 */
package org.elvotec.portals_of_prayer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.elvotec.portals_of_prayer.database.ContentBundle
import org.elvotec.portals_of_prayer.database.Devotion
import org.elvotec.portals_of_prayer.database.SubscriptionPurchase
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.main.fragments.DevotionFragment
import org.elvotec.portals_of_prayer.main.fragments.DevotionsFragment
import org.elvotec.portals_of_prayer.main.fragments.SettingsFragment
import org.elvotec.portals_of_prayer.toc.DevotionQuartersActivity
import org.elvotec.portals_of_prayer.util.WebAppInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SubscribedTest : AppTest() {
    /**
     * One day in milliseconds, used to set subscription start and end times.
     */
    private val day = 86_400_000L

    private fun startApp(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { awaitBuiltinData() }

    /** Row [position] once the list holds [count] rows, scrolled into view as the user would. */
    private fun RecyclerView.row(position: Int, count: Int): View {
        // Checks the adapter count first, so a list that has not loaded yet is not scrolled.
        waitFor { adapter?.itemCount == count }
        scrollToPosition(position)
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun <T : Activity> follow(intent: Intent, type: Class<T>): T {
        // Fails the test unless the started intent targets the expected class.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun aSubscriptionUnlocksTheFullQuartersAndDevotionsAndTheSubscribedViews() {
        val main = startApp()
        runWork()
        // Inserted directly, a subscription ending 300 days from now.
        runBlocking { database.subscriptionDao().insertSubscriptionPurchase(SubscriptionPurchase(0, Date(), Date(System.currentTimeMillis() + 300 * day), "android")) }

        // Archive: the full quarter is listed beside the sample; its devotions carry no lock.
        shadowOf(main).clickMenuItem(R.id.devotions_action)
        val archive = follow(shadowOf(main).nextStartedActivity, DevotionQuartersActivity::class.java)
        val screen = { archive.supportFragmentManager.findFragmentById(R.id.archiveNavHostFragment)!!.childFragmentManager.fragments.first() }
        val grid = screen().requireView() as RecyclerView
        // The full quarter sits before the sample week in the two-cell grid.
        assertEquals(listOf("Fall 2026", "Sample Week"), (0..1).map { grid.row(it, 2).text(R.id.cell_title) })
        grid.row(0, 2).performClick()
        // The quarter's devotion list is the first child fragment view holding a listView, looked
        // up anew each time.
        val list = { screen().childFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(R.id.listView) } }
        waitFor { list() != null }
        // Row 2 of 5 carries no lock once subscribed.
        val row = list()!!.row(2, 5)
        assertEquals(View.GONE, row.findViewById<View>(R.id.lock_image).visibility)
        assertEquals("December 18", row.text(R.id.date_label))

        // The full devotion opens in the Devotions tab.
        row.performClick()
        val opened = follow(shadowOf(archive).nextStartedActivity, MainActivity::class.java)
        // The Devotions pager tags each page fragment f plus its item id, which here is the
        // hashCode of the devotion id string.
        val html = { (opened.shown() as DevotionsFragment).childFragmentManager.findFragmentByTag("f${"2026-12-18".hashCode()}")?.view
            ?.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data } }
        waitFor { html() != null }
        assertTrue(html()!!.contains("<p class=\"date\">December 18, 2026</p>"))

        // Settings show the subscription instead of the offer.
        opened.findViewById<View>(R.id.settingsTab).performClick()
        waitFor { opened.shown() is SettingsFragment }
        val settings = (opened.shown() as SettingsFragment).listView
        // Scrolls to the last settings row so its subscription view gets bound.
        settings.row(settings.adapter!!.itemCount - 1, settings.adapter!!.itemCount)
        waitFor { opened.findViewById<View>(R.id.ctaSubscribed)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, opened.findViewById<View>(R.id.ctaUnsubscribed).visibility)
        assertTrue(opened.findViewById<TextView>(R.id.ctaSubscriptionStatus).text.startsWith("Subscribed through Google Play until "))
    }

    @Test
    fun theDevotionsTabTurnsToTodaysFullDevotionOnlyWhileTheSubscriptionRunsAndItsMissingAudioPlaysNothing() {
        val main = startApp()
        val local = Calendar.getInstance()
        // clear() zeroes every field before the date is set in UTC, so today is midnight UTC on
        // the local calendar date, used as the new devotion's date.
        val today = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            clear()
            set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
        }.time
        runBlocking {
            // A bundle and a devotion for today are added beside the built-in sample week.
            database.contentBundlesDao().upsertContentBundle(ContentBundle("today", "md5", 2030, 1, "devotions", true))
            database.devotionsDao().insertDevotion(Devotion("full-today", today, null, null, null, null, null, "Today in Full", "text", null, null, "today"))
        }
        fun page(id: String) = (main.shown() as DevotionsFragment).childFragmentManager.findFragmentByTag("f${id.hashCode()}") as DevotionFragment?
        val sample = "sample-${week[weekday]}"
        // Before any subscription the tab shows today's sample page.
        waitFor { page(sample)?.view != null }

        // A subscription that ended a day ago must not unlock today's full devotion.
        runBlocking { database.subscriptionDao().insertSubscriptionPurchase(SubscriptionPurchase(0, Date(), Date(System.currentTimeMillis() - day), "android")) }
        // An absent page cannot be waited for, so the test pauses half a second and runs waitFor
        // once before checking.
        Thread.sleep(500)
        waitFor { true }
        assertEquals(null, page("full-today"))

        // A subscription starting one second from now and ending in a day makes the tab turn to
        // the full devotion once it begins.
        runBlocking { database.subscriptionDao().insertSubscriptionPurchase(SubscriptionPurchase(0, Date(System.currentTimeMillis() + 1000), Date(System.currentTimeMillis() + day), "android")) }
        waitFor { page("full-today")?.view?.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
        val webView = page("full-today")!!.requireView().findViewById<WebView>(R.id.webview)
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL!!.data.contains("<h1>Today in Full</h1>"))

        (shadowOf(webView).getJavascriptInterface("Android") as WebAppInterface).playPause()
        Thread.sleep(500)
        waitFor { true }
        assertEquals(null, shadowOf(app).peekNextStartedService())
    }
}
