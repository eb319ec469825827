package app.binding;

import android.content.Context;
import android.os.RemoteException;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;

import app.ads.AdConfig;
import app.ads.AdLog;
import app.ads.AdSession;
import app.ads.AdapterCallback;
import app.ads.AdapterListener;
import app.ads.AppComponent;
import app.ads.BuilderChecks;
import app.ads.RequestSource;
import app.ads.RewardedAdCallbackWrapper;
import app.ads.RewardedAdapter;
import app.inject.Provider;
import app.provider.ValueProvider;
import app.storage.SchemaManager;

/**
 * Holds up to three dependencies and serves as a provider, a component builder
 * and the load callback of a mediated rewarded ad.
 */
public final class RewardedAdCallback implements Provider, MediationAdLoadCallback {
    /**
     * The meaning of the three fields depends on the constructor used. Each method casts them to
     * the types set by one constructor, and any other combination throws ClassCastException.
     */
    public Object first;
    public Object third;
    public Object second;

    public RewardedAdCallback() {
    }

    /**
     * second must be a Context that has been set; BuilderChecks enforces this. third may be null
     * and is passed on as is.
     */
    public final SessionComponent build() {
        BuilderChecks.requireSet((Context) second, Context.class);
        return new SessionComponent((AppComponent) first, (Context) second, (String) third);
    }

    @Override
    public final Object get() {
        // Needs all three fields to be ValueProviders, supplying context, name and an Integer
        // version in that order. Note that SchemaManager takes the int before the name.
        Context context = (Context) ((ValueProvider) first).get();
        String name = (String) ((ValueProvider) second).get();
        // Unboxing throws NullPointerException if the provider returns null.
        int intValue = (Integer) ((ValueProvider) third).get();
        return new SchemaManager(context, intValue, name);
    }

    @Override
    public final Object onSuccess(Object mediationAd) {
        MediationRewardedAd ad = (MediationRewardedAd) mediationAd;
        RewardedAdCallbackWrapper wrapper;
        // A null ad is reported as a failure and the method returns no wrapper.
        if (ad == null) {
            AdLog.warn("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                ((AdapterCallback) first).onFailureMessage("Adapter returned null.");
            } catch (RemoteException e) {
                AdLog.error("", e);
            }
            wrapper = null;
        } else {
            // The ad is stored on the adapter before onAdLoaded, so it is already set when that
            // call is delivered.
            try {
                ((RewardedAdapter) third).rewardedAd = ad;
                ((AdapterCallback) first).onAdLoaded();
            } catch (RemoteException e) {
                // A RemoteException is only logged, and a wrapper is still returned.
                AdLog.error("", e);
            }
            AdapterListener listener = (AdapterListener) this.second;
            wrapper = new RewardedAdCallbackWrapper(listener);
        }
        return wrapper;
    }

    @Override
    public final void onFailure(AdError adError) {
        // The error is forwarded. A RemoteException is logged and swallowed, so the method never
        // throws.
        try {
            ((AdapterCallback) first).onFailureError(adError.b());
            return;
        } catch (RemoteException e) {
            AdLog.error("", e);
            return;
        }
    }

    public RewardedAdCallback(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Note the order: menu goes into third and drawerLayout into second.
     */
    public RewardedAdCallback(DrawerLayout rootLayout, DrawerMenuBinding menu, DrawerLayout drawerLayout) {
        this.first = rootLayout;
        this.third = menu;
        this.second = drawerLayout;
    }

    public RewardedAdCallback(AppComponent component) {
        this.first = component;
    }

    /**
     * session goes into first, source into second and config into third, unlike the parameter
     * order.
     */
    public RewardedAdCallback(RequestSource source, AdConfig config, AdSession session) {
        this.first = session;
        this.second = source;
        this.third = config;
    }

    /**
     * Field layout needed by onSuccess and onFailure: first is the callback, second the listener,
     * third the adapter.
     */
    public RewardedAdCallback(RewardedAdapter adapter, AdapterCallback callback, AdapterListener listener) {
        first = callback;
        second = listener;
        third = adapter;
    }

    /**
     * Maps codes 1 to 5 to fixed short names; any other code, including 0 and negatives, gives
     * "u".
     */
    public static String getCodeName(int code) {
        switch (code) {
            case 1:
                return "h";
            case 2:
                return "bb";
            case 3:
                return "cc";
            case 4:
                return "cb";
            case 5:
                return "ac";
            default:
                return "u";
        }
    }
}
