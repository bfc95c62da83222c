// Stand-in for Google Play Billing Library 3.x: com.android.billingclient.api.SkuDetails.
// Built, as the real one is, from the product's JSON as Play sends it; only the getters the app
// calls are public. Nothing in the app's main code makes one: the stand-in offers no products
// unless a test gives it one through PlayStoreAccount.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product on sale. Reads from the JSON: "productId" (required), "type" (BillingClient.SkuType,
 * "inapp" when absent) and "price" (the formatted price, e.g. "$9.99").
 */
public final class SkuDetails {
    private final String originalJson;
    private final JSONObject parsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        this.parsedJson = new JSONObject(jsonSkuDetails);
        if (parsedJson.optString("productId").isEmpty()) {
            throw new IllegalArgumentException("SKU cannot be empty.");
        }
        if (parsedJson.optString("type", BillingClient.SkuType.INAPP).isEmpty()) {
            throw new IllegalArgumentException("SkuType cannot be empty.");
        }
    }

    /** The formatted price, as the store shows it. */
    public String getPrice() {
        return parsedJson.optString("price");
    }

    String sku() {
        return parsedJson.optString("productId");
    }

    String skuType() {
        return parsedJson.optString("type", BillingClient.SkuType.INAPP);
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
