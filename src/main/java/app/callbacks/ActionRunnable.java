/*
 * Defers a callback as a Runnable tagged by `kind`. Only kind 11 does work: it hands
 * ProductDetails to the YearlyPurchaseHandler's listener. Every other kind returns without effect.
 */
package app.callbacks;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.util.Size;
import android.widget.ImageView;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashSet;

import com.android.billingclient.api.ProductDetails;
import kotlin.jvm.internal.Intrinsics;
import app.billing3.YearlyPurchaseHandler;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 11: {
                YearlyPurchaseHandler handler = (YearlyPurchaseHandler) target;
                ProductDetails details = (ProductDetails) payload;
                // Throws if the handler is null, before any listener is read.
                Intrinsics.checkNotNullParameter(handler, "this$0");
                YearlyPurchaseHandler.YearlyPurchaseListener listener = handler.listener;
                // The listener may be unset, in which case the details are dropped. The details
                // themselves are passed on even when null.
                if (listener != null) {
                    listener.onYearlyProductDetails(details);
                }
                return;
            }
        }
    }
}
