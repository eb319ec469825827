/*
 * Wraps one delegate and casts it to suit each callback: an analytics host for events, a billing
 * proxy activity for activity results, a context provider for building an ad manager, and a
 * consent state whose loaded flag is cleared when an update fails.
 */
package app.billing;

import measurement.AnalyticsHost;
import measurement.EventDispatchTask;
import measurement.EventListener;
import measurement.Logger2;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.perf.config.RemoteConfigManager;

import consent.AdManager;
import consent.ConsentState;
import consent.ContextProvider2;
import consent.Provider;

import inject.Observer2;
import common.Checks;
import util.ResponseParser;

// Shared callback; the type of the wrapped object depends on which interface method is called.
public final class ResultHandler implements ActivityResultCallback,
        Provider,
        ConsentInformation.OnConsentInfoUpdateFailureListener,
        EventListener,
        Observer2 {


    public final Object delegate;

    public ResultHandler(final Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public void logEvent(final String app_id, final String name, final Bundle params) {
        // With no app id the event is dropped, with a warning only if the host has a logger;
        // otherwise it is queued as a dispatch task on the host's scheduler.
        if (TextUtils.isEmpty(app_id)) {
            Logger2 l = ((AnalyticsHost)delegate).logger;
            if (l != null) {
                l.getLog().warn.log(name, "AppId not known when logging event");
                return;
            }
        } else {
            ((AnalyticsHost)delegate).getScheduler().post(new EventDispatchTask(this, app_id, name, params));
        }
    }

    @Override
    public void onActivityResult(final Object v) {
        ProxyBillingActivityV2 activity = ((ProxyBillingActivityV2)delegate);

        Intent in = ((ActivityResult) v).getData();
        // The code is parsed from the result intent, which may be null; the receiver gets it along
        // with the intent's extras, or null extras when there is no intent.
        final int responseCode = ResponseParser.parseResult(in, "ProxyBillingActivityV2").responseCode;
        ResultReceiver r = activity.r;
        if (r != null) {
            r.send(responseCode, in == null ? null : in.getExtras());
        }

        // -1 is the platform's RESULT_OK and 0 is billing's OK code; either one failing logs, e.g.
        // RESULT_OK with response code 1 is still logged.
        if (((ActivityResult) v).getResultCode() != -1
                || responseCode != 0) {
            ResponseParser.logError(
                    "ProxyBillingActivityV2",
                    "Alternative billing only dialog finished with resultCode "
                            + ((ActivityResult) v).getResultCode()
                            + " and billing's responseCode: "
                            + responseCode);
        }
        // Finishes the proxy activity whatever the outcome.
        activity.finish();
    }

    @Override
    public Object get() {
        RemoteConfigManager instance = RemoteConfigManager.getInstance();
        // Returns the global remote config instance rather than anything from the delegate, after
        // a not-null check.
        Checks.checkNotNull(instance);
        return instance;
    }

    @Override
    public Object provide() {
        final ContextProvider2 provider = (ContextProvider2) delegate;
        Application application = (Application) provider.getContext();
        return new AdManager(application);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError ignoredFormError) {
        final ConsentState state = ((ConsentState)delegate);
        // Only the loaded flag changes, under the state's lock; the form error itself is ignored.
        synchronized (state.lock) {
            state.loaded = false;
        }
    }

}
