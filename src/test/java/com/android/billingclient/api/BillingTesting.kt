// The tests' hook into the Play Store stand-in (stubs/): it fills the stand-in's package-private
// account, the one way to offer a product or complete a purchase. It lies among the tests alone.
package com.android.billingclient.api

object BillingTesting {
    private val account = PlayStoreAccount::class.java

    /** The product is listed by querySkuDetails for its sku and type. */
    fun offer(product: SkuDetails) = synchronized(account) { PlayStoreAccount.offered.add(product) }

    /** A billing flow for the offered product whose sku is this purchase's "productId" completes with it. */
    fun checkoutWith(purchase: Purchase) = synchronized(account) { PlayStoreAccount.checkouts.add(purchase) }

    /** The purchase is already owned, listed by queryPurchases for that sku type. */
    fun own(skuType: String, purchase: Purchase) =
        synchronized(account) { PlayStoreAccount.owned.add(PlayStoreAccount.Owned(skuType, purchase)) }

    fun ownedPurchases(skuType: String): List<Purchase> = PlayStoreAccount.ownedPurchases(skuType)

    fun reset() = synchronized(account) {
        PlayStoreAccount.offered.clear()
        PlayStoreAccount.checkouts.clear()
        PlayStoreAccount.owned.clear()
    }
}
