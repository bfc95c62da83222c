/*
 * Background job that asks the web service to delete the server copy of one favorite, found
 * through the local row's remoteId. The local row itself is left unchanged.
 */
package org.elvotec.portals_of_prayer.favorite

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.elvotec.portals_of_prayer.database.Database
import org.elvotec.portals_of_prayer.util.Logger
import org.elvotec.portals_of_prayer.web.PortalsWebservice

class FavoritesDestroyWorker(
    private val appContext: Context,
    private val params: WorkerParameters,
    private val database: Database,
    private val webservice: PortalsWebservice
) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val favoriteId = params.inputData.getLong("favoriteId", 0)
        if (favoriteId == 0L)
            return Result.failure()

        // The row is read here, so it must still exist when this job runs; if it is deleted first,
        // the job fails.
        val favorite = database.favoriteDao().find(favoriteId) ?: return Result.failure()
        // A favorite that was never uploaded has no remoteId, so there is nothing to delete on the
        // server.
        val remoteId = favorite.remoteId ?: return Result.failure()

        return try {
            webservice.deleteFavorite(remoteId)
            Result.success()
        } catch (exception: Exception) {
            Logger.e("FavoritesDestroyWorker", exception.toString())
            Result.failure()
        }
    }
}
