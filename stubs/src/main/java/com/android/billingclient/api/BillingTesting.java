// Not part of Google Play Billing: the test hook of this stand-in of it. Only test code may call it;
// the app's main code never does. Without it the stand-in sells nothing and owns nothing.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * What the Play Store stand-in offers and owns, for the tests. State is JVM-wide (per class
 * loader); call {@link #reset()} between tests.
 *
 * <ul>
 *   <li>{@link #offer(SkuDetails)}: the product is listed by querySkuDetails for its sku and type.</li>
 *   <li>{@link #checkoutWith(Purchase)}: a billing flow launched for an offered product whose sku
 *       is this purchase's "productId" completes with it: the purchase becomes owned (with the
 *       product's type) and the PurchasesUpdatedListener is told OK with it. Used once.</li>
 *   <li>{@link #own(String, Purchase)}: the purchase is already owned, listed by queryPurchases for
 *       that sku type; a flow for its product ends ITEM_ALREADY_OWNED.</li>
 *   <li>{@link #ownedPurchases(String)}: what is owned now (acknowledgePurchase marks owned
 *       purchases acknowledged).</li>
 * </ul>
 */
public final class BillingTesting {
    private static final List<SkuDetails> offered = new ArrayList<>();
    private static final List<Purchase> checkouts = new ArrayList<>();
    private static final List<Owned> owned = new ArrayList<>();

    private BillingTesting() {
    }

    public static synchronized void offer(SkuDetails product) {
        offered.add(product);
    }

    public static synchronized void checkoutWith(Purchase purchase) {
        checkouts.add(purchase);
    }

    public static synchronized void own(String skuType, Purchase purchase) {
        owned.add(new Owned(skuType, purchase));
    }

    public static synchronized List<Purchase> ownedPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (Owned o : owned) {
            if (o.skuType.equals(skuType)) list.add(o.purchase);
        }
        return list;
    }

    public static synchronized void reset() {
        offered.clear();
        checkouts.clear();
        owned.clear();
    }

    // --- used by BillingClient ---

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

    private static final class Owned {
        final String skuType;
        Purchase purchase;

        Owned(String skuType, Purchase purchase) {
            this.skuType = skuType;
            this.purchase = purchase;
        }
    }
}
