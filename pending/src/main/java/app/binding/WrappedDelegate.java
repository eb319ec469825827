/*
 * Wraps one untyped delegate object and lets it serve several callback and provider interfaces.
 * Each method casts delegate to the type it needs, so the constructor used decides which methods
 * work: a LinkedHashSet (mode 8) for removeListener, an EventRecorder for onEvent, a Logger2 for
 * isReady, an AnalyticsHost for deliverResult and a ConfigHolder for get. A method called on an
 * instance holding another type throws ClassCastException. createFactory is the one method that
 * ignores the delegate.
 */
package app.binding;

import app.analytics.AnalyticsHost;
import app.analytics.EventListener;
import app.analytics.EventRecorder;
import app.analytics.Logger2;
import app.analytics.ResponseCallback;
import app.camera.BillingRepository;
import app.common.Key;
import app.config.ConfigHolder;
import app.events.Subscriber;
import app.handlers.AppHandler;
import app.handlers.AppHandlers;
import app.handlers.HandlerWrapper;
import app.handlers.Provider;
import app.identity.IdService;
import app.image.ImageCompressor;
import app.inject.Factory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class WrappedDelegate implements Provider, EventListener, ResponseCallback, Factory {
    public Object delegate;

    // Only mode 8 backs this instance with a listener set.
    public WrappedDelegate(int i) {
        // Mode 8 falls through to the empty default; any other mode leaves delegate null, so every
        // method except createFactory then throws NullPointerException.
        switch (i) {
            case 8:
                this.delegate = new LinkedHashSet();
            default:
        }
    }

    public WrappedDelegate(Object obj) {
        this.delegate = obj;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle bundle) {
        // TextUtils.isEmpty treats null and "" alike, so only a null or empty origin gets past
        // this check; a null runtime throws NullPointerException before the IllegalStateException.
        if (!TextUtils.isEmpty(origin)) {
            ((Logger2) ((EventRecorder) this.delegate).runtime).getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        EventRecorder recorder = (EventRecorder) this.delegate;
        ((Key) recorder.clock()).getClass();
        // Every accepted event is recorded under the fixed origin "auto" with the current
        // wall-clock time in milliseconds.
        recorder.logEvent("auto", name, bundle, true, true, System.currentTimeMillis());
    }

    /**
     * Synchronized on this instance; removing a subscriber that is not in the set leaves the set
     * unchanged.
     */
    public final synchronized void removeListener(Subscriber subscriber) {
        ((Set) this.delegate).remove(subscriber);
    }

    public final boolean isReady() {
        // True only when appId is null or empty and the logger accepts level 3; a non-empty appId
        // returns false without calling getLogger.
        return TextUtils.isEmpty(((Logger2) this.delegate).appId) && ((Logger2) this.delegate).getLogger().isLoggable(3);
    }

    public WrappedDelegate(Logger2 logger2) {
        this.delegate = logger2;
    }

    public WrappedDelegate(AppLovinSdk appLovinSdk, AppLovinAdSize appLovinAdSize, Context context) {
        // Each call builds a new ad view; no method in this class casts the delegate back to an ad
        // view.
        this.delegate = new AppLovinAdView(appLovinSdk, appLovinAdSize, context);
    }

    @Override
    public final void deliverResult(String eventName, int code, Throwable error, byte[] bytes, Map extras) {
        ((AnalyticsHost) this.delegate).handleResponse(eventName, code, error, bytes, extras);
    }

    @Override
    public final Object get() {
        IdService idService = ((ConfigHolder) this.delegate).idService;
        ImageCompressor.checkNotNull(idService);
        return idService;
    }

    @Override
    public final Object createFactory() {
        // The result depends only on the static default handler, and each call returns a new
        // wrapper around it.
        AppHandler handler = AppHandlers.defaultHandler;
        BillingRepository.checkNotNull(handler);
        return new HandlerWrapper(handler);
    }
}
