/*
 * Stores subscription purchases in the local database, reports from the latest one whether a
 * subscription is active, and queues confirmation of billing purchases with the server as
 * background work. Adding or deleting subscriptions always resets the devotion history afterwards.
 * The subscription state is a flow from the DAO, so observers receive new values without polling.
 * The queued worker is the one PurchaseWorkerFactory builds.
 */
package org.elvotec.portals_of_prayer.purchases

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.android.billingclient.api.Purchase
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.elvotec.portals_of_prayer.database.Database
import org.elvotec.portals_of_prayer.database.SubscriptionPurchase
import org.elvotec.portals_of_prayer.devotion.DevotionHistoryModel

class PurchaseModel @Inject constructor(
    private val database: Database,
    private val applicationContext: Context,
    private val devotionHistoryModel: DevotionHistoryModel,
) {
    val latestSubscription: Flow<SubscriptionPurchase?>
        get() = database.subscriptionDao().latestSubscription()

    // TODO: might consider hooking into google's system in case someone has multiple devices/etc
    //  and cancels or does something else with one that doesn't have the latest receipt or something - might be more
    //  complicated than it's worth though
    val isSubscribed: Flow<Boolean>
        get() = latestSubscription
            .map { it?.let { Date() < it.expiresAt } ?: false }
            .distinctUntilChanged()

    suspend fun addSubscription(expirationDate: Date, type: String = "android") {
        // Records now as the purchase time and the given date as the expiry.
        val addResult = database.subscriptionDao().insertSubscriptionPurchase(
            SubscriptionPurchase(0, Date(), expirationDate, type)
        )
        // A row id of -1 means nothing was inserted, so the history is left untouched.
        if (addResult == -1L) {
            return
        }
        devotionHistoryModel.resetHistory()
    }

    suspend fun deleteSubscriptions(type: String? = null) {
        // Null removes every type; otherwise only rows of that type go. History resets either way,
        // even if nothing was deleted.
        if (type == null) {
            database.subscriptionDao().deleteSubscriptionPurchases()
        } else {
            database.subscriptionDao().deleteSubscriptionPurchases(type)
        }
        devotionHistoryModel.resetHistory()
    }

    fun confirmPurchaseWithServer(purchase: Purchase) {
        // The work waits until a network connection is available.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val inputData = Data.Builder()
            .put("purchaseToken", purchase.purchaseToken)
            .build()
        val request = OneTimeWorkRequest.Builder(PurchaseConfirmationWorker::class.java)
            .setConstraints(constraints)
            .setInputData(inputData)
            .build()
        // Each call queues a new request; repeated calls for one purchase are not merged.
        WorkManager.getInstance(applicationContext).beginWith(request).enqueue()
    }
}
