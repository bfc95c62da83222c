/*
 * Builds the three favorites workers for WorkManager, handing each one the shared database and
 * webservice, which WorkManager's default creation through a (Context, WorkerParameters)
 * constructor cannot supply.
 */
package org.elvotec.portals_of_prayer.favorite

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import org.elvotec.portals_of_prayer.database.Database
import org.elvotec.portals_of_prayer.web.PortalsWebservice

class FavoritesWorkerFactory(
    private val database: Database,
    private val webservice: PortalsWebservice,
) : WorkerFactory() {
    /**
     * Matches on the fully qualified class name that WorkManager requests; returning null for any
     * other class lets WorkManager fall back to its default worker creation.
     */
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = when (workerClassName) {
        FavoritesSyncWorker::class.java.name ->
            FavoritesSyncWorker(appContext, workerParameters, database, webservice)
        FavoritesCreateWorker::class.java.name ->
            FavoritesCreateWorker(appContext, workerParameters, database, webservice)
        FavoritesDestroyWorker::class.java.name ->
            FavoritesDestroyWorker(appContext, workerParameters, database, webservice)
        else ->
            null
    }
}
