// Not part of Google Play Billing: the account of this stand-in of it, what it offers and owns.
// It starts empty, so the stand-in sells nothing and owns nothing. Everything here is
// package-private: the app's code cannot reach it; the tests' BillingTesting (src/test) fills it.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

final class PlayStoreAccount {
    /** Products listed by querySkuDetails for their sku and type. */
    static final List<SkuDetails> offered = new ArrayList<>();
    /** Purchases that complete the next billing flow for the product of their "productId". */
    static final List<Purchase> checkouts = new ArrayList<>();
    /** Purchases owned, with their sku type. */
    static final List<Owned> owned = new ArrayList<>();

    private PlayStoreAccount() {
    }

    static synchronized List<Purchase> ownedPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (Owned o : owned) {
            if (o.skuType.equals(skuType)) list.add(o.purchase);
        }
        return list;
    }

    static synchronized List<SkuDetails> offeredFor(SkuDetailsParams params) {
        List<SkuDetails> list = new ArrayList<>();
        for (SkuDetails details : offered) {
            if (details.skuType().equals(params.skuType()) && params.skus().contains(details.sku())) {
                list.add(details);
            }
        }
        return list;
    }

    static synchronized boolean isOffered(SkuDetails product) {
        for (SkuDetails details : offered) {
            if (details.sku().equals(product.sku()) && details.skuType().equals(product.skuType())) return true;
        }
        return false;
    }

    static synchronized boolean owns(String sku) {
        for (Owned o : owned) {
            if (o.purchase.productId().equals(sku)) return true;
        }
        return false;
    }

    /** Takes the checkout queued for this product, if any, and makes its purchase owned. */
    static synchronized Purchase checkout(SkuDetails product) {
        for (int i = 0; i < checkouts.size(); i++) {
            Purchase purchase = checkouts.get(i);
            if (purchase.productId().equals(product.sku())) {
                checkouts.remove(i);
                owned.add(new Owned(product.skuType(), purchase));
                return purchase;
            }
        }
        return null;
    }

    /** Marks the owned purchase with this token acknowledged; false when none is owned. */
    static synchronized boolean acknowledge(String purchaseToken) {
        for (Owned o : owned) {
            if (o.purchase.getPurchaseToken().equals(purchaseToken)) {
                o.purchase = o.purchase.acknowledged();
                return true;
            }
        }
        return false;
    }

    static final class Owned {
        final String skuType;
        Purchase purchase;

        Owned(String skuType, Purchase purchase) {
            this.skuType = skuType;
            this.purchase = purchase;
        }
    }
}
