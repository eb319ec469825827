/*
 * Packs three untyped objects and an integer selector into one Runnable, so one class can carry
 * several different deferred calls. When run executes, it casts the stored objects to the types
 * the chosen case needs and passes them to a static method.
 */
package app.database;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any kind other than 0, 1 or 2 falls to the default branch, so no selector value is
        // rejected. If kind does not match the stored objects, a ClassCastException is thrown when
        // run executes.
        switch (this.kind) {
            case 0:
                ((y2.e_2) this.second).b();
                // always ends in a NullPointerException
                throw null;
            case 1:
                com.applovin.impl.adview.l_2.d((com.applovin.impl.adview.l_2) this.first, (List) this.second, (p.o_2) this.third);
                return;
            case 2:
                com.applovin.impl.privacy.a.c_2.f((com.applovin.impl.privacy.a.c_2) this.first, (Activity) this.second,
                        (com.applovin.impl.privacy.a.c_2.b_2) this.third);
                return;
            default:
                com.applovin.impl.sdk.t_2.b((com.applovin.impl.sdk.t_2) this.first, (com.applovin.impl.sdk.ad.e_2) this.second,
                        (Context) this.third);
                return;
        }
    }
}
