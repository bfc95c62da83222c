/*
 * Starts the app process. It creates the Dagger component lazily, injects its fields, applies the
 * saved theme, and then starts two coroutines. One seeds built-in content, queues a network-bound
 * chain of workers and resets devotion history. The other turns each Boolean from the injected
 * channel into a refreshed foreground notification. As a Configuration.Provider it hands
 * WorkManager the injected worker factory, so inject(this) must run before that configuration or
 * any injected field is read.
 */
package org.elvotec.portals_of_prayer

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import org.elvotec.portals_of_prayer.content.ContentCoverCacheWorker
import org.elvotec.portals_of_prayer.content.ContentDownloadWorker
import org.elvotec.portals_of_prayer.content.ContentModel
import org.elvotec.portals_of_prayer.content.ContentRefreshWorker
import org.elvotec.portals_of_prayer.dagger.inject
import org.elvotec.portals_of_prayer.dagger.component.ApplicationComponent
import org.elvotec.portals_of_prayer.dagger.component.DaggerApplicationComponent
import org.elvotec.portals_of_prayer.dagger.modules.ApplicationModule
import org.elvotec.portals_of_prayer.database.SettingsDatabase
import org.elvotec.portals_of_prayer.devotion.DevotionHistoryModel
import org.elvotec.portals_of_prayer.favorite.FavoritesSyncWorker
import org.elvotec.portals_of_prayer.login.InitialLoginWorker
import org.elvotec.portals_of_prayer.main.PortalsWorkerFactory
import org.elvotec.portals_of_prayer.util.NotificationFactory
import org.elvotec.portals_of_prayer.util.NotificationUtility

/**
 * Customize our application by extending the [Application] class..
 *
 */
class PortalsApplication : Application(), Configuration.Provider {

    /**
     * Built once, on first access, with this Application passed to ApplicationModule.
     */
    val applicationComponent: ApplicationComponent by lazy {
        DaggerApplicationComponent
            .builder()
            .applicationModule(ApplicationModule(this))
            .build()
    }

    /**
     * A plain Job is used, not a supervisor, so an uncaught exception in either launched coroutine
     * cancels the scope and its sibling.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    @Inject
    lateinit var workerFactory: PortalsWorkerFactory

    @Inject
    lateinit var receiveChannel: ReceiveChannel<Boolean>

    @Inject
    lateinit var notificationFactory: NotificationFactory

    @Inject
    lateinit var notificationUtility: NotificationUtility

    @Inject
    lateinit var contentModel: ContentModel

    @Inject
    lateinit var devotionHistoryModel: DevotionHistoryModel

    @Inject
    lateinit var settingsDatabase: SettingsDatabase

    /**
     * A new Configuration is built on each read. Reading it before inject(this) throws, because
     * workerFactory is lateinit.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(Log.INFO)
            .setWorkerFactory(workerFactory)
            .build()

    override fun onCreate() {
        super.onCreate()
        inject(this)

        // Set before any other step, so code using the companion's resourceContext after this
        // point has a Context. Reading it earlier throws.
        resourceContext = this

        AppCompatDelegate.setDefaultNightMode(getCurrentTheme())

        // These steps run in order. Built-in data exists before the refresh chain is queued, and
        // an exception in one step skips the steps after it.
        scope.launch(Dispatchers.IO) {
            contentModel.ensureBuiltinData()
            enqueueDataRefresh()
            devotionHistoryModel.resetHistory()
        }

        scope.launch(Dispatchers.Main) {
            // Suspends until the channel is closed, and cancels the channel if this coroutine ends
            // or fails.
            receiveChannel.consumeEach { playing ->
                Log.e("PortalsApplication", "playing: $playing")
                // The negated flag is passed, so playing = true calls create(false).
                val notification = notificationFactory.create(!playing)
                notificationUtility.update(FOREGROUND_NOTIFICATION_ID, notification)
            }
        }
    }

    /**
     * Android calls onTerminate only in emulated process environments, not on production devices.
     */
    override fun onTerminate() {
        scope.cancel()
        super.onTerminate()
    }

    @Suppress("deprecation")
    private fun enqueueDataRefresh() {
        // Every request shares this constraint, so none of them runs without a connected network.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val syncContent = OneTimeWorkRequest.Builder(ContentRefreshWorker::class.java)
            .setConstraints(constraints)
            .build()
        val downloadAudio = OneTimeWorkRequest.Builder(ContentDownloadWorker::class.java)
            .setConstraints(constraints)
            .build()
        val cacheImages = OneTimeWorkRequest.Builder(ContentCoverCacheWorker::class.java)
            .setConstraints(constraints)
            .build()
        val login = OneTimeWorkRequest.Builder(InitialLoginWorker::class.java)
            .setConstraints(constraints)
            .build()
        val setFavorites = OneTimeWorkRequest.Builder(FavoritesSyncWorker::class.java)
            .setConstraints(constraints)
            .build()

        // Runs refresh, then download, then login, then favorites sync and cover caching in
        // parallel. Each step starts only after the one before it succeeds, and a failure fails
        // the steps after it. The chain is not unique work, so each onCreate queues another chain.
        val request = WorkManager.getInstance(this)
            .beginWith(syncContent)
            .then(downloadAudio)
            .then(login)
            .then(listOf(setFavorites, cacheImages))
        request.enqueue()
    }

    // Maps the stored theme preference to a night mode; anything but "light" or "dark" uses auto-battery.
    private fun getCurrentTheme(): Int {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val currentTheme =
            preferences.getString("app_theme", "system")
        return when (currentTheme) {
            "light" -> AppCompatDelegate.MODE_NIGHT_NO
            "dark" -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
        }
    }

    companion object {
        /**
         * Assigned in onCreate, and reading it before then throws.
         */
        lateinit var resourceContext: Context
    }
}
