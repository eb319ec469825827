/*
 * Carries one network event from NetworkStateCallback to the handler it was posted to, and applies
 * it to the callback's ConnectivityStateHolder when run.
 */
package app.connectivity;

import util.BitmapUtils;

public final class NetworkStateChange implements Runnable {
    public final ConnectivityMonitorManager.ConnectivityStateHolder.NetworkStateCallback callback;
    public final boolean isConnected;

    public NetworkStateChange(ConnectivityMonitorManager.ConnectivityStateHolder.NetworkStateCallback callback, boolean isConnected) {
        this.callback = callback;
        this.isConnected = isConnected;
    }

    @Override
    public final void run() {
        ConnectivityMonitorManager.ConnectivityStateHolder.NetworkStateCallback networkStateCallback = this.callback;
        boolean connected = this.isConnected;
        // getClass() here only forces a NullPointerException if the callback is null.
        networkStateCallback.getClass();
        BitmapUtils.assertMainThread();

        ConnectivityMonitorManager.ConnectivityStateHolder holder = networkStateCallback.holder;
        boolean wasConnected = holder.isConnected;
        holder.isConnected = connected;
        // The listener fires only on a real change: if isConnected is already true, another true
        // event stores true again and calls nobody.
        if (wasConnected != connected) {
            holder.listener.onConnectivityChanged(connected);
        }
    }
}
