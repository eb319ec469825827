/*
 * Handles clicks for the magic filter and the retake action of the multi ID-card crop fragment,
 * chosen by mode. Each branch needs the fragment's isReady to be true. It stores an action name in
 * pendingAction, and BackActionResolver.resolve of the current ad mode decides what runs next. A
 * resolved value other than 0, 1 or 2 leaves the action stored and calls nothing.
 */
package app.crop.coroutines;

import android.view.View;

import app.callbacks.BackActionResolver;
import app.ui.AdCounter;
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard;
import kotlin.jvm.internal.Intrinsics;

public final class CardFilterClickListener implements View.OnClickListener {
    public final int mode;
    public final CropFragmentIdCardMultiCard fragment;

    public CardFilterClickListener(CropFragmentIdCardMultiCard fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // Mode 0 stores "filterMagic"; resolved 0 and 2 both run handlePendingAction, and 1
            // loads a native ad.
            case 0: {
                CropFragmentIdCardMultiCard fragment = this.fragment;

                int i = CropFragmentIdCardMultiCard.DEFAULT_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                boolean isReady = fragment.isReady;
                if (isReady) {
                    fragment.pendingAction = "filterMagic";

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
            // Every other mode is the retake path. It also requires adReady and calls
            // scheduleReadyReset before storing "retakeFile", but it does not write adReady
            // itself.
            default: {
                CropFragmentIdCardMultiCard fragment = this.fragment;

                int i = CropFragmentIdCardMultiCard.DEFAULT_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                boolean isReady = fragment.isReady;
                if (isReady) {
                    boolean adReady = fragment.adReady;
                    if (adReady) {
                        fragment.scheduleReadyReset();
                        fragment.pendingAction = "retakeFile";

                        int adMode = AdCounter.AdModeResolver.resolveAdMode();
                        int resolved = BackActionResolver.resolve(adMode);
                        // A resolved 0 routes through openAd instead of running the action
                        // directly; 2 runs handlePendingAction.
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
        }
    }
}
