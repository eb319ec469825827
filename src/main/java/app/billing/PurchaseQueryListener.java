package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Notified with a billing result and a list of purchases.
 */
public interface PurchaseQueryListener {
    /**
     * Invoked with the result of a purchase query.
     *
     * @param billingResult the result of the query
     * @param purchaseHistory the purchases
     */
    void onPurchaseHistoryResponse(BillingResult billingResult,
                                   List<Purchase> purchaseHistory);
}
