/*
 * Checks the app's queued work end to end through a local HTTP proxy. ServiceProxy listens on a
 * loopback port and logs each request into seen. Depending on mode, it either forwards the request
 * to its target or answers it itself. ProxiedAppTest points the app at one shared proxy and resets
 * the mode and the log before each test. SyncTest seeds one favorite on each side and runs the
 * work. It then checks stored bundles, cached covers, favorites on both sides, and the order of
 * requests the proxy saw.
 */
package org.elvotec.portals_of_prayer

import androidx.work.WorkInfo
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.elvotec.portals_of_prayer.database.Favorite
import org.elvotec.portals_of_prayer.web.dto.FavoriteDescriptor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test

/**
 * A JDK HttpServer in front of the web service replacement: it records every request and, by
 * [mode], forwards it, answers 500, refuses all but token requests with 401, drops the
 * connection unanswered, or cuts a served cover off halfway.
 */
class ServiceProxy(private val target: String) {
    enum class Mode { FORWARD, ERROR, REFUSE, DROP, CUT }

    /**
     * One recorded request. handle lowercases the header keys, and authorized relies on that.
     * toString gives the method-and-path form the tests compare, with " (token)" added when an
     * Authorization header was sent.
     */
    class Seen(val method: String, val path: String, val headers: Map<String, List<String>>, val body: String) {
        val authorized get() = "authorization" in headers
        val isTokenRequest get() = path.endsWith("/authenticate")
        override fun toString() = "$method $path" + if (authorized) " (token)" else ""
    }

    /**
     * The test thread writes mode and the server's pool threads read it, hence volatile. seen is
     * appended to on those pool threads while tests read it.
     */
    @Volatile var mode = Mode.FORWARD
    val seen = CopyOnWriteArrayList<Seen>()
    private val client = OkHttpClient()
    /**
     * Port 0 lets the system pick a free loopback port. baseUrl reads the chosen port back once
     * the server has started.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // Handler threads are daemons, so they do not hold the JVM open.
        executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        // Every path comes here, and the exchange is closed whatever happens. In DROP mode, that
        // close with no response headers sent is what ends the connection unanswered.
        createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
        start()
    }
    val baseUrl = "http://127.0.0.1:${server.address.port}/"

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        val method = exchange.requestMethod
        // Lowercased keys let lookups such as headers["authorization"] match whatever casing
        // arrived.
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value }
        val call = Seen(method, exchange.requestURI.path, headers, String(body)).also { seen += it }
        // A status of 0 means forward. Example: in REFUSE mode, GET /v1/favorites gives 401, while
        // POST .../authenticate falls through to 0 and is forwarded. DROP returns from handle
        // before any status is sent.
        val status = when {
            mode == Mode.DROP -> return
            mode == Mode.ERROR -> 500
            mode == Mode.REFUSE && !call.isTokenRequest -> 401
            else -> 0
        }
        // A length of -1 sends the status with no body.
        if (status != 0) return exchange.sendResponseHeaders(status, -1)
        // Only POST carries a body onward, typed by the incoming Content-Type. Of the request
        // headers, only Authorization is passed on; the rest are only recorded.
        val requestBody = if (method == "POST") body.toRequestBody(headers["content-type"]?.first()?.toMediaTypeOrNull()) else null
        // The target loses any trailing slash, and requestURI starts with one and keeps any query,
        // so the joined URL has exactly one slash before the path.
        val request = Request.Builder().url(target.trimEnd('/') + exchange.requestURI).method(method, requestBody)
        headers["authorization"]?.let { request.header("Authorization", it.first()) }
        client.newCall(request.build()).execute().use { response ->
            val bytes = response.body!!.bytes()
            response.header("Content-Type")?.let { exchange.responseHeaders.set("Content-Type", it) }
            // The declared length covers the whole body even when CUT then writes only half of it,
            // so the client sees the body end early.
            exchange.sendResponseHeaders(response.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            // Only a cover answered with 200 is cut. Other paths and statuses pass whole even in
            // CUT mode.
            val cut = mode == Mode.CUT && call.path.endsWith("/cover") && response.code == 200
            if (bytes.isNotEmpty()) exchange.responseBody.write(bytes, 0, if (cut) bytes.size / 2 else bytes.size)
            if (cut) exchange.responseBody.flush()
        }
    }
}

/** Tests whose application talks to the web service replacement through the [ServiceProxy]. */
abstract class ProxiedAppTest : AppTest() {
    val proxy get() = shared

    /**
     * The proxy outlives each test, so every test starts out forwarding with an empty log.
     */
    @Before
    fun forwardAll() {
        proxy.mode = ServiceProxy.Mode.FORWARD
        proxy.seen.clear()
    }

    companion object {
        /**
         * Created on first use and then shared by every subclass; it forwards to
         * webservice.baseUrl.
         */
        val shared by lazy { ServiceProxy(webservice.baseUrl) }

        @BeforeClass
        @JvmStatic
        fun throughProxy() {
            // Points the endpoint property at the proxy before the class's tests run. Reading
            // shared here creates the proxy if no earlier class did.
            System.setProperty("portals.remoteEndpoint", shared.baseUrl)
        }
    }
}

class SyncTest : ProxiedAppTest() {
    @Test
    fun startChainStoresBundlesCachesCoversAndSyncsFavoritesBothWays() {
        awaitBuiltinData()
        // A favorite created on the server for this installation, and a local one never sent.
        val service = app.applicationComponent.provideWebService()
        // A favorite for a resource that exists only on the server.
        val remote = runBlocking { service.sendFavorite(FavoriteDescriptor(0, true, null, "2026-q4-author-1", Date())) }
        val local = Favorite(remoteId = null, devotionId = "2026-12-16", resourceId = null, active = true, updatedAt = Date())
        // upsertFavorite returns the row id, which the later lookups of local need.
        local.id = runBlocking { database.favoriteDao().upsertFavorite(local) }
        // The setup calls also went through the proxy. Clearing seen keeps them out of the request
        // order checked below.
        proxy.seen.clear()

        runWork()

        // Five work requests ran, and each must have ended SUCCEEDED.
        assertEquals(5, workStates().size)
        assertTrue(workStates().toString(), workStates().values.all { it == WorkInfo.State.SUCCEEDED })
        val data = webservice.dataFolder
        // Counts the entries in a bundle's served content.json array; the rows stored for that
        // bundle must match this count.
        fun entries(bundle: String) = JsonParser.parseString(File(data, "$bundle/content.json").readText()).asJsonArray.size()
        assertEquals(2, count("SELECT COUNT(*) FROM content_bundle WHERE id LIKE '2026-q4-%' AND downloaded = 1"))
        assertEquals(entries("2026-q4-devotions"), count("SELECT COUNT(*) FROM devotions WHERE content_bundle_id = '2026-q4-devotions'"))
        assertEquals(entries("2026-q4-resources"), count("SELECT COUNT(*) FROM resources WHERE content_bundle_id = '2026-q4-resources'"))
        for (bundle in listOf("2026-q4-devotions", "2026-q4-resources")) {
            // Each cached cover must equal the served file byte for byte.
            assertArrayEquals(File(data, "$bundle/cover.jpg").readBytes(), File(app.cacheDir, "cover-$bundle.jpg").readBytes())
        }

        // The local favorite got a remote id, and the server holds that favorite as active for the
        // same devotion.
        val sentId = runBlocking { database.favoriteDao().find(local.id) }!!.remoteId
        assertTrue(runBlocking { service.getFavorites() }.any { it.id == sentId && it.devotion_id == "2026-12-16" && it.is_active })
        // The server-only favorite now exists locally under the server's id.
        val arrived = runBlocking { database.favoriteDao().findByResourceId("2026-q4-author-1") }!!
        assertEquals(remote.id, arrived.remoteId)
        assertTrue(arrived.active)

        // The first call is refused with 401: one token request, then the call again with the token.
        assertEquals(
            listOf("GET /v1/content_bundles", "POST /v1/authorization/android/authenticate", "GET /v1/content_bundles (token)"),
            proxy.seen.take(3).map { it.toString() })
        // Example: two token requests require exactly two tokenless calls and two calls carrying a
        // token, which is the pattern of the first three entries repeated.
        val tokenRequests = proxy.seen.count { it.isTokenRequest }
        assertEquals(tokenRequests, proxy.seen.count { !it.authorized && !it.isTokenRequest })
        assertEquals(tokenRequests, proxy.seen.count { it.authorized })
    }
}
