/*
 * Runs as background work that caches cover images for stored content bundles. For each bundle it
 * builds a QuarterCover and skips the bundle if the cover is builtin or its local file already
 * exists. Otherwise it fetches the cover from the web service on the IO dispatcher and writes it
 * to that file. Any exception ends the loop and fails the whole run.
 */
package org.elvotec.portals_of_prayer.content

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.elvotec.portals_of_prayer.database.Database
import org.elvotec.portals_of_prayer.toc.QuarterCover
import org.elvotec.portals_of_prayer.util.Logger
import org.elvotec.portals_of_prayer.web.PortalsWebservice

class ContentCoverCacheWorker(
    appContext: Context,
    params: WorkerParameters,
    private val database: Database,
    val webservice: PortalsWebservice
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = try {
            database.contentBundlesDao().allContentBundles().forEach {
                val cover = QuarterCover(it.id)
                if (cover.isBuiltin()) {
                    // return@forEach skips only this bundle, acting like continue.
                    return@forEach
                }
                val localFile = cover.getLocalFile()
                if (!localFile.exists()) {
                    withContext(Dispatchers.IO) {
                        Logger.v("ContentCoverCacheWorker", "Fetching content bundle cover ${it.id}")
                        val body = webservice.getContentBundleCover(it.id)
                        // The whole cover is read into memory before the file is created, so a
                        // failed read leaves no file that later runs would skip.
                        val bytes = body.bytes()
                        FileOutputStream(localFile).use { output -> output.write(bytes) }
                    }
                }
            }
            Result.success()
        } catch (e: Exception) {
            Logger.e("ContentCoverCacheWorker", "Error caching cover: $e")
            // Covers written before the failure remain on disk, so a later run fetches only the
            // missing ones.
            Result.failure()
        }
}
