/*
 * Loads an ad through a mediation adapter and builds the component that wraps the result. load
 * unwraps the request parameters and picks one of two load calls on the adapter's delegate by
 * format type. Each call gets the context wrapped in a handle, the ad request, the server
 * parameters as a string and the wrapper's listener. build creates a component from the factory,
 * sends the component's events to the adapter on this loader's executor, hooks the wrapper's
 * listener to the component, and returns the component's result.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzl;

import java.util.concurrent.Executor;

public final class AdapterLoader implements MediationRenderer {
    public final Context context;
    public final Executor executor;
    public final ComponentFactory requestBuilder;

    public AdapterLoader(Context context, Executor executor, ComponentFactory componentFactory) {
        this.context = context;
        this.executor = executor;
        this.requestBuilder = componentFactory;
    }

    @Override
    public final void load(AdLoadContext loadContext, AdConfig config, AdapterWrapper wrapper) throws AdapterException {
        try {
            RequestParams params = (RequestParams) loadContext.requestContext.params;
            zzl adRequest = params.adRequest;
            // Format type 3 goes through loadSpecialAd and every other type through
            // loadStandardAd; apart from the call, both branches pass the same arguments.
            if (params.format.type == 3) {
                MediationAdapter adapter = (MediationAdapter) wrapper.adapter;
                String serverParameters = config.serverParameters.toString();
                AdCallback listener = (AdCallback) wrapper.listener;
                try {
                    adapter.delegate.loadSpecialAd(new m8.ObjectHandle<>(this.context), adRequest, serverParameters, listener);
                } catch (Throwable t) {
                    // Whatever the delegate throws, even an Error, is wrapped so the caller only
                    // ever sees AdapterException from the load call itself.
                    throw new AdapterException(t);
                }
            } else {
                MediationAdapter adapter = (MediationAdapter) wrapper.adapter;
                String serverParameters = config.serverParameters.toString();
                AdCallback listener = (AdCallback) wrapper.listener;
                try {
                    adapter.delegate.loadStandardAd(new m8.ObjectHandle<>(this.context), adRequest, serverParameters, listener);
                } catch (Throwable t) {
                    throw new AdapterException(t);
                }
            }
        } catch (AdapterException e) {
            // Rethrown unchanged so that the general Exception handler below does not swallow
            // adapter failures.
            throw e;
        } catch (Exception e) {
            // Other exceptions, such as a ClassCastException from the casts above or a null field,
            // are only logged, and load then returns normally without having asked the adapter for
            // an ad.
            AdLog.error("Fail to load ad from adapter ".concat(String.valueOf(wrapper.adapterName)), e);
        }
    }

    @Override
    public final Object build(AdLoadContext loadContext, AdConfig config, AdapterWrapper wrapper) throws AdapterException, RenderException {
        AdComponent component = this.requestBuilder.create(new a4.AdRequestInfo(loadContext, config, wrapper.adapterName), new AdModule(new SwitchCallback(wrapper, 13)));
        // The adapter's event listener runs on this loader's executor, not on the thread that
        // raises the event.
        component.eventSource().subscribe(new AdapterEventListener((MediationAdapter) wrapper.adapter), this.executor);
        ((AdapterListener) wrapper.listener).attach(component.callbackTarget());
        return component.result();
    }
}
