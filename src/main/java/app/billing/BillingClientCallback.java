package app.billing;

import com.android.billingclient.api.BillingResult;

/**
 * Notified with a billing result.
 */
public interface BillingClientCallback {

    /**
     * Invoked with the outcome of a billing request.
     *
     * @param billingResult  the status of the request
     */
    void onBillingSetupFinished(BillingResult billingResult);
}
