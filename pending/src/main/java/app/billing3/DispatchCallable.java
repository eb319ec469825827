package app.billing3;

import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;

import app.cache.CacheEntries;
import app.cache.MarkableCache;
import kotlinx.coroutines.BuildersKt;
import app.onboarding.WeeklyPriceCoroutine;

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
        switch (this.kind) {
            case 0:
                SubscriptionState this$0 = (SubscriptionState) this.payload;
                this$0.yearlyProduct = BillingHelper.yearlyProduct;
                BuildersKt.launch(this$0.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdatePriceYearlyCoroutine(this$0, null));
                AppPreferences preferences = MyApp.preferences;
                MyApp.Companion.getPreferences();
                Log.d("TAG14747", "updatePriceWeeklyRef: " + AppPreferences.prefs.getString("setPriceYearly", ""));
                return null;
            case 1:
                BoardingFragment this$02 = (BoardingFragment) this.payload;
                int i2 = BoardingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.adSlotOne = BillingHelper.normalProduct;
                try {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$02), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WeeklyPriceCoroutine(this$02, null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            default:
                MarkableCache.FlushTask this$03 = (MarkableCache.FlushTask) this.payload;
                this$03.pending.set(null);
                Map map = null;
                synchronized (this$03) {
                    if (this$03.entries.isMarked()) {
                        CacheEntries reference = this$03.entries.getReference();
                        synchronized (reference) {
                            map = Collections.unmodifiableMap(new HashMap(reference.values));
                        }
                        AtomicMarkableReference<CacheEntries> atomicMarkableReference = this$03.entries;
                        atomicMarkableReference.set(atomicMarkableReference.getReference(), false);
                    }
                }
                if (map == null) {
                    return null;
                }
                MarkableCache markableCache = this$03.cache;
                markableCache.listener.onEntriesReady(markableCache.key, map, this$03.key);
                return null;
        }
    }
}
