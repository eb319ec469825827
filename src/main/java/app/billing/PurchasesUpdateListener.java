package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Notified with a billing result and a list of purchases.
 */
public interface PurchasesUpdateListener {
    /**
     * Invoked with a billing result and the purchases it refers to.
     *
     * @param billingResult the status of the request
     * @param purchases the purchases
     */
    void onPurchasesUpdated(BillingResult billingResult,
                            List<Purchase> purchases);
}
