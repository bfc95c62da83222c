/*
 * Downloads every content bundle that the database lists as not yet downloaded, inflates each zlib
 * payload into UTF-8 JSON, and stores the entries as devotions or resources according to the
 * bundle type. Each stored entry is tagged with its bundle id, and the bundle row is then written
 * back with its downloaded flag set. An exception stops the loop and fails the work, but bundles
 * finished before it stay marked, so a later run fetches only the rest. ContentRefreshWorker
 * queues bundles for this worker by clearing that flag.
 */
package org.elvotec.portals_of_prayer.content

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import org.elvotec.portals_of_prayer.database.ContentBundle
import org.elvotec.portals_of_prayer.database.Database
import org.elvotec.portals_of_prayer.database.Devotion
import org.elvotec.portals_of_prayer.database.Resource
import org.elvotec.portals_of_prayer.util.Logger
import org.elvotec.portals_of_prayer.util.ZLibDecompressor
import org.elvotec.portals_of_prayer.web.PortalsWebservice

class ContentDownloadWorker(
    appContext: Context,
    params: WorkerParameters,
    private val database: Database,
    private val webservice: PortalsWebservice,
    private val gson: Gson
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return try {
            val downloads = database.contentBundlesDao().allUndownloadedContentBundles()
            for (contentBundle in downloads) {
                Logger.v(TAG, "Downloading content bundle ${contentBundle.id}...")
                val responseBody = webservice.getContentBundle(contentBundle.id)
                // Bundles arrive zlib-compressed
                val buffer = responseBody.byteStream().readBytes()
                // If decompression returns null, json is null, and that null is passed on to the
                // store methods.
                val json = ZLibDecompressor.decompress(buffer)?.toString(Charsets.UTF_8)

                if (contentBundle.bundleType == "devotions") {
                    storeDevotion(json, contentBundle.id)
                } else if (contentBundle.bundleType == "resources") {
                    storeResource(json, contentBundle.id)
                }
                // Bundles of any other type are still marked downloaded, so they are not fetched
                // again.
                markAsDownloaded(contentBundle)
            }
            Result.success()
        } catch (e: Exception) {
            // The exception is not logged here, and returning failure rather than retry leaves the
            // remaining bundles for a later run.
            Result.failure()
        }
    }

    private suspend fun storeResource(decompressedString: String?, bundleId: String) {
        // The payload must be a JSON array of resources, and each one is inserted separately.
        val resources = gson.fromJson(decompressedString, Array<Resource>::class.java)
        for (resource in resources) {
            resource.contentBundleId = bundleId
            database.resourcesDao().insertResource(resource)
            Logger.v(TAG, "Inserted resource ${resource.id}")
        }
    }

    private suspend fun storeDevotion(decompressedString: String?, bundleId: String) {
        // The payload must be a JSON array of devotions, handled the same way as resources.
        val devotions = gson.fromJson(decompressedString, Array<Devotion>::class.java)
        for (devotion in devotions) {
            devotion.contentBundleId = bundleId
            database.devotionsDao().insertDevotion(devotion)
            Logger.v(TAG, "Inserted devotion ${devotion.id}")
        }
    }

    /**
     * The upsert writes the whole object, so every other field is saved as it was read.
     */
    private suspend fun markAsDownloaded(contentBundle: ContentBundle) {
        contentBundle.downloaded = true
        database.contentBundlesDao().upsertContentBundle(contentBundle)
    }

    companion object {
        const val TAG = "ContentDownloaderWorker"
    }
}
