/*
 * Passes each value emitted by an observed LiveData straight to a stored Kotlin function. Kinds 0
 * to 7 and the default all end in callback.invoke(value) after a null check on the callback; some
 * first read a static field from a crop, edit, premium or retake fragment class and drop the
 * result. The kind therefore never changes what the callback receives, only which class statics
 * are read first.
 */
package app.premium.ui;

import androidx.lifecycle.Observer;

import com.selnomex.docscan.ui.crop.CropFragmentIdCard;
import com.selnomex.docscan.ui.crop.CropFragmentSingleIdCard;
import com.selnomex.docscan.ui.edit.EditFragment;
import com.selnomex.docscan.ui.edit.EditFragmentMulti;
import com.selnomex.docscan.ui.premium.PremiumFragment;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCard;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMultiSingle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final public class ScanFragmentObserver implements Observer {

    /**
     * Picks the branch in onChanged; 8 and any other value outside 0 to 7 run the default branch,
     * which reads RetakeFragmentIdCardMultiSingle.INITIAL_VALUE.
     */
    public final int kind;

    /**
     * Must not be null: every branch checks it with checkNotNullParameter and throws before
     * invoking when it is.
     */
    public final Function1 callback;

    public ScanFragmentObserver(int kind, Function1 callback) {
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

                int i = CropFragmentIdCard.NONE;

                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;
            }

            case 3 : {

                Function1 callback = this.callback;
                int defaultIndex = CropFragmentSingleIdCard.initialIndex;

                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;
            }

            case 4 : {

                Function1 callback = this.callback;
                int defaultIndex = EditFragment.pendingCount;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;
            }

            case 5 : {

                Function1 callback = this.callback;

                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;
            }

            case 6 : {
                Function1 callback = this.callback;
                int default_index = PremiumFragment.DEFAULT_INDEX;

                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;
            }

            case 7 : {

                Function1 callback = this.callback;
                int zeroCode = RetakeFragmentIdCard.ZERO_CODE;

                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;
            }

            default : {

                Function1 callback = this.callback;
                int initialValue = RetakeFragmentIdCardMultiSingle.INITIAL_VALUE;

                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;
            }
        }
    }
}
