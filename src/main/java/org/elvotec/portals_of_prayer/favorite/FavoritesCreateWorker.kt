/*
 * Background job that uploads one saved favorite to the web service and writes the returned server
 * id and active flag back to the local row. A missing input id, a missing row or any thrown
 * exception ends the job as failed, which WorkManager does not retry.
 */
package org.elvotec.portals_of_prayer.favorite

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.elvotec.portals_of_prayer.database.Database
import org.elvotec.portals_of_prayer.util.Logger
import org.elvotec.portals_of_prayer.web.PortalsWebservice
import org.elvotec.portals_of_prayer.web.dto.toDescriptor

class FavoritesCreateWorker(
    private val appContext: Context,
    private val params: WorkerParameters,
    private val database: Database,
    private val webservice: PortalsWebservice
) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val favoriteId = params.inputData.getLong("favoriteId", 0)
        // 0 is the default given to getLong, so it marks input data with no favoriteId.
        if (favoriteId == 0L)
            return Result.failure()

        val favorite = database.favoriteDao().find(favoriteId) ?: return Result.failure()

        return try {
            val response = webservice.sendFavorite(favorite.toDescriptor())
            favorite.remoteId = response.id
            favorite.active = response.is_active
            // The row is saved only after the upload returns, so it keeps no remoteId if the call
            // throws.
            database.favoriteDao().upsertFavorite(favorite)
            Result.success()
        } catch (exception: Exception) {
            Logger.e("FavoritesCreateWorker", exception.toString())
            Result.failure()
        }
    }
}
