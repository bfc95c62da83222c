/*
 * Wraps the Play Billing client to sell and confirm one subscription, identified by SUB_SKU. Every
 * billing call goes through withBillingClient, which shares one lazily connected BillingClient and
 * reconnects it when it is missing or not ready. purchase() starts the billing flow, then suspends
 * on purchaseChannel until the client's listener path (handlePurchases, then handlePurchase) sends
 * a PurchaseResult. Acknowledged purchases are passed to PurchaseModel for server confirmation,
 * both there and in confirmCachedPurchases. The activity is held weakly, so calls that need it
 * fail or do nothing once it has been collected.
 */
package org.elvotec.portals_of_prayer.purchases

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.elvotec.portals_of_prayer.R
import org.elvotec.portals_of_prayer.util.AlertDialogUtil
import org.elvotec.portals_of_prayer.util.Logger

class PurchaseWrapper @Inject constructor(
    activity: AppCompatActivity,
    private val purchaseModel: PurchaseModel,
    private val alertDialogUtil: AlertDialogUtil
) {
    /**
     * Weak so the wrapper does not keep a finished activity alive; the getter below returns null
     * once it has been collected.
     */
    private val _activity: WeakReference<AppCompatActivity>
    private val activity: AppCompatActivity?
        get() = _activity.get()

    /**
     * Null until the first withBillingClient call connects; replaced by a new client whenever the
     * current one reports it is not ready.
     */
    private var billingClient: BillingClient? = null

    /**
     * Runs when first observed and emits the first detail's price. An empty details list makes
     * index 0 throw, which is caught and logged, so no value is emitted.
     */
    val price: LiveData<String> = liveData {
        try {
            val subscriptionDetails = querySubscriptionDetails()
            val price = subscriptionDetails[0].price
            Logger.v(TAG, "Received price for subscription: $price")
            emit(price)
        } catch (e: Exception) {
            Logger.e(TAG, "Error fetching price:", e)
        }
    }

    init {
        _activity = WeakReference(activity)
    }

    /**
     * A rendezvous channel: each send in the listener path suspends until purchase() calls
     * receive, so results are handed over one at a time.
     */
    var purchaseChannel = Channel<PurchaseResult>()

    /**
     * Any exception, including a missing activity or an empty details list, shows an error dialog
     * and is returned as PurchaseResult(error = e) instead of being thrown.
     */
    suspend fun purchase(): PurchaseResult {
        val activity = activity
        return try {
            if (activity != null) {
                withBillingClient { billingClient ->
                    val builder = BillingFlowParams.newBuilder()
                    val subscriptionDetails = querySubscriptionDetails()
                    // launchBillingFlow returns before the user finishes. The outcome arrives
                    // later through the listener built in setupBillingClient, so the result is
                    // read from the channel.
                    billingClient.launchBillingFlow(
                        activity,
                        builder.setSkuDetails(subscriptionDetails[0]).build()
                    )
                    purchaseChannel.receive()
                }
            } else {
                throw Exception("No activity available! Cannot make purchases without it!")
            }
        } catch (e: Exception) {
            alertDialogUtil.present(
                R.string.error,
                R.string.error_purchasing_subscription,
                android.R.string.ok,
                null
            )
            Logger.e(TAG, "Error purchasing subscription:", e)
            PurchaseResult(error = e)
        }
    }

    /**
     * Uses Play's locally cached subscription purchases. Only PURCHASED ones are sent to the
     * server, so pending ones are skipped. Failures are logged and not rethrown.
     */
    suspend fun confirmCachedPurchases() {
        try {
            withBillingClient { billingClient: BillingClient ->
                val purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                purchasesResult.purchasesList?.forEach { purchase ->
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        purchaseModel.confirmPurchaseWithServer(purchase)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "Error confirming cached purchases:", e)
        }
    }

    /**
     * Asks only for SUB_SKU as a subscription. An OK response with a null list yields an empty
     * list, and a non-OK code throws with its code and debug message.
     */
    private suspend fun querySubscriptionDetails(): List<SkuDetails> {
        return withBillingClient { billingClient ->
            val params = SkuDetailsParams.newBuilder().apply {
                setSkusList(listOf(SUB_SKU))
                setType(BillingClient.SkuType.SUBS)
            }.build()

            val skuDetailsResult = billingClient.querySkuDetails(params)
            if (skuDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                skuDetailsResult.skuDetailsList ?: emptyList()
            } else {
                with(skuDetailsResult.billingResult) {
                    throw Exception("Error querying subscription details: Code ${this.responseCode} (${this.debugMessage})")
                }
            }
        }
    }

    /**
     * Turns the callback-based startConnection into a suspend call: OK resumes with the client,
     * which is stored in billingClient, and any other code resumes with an exception. With no
     * activity nothing is stored, so withBillingClient throws if the field is still null.
     */
    private suspend fun setupBillingClient() {
        Logger.v(TAG, "setting up billing client...")
        val activity = activity
        if (activity != null) {
            billingClient = suspendCoroutine { cont ->
                // guards against resuming the continuation more than once
                var resumed = false
                val billingListener = PurchasesUpdatedListener { billingResult, purchases ->
                    handlePurchases(billingResult, purchases)
                }
                val billingClient = BillingClient.newBuilder(activity)
                    .setListener(billingListener)
                    .enablePendingPurchases()
                    .build()
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(
                        billingResult: BillingResult
                    ) {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            Logger.v(TAG, "billing client successfully set up")
                            if (!resumed) {
                                resumed = true
                                cont.resume(billingClient)
                            }

                        } else {
                            Logger.e(
                                TAG,
                                "error setting up billing client: ${billingResult.debugMessage}"
                            )
                            if (!resumed) {
                                resumed = true
                                cont.resumeWithException(
                                    Exception("Error setting up billing client: ${billingResult.debugMessage}")
                                )
                            }
                        }
                    }

                    // Nothing is reset here; the next withBillingClient call sees isReady false
                    // and connects again.
                    override fun onBillingServiceDisconnected() {
                    }
                })
            }
        }
    }

    internal suspend fun <T> withBillingClient(block: suspend (BillingClient) -> T): T {
        // A client that exists but is not ready, for example after a disconnect, is rebuilt rather
        // than reused.
        if (billingClient == null || !billingClient!!.isReady) setupBillingClient()
        val billingClient =
            billingClient ?: throw Exception("Billing client unable to be set up")
        return block(billingClient)
    }

    /**
     * Invoked by the billing library through the listener. The work is launched in the activity's
     * lifecycleScope because sending on the channel suspends. If the activity is gone, nothing is
     * launched and no result is sent.
     */
    private fun handlePurchases(billingResult: BillingResult, purchases: List<Purchase>?) {
        Logger.v(
            TAG,
            "handlePurchases called with result code ${billingResult.responseCode} " +
               "(${billingResult.debugMessage}) " +
                "and a list of ${purchases?.size ?: 0} purchases"
        )
        activity?.lifecycleScope?.launch {
            when {
                // An already-owned subscription is looked up again from the cache, and each
                // purchase is handled as if it were new, so an owned and paid one is still
                // confirmed and reported as success.
                billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    withBillingClient {
                        val purchasesResult = it.queryPurchases(BillingClient.SkuType.SUBS)
                        purchasesResult.purchasesList?.forEach { purchase ->
                            handlePurchase(purchase)
                        }
                    }
                }

                billingResult.responseCode == BillingClient.BillingResponseCode.OK
                        && purchases != null -> {
                    // An OK response with an empty list still sends an error, so a waiting
                    // purchase() call is not left suspended.
                    if (purchases.isEmpty()) {
                        purchaseChannel.send(
                            PurchaseResult(error = Exception("No purchases to handle!"))
                        )
                    } else {
                        purchases.forEach { handlePurchase(it) }
                    }
                }

                else -> {
                    purchaseChannel.send(
                        PurchaseResult(
                            error = Exception(
                                "Purchase error: ${billingResult.responseCode} (${billingResult.debugMessage})"
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Purchases in any state other than PURCHASED, such as pending, return without sending
     * anything. An unacknowledged purchase is acknowledged first; if that fails, an error is sent
     * and the server confirmation and success result are skipped.
     */
    private suspend fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        if (!purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // The acknowledgement, and any reconnect it triggers, runs on the IO dispatcher rather
            // than the lifecycleScope's dispatcher.
            val ackPurchaseResult = withContext(Dispatchers.IO) {
                withBillingClient { billingClient: BillingClient ->
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams)
                }
            }
            if (ackPurchaseResult.responseCode != BillingClient.BillingResponseCode.OK) {
                purchaseChannel.send(
                    PurchaseResult(
                        error = Exception(
                            "Acknowledgment error: ${ackPurchaseResult.responseCode} (${ackPurchaseResult.debugMessage})"
                        )
                    )
                )
                return
            }
        }
        // Reached for purchases that were already acknowledged or were just acknowledged
        // successfully; the success result is sent only after the server confirmation returns.
        purchaseModel.confirmPurchaseWithServer(purchase)
        purchaseChannel.send(PurchaseResult(purchase = purchase))
    }

    companion object {
        const val TAG = "PurchaseWrapper"
        /**
         * The only product ID queried, both for the price and for the billing flow.
         */
        const val SUB_SKU = "org.elvotec.portals_of_prayer.one_year_subscription"
    }
}
