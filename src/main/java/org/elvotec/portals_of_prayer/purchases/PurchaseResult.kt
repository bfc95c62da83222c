/*
 * Holds the outcome of a purchase attempt, which is exactly one of a purchase or an error.
 */
package org.elvotec.portals_of_prayer.purchases

import com.android.billingclient.api.Purchase

class PurchaseResult(purchase: Purchase? = null, error: Throwable? = null) {
    val purchase: Purchase?
    val error: Throwable?

    val isSuccess: Boolean
        get() = this.purchase != null
    val isFailure: Boolean
        get() = this.error != null

    init {
        this.purchase = purchase
        this.error = error

        // Throws if both or neither are given, so isSuccess and isFailure are always opposites.
        if (isSuccess && isFailure || !isSuccess && !isFailure) {
            throw Exception("Must initialize PurchaseResult with only ONE of either a successful purchase or an error!")
        }
    }
}
