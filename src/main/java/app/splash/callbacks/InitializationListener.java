/*
 * Handles ad SDK initialization completion; the handler only reads SplashFragment's static
 * isOnScreen flag and does nothing further.
 */
package app.splash.callbacks;

import com.selnomex.docscan.ui.splash.SplashFragment;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitializationListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {

        boolean z = SplashFragment.isOnScreen;

    }
}
