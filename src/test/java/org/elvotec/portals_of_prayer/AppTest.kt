package org.elvotec.portals_of_prayer

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.elvotec.portals_of_prayer.database.ContentBundle
import org.elvotec.portals_of_prayer.database.Database
import org.elvotec.portals_of_prayer.database.Devotion
import org.elvotec.portals_of_prayer.main.MainActivity
import org.elvotec.stubs.keystore.AndroidKeyStoreProvider
import org.elvotec.stubs.webservice.LocalWebservice
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Base of the app's tests: the manifest's PortalsApplication with its real components, the
 * web service replacement from stubs/ on localhost (the endpoint setting points at it) and the
 * device's keystore. The device's network stays disconnected, so the start chain waits, until a
 * test calls [connectNetwork].
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: PortalsApplication get() = RuntimeEnvironment.getApplication() as PortalsApplication
    val database: Database get() = app.applicationComponent.provideDatabase()

    /** Idles the main looper until [condition] holds; the app's IO coroutines run on other threads. */
    fun waitFor(timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    /** Waits until PortalsApplication has installed the built-in bundles and queued the start chain after it. */
    fun awaitBuiltinData(starts: Int = 1) = waitFor { allWork().size >= 5 * starts }

    fun allWork(): List<WorkInfo> =
        WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(*WorkInfo.State.values())).get()

    /** A downloaded quarter, 2024 Q1, holding one devotion with this title. */
    fun addDownloadedDevotion(title: String = "The Name") = runBlocking {
        database.contentBundlesDao().upsertContentBundle(ContentBundle("q-2024-1", "md5", 2024, 1, "devotions", true))
        database.devotionsDao().insertDevotion(Devotion("d-2024-01-02", Date(1704153600000), "Luke 2:21", null, null,
            null, null, title, "text", "prayer", null, "q-2024-1"))
    }

    /** The built-in samples' weekdays, Sunday first, and today's index among them. */
    val week = listOf("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday")
    val weekday: Int get() = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1

    fun count(sql: String, vararg args: Any?): Int =
        database.openHelper.readableDatabase.query(sql, args).use { it.moveToFirst(); it.getInt(0) }

    /** Shows the device's network as connected, so that WorkManager runs work that needs it. */
    fun connectNetwork() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(network, caps)
        shadowOf(cm).networkCallbacks.forEach {
            it.onAvailable(network!!)
            it.onCapabilitiesChanged(network, caps)
        }
    }

    /** Runs the queued WorkManager work to its end, with the network connected. */
    fun runWork(timeoutMs: Long = 60_000) {
        val pending = WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)
        waitFor(timeoutMs) {
            connectNetwork()
            WorkManager.getInstance(app).getWorkInfos(pending).get().isEmpty()
        }
    }

    /** The fragment the main screen's tab host shows. */
    fun MainActivity.shown(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun workStates(): Map<String, WorkInfo.State> =
        allWork().associate { info -> info.tags.first { it.contains('.') }.substringAfterLast('.') to info.state }

    /** WorkManager keeps its instance in static fields; the next test's application builds its own. */
    @After
    fun resetWorkManager() {
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    companion object {
        val webservice: LocalWebservice by lazy { LocalWebservice().start(0) }

        @BeforeClass
        @JvmStatic
        fun startDevice() {
            System.setProperty("portals.remoteEndpoint", webservice.baseUrl)
            AndroidKeyStoreProvider.install()
        }
    }
}
