// Stand-in for Google Play Billing Library 3.x: com.android.billingclient.api.BillingClient.
// Only the members the app calls (and those billing-ktx's suspend functions wait on). It answers as
// the Play Store does for an app that sells nothing here: setup succeeds, product queries answer OK
// with no products, no purchases are owned, and a billing flow ends with the PurchasesUpdatedListener
// told ITEM_UNAVAILABLE. Only tests can change that, through PlayStoreAccount.
// Listeners are called on the calling thread before the call returns.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import java.util.Collections;
import java.util.List;

public final class BillingClient {
    private static final String TAG = "BillingClient";

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** True once startConnection has finished setting up. */
    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        Log.v(TAG, "Billing service connected");
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            listener.onSkuDetailsResponse(disconnected(), null);
            return;
        }
        List<SkuDetails> details = PlayStoreAccount.offeredFor(params);
        Log.v(TAG, "SKU details query for " + params.skus() + ": " + details.size() + " found");
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(null);
        }
        return new Purchase.PurchasesResult(PlayStoreAccount.ownedPurchases(skuType));
    }

    /**
     * Runs the purchase of the product named in params; the PurchasesUpdatedListener is told how
     * it ended, and the same result is returned.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        SkuDetails product = params.skuDetails();
        BillingResult outcome;
        List<Purchase> purchases = null;
        if (PlayStoreAccount.owns(product.sku())) {
            outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
        } else {
            Purchase purchase = PlayStoreAccount.isOffered(product) ? PlayStoreAccount.checkout(product) : null;
            if (purchase != null) {
                outcome = result(BillingResponseCode.OK, "");
                purchases = Collections.singletonList(purchase);
            } else {
                outcome = result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase.");
            }
        }
        Log.v(TAG, "Billing flow for " + product.sku() + " ended: " + outcome);
        purchasesUpdatedListener.onPurchasesUpdated(outcome, purchases);
        return outcome;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            listener.onAcknowledgePurchaseResponse(disconnected());
            return;
        }
        if (PlayStoreAccount.acknowledge(params.purchaseToken())) {
            listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
        } else {
            listener.onAcknowledgePurchaseResponse(
                result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase owned with this token."));
        }
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected.");
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(listener);
        }
    }

    /** Product types. */
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Values of BillingResult.getResponseCode(). */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }
}
