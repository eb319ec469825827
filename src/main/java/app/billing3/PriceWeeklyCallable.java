/*
 * Runs one of two price-refresh steps, chosen by kind. Kind 0 expects a SubscriptionState: it
 * stores the normal product as weeklyProduct, launches updatePriceWeeklyTrial in its lifecycle
 * scope and logs the stored setPriceWeeklyTrial text. Any other kind expects a BoardingFragment:
 * it stores the yearly product in adSlotTwo and launches updatePriceYearly. This is the reverse
 * product pairing of DispatchCallable.
 */
package app.billing3;

import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import app.onboarding.YearlyPriceCoroutineKt;
import kotlin.Unit;

import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.ui.boarding.BoardingFragment;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class PriceWeeklyCallable implements Callable {
    public final int kind;
    public final Object payload;

    public PriceWeeklyCallable(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                SubscriptionState this$0 = (SubscriptionState) this.payload;
                this$0.weeklyProduct = BillingHelper.INSTANCE.getNormalProduct();
                BuildersKt.launch(this$0.getLifecycleScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> { UpdateWeeklyTrialPriceContinuationKt.updatePriceWeeklyTrial(this$0); return Unit.INSTANCE; });
                AppPreferences preferences = MyApp.preferences;
                MyApp.Companion.getPreferences();
                // Needs AppPreferences.getInstance to have run, since it reads the static prefs
                // directly.
                Log.d("TAG14747", "updatePriceWeeklyRef: " + AppPreferences.prefs.getString("setPriceWeeklyTrial", ""));
                return null;
            default:
                BoardingFragment this$02 = (BoardingFragment) this.payload;
                int i2 = BoardingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.adSlotTwo = BillingHelper.INSTANCE.getYearlyProduct();
                try {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$02), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> YearlyPriceCoroutineKt.updatePriceYearly(this$02, continuation));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
        }
    }
}
