/*
 * Tracks whether the device has an active network and passes changes on to a set of listeners.
 * getInstance builds one instance lazily from the application context. The constructor wraps the
 * system ConnectivityManager lookup in a MemoizingSupplier and gives a ConnectivityStateHolder a
 * listener that forwards each change. register seeds the holder's isConnected from the current
 * active network, then registers the holder's NetworkStateCallback as the default-network
 * callback. That callback posts each onAvailable or onLost as a NetworkStateChange to the handler
 * from BitmapUtils.getMainHandler. NetworkStateChange updates isConnected and calls the forwarding
 * listener only when the value flips.
 */
package app.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import app.connectivity.ConnectivityMonitor.ConnectivityListener;
import util.BitmapUtils;
import util.MemoizingSupplier;
import util.ValueSupplier;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ConnectivityMonitorManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile ConnectivityMonitorManager instance;
    public final ConnectivityStateHolder stateHolder;
    /**
     * Set to true by register only when callback registration succeeded; while it is true, later
     * register calls return at once.
     */
    public boolean isRegistered;
    /**
     * Raw set of ConnectivityListener objects; the forwarding listener copies it under this
     * object's monitor.
     */
    public final HashSet listeners = new HashSet();

    public ConnectivityMonitorManager(Context context) {
        ConnectivityListener listener;
        ConnectivityManagerProvider connectivityManagerProvider = new ConnectivityManagerProvider(context);
        MemoizingSupplier supplier = new MemoizingSupplier(connectivityManagerProvider);
        listener = new ConnectivityListener() {
            @Override
            public final void onConnectivityChanged(boolean connected) {
                ArrayList arrayList;
                // The copy is taken under the lock, so the loop below walks a snapshot and calls
                // each listener without holding the monitor.
                synchronized (ConnectivityMonitorManager.this) {
                    arrayList = new ArrayList(ConnectivityMonitorManager.this.listeners);
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((ConnectivityListener) it.next()).onConnectivityChanged(connected);
                }
            }
        };
        this.stateHolder = new ConnectivityStateHolder(supplier, listener);
    }

    /**
     * The first caller builds the instance from context.getApplicationContext(); every later call
     * returns that same instance, whatever context it passes.
     */
    public static ConnectivityMonitorManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConnectivityMonitorManager.class) {
                if (instance == null) {
                    instance = new ConnectivityMonitorManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final void register() {
        boolean connected;
        // Returns without doing anything when already registered or when no listener has been
        // added, so no system callback is registered without an audience.
        if (this.isRegistered || this.listeners.isEmpty()) {
            return;
        }
        ConnectivityStateHolder connectivityStateHolder = this.stateHolder;
        // A non-null active network counts as connected; this sets the starting state before any
        // callback arrives.
        Network activeNetwork = connectivityStateHolder.connectivityManager.get().getActiveNetwork();
        boolean registered = true;
        if (activeNetwork != null) {
            connected = true;
        } else {
            connected = false;
        }
        connectivityStateHolder.isConnected = connected;
        // If registration throws a RuntimeException, the warning is logged only when the tag is
        // loggable at level 5 (Log.WARN), and isRegistered stays false so a later register call
        // tries again.
        try {
            connectivityStateHolder.connectivityManager.get().registerDefaultNetworkCallback(connectivityStateHolder.networkCallback);
        } catch (RuntimeException e) {
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e);
            }
            registered = false;
        }
        this.isRegistered = registered;
    }

    /**
     * Asks the context for the connectivity system service on each get call.
     */
    private static final class ConnectivityManagerProvider implements ValueSupplier<ConnectivityManager> {
        private final Context context;

        ConnectivityManagerProvider(Context context) {
            this.context = context;
        }

        @Override
        public ConnectivityManager get() {
            return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }

    /**
     * Holds the state that register and NetworkStateChange.run both write: isConnected, plus the
     * supplier, the callback and the listener to notify.
     */
    public static final class ConnectivityStateHolder {
        public final ValueSupplier<ConnectivityManager> connectivityManager;
        public boolean isConnected;
        public final NetworkStateCallback networkCallback = new NetworkStateCallback(this);
        public final ConnectivityListener listener;

        /**
         * Wraps each system network event in a NetworkStateChange and posts it to the handler from
         * BitmapUtils.getMainHandler, so the state change is applied there rather than on the
         * callback's own thread.
         */
        static final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
            final ConnectivityStateHolder holder;

            NetworkStateCallback(ConnectivityStateHolder holder) {
                this.holder = holder;
            }

            @Override
            public final void onAvailable(Network network) {
                NetworkStateChange runnable = new NetworkStateChange(this, true);
                BitmapUtils.getMainHandler().post(runnable);
            }

            @Override
            public final void onLost(Network network) {
                NetworkStateChange runnable = new NetworkStateChange(this, false);
                BitmapUtils.getMainHandler().post(runnable);
            }
        }

        public ConnectivityStateHolder(MemoizingSupplier supplier, ConnectivityListener listener) {
            // The cast assumes the given MemoizingSupplier is a ValueSupplier that yields a
            // ConnectivityManager.
            connectivityManager = (ValueSupplier<ConnectivityManager>) supplier;
            this.listener = listener;
        }
    }
}
