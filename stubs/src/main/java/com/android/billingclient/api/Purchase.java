// Stand-in for Google Play Billing Library 3.x: com.android.billingclient.api.Purchase.
// Built, as the real one is, from the purchase's JSON and its signature; only the getters the app
// calls are public. The stand-in owns no purchases unless a test gives it one through PlayStoreAccount.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase. Reads from the JSON: "productId", "purchaseToken", "acknowledged" (false when absent)
 * and "purchaseState": 0 or absent is PURCHASED, 2 or 4 is PENDING, anything else UNSPECIFIED_STATE.
 */
public final class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject parsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    /** One of Purchase.PurchaseState. */
    public int getPurchaseState() {
        switch (parsedJson.optInt("purchaseState", 0)) {
            case 0:
                return PurchaseState.PURCHASED;
            case 2:
            case 4:
                return PurchaseState.PENDING;
            default:
                return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public boolean isAcknowledged() {
        return parsedJson.optBoolean("acknowledged", false);
    }

    public String getPurchaseToken() {
        return parsedJson.optString("purchaseToken");
    }

    String productId() {
        return parsedJson.optString("productId");
    }

    /** The same purchase as Play reports it once acknowledged. */
    Purchase acknowledged() {
        try {
            JSONObject json = new JSONObject(originalJson);
            json.put("acknowledged", true);
            return new Purchase(json.toString(), signature);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    /** Values of getPurchaseState(). */
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    /** What BillingClient.queryPurchases answers. */
    public static final class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList == null ? null : Collections.unmodifiableList(purchasesList);
        }

        /** The purchases owned, or null when the query failed. */
        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
