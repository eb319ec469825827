/*
 * Builds a new ScanViewModel on each call to createInstance, using providers held in six Object
 * fields. Each call casts five of those fields to Provider and asks each for an instance. The
 * application, the image store, the repository and the AdManager obtained from settingsProvider go
 * to the view model. The mode field is passed on as a Provider without being asked for an
 * instance. The two constructors fill the same fields but take their arguments in different
 * orders.
 */
package app.binding;

import android.app.Application;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.scan.AdManager;
import app.scan.ContextProvider;
import app.scan.DependencyFactory;
import app.scan.DependencyProvider;
import app.scan.ImageStore;
import app.scan.ModeConfig;
import app.scan.Provider;
import app.scan.ScanRepository;
import app.scan.ScanViewModel;
import app.scan.SettingsState;

public final class AppViewModelProvider implements DependencyFactory {
  /**
   * Typed Object so both constructors can fill it; the cast to Provider happens only in
   * createInstance, so a value that is not a Provider fails there with ClassCastException, not
   * when it is stored.
   */
  public final Object applicationProvider;

  public final Object settingsProvider;

  public final Object adManagerProvider;

  public final Object scanRepositoryProvider;

  public final Object imageStoreProvider;

  public final Object modeConfig;

  public AppViewModelProvider(ConstraintLayout applicationProvider, AppCompatImageView settingsProvider, ConstraintLayout adManagerProvider, AppCompatTextView scanRepositoryProvider, AppCompatImageView imageStoreProvider, AppCompatTextView modeConfig) {
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.adManagerProvider = adManagerProvider;
    this.scanRepositoryProvider = scanRepositoryProvider;
    this.imageStoreProvider = imageStoreProvider;
    this.modeConfig = modeConfig;
  }

  @Override
  public final Object createInstance() {
    Application application = (Application) ((Provider) applicationProvider).createInstance();
    // Resolved but not passed on to the view model.
    SettingsState settings = (SettingsState) ((Provider) adManagerProvider).createInstance();
    // The AdManager comes from the settingsProvider field, while the adManagerProvider field
    // yields the SettingsState resolved just above.
    AdManager adManager = (AdManager) ((Provider) settingsProvider).createInstance();
    ImageStore imageStore = (ImageStore) ((Provider) imageStoreProvider).createInstance();
    ScanRepository scanRepository = (ScanRepository) ((Provider) scanRepositoryProvider).createInstance();
    Provider modeProvider = (Provider) this.modeConfig;
    return new ScanViewModel(application, adManager, imageStore, scanRepository, modeProvider);
  }

  /**
   * The argument order differs from the other constructor: adManager comes before settings and
   * scanRepository after imageStore, so a caller moving between constructors must reorder its
   * arguments.
   */
  public AppViewModelProvider(ContextProvider applicationProvider, DependencyProvider adManagerProvider, DependencyProvider settingsProvider, DependencyProvider imageStoreProvider, ContextProvider scanRepositoryProvider, ModeConfig modeConfig) {
    this.applicationProvider = applicationProvider;
    this.adManagerProvider = adManagerProvider;
    this.settingsProvider = settingsProvider;
    this.imageStoreProvider = imageStoreProvider;
    this.scanRepositoryProvider = scanRepositoryProvider;
    this.modeConfig = modeConfig;
  }
}
