// Stand-in for Google Play Billing Library 3.x: com.android.billingclient.api.PurchasesUpdatedListener.
package com.android.billingclient.api;

import java.util.List;

/** Told how a billing flow ended, with the purchases it made (null when it made none). */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
