/*
 * Runs one of two price-refresh steps, chosen by kind, when call() is invoked; payload is the
 * object being updated. Kind 0 expects a SubscriptionState: it stores the yearly product, launches
 * updatePriceYearly in that object's lifecycle scope and logs the stored setPriceYearly text. Kind
 * 1 expects a BoardingFragment: it stores the normal product in adSlotOne and launches
 * updatePriceWeekly in the fragment's lifecycle scope.
 */
package app.billing3;

import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;
import app.onboarding.WeeklyPriceCoroutineKt;

import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.ui.boarding.BoardingFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchCallable implements Callable {
    public final int kind;
    public final Object payload;

    public DispatchCallable(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Object call() {
        // Any other kind falls through to the final return. Every path returns null.
        switch (this.kind) {
            case 0:
                SubscriptionState this$0 = (SubscriptionState) this.payload;
                this$0.yearlyProduct = BillingHelper.INSTANCE.getYearlyProduct();
                BuildersKt.launch(this$0.getLifecycleScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> { new UpdatePriceYearlyCoroutine(this$0).updatePriceYearly(); return Unit.INSTANCE; });
                AppPreferences preferences = MyApp.preferences;
                MyApp.Companion.getPreferences();
                // Reads the static AppPreferences.prefs directly, so getInstance must already have
                // run or this throws NullPointerException.
                Log.d("TAG14747", "updatePriceWeeklyRef: " + AppPreferences.prefs.getString("setPriceYearly", ""));
                return null;
            case 1:
                BoardingFragment this$02 = (BoardingFragment) this.payload;
                int i2 = BoardingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.adSlotOne = BillingHelper.INSTANCE.getNormalProduct();
                try {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$02), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> WeeklyPriceCoroutineKt.updatePriceWeekly(this$02, continuation));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
        }
        return null;
    }
}
