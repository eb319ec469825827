/*
 * Supplies the shared app handler, registering it with the billing repository; release does
 * nothing.
 */
package app.billing;

import android.os.Handler;

import app.camera.BillingRepository;
import app.connectivity.Releasable;
import consent.AppHandlers;
import consent.Provider;

public final class HandlerProvider implements Releasable, Provider {
    public HandlerProvider() {}

    /**
     * Returns the shared handler.
     * @return the shared handler
     */
    @Override
    public Object provide() {
        Handler handler = AppHandlers.handler;
        // Registration happens on every provide call, before the handler is returned.
        BillingRepository.register(handler);
        return handler;
    }

    public HandlerProvider(Object ignored) {}

    @Override
    public void release() {
    }
}
