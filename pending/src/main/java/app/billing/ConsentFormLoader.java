/*
 * Keeps two captured objects and passes them to whichever interface method runs. That method casts
 * them to its own types: a request builder and string key, or an activity and dismiss listener for
 * showing a loaded consent form.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

import builder.RequestBuilder;
import common.Request;
import common.RequestFactory;

import java.util.ArrayList;

// Shared callback holding two captured values whose types depend on the interface method called.
public final class ConsentFormLoader implements
        UserMessagingPlatform.OnConsentFormLoadSuccessListener, RequestFactory {

    public final Object source;
    public final Object extra;

    public ConsentFormLoader(final Object activity, final Object dismissedListener) {
        this.source = activity;
        this.extra = dismissedListener;
    }

    @Override
    public RequestBuilder buildRequest(final Request request) {
        // Starts a fresh builder from source and stores the request under the string key held in
        // extra.
        RequestBuilder b = (((RequestBuilder)source).newBuilder());
        b.put((String)extra, request);
        return b;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        consentForm.show(
                (Activity)source,
                (ConsentForm.OnConsentFormDismissedListener)extra);
    }

    /**
     * Stores the list in source and the result in extra, the reverse of the parameter order.
     */
    public ConsentFormLoader(BillingResult responseCode, ArrayList details) {
        this.source = details;
        this.extra = responseCode;
    }

}
