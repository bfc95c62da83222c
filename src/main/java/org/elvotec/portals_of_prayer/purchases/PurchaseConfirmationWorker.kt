/*
 * Runs as a background work job that confirms a purchase token with the web service. On success it
 * records the returned expiration as a subscription in PurchaseModel.
 */
package org.elvotec.portals_of_prayer.purchases

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.elvotec.portals_of_prayer.util.Logger
import org.elvotec.portals_of_prayer.web.PortalsWebservice
import org.elvotec.portals_of_prayer.web.dto.ValidationRequest

class PurchaseConfirmationWorker(
    appContext: Context, private val params: WorkerParameters,
    private val webservice: PortalsWebservice,
    private val purchaseModel: PurchaseModel): CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        // Work submitted without a purchaseToken fails at once and makes no network call.
        val purchaseToken = params.inputData.getString("purchaseToken") ?: return Result.failure()

        return try {
            val validation = webservice.postValidation(ValidationRequest(purchaseToken))
            val expiration = validation.exp
            purchaseModel.addSubscription(expiration)
            Result.success()
        } catch (e: Exception) {
            Logger.e("PurchaseConfirmationWorker", e.toString())
            Result.failure()
        }
    }
}
