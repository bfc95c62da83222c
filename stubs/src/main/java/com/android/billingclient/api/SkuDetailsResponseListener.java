// Stand-in for Google Play Billing Library 3.x: com.android.billingclient.api.SkuDetailsResponseListener
// (what billing-ktx's querySkuDetails waits on).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
