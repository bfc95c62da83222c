/*
 * Checks rules of the app's web layer through the shared proxy. A refused token must end in the
 * 401 with no second token request. OkHttp must log no body content. Each request must carry the
 * device headers once, and the token request the stored installation id. The file also checks the
 * zlib decompressor on good, foreign and truncated data, the cover loader's download into the
 * cache, and where analytics and log calls end up.
 */
package org.elvotec.portals_of_prayer

import android.os.Build
import android.os.Looper
import android.util.Log
import android.widget.ImageView
import com.google.gson.JsonParser
import java.io.File
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.elvotec.portals_of_prayer.analytics.AnalyticsTracker
import org.elvotec.portals_of_prayer.auth.AuthorizationStore
import org.elvotec.portals_of_prayer.toc.QuarterCover
import org.elvotec.portals_of_prayer.toc.QuarterCoverLoader
import org.elvotec.portals_of_prayer.util.Installation
import org.elvotec.portals_of_prayer.util.Logger
import org.elvotec.portals_of_prayer.util.ZLibDecompressor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import retrofit2.HttpException

class WebRulesTest : ProxiedAppTest() {
    private val service get() = app.applicationComponent.provideWebService()

    @Test
    fun aRefusedNewTokenEndsInThe401WithoutAnotherTokenRequest() {
        // Every call except the token request gets 401, so a token is obtained, yet the retry is
        // still refused.
        proxy.mode = ServiceProxy.Mode.REFUSE
        val error = runCatching { runBlocking { service.getFavorites() } }.exceptionOrNull()
        assertEquals(401, (error as HttpException).code())
        // Exactly three requests: after the retry's 401 there is no second token request, and the
        // error reaches the caller.
        assertEquals(
            listOf("GET /v1/favorites", "POST /v1/authorization/android/authenticate", "GET /v1/favorites (token)"),
            proxy.seen.map { it.toString() })
        // The retry carried the token the token request stored.
        val token = AuthorizationStore(app.applicationComponent.provideSharedPrefs()).authorizationToken
        assertEquals(listOf("Bearer token=${token!!}"), proxy.seen[2].headers["authorization"])
    }

    @Test
    fun aReleaseBuildLogsNoBodies() {
        val logged = CopyOnWriteArrayList<String>()
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        }
        // On the JVM, OkHttp's platform logging goes to this java.util.logging logger. That logger
        // is shared by the whole process, so the handler is removed in finally.
        val okHttpLog = java.util.logging.Logger.getLogger(OkHttpClient::class.java.name).apply { addHandler(handler) }
        try {
            assertTrue(runBlocking { service.getContent() }.any { it.id == "2026-q4-devotions" })
        } finally {
            okHttpLog.removeHandler(handler)
        }
        // The bundle id is in the response body, as the assertion above shows, so no log message
        // may contain it.
        assertTrue(logged.toString(), logged.none { "2026-q4-devotions" in it })
    }

    @Test
    fun everyRequestCarriesTheDeviceHeadersOnceAndTheTokenRequestTheStableInstallationId() {
        runBlocking { service.getContent() }
        assertEquals(3, proxy.seen.size)
        for (call in proxy.seen) {
            // Each header holds exactly one value, so none was added twice.
            assertEquals(listOf(Build.MODEL), call.headers["hardwaredevice"])
            assertEquals(listOf(Build.VERSION.RELEASE), call.headers["softwareversion"])
            assertEquals(listOf("67"), call.headers["applicationversion"])
        }
        // seen[1] is read as the token request, and installation_id comes from its JSON body.
        val sent = JsonParser.parseString(proxy.seen[1].body).asJsonObject["installation_id"].asString
        // Another Installation reads the same id back from the app's files.
        assertEquals(sent, Installation(app).id())
        assertEquals(sent, File(app.filesDir, "installation").readText())
    }

    @Test
    fun zlibDecompressorInflatesAndRejectsForeignData() {
        // The 5000 lines make 93,892 bytes: 70,000 for the 14-byte prefixes, 18,893 digits and
        // 4,999 newlines.
        val text = (1..5000).joinToString("\n") { "Devotion line $it" }.toByteArray()
        val deflater = Deflater().apply { setInput(text); finish() }
        // The buffer is as large as the input, and this repetitive text deflates to far less, so
        // one deflate call holds all of it. copyOf then trims the buffer to the bytes written.
        val compressed = ByteArray(text.size).let { it.copyOf(deflater.deflate(it)) }
        assertArrayEquals(text, ZLibDecompressor.decompress(compressed))
        assertTrue(runCatching { ZLibDecompressor.decompress("not zlib at all".toByteArray()) }
            .exceptionOrNull() is DataFormatException)
        // A download cut off midway is rejected, not inflated forever.
        val cutOff = CompletableFuture.supplyAsync { runCatching { ZLibDecompressor.decompress(compressed.copyOf(compressed.size / 2)) } }
        assertTrue(cutOff.get(20, TimeUnit.SECONDS).exceptionOrNull() is DataFormatException)
    }

    @Test
    fun coverLoaderDownloadsACoverMissingFromTheCache() {
        val cover = QuarterCover("2026-q4-devotions")
        val served = File(webservice.dataFolder, "2026-q4-devotions/cover.jpg").readBytes()
        // No cached file exists yet, so load has to fetch the cover through the service.
        assertFalse(cover.getLocalFile().exists())
        val view = ImageView(app).apply { layout(0, 0, 120, 160) }
        QuarterCoverLoader(app.applicationComponent.providePicasso(), service).load(cover, view)
        // Picasso's dispatcher batches on the device clock, so the wait lets the clock run.
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            // Done only when the cache holds the served bytes and the view shows a drawable.
            cover.getLocalFile().let { it.exists() && it.readBytes().contentEquals(served) } && view.drawable != null
        }
    }

    @Test
    fun trackAndLoggerReachTheFirebaseStandIns() {
        AnalyticsTracker(app.applicationComponent.provideTracker()).track("Favorites")
        // The tracked name must appear as a select_content event under the analytics tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { "select_content {item_name=Favorites}" in it.msg })

        val failure = IllegalStateException("cover missing")
        Logger.e("Sync", "caching failed", failure)
        Logger.v("Sync", "fetched")
        assertTrue(ShadowLog.getLogsForTag("Sync").any { it.type == Log.ERROR && it.throwable === failure })
        val crashlytics = ShadowLog.getLogsForTag("FirebaseCrashlytics")
        // Other lines may share the tag, so only these two are kept. Their order must be error,
        // then verbose, as they were logged.
        assertEquals(listOf("Error/Sync: caching failed", "Verbose/Sync: fetched"),
            crashlytics.map { it.msg }.filter { it.endsWith("caching failed") || it.endsWith("fetched") })
        // The same exception object must reach that tag as well.
        assertTrue(crashlytics.any { it.throwable === failure })
    }
}
