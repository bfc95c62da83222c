// Stand-in for Google Play Billing Library 3.x: com.android.billingclient.api.SkuDetailsParams.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Which products (by sku) of which type (BillingClient.SkuType) a details query asks for. */
public final class SkuDetailsParams {
    private final List<String> skus;
    private final String skuType;

    private SkuDetailsParams(List<String> skus, String skuType) {
        this.skus = skus;
        this.skuType = skuType;
    }

    /**
     * Package-private in this stub, unlike the library, where callers read the list through the
     * public getSkusList().
     */
    List<String> skus() {
        return skus;
    }

    /**
     * Package-private in this stub, unlike the library's public getSkuType().
     */
    String skuType() {
        return skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<String> skus;
        private String skuType;

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            this.skus = new ArrayList<>(skusList);
            return this;
        }

        public Builder setType(String type) {
            this.skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            if (skuType == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }
            if (skus == null) {
                throw new IllegalArgumentException("SKU list must be set");
            }
            return new SkuDetailsParams(Collections.unmodifiableList(skus), skuType);
        }
    }
}
