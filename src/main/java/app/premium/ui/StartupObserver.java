/*
 * Forwards LiveData values from the startup screens to a stored Kotlin function; kinds 0, 1, 2 and
 * the default differ only in which static field, if any, of the language or splash fragment class
 * is read before the same null-checked callback.invoke(value).
 */
package app.premium.ui;

import androidx.lifecycle.Observer;

import com.selnomex.docscan.ui.language.LanguageFragment;
import com.selnomex.docscan.ui.splash.SplashFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final public class StartupObserver implements Observer {

    /**
     * Values other than 0, 1 and 2 all take the default branch, which reads
     * SplashFragment.isOnScreen.
     */
    public final int kind;

    /**
     * Receives each emitted value unchanged; its result is dropped.
     */
    public final Function1 callback;

    public StartupObserver(int kind, Function1 callback) {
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
                int i = LanguageFragment.NO_FLAGS;

                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;
            }

            default : {

                Function1 callback = this.callback;
                boolean isOnScreen = SplashFragment.isOnScreen;

                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                break;
            }
        }
    }
}
