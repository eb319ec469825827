/*
 * Passes each LiveData value unchanged to a Kotlin Function1. Modes 0 and 1 first check that the
 * function is not null and read a static index from CropFragmentSingle or PremiumFragment, which
 * has no other effect. Every other mode invokes the function without the check.
 */
package app.crop.coroutines;

import androidx.lifecycle.Observer;

import com.selnomex.docscan.ui.crop.CropFragmentSingle;
import com.selnomex.docscan.ui.premium.PremiumFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataObserver implements Observer {
    public final int mode;
    public final Function1 callback;

    public LiveDataObserver(int mode, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0: {
                Function1 callback = this.callback;

                int i = CropFragmentSingle.defaultIndex;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");

                // The value is passed through as is, null included.
                callback.invoke(obj);
                break;
            }
            case 1: {
                Function1 callback = this.callback;

                int i = PremiumFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");

                callback.invoke(obj);
                break;
            }
            default: {
                Function1 callback = this.callback;
                callback.invoke(obj);
                break;
            }
        }
    }
}
