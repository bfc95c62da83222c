/*
 * Compares the server's bundle list with the cached bundles and queues new or changed ones for
 * ContentDownloadWorker by upserting them with downloaded set to false. Bundles are matched by id,
 * and a change is detected by md5. Cached bundles that the server no longer lists are left
 * untouched. Any exception is logged and fails the work.
 */
package org.elvotec.portals_of_prayer.content

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.elvotec.portals_of_prayer.database.Database
import org.elvotec.portals_of_prayer.util.Logger
import org.elvotec.portals_of_prayer.web.PortalsWebservice

class ContentRefreshWorker(
    appContext: Context,
    params: WorkerParameters,
    private val database: Database,
    private val webservice: PortalsWebservice
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return try {
            val cachedContent = database.contentBundlesDao().allContentBundles()
            val serverContent = webservice.getContent()

            for (contentBundle in serverContent) {
                // New bundles and bundles whose checksum changed are queued for download again
                val cachedValue = cachedContent.firstOrNull { it.id == contentBundle.id }
                if (cachedValue == null || cachedValue.md5 != contentBundle.md5) {
                    // The server copy replaces the cached row, so its new md5 is stored and the
                    // next refresh sees it as unchanged until the download marks it done.
                    contentBundle.downloaded = false
                    database.contentBundlesDao().upsertContentBundle(contentBundle)
                }
            }
            Result.success()
        } catch (e: Exception) {
            Logger.e("ContentRefreshWorker", e.toString())
            Result.failure()
        }
    }
}
