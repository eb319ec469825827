/*
 * Adapts a one-argument Kotlin function to an androidx.lifecycle Observer, so each value delivered
 * to onChanged goes to the callback unchanged. The type tag picks a switch branch, but every
 * branch, including default for negative values or values above 5, invokes the same callback with
 * the same object and returns. The tag therefore never changes what the callback receives.
 */
package app.premium.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import com.selnomex.docscan.ui.dashboard.MainFragment;
import com.selnomex.docscan.ui.onboard.OnBoardFragment;
import com.selnomex.docscan.ui.pdf.PdfFragment;
import com.selnomex.docscan.ui.premium.PremiumFragment;

/** Observer that passes every emitted value on to the wrapped callback. */
public final class ForwardingObserver implements Observer {
    /**
     * Receives each observed value; the result of invoke is discarded.
     */
    public final Function1 callback;
    /**
     * Fixed at construction; 0 to 5 have their own cases and any other value falls to default.
     */
    public final int type;

    public ForwardingObserver(int type, Function1 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A null emission is passed through as is, with no check here.
        switch (this.type) {
            case 0:
                Function1 function1 = this.callback;
                function1.invoke(obj);
                return;
            case 1:
                Function1 function12 = this.callback;
                int defaultFlag = MainFragment.DEFAULT_FLAG;
                function12.invoke(obj);
                return;
            case 2:
                Function1 function13 = this.callback;
                int defaultValue = OnBoardFragment.DEFAULT_VALUE;
                function13.invoke(obj);
                return;
            case 3:
                Function1 function14 = this.callback;
                int defaultPage = PdfFragment.DEFAULT_PAGE;
                function14.invoke(obj);
                return;
            case 4:
                Function1 function15 = this.callback;
                int defaultIndex = PremiumFragment.DEFAULT_INDEX;
                function15.invoke(obj);
                return;
            case 5:
                Function1 function16 = this.callback;
                int defaultIndex2 = PremiumFragment.DEFAULT_INDEX;
                function16.invoke(obj);
                return;
            default:
                Function1 function17 = this.callback;
                int defaultIndex3 = PremiumFragment.DEFAULT_INDEX;
                function17.invoke(obj);
                return;
        }
    }
}
