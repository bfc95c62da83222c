/*
 * Builds WorkManager workers by matching the requested class name, giving each worker the shared
 * database and web service, and the Gson instance as well for the download worker. A name that
 * matches none of the three workers yields null.
 */
package org.elvotec.portals_of_prayer.content

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.google.gson.Gson
import org.elvotec.portals_of_prayer.database.Database
import org.elvotec.portals_of_prayer.web.PortalsWebservice

/**
 * Custom factory class to provide Dependency Injection for WorkManager registered workers
 */
class ContentWorkerFactory(
	private val database: Database,
	private val webservice: PortalsWebservice,
	private val gson: Gson,
): WorkerFactory() {
	override fun createWorker(
		appContext: Context,
		workerClassName: String,
		workerParameters: WorkerParameters
	): ListenableWorker? {
		// Matching is on fully qualified class names, so moving or renaming a worker class keeps
		// working through ::class.java.name. Returning null leaves creation to WorkManager's
		// default factory.
		return when(workerClassName) {
			ContentRefreshWorker::class.java.name -> ContentRefreshWorker(appContext, workerParameters, database, webservice)
			ContentDownloadWorker::class.java.name -> ContentDownloadWorker(appContext, workerParameters, database, webservice, gson)
			ContentCoverCacheWorker::class.java.name -> ContentCoverCacheWorker(appContext, workerParameters, database, webservice)
			else -> null
		}
	}

}
