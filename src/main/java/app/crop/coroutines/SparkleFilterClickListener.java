/*
 * Handles clicks for the sparkle filter and the add-filter action of the multi ID-card crop
 * fragment, chosen by mode. Each branch acts only when isReady is true and stores its action name
 * in pendingAction. BackActionResolver.resolve of the current ad mode then runs
 * handlePendingAction for 0 or 2, loads a native ad for 1, and calls nothing for any other value.
 */
package app.crop.coroutines;

import android.view.View;

import app.callbacks.BackActionResolver;
import app.ui.AdCounter;
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard;
import kotlin.jvm.internal.Intrinsics;

public final class SparkleFilterClickListener implements View.OnClickListener {
    public final int mode;
    public final CropFragmentIdCardMultiCard fragment;

    public SparkleFilterClickListener(CropFragmentIdCardMultiCard fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // Mode 0 stores "filterSparkle" and leaves adReady and the ready reset alone.
            case 0: {
                CropFragmentIdCardMultiCard fragment = this.fragment;

                int i = CropFragmentIdCardMultiCard.DEFAULT_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                boolean isReady = fragment.isReady;
                if (isReady) {
                    fragment.pendingAction = "filterSparkle";

                    int adMode = AdCounter.AdModeResolver.resolveAdMode();
                    int resolved = BackActionResolver.resolve(adMode);
                    if (resolved == 0) {
                        fragment.handlePendingAction();
                    } else if (resolved == 1) {
                        fragment.loadNativeAd();
                    } else if (resolved == 2) {
                        fragment.handlePendingAction();
                    }
                }
                break;
            }
            // Every other mode calls scheduleReadyReset before storing "addFilter". Unlike the
            // paths that open an ad, it does not require adReady.
            default: {
                CropFragmentIdCardMultiCard fragment = this.fragment;

                int i = CropFragmentIdCardMultiCard.DEFAULT_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                boolean isReady = fragment.isReady;
                if (isReady) {
                    fragment.scheduleReadyReset();
                    fragment.pendingAction = "addFilter";

                    int adMode = AdCounter.AdModeResolver.resolveAdMode();
                    int resolved = BackActionResolver.resolve(adMode);
                    if (resolved == 0) {
                        fragment.handlePendingAction();
                    } else if (resolved == 1) {
                        fragment.loadNativeAd();
                    } else if (resolved == 2) {
                        fragment.handlePendingAction();
                    }
                }
                break;
            }
        }
    }
}
