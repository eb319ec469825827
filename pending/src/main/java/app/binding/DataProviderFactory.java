package app.binding;

import app.billing.ResultHandler;
import app.camera.SettingsProvider;
import app.deferred.DeferredValue;
import app.identity.IdService;
import app.inject.Factory;
import app.modules.PrimaryDeferredProvider;
import app.modules.SecondaryDeferredProvider;
import app.perf.PerformanceMonitor;
import app.session.SessionManagerProvider;
import app.settings.PerfSettings;
import app.setup.AppProvider;
import app.util.AppHandle;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.selnomex.docscan.ui.onboard.utils.DotsIndicator;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

/**
 * Fields are Object so that the second constructor can put views in them. get() works only on
 * instances from the first constructor, and on others throws ClassCastException.
 */
public final class DataProviderFactory implements Factory {
    public final Object sessionProvider;
    public final Object firstProvider;
    public final Object secondProvider;
    public final Object thirdProvider;
    public final Object remoteConfigProvider;
    public final Object fourthProvider;
    public final Object fifthProvider;

    /**
     * Field order differs from parameter order. The WrappedDelegate goes to thirdProvider and the
     * settings provider to fifthProvider, and get() depends on exactly this mapping.
     */
    public DataProviderFactory(AppProvider appProvider, PrimaryDeferredProvider primaryProvider, WrappedDelegate wrappedDelegate, SecondaryDeferredProvider secondaryProvider, ResultHandler resultHandler, SettingsProvider settingsProvider, SessionManagerProvider sessionManagerProvider) {
        this.firstProvider = appProvider;
        this.secondProvider = primaryProvider;
        this.thirdProvider = wrappedDelegate;
        this.fourthProvider = secondaryProvider;
        this.remoteConfigProvider = resultHandler;
        this.fifthProvider = settingsProvider;
        this.sessionProvider = sessionManagerProvider;
    }

    @Override
    public final Object get() {
        // Every call asks each provider again and builds a new PerformanceMonitor. Java evaluates
        // the arguments left to right, so the providers are queried first through session, in that
        // order.
        return new PerformanceMonitor((AppHandle) ((Factory) this.firstProvider).get(), (DeferredValue) ((Factory) this.secondProvider).get(), (IdService) ((Factory) this.thirdProvider).get(), (DeferredValue) ((Factory) this.fourthProvider).get(), (RemoteConfigManager) ((Factory) this.remoteConfigProvider).get(), (PerfSettings) ((Factory) this.fifthProvider).get(), (SessionManager) ((Factory) this.sessionProvider).get());
    }

    // Onboarding layout views stored in the same fields.
    public DataProviderFactory(ConstraintLayout rootLayout, RelativeLayout relativeLayout, AppCompatImageView imageView,
                               ConstraintLayout constraintLayout, DotsIndicator dotsIndicator,
                               DeleteDialogBinding loadingBinding, ViewPager2 viewPager) {
        // Here the mapping is crossed. The RelativeLayout goes to thirdProvider and the inner
        // ConstraintLayout to secondProvider, so read the fields by this mapping, not by parameter
        // order.
        this.firstProvider = rootLayout;
        this.thirdProvider = relativeLayout;
        this.fourthProvider = imageView;
        this.secondProvider = constraintLayout;
        this.remoteConfigProvider = dotsIndicator;
        this.fifthProvider = loadingBinding;
        this.sessionProvider = viewPager;
    }
}
