/*
 * Drives the Devotions tab, its JavaScript bridge and the media playback service under
 * Robolectric. The tests cover playing audio, favoriting, counting sample views toward calls to
 * action, rerendering on a text size change and restoring a favorite's state. The helpers find a
 * page fragment by its devotion id and wait until its WebView has loaded data, then reach the
 * page's bridge through the interface registered as "Android". Sample pages are named "sample-"
 * plus a name from week, and the pager is expected to identify each page by the hash code of that
 * id. The media service is started by hand with the intent the bridge sent, because Robolectric
 * only records started services.
 */
package org.elvotec.portals_of_prayer

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.elvotec.portals_of_prayer.database.ContentBundle
import org.elvotec.portals_of_prayer.database.Devotion
import org.elvotec.portals_of_prayer.devotion.DevotionSampleModel
import org.elvotec.portals_of_prayer.devotion.SampleEvent
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.portals_of_prayer.main.fragments.CtaFragment
import org.elvotec.portals_of_prayer.main.fragments.DevotionFragment
import org.elvotec.portals_of_prayer.main.fragments.DevotionsFragment
import org.elvotec.portals_of_prayer.util.ACTION
import org.elvotec.portals_of_prayer.util.MediaPlayerAction
import org.elvotec.portals_of_prayer.util.MediaPlayerService
import org.elvotec.portals_of_prayer.util.MediaPlayerWrapper
import org.elvotec.portals_of_prayer.util.WebAppInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

class DevotionPageTest : AppTest() {
    private val audio = "https://www1.devotional.example/portals/audio/sample-%s.mp3"

    /** The page of the sample of weekday [day], once the pager is centred on it with its neighbours. */
    private fun MainActivity.showing(day: Int): DevotionFragment {
        // Pages run from the later weekday to the earlier, with the day in the middle, and a
        // neighbour drops out at either end of the week. Day 0 gives [week[1], week[0]] with the
        // current item at index 1. Day 3 gives [week[4], week[3], week[2]], also with the current
        // item at index 1.
        val window = listOfNotNull(week.getOrNull(day + 1), week[day], week.getOrNull(day - 1)).map { "sample-$it" }
        val pager = findViewById<ViewPager2>(R.id.devotionPager)
        fun pages() = (0 until pager.adapter!!.itemCount).map { pager.adapter!!.getItemId(it) }
        // The clock runs while waiting, so that the pager's animations end as they would on a device.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); pages() == window.map { it.hashCode().toLong() } && pager.currentItem == window.indexOf("sample-${week[day]}") }
        return page("sample-${week[day]}")
    }

    /** The user drags the pager by [pages] pages (positive: to the next page) and lets it settle. */
    private fun ViewPager2.swipe(pages: Int) {
        beginFakeDrag()
        // The offset has the opposite sign of the page count. On a 1000 px pager, swipe(1) drags
        // by -900 px, 90 percent of a page, and the pager settles on the next page. swipe(-1)
        // drags 900 px the other way.
        fakeDragBy(-pages * width * 0.9f)
        endFakeDrag()
    }

    /** The page of [id] once the Devotions tab has loaded it. */
    private fun MainActivity.page(id: String): DevotionFragment {
        // Only a fragment that has a view counts, so a page whose view is gone or not yet created
        // is skipped.
        fun find() = shown()!!.childFragmentManager.fragments.filterIsInstance<DevotionFragment>()
            .firstOrNull { it.requireArguments().getString(DevotionFragment.DEVOTION_ID) == id && it.view != null }
        // A page counts as loaded once its WebView has had data loaded with a base URL. Until then
        // the shadow's record is null.
        waitFor { find()?.webView()?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
        return find()!!
    }

    private fun DevotionFragment.webView() = view?.findViewById<WebView>(R.id.webview)
    private fun DevotionFragment.bridge() = shadowOf(webView()).getJavascriptInterface("Android") as WebAppInterface

    /** The user reads the page to its end. */
    private fun DevotionFragment.readToTheEnd() = webView()!!.scrollBy(0, 1)

    private fun MainActivity.ctaTitle(): String? =
        (shown()!!.childFragmentManager.findFragmentByTag("ctaDialog") as CtaFragment?)
            ?.view?.findViewById<TextView>(R.id.header_text)?.text?.toString()

    private fun Notification.actionTitles() = actions.map { it.title.toString() }

    @Test
    fun playsTheAudioInTheServiceFavoritesTheDevotionAndTheFourthSampleShowsTheMidwayCall() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitBuiltinData()
        val day = weekday
        val page = activity.page("sample-${week[day]}")

        // Play: the bridge starts the media service with this devotion's audio.
        page.bridge().playPause()
        waitFor { shadowOf(app).peekNextStartedService() != null }
        val start: Intent = shadowOf(app).nextStartedService
        // The intent must target MediaPlayerService and carry a toggle action for this weekday's
        // audio URL, built from the same template.
        assertEquals(MediaPlayerService::class.java.name, start.component!!.className)
        val url = audio.format(week[day])
        assertEquals(MediaPlayerAction.ToggleAction(url), start.getParcelableExtra<MediaPlayerAction>(ACTION))
        // Registers a duration of 300000 ms (five minutes) and no preparation delay before the
        // service gets the intent, so the shadow player knows this URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(300_000, 0))
        val service = Robolectric.buildService(MediaPlayerService::class.java, start).create().get()
        // The recorded start intent is delivered by hand, with start id 1.
        service.onStartCommand(start, 0, 1)
        assertEquals(FOREGROUND_NOTIFICATION_ID, shadowOf(service).lastForegroundNotificationId)
        // Once the audio plays, the playback notification shows its three actions, the middle one pausing.
        val expected = listOf("Back 15 seconds", "Pause", "Forward 15 seconds")
        val notifications = app.getSystemService(NotificationManager::class.java)
        waitFor { shadowOf(notifications).getNotification(FOREGROUND_NOTIFICATION_ID)?.actionTitles() == expected }

        // Favorite: an active favorite is stored and its sync is queued.
        page.bridge().addToFavorites()
        waitFor { count("SELECT COUNT(*) FROM favorites WHERE devotionId = ? AND active = 1", "sample-${week[day]}") == 1 }
        waitFor { workStates()["FavoritesCreateWorker"] == androidx.work.WorkInfo.State.ENQUEUED }

        // Reading four samples to their end shows the midway call-to-action on the fourth.
        val step = if (day >= 3) -1 else 1
        for (viewed in 0..3) {
            val sample = activity.showing(day + step * viewed)
            // No dialog may show before the current page is read, the fourth page included.
            assertEquals(null, activity.ctaTitle())
            sample.readToTheEnd()
            // Moving to day + step means swiping by -step, because later weekdays sit on earlier
            // pages. No swipe follows the fourth page.
            if (viewed < 3) activity.findViewById<ViewPager2>(R.id.devotionPager).swipe(-step)
        }
        waitFor { activity.ctaTitle() != null }
        assertEquals(app.getString(R.string.cta_midway_title), activity.ctaTitle())
    }

    @Test
    fun theNotificationsActionsPauseResumeAndSeekAndItsButtonFollowsThePlayback() {
        val url = audio.format("monday")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(300_000, 0))
        val controller = Robolectric.buildService(MediaPlayerService::class.java).create()
        val service = controller.get()
        fun start(intent: Intent?) = service.onStartCommand(intent, 0, 1).also { waitFor { true } }
        // The wrapper's private mediaPlayer field is read by reflection, so the shadow of the real
        // player can be driven and inspected.
        val player = MediaPlayerWrapper::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }
        fun player() = shadowOf(player.get(service.mediaPlayerWrapper) as MediaPlayer)
        val notifications = app.getSystemService(NotificationManager::class.java)
        // The middle action plays or pauses; its title reads "Pause" while playing and "Play"
        // otherwise.
        fun button() = shadowOf(notifications).getNotification(FOREGROUND_NOTIFICATION_ID).actionTitles()[1]
        // Simulates a tap by handing the saved intent of the action's PendingIntent straight to
        // the service. Index 0 goes back, 1 plays or pauses, and 2 goes forward.
        fun tap(action: Int) = start(shadowOf(shadowOf(notifications).getNotification(FOREGROUND_NOTIFICATION_ID).actions[action].actionIntent).savedIntent)

        start(Intent(app, MediaPlayerService::class.java).putExtra(ACTION, MediaPlayerAction.ToggleAction(url)))
        waitFor { player().state == ShadowMediaPlayer.State.STARTED && button() == "Pause" }
        player().setCurrentPosition(60_000)

        tap(1)
        waitFor { player().state == ShadowMediaPlayer.State.PAUSED && button() == "Play" }
        tap(2)
        // Forward adds 15000 ms even while paused, so 60000 becomes 75000.
        assertEquals(75_000, player().currentPositionRaw)
        // After a real 100 ms the button must still read "Play", so seeking while paused does not
        // resume playback.
        Thread.sleep(100)
        waitFor { true }
        assertEquals("Play", button())
        tap(0)
        tap(0)
        // Each backward tap subtracts 15000 ms, so two taps take 75000 down to 45000.
        assertEquals(45_000, player().currentPositionRaw)
        tap(1)
        waitFor { player().state == ShadowMediaPlayer.State.STARTED && button() == "Pause" }

        // A restart of the service without its intent keeps it in the foreground and the audio playing.
        start(null)
        assertEquals(FOREGROUND_NOTIFICATION_ID, shadowOf(service).lastForegroundNotificationId)
        assertEquals(ShadowMediaPlayer.State.STARTED, player().state)

        // A streaming error stops the playback; the next tap plays the audio again.
        player().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
        waitFor { button() == "Play" }
        tap(1)
        waitFor { player().state == ShadowMediaPlayer.State.STARTED && button() == "Pause" }
    }

    @Test
    fun distinctSampleViewsCountTowardTheMidwayAndSampleEndCallsButNotForASubscriber() = runBlocking {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitBuiltinData()
        // Adds a downloaded bundle and a dated devotion from it, so the views below include a
        // devotion that is not a sample.
        database.contentBundlesDao().upsertContentBundle(ContentBundle("2026-q4-devotions", "md5", 2026, 4, "devotions", true))
        database.devotionsDao().insertDevotion(Devotion("2026-12-16", Date(), null, null, null, null, null, "Full", "text", null, null, "2026-q4-devotions"))
        val model = DevotionSampleModel(app.applicationComponent.provideSharedPrefs(), activity.purchaseWrapper, activity.purchaseModel)
        val calls = mutableListOf<CtaFragment.Type>()
        // The Unconfined collector handles each emission without a separate dispatch, so calls can
        // be checked right after each view. Any event other than ShowCTAFragment would fail the
        // cast.
        val collecting = launch(Dispatchers.Unconfined) { model.showSampleFlow.collect { calls += (it as SampleEvent.ShowCTAFragment).type } }
        suspend fun view(vararg ids: String) = ids.forEach { model.logDevotionView(database.devotionsDao().findBy(it)) }

        // Each sample counts once: the repeated Monday and the dated devotion add nothing. That
        // leaves three distinct samples, so there is no call yet.
        view("sample-monday", "sample-monday", "sample-tuesday", "2026-12-16", "sample-wednesday")
        assertEquals(emptyList<CtaFragment.Type>(), calls)
        view("sample-thursday")
        // The fourth distinct sample, Thursday, brings the midway call.
        assertEquals(listOf(CtaFragment.Type.MIDWAY), calls)
        view("sample-friday", "sample-saturday")
        assertEquals(listOf(CtaFragment.Type.MIDWAY), calls)
        view("sample-sunday")
        // The fifth and sixth distinct samples bring nothing; the seventh brings the sample-end
        // call.
        assertEquals(listOf(CtaFragment.Type.MIDWAY, CtaFragment.Type.SAMPLE_END), calls)

        // A subscriber's views are still counted, but call for nothing.
        app.getSharedPreferences("Portals", 0).edit().clear().commit()
        // The subscription ends 86400000 ms, one day, from now.
        activity.purchaseModel.addSubscription(Date(System.currentTimeMillis() + 86_400_000))
        view("sample-monday", "sample-tuesday", "sample-wednesday", "sample-thursday")
        // Four fresh distinct views would reach the midway count again, yet a subscriber gets no
        // new call while the set still grows to four.
        assertEquals(2, calls.size)
        assertEquals(4, app.getSharedPreferences("Portals", 0).getStringSet("VIEWED_SAMPLES", null)!!.size)
        collecting.cancel()
    }

    @Test
    fun aTextSizeChangeReloadsTheShownDevotionInTheNewSize() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitBuiltinData()
        val page = activity.page("sample-${week[weekday]}").webView()!!
        // The default text size renders at 14.0px, and "large" at 22.0px.
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("font-size: 14.0px"))
        // commit writes at once. The shown page must reload on this change alone, with no further
        // action from the test.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("text_size", "large").commit()
        waitFor { shadowOf(page).lastLoadDataWithBaseURL.data.contains("font-size: 22.0px") }
    }

    @Test
    fun aFavoriteRemovedOnThePageIsNoLongerShownAsOneWhenThePageComesBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitBuiltinData()
        val id = "sample-${week[weekday]}"
        activity.page(id).bridge().addToFavorites()
        waitFor { count("SELECT COUNT(*) FROM favorites WHERE active = 1") == 1 }
        activity.page(id).bridge().removeFromFavorites()
        waitFor { count("SELECT COUNT(*) FROM favorites WHERE devotionId = ? AND active = 0", id) == 1 }
        waitFor { workStates()["FavoritesDestroyWorker"] != null }

        activity.findViewById<View>(R.id.resourcesTab).performClick()
        // Switching away and back makes the Devotions tab show the page again. page(id) then waits
        // for it to load anew.
        waitFor { activity.shown() !is DevotionsFragment }
        activity.findViewById<View>(R.id.devotionTab).performClick()
        val page = activity.page(id).webView()!!
        // The shadow WebView runs no page, so onPageFinished is called by hand with the asset root
        // URL. The client is expected to answer by loading a JavaScript URL.
        shadowOf(page).webViewClient.onPageFinished(page, "file:///android_asset/html_root/")
        assertEquals("javascript:setFavorited(false)", shadowOf(page).lastLoadedUrl)
    }
}
