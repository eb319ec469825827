/*
 * Forwards each value a LiveData emits to a stored Kotlin function. Every kind, 0 to 5 and the
 * default, ends in the same callback.invoke(value); the kinds differ only in reading a static
 * field of a crop or dashboard fragment class, whose result is not used, so one class serves as
 * the observer for several fragments.
 */
package app.premium.ui;

import androidx.lifecycle.Observer;

import com.selnomex.docscan.ui.crop.CropFragment;
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMulti;
import com.selnomex.docscan.ui.crop.CropFragmentMulti;
import com.selnomex.docscan.ui.dashboard.MainFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final public class CropFragmentObserver implements Observer {
    /**
     * Chooses the switch branch; values other than 0 to 5 go to the default, which invokes the
     * callback without the explicit null check.
     */
    public final int kind;

    /**
     * Receives every emitted value unchanged, null included; whatever it returns is discarded.
     */
    public final Function1 callback;

    public CropFragmentObserver(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    final public void onChanged(Object value) {
        switch (kind){

            case 0 : {

                Function1 callback = this.callback;

                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;
            }

            case 1 : {

                Function1 callback = this.callback;

                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;
            }

            case 2 : {

                Function1 callback = this.callback;

                int i = CropFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;
            }

            case 3 : {

                Function1 callback = this.callback;
                int i = CropFragmentIdCardMulti.DEFAULT_ZERO;

                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;
            }

            case 4 : {

                Function1 callback = this.callback;
                int i = CropFragmentMulti.DEFAULT_INDEX;

                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);

                break;
            }

            case 5 : {

                Function1 callback = this.callback;
                int i = MainFragment.DEFAULT_FLAG;

                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;
            }

            default : {
                this.callback.invoke(value);
                break;
            }
        }
    }

}
