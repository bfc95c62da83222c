/*
 * Lets WorkManager build PurchaseConfirmationWorker with the webservice and PurchaseModel this
 * factory was given, which the worker's constructor needs.
 */
package org.elvotec.portals_of_prayer.purchases

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import org.elvotec.portals_of_prayer.web.PortalsWebservice

class PurchaseWorkerFactory(
    private val webservice: PortalsWebservice,
    private val purchaseModel: PurchaseModel
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // The match is by the worker's fully qualified class name; null for any other name makes
        // WorkManager fall back to its default creation.
        return if (workerClassName == PurchaseConfirmationWorker::class.java.name) {
            PurchaseConfirmationWorker(appContext, workerParameters, webservice, purchaseModel)
        } else {
            null
        }
    }
}
