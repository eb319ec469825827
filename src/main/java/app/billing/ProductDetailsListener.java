package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

/**
 * Notified with the outcome of a product details query.
 */
public interface ProductDetailsListener {
    /**
     * Invoked with the outcome of a product details query.
     *
     * @param responseCode the status of the response
     * @param details information about the products
     */
    void onProductDetailsResponse(
            BillingResult responseCode,
            ArrayList details);
}
