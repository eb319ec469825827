/*
 * A LiveData Observer that hands each emitted value to a single Function1 callback. The kind given
 * at construction selects a switch branch, but every branch, including any kind outside 0 to 4,
 * does the same null check and invoke.
 */
package app.premium.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ForwardingObserver2 implements Observer {
    public final int kind;
    /**
     * Receives every emitted value. A null callback passes construction and only fails, with an
     * exception, at the first onChanged.
     */
    public final Function1 callback;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Function1 tmp0 = this.callback;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(obj);
                return;
            case 1:
                Function1 tmp02 = this.callback;
                Intrinsics.checkNotNullParameter(tmp02, "$tmp0");
                tmp02.invoke(obj);
                return;
            case 2:
                Function1 tmp03 = this.callback;
                Intrinsics.checkNotNullParameter(tmp03, "$tmp0");
                tmp03.invoke(obj);
                return;
            case 3:
            case 4:
            default:
                Function1 tmp04 = this.callback;
                Intrinsics.checkNotNullParameter(tmp04, "$tmp0");
                tmp04.invoke(obj);
                return;
        }
    }

    public ForwardingObserver2(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }
}
