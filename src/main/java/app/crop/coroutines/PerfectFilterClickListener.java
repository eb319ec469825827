/*
 * Handles clicks for the perfect and original filters of the multi ID-card crop fragment, chosen
 * by mode. Each branch needs the fragment's isReady to be true, stores its action name in
 * pendingAction, then lets BackActionResolver.resolve of the current ad mode decide the next step.
 * A resolved 1 loads a native ad in both branches. A value other than 0, 1 or 2 leaves the action
 * stored and calls nothing.
 */
package app.crop.coroutines;

import android.view.View;

import app.callbacks.BackActionResolver;
import app.ui.AdCounter;
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard;
import kotlin.jvm.internal.Intrinsics;

public final class PerfectFilterClickListener implements View.OnClickListener {
    public final int mode;
    public final CropFragmentIdCardMultiCard fragment;

    public PerfectFilterClickListener(CropFragmentIdCardMultiCard fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // Mode 0 stores "filterPerfect"; resolved 0 and 2 both run handlePendingAction at
            // once.
            case 0: {
                CropFragmentIdCardMultiCard fragment = this.fragment;

                int i = CropFragmentIdCardMultiCard.DEFAULT_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                boolean isReady = fragment.isReady;
                if (isReady) {
                    fragment.pendingAction = "filterPerfect";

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
            // Every other mode stores "filterOriginal". Resolved 0 and 2 call showPageResult here
            // instead of handlePendingAction.
            default: {
                CropFragmentIdCardMultiCard fragment = this.fragment;

                int i = CropFragmentIdCardMultiCard.DEFAULT_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                boolean isReady = fragment.isReady;
                if (isReady) {
                    fragment.pendingAction = "filterOriginal";

                    int adMode = AdCounter.AdModeResolver.resolveAdMode();
                    int resolved = BackActionResolver.resolve(adMode);
                    if (resolved == 0) {
                        fragment.showPageResult();
                    } else if (resolved == 1) {
                        fragment.loadNativeAd();
                    } else if (resolved == 2) {
                        fragment.showPageResult();
                    }
                }
                break;
            }
        }
    }
}
