package app.callbacks;

import android.content.ComponentName;
import android.graphics.SurfaceTexture;

import androidx.camera.view.PreviewView;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.android.billingclient.api.ProductDetails;
import app.billing3.MonthlyOfferPurchaseManager;
import app.billing3.WeeklyLimitedPurchaseManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a ProductDetails object to a purchase manager's listener, choosing the manager type by
 * kind. Kind 13 goes to MonthlyOfferPurchaseManager and kind 14 to WeeklyLimitedPurchaseManager;
 * any other kind does nothing.
 */
public final class DispatchRunnable implements Runnable{
    /**
     * Must agree with the runtime types of target and scope, or the casts in run throw
     * ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object scope;

    public DispatchRunnable(Object target, int kind, Object scope) {
        this.kind = kind;
        this.target = target;
        this.scope = scope;
    }

    @Override
    public final void run() {
        switch (this.kind){
            case 13: {
                MonthlyOfferPurchaseManager offerManager = (MonthlyOfferPurchaseManager) this.target;
                ProductDetails productDetails = (ProductDetails) this.scope;
                // Throws if target is null, before the listener field is read.
                Intrinsics.checkNotNullParameter(offerManager, "this$0");
                MonthlyOfferPurchaseManager.MonthlyOfferPurchaseListener offerListener = offerManager.listener;
                // Without a registered listener the details are dropped; nothing is stored or
                // retried.
                if (offerListener != null) {
                    offerListener.onMonthlyOfferProductDetails(productDetails);
                    break;
                }
                break;
            }
            case 14: {
                WeeklyLimitedPurchaseManager manager = (WeeklyLimitedPurchaseManager) this.target;
                ProductDetails productDetails_2 = (ProductDetails) this.scope;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                WeeklyLimitedPurchaseManager.WeeklyLimitedPurchaseListener purchaseListener = manager.listener;
                if (purchaseListener != null) {
                    purchaseListener.onWeeklyLimitedProductDetails(productDetails_2);
                    break;
                }
                break;
            }
        }
    }
}
