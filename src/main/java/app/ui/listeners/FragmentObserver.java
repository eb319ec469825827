/*
 * Lifecycle observer that forwards every value it receives to a Kotlin one-argument function. The
 * constructor stores a case number and the function. onChanged switches on the number, but all
 * five branches run the same steps: they check that the function is non-null and invoke it with
 * the value. Any case number therefore behaves alike.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.selnomex.docscan.ui.dashboard.MainFragment;
import com.selnomex.docscan.ui.edit.EditFragmentMulti;
import com.selnomex.docscan.ui.edit.EditPictureFragment;
import com.selnomex.docscan.ui.premium.PremiumFragment;
import com.selnomex.docscan.ui.signature.SignatureFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentObserver implements Observer {
    public final int kind;
    public final Function1 tmp0;

    /**
     * The function is not null-checked here, so a null only surfaces as a NullPointerException on
     * the first onChanged call.
     */
    public FragmentObserver(int caseValue, Function1 function) {
        kind = caseValue;
        tmp0 = function;
    }

    @Override
    public final void onChanged(Object p0) {
        // Case numbers 0 to 3 have their own branches and every other number falls to default, but
        // none of them changes the result.
        switch (kind) {
            case 0: {
                Function1 tmp = tmp0;
                int i = MainFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(tmp, "$tmp0");
                tmp.invoke(p0);
                break;
            }
            case 1: {
                Function1 tmp = tmp0;
                int i = EditFragmentMulti.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(tmp, "$tmp0");
                tmp.invoke(p0);
                break;
            }
            case 2: {
                Function1 tmp = tmp0;
                int i = EditPictureFragment.defaultCode;
                Intrinsics.checkNotNullParameter(tmp, "$tmp0");
                tmp.invoke(p0);
                break;
            }
            case 3: {
                Function1 tmp = tmp0;
                int i = PremiumFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(tmp, "$tmp0");
                tmp.invoke(p0);
                break;
            }
            default: {
                Function1 tmp = tmp0;
                int i = SignatureFragment.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter(tmp, "$tmp0");
                tmp.invoke(p0);
                break;
            }
        }
    }
}
