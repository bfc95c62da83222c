// Stand-in for Google Play Billing Library 3.x: com.android.billingclient.api.BillingClientStateListener.
package com.android.billingclient.api;

/** Told the outcome of BillingClient.startConnection. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
