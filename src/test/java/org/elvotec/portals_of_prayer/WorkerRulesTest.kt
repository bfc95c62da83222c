/*
 * Runs the app's content and favorite workers against the shared proxy. Each test first waits for
 * the built-in data and cancels all queued work. It then seeds the database, enqueues its own
 * requests and reads back their final states. The proxy's mode decides whether the server answers,
 * fails, drops the connection or cuts a cover. Afterwards, the checks compare the database, the
 * cache files and the server's favorites.
 */
package org.elvotec.portals_of_prayer

import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo.State.FAILED
import androidx.work.WorkInfo.State.SUCCEEDED
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.io.File
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.elvotec.portals_of_prayer.content.ContentCoverCacheWorker
import org.elvotec.portals_of_prayer.content.ContentDownloadWorker
import org.elvotec.portals_of_prayer.content.ContentRefreshWorker
import org.elvotec.portals_of_prayer.database.Favorite
import org.elvotec.portals_of_prayer.favorite.FavoriteModel
import org.elvotec.portals_of_prayer.favorite.FavoritesCreateWorker
import org.elvotec.portals_of_prayer.favorite.FavoritesDestroyWorker
import org.elvotec.portals_of_prayer.favorite.FavoritesSyncWorker
import org.elvotec.portals_of_prayer.toc.QuarterCover
import org.elvotec.portals_of_prayer.web.dto.FavoriteDescriptor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class WorkerRulesTest : ProxiedAppTest() {
    private val service get() = app.applicationComponent.provideWebService()
    private val workManager get() = WorkManager.getInstance(app)
    private val favorites get() = database.favoriteDao()
    private val bundles get() = database.contentBundlesDao()

    /**
     * Runs a suspending DAO call to completion on the test thread.
     */
    private fun <T> db(block: suspend () -> T): T = runBlocking { block() }

    /** Waits for the built-in data, then cancels the start chain, so that only the test's own work runs. */
    private fun withoutStartChain() {
        awaitBuiltinData()
        // get() waits until the cancellation has been applied, so queued start work cannot run
        // later in the test.
        workManager.cancelAllWork().result.get()
    }

    /**
     * Every request carries favoriteId, which is 0 unless given. The favorite tests pass the local
     * row id.
     */
    private inline fun <reified W : ListenableWorker> request(favoriteId: Long = 0) =
        OneTimeWorkRequestBuilder<W>().setInputData(workDataOf("favoriteId" to favoriteId)).build()

    /**
     * Requests are enqueued side by side, not chained, and their states come back in the order
     * given.
     */
    private fun run(vararg requests: OneTimeWorkRequest): List<Any> {
        workManager.enqueue(requests.toList())
        runWork()
        return requests.map { workManager.getWorkInfoById(it.id).get()!!.state }
    }

    /**
     * Server favorites keyed by id; getValue on this map fails if an id is missing.
     */
    private fun serverFavorites() = runBlocking { service.getFavorites() }.associateBy { it.id }

    @Test
    fun refreshMarksChangedBundlesUndownloadedAndKeepsUnchangedOnes() {
        withoutStartChain()
        val served = runBlocking { service.getContent() }.associateBy { it.id }
        // The devotions bundle gets a wrong md5 and the resources bundle its served one. Both are
        // marked downloaded.
        db { bundles.upsertContentBundle(served.getValue("2026-q4-devotions").copy(md5 = "stale", downloaded = true)) }
        db { bundles.upsertContentBundle(served.getValue("2026-q4-resources").copy(downloaded = true)) }

        assertEquals(listOf(SUCCEEDED), run(request<ContentRefreshWorker>()))
        val stored = db { bundles.allContentBundles() }.associateBy { it.id }
        assertEquals(served.getValue("2026-q4-devotions").md5, stored.getValue("2026-q4-devotions").md5)
        assertEquals(false, stored.getValue("2026-q4-devotions").downloaded)
        assertEquals(true, stored.getValue("2026-q4-resources").downloaded)
        // Only the bundle whose md5 changed is reset. Devotions takes the served md5 and is no
        // longer downloaded, while resources and sample stay downloaded.
        assertEquals(true, stored.getValue("sample").downloaded)
    }

    @Test
    fun workersFailWhenTheServerErrorsOrDropsTheConnectionAndChangeNothing() {
        withoutStartChain()
        val bundle = runBlocking { service.getContent() }.first { it.bundleType == "devotions" }
        db { bundles.upsertContentBundle(bundle.copy(downloaded = false)) }
        val favorite = Favorite(remoteId = 41, devotionId = "sample-monday", resourceId = null, active = true, updatedAt = Date())
        // A bundle still to download and a favorite with remote id 41 give each of the six workers
        // something to ask the server.
        favorite.id = db { favorites.upsertFavorite(favorite) }

        // ERROR answers 500 and DROP closes the connection unanswered. Neither gives 401, so the
        // set holds no token request.
        for (mode in listOf(ServiceProxy.Mode.ERROR, ServiceProxy.Mode.DROP)) {
            proxy.mode = mode
            proxy.seen.clear()
            val states = run(
                request<ContentRefreshWorker>(), request<ContentDownloadWorker>(), request<ContentCoverCacheWorker>(),
                request<FavoritesSyncWorker>(), request<FavoritesCreateWorker>(favorite.id), request<FavoritesDestroyWorker>(favorite.id))
            assertEquals("$mode", List(6) { FAILED }, states)
            // Collected as a set, so repeated requests count once; each worker's request must be
            // in it.
            val asked = proxy.seen.map { "${it.method} ${it.path}" }.toSet()
            val content = "GET /v1/content_bundles"
            // The delete addresses remote id 41, not the local row id.
            assertEquals("$mode", setOf(content, "$content/${bundle.id}", "$content/${bundle.id}/cover",
                "GET /v1/favorites", "POST /v1/favorites", "DELETE /v1/favorites/41"), asked)
        }
        // After both rounds nothing has changed locally: the bundle is still not downloaded, there
        // is no cover file, and the remote id is kept.
        assertEquals(false, db { bundles.findBy(bundle.id) }.downloaded)
        assertFalse(QuarterCover(bundle.id).getLocalFile().exists())
        assertEquals(41L, db { favorites.find(favorite.id) }!!.remoteId)
    }

    @Test
    fun aCoverCutOffMidwayLeavesNoFileAndTheNextRunFetchesIt() {
        withoutStartChain()
        val bundle = runBlocking { service.getContent() }.first { it.bundleType == "devotions" }
        db { bundles.upsertContentBundle(bundle) }
        proxy.mode = ServiceProxy.Mode.CUT
        // The cover arrives half written, so the worker must fail and leave no partial file.
        assertEquals(listOf(FAILED), run(request<ContentCoverCacheWorker>()))
        assertFalse(QuarterCover(bundle.id).getLocalFile().exists())

        proxy.mode = ServiceProxy.Mode.FORWARD
        // Forwarding again, the next run stores the full served cover.
        assertEquals(listOf(SUCCEEDED), run(request<ContentCoverCacheWorker>()))
        assertArrayEquals(File(webservice.dataFolder, "${bundle.id}/cover.jpg").readBytes(), QuarterCover(bundle.id).getLocalFile().readBytes())
    }

    @Test
    fun favoriteSendsItAndStoresTheRemoteIdAndUnfavoriteDeletesItRemotely() {
        withoutStartChain()
        val model = FavoriteModel(app, database)
        runBlocking { model.favorite(devotionId = "sample-monday") }
        runWork()
        val stored = db { favorites.findByDevotionId("sample-monday") }!!
        // The stored remote id must name an active server favorite for this devotion.
        val remote = serverFavorites().getValue(stored.remoteId!!)
        assertTrue(remote.is_active)
        assertEquals("sample-monday", remote.devotion_id)

        runBlocking { model.unfavorite(devotionId = "sample-monday") }
        runWork()
        // After unfavorite, the server still lists the favorite, only inactive, since getValue
        // would fail on a missing id. The local row is kept too, also inactive.
        assertFalse(serverFavorites().getValue(stored.remoteId!!).is_active)
        assertFalse(db { favorites.find(stored.id) }!!.active)
    }

    @Test
    fun aFailedFavoriteSyncKeepsNoRemoteIdAndDoesNotFailTheNextOnes() {
        withoutStartChain()
        val model = FavoriteModel(app, database)
        // Every call is answered with 500 while the favorite is sent.
        proxy.mode = ServiceProxy.Mode.ERROR
        runBlocking { model.favorite(devotionId = "sample-monday") }
        runWork()
        assertNull(db { favorites.findByDevotionId("sample-monday") }!!.remoteId)

        // Without a remote id, unfavorite's delete fails without asking the server.
        proxy.mode = ServiceProxy.Mode.FORWARD
        runBlocking { model.unfavorite(devotionId = "sample-monday") }
        runWork()
        // seen was not cleared in this test, so the check covers all of it: no DELETE was ever
        // sent.
        assertTrue(proxy.seen.none { it.method == "DELETE" })

        runBlocking { model.favorite(devotionId = "sample-tuesday") }
        runWork()
        // The later favorite still gets a remote id, so the earlier failures block nothing.
        assertNotNull(db { favorites.findByDevotionId("sample-tuesday") }!!.remoteId)
    }

    @Test
    fun syncTakesNewerServerStateKeepsNewerLocalStateAndSendsOnlyNonSampleFavorites() {
        withoutStartChain()
        // An hour ago in whole seconds, with later ten minutes on. updatedAt is compared exactly
        // once the sync copies later from the server. Example: a time of 1,000,123,456 ms becomes
        // 1,000,123 s, minus 3600 gives 996,523 s, so 996,523,000 ms.
        val earlier = Date((System.currentTimeMillis() / 1000 - 3600) * 1000)
        val later = Date(earlier.time + 600_000)
        // Creates an active favorite on the server stamped with at, and returns its server id.
        fun remote(devotion: String?, resource: String?, at: Date) =
            runBlocking { service.sendFavorite(FavoriteDescriptor(0, true, devotion, resource, at)) }.id
        // Inserts a local row and stores its new id on the object.
        fun local(devotion: String, remoteId: Long?, active: Boolean, at: Date) =
            Favorite(remoteId = remoteId, devotionId = devotion, resourceId = null, active = active, updatedAt = at)
                .also { it.id = db { favorites.upsertFavorite(it) } }
        // The server is newer for serverNewer and the local row is newer for localNewer.
        // fromServer exists only remotely; unsent, sample and removedUnsent exist only locally;
        // alreadySent matches on both sides.
        val serverNewer = local("2026-12-16", remote("2026-12-16", null, later), active = false, at = earlier)
        val localNewer = local("2026-12-17", remote("2026-12-17", null, earlier), active = false, at = later)
        val fromServer = remote(null, "2026-q4-author-1", earlier)
        val unsent = local("2026-12-18", null, active = true, at = earlier)
        val sample = local("sample-monday", null, active = true, at = earlier)
        val removedUnsent = local("2026-12-19", null, active = false, at = earlier)
        val alreadySent = local("2026-12-20", remote("2026-12-20", null, earlier), active = true, at = earlier)

        proxy.seen.clear()
        assertEquals(listOf(SUCCEEDED), run(request<FavoritesSyncWorker>()))

        val server = serverFavorites()
        val updated = db { favorites.find(serverNewer.id) }!!
        // The newer server state wins: the row becomes active with the server's time.
        assertTrue(updated.active)
        assertEquals(later, updated.updatedAt)
        // The newer local state wins: the server favorite goes inactive.
        assertFalse(server.getValue(localNewer.remoteId!!).is_active)
        assertFalse(db { favorites.find(localNewer.id) }!!.active)
        assertEquals(fromServer, db { favorites.findByResourceId("2026-q4-author-1") }!!.remoteId)
        assertTrue(server.getValue(db { favorites.find(unsent.id) }!!.remoteId!!).is_active)
        // The sample devotion and the inactive unsent row are not sent, so both keep a null remote
        // id.
        assertNull(db { favorites.find(sample.id) }!!.remoteId)
        assertNull(db { favorites.find(removedUnsent.id) }!!.remoteId)
        // A favorite the server already holds in the same state is not sent again.
        assertTrue(proxy.seen.none { it.method == "POST" && "2026-12-20" in it.body })
        assertEquals(alreadySent.remoteId, db { favorites.find(alreadySent.id) }!!.remoteId)
        // The server ends with the devotions of serverNewer, localNewer, unsent and alreadySent,
        // plus null for the resource favorite. removedUnsent and the sample are absent.
        assertEquals(setOf("2026-12-16", "2026-12-17", "2026-12-18", "2026-12-20", null), server.values.map { it.devotion_id }.toSet())
    }
}
