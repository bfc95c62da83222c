// Stand-in for Google Play Billing Library 3.x:
// com.android.billingclient.api.AcknowledgePurchaseResponseListener (what billing-ktx's
// acknowledgePurchase waits on).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
