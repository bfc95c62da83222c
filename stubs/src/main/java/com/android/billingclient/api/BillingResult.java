// Stand-in for Google Play Billing Library 3.x: com.android.billingclient.api.BillingResult.
// Only the members the app calls; built by the other stand-in classes of this package.
package com.android.billingclient.api;

/** The outcome of a billing call: a response code from BillingClient.BillingResponseCode and a message. */
public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage == null ? "" : debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "BillingResult(" + responseCode + ", " + debugMessage + ")";
    }
}
