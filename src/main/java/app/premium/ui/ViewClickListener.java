/*
 * Serves two kinds of click through one class: actions 0 and 1 move the premium bottom sheet pager
 * to the OptionsDialog's pageIndex or secondPageIndex, matching TabSelectListener's nonzero mode
 * and PageSelectListener, while any other action starts loading a retake image for an ID card
 * gallery screen.
 */
package app.premium.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.adapter.GalleryAdapter;
import app.binding.BottomSheetPremiumBinding;
import app.binding.FragmentGalleryBinding;
import kotlinx.coroutines.BuildersKt;
import app.gallery.retake.IdCardRetakeImageLoader;

import com.selnomex.docscan.ui.gallery.GalleryRetakeIdCardFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * The types of target and extra depend on action. Actions 0 and 1 need a BottomSheetPremiumBinding
 * and an OptionsDialog. Every other action needs a GalleryRetakeIdCardFragment and a kotlin.jvm.internal.Ref.BooleanRef, or
 * the casts throw.
 */
final public class ViewClickListener implements View.OnClickListener {

    public final int action;

    public final Object target;

    public final Object extra;

    public ViewClickListener(Object target, int action, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (action){

            case 0 : {
                BottomSheetPremiumBinding b = (BottomSheetPremiumBinding) target;
                OptionsDialog dialog = (OptionsDialog) this.extra;
                Intrinsics.checkNotNullParameter(b, "$binding");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                b.bottomPager.setCurrentItem(dialog.pageIndex);
                break;
            }

            case 1 : {
                BottomSheetPremiumBinding b = (BottomSheetPremiumBinding) target;

                OptionsDialog dialog = (OptionsDialog) this.extra;
                Intrinsics.checkNotNullParameter(b, "$binding");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                b.bottomPager.setCurrentItem(dialog.secondPageIndex);
                break;
            }

            default : {
                GalleryRetakeIdCardFragment fragment = (GalleryRetakeIdCardFragment) this.target;
                kotlin.jvm.internal.Ref.BooleanRef done = (kotlin.jvm.internal.Ref.BooleanRef) this.extra;

                int i = GalleryRetakeIdCardFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(done, "$Done");

                // GalleryAdapter.selectionEnabled is a shared static flag; clearing it before the
                // load starts means later clicks reaching this branch do nothing until other code
                // sets it true again.
                if (GalleryAdapter.selectionEnabled){
                    GalleryAdapter.selectionEnabled = false;
                    FragmentGalleryBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The loading view is made visible on the click thread before the work is
                    // handed off, so it shows while the load runs.
                    binding.loadingView.setVisibility(View.VISIBLE);
                    // Starts a coroutine in the fragment's lifecycle scope on the IO dispatcher,
                    // so the load runs off the main thread and is cancelled when the fragment's
                    // lifecycle is destroyed; the loader receives the fragment, the shared
                    // BooleanRef and the continuation.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> IdCardRetakeImageLoader.INSTANCE.load(fragment, done, continuation));
                }

            }
        }
    }
}
