// Stand-in for Google Play Billing Library 3.x: com.android.billingclient.api.AcknowledgePurchaseParams.
package com.android.billingclient.api;

/** Names the purchase (by its token) that an acknowledgement is for. */
public final class AcknowledgePurchaseParams {
    private final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /**
     * Package-private and named purchaseToken here, unlike the library, whose getter is the public
     * getPurchaseToken.
     */
    String purchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            if (purchaseToken == null || purchaseToken.isEmpty()) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
