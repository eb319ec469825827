/*
 * Handles clicks on two buttons of the multi ID-card crop fragment, chosen by mode. Each branch
 * acts only when the fragment's isReady is true. It stores an action name in pendingAction, then
 * lets BackActionResolver.resolve of the current ad mode pick the next step. A resolved value
 * other than 0, 1 or 2 leaves pendingAction set and calls nothing.
 */
package app.crop.coroutines;

import android.view.View;

import app.callbacks.BackActionResolver;
import app.ui.AdCounter;
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard;
import kotlin.jvm.internal.Intrinsics;

public final class AutoFilterClickListener implements View.OnClickListener {
    public final int mode;
    public final CropFragmentIdCardMultiCard fragment;

    public AutoFilterClickListener(CropFragmentIdCardMultiCard fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // Mode 0 also needs adReady. It sets adReady to false and calls scheduleReadyReset
            // before choosing, so repeat taps are ignored while adReady stays false.
            case 0: {
                CropFragmentIdCardMultiCard fragment = this.fragment;

                int i = CropFragmentIdCardMultiCard.DEFAULT_PAGE_INDEX;
                // Throws if the fragment reference is null.
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                boolean isReady = fragment.isReady;
                if (isReady) {
                    boolean adReady = fragment.adReady;
                    if (adReady) {
                        fragment.adReady = false;
                        fragment.scheduleReadyReset();
                        fragment.pendingAction = "getCroppedImage3";

                        int adMode = AdCounter.AdModeResolver.resolveAdMode();
                        int resolved = BackActionResolver.resolve(adMode);
                        // For "getCroppedImage3", a resolved 0 goes through openAd, 1 loads a
                        // native ad, and 2 runs handlePendingAction directly.
                        if (resolved == 0) {
                            fragment.openAd();
                        } else if (resolved == 1) {
                            fragment.loadNativeAd();
                        } else if (resolved == 2) {
                            fragment.handlePendingAction();
                        }
                    }
                }
                break;
            }
            // Every mode other than 0 lands here; it stores "filterAuto" and neither reads nor
            // changes adReady.
            default: {
                CropFragmentIdCardMultiCard fragment = this.fragment;

                int i = CropFragmentIdCardMultiCard.DEFAULT_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                boolean isReady = fragment.isReady;
                if (isReady) {
                    fragment.pendingAction = "filterAuto";

                    int adMode = AdCounter.AdModeResolver.resolveAdMode();
                    int resolved = BackActionResolver.resolve(adMode);
                    // Here 0 and 2 both run handlePendingAction at once; only 1 differs, by
                    // loading a native ad.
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
