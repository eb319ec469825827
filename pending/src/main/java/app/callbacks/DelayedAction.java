/*
 * Packs one of three deferred actions into a Runnable. The constructor used fixes `kind`, and
 * `run` switches on it to cast `target`, `flag` and `argument` back to the types that constructor
 * took. Kind 0 hands a completer and flag to a CaptureSession. Kind 1 passes the flag, listener
 * and string to a helper. Any other kind sets up the notification delegate for a Context and then
 * completes a TaskCompletionSource.
 */
package app.callbacks;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import com.applovin.mediation.MaxAdRequestListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object argument;

    @Override
    public final void run() {
        // The casts in each case are valid only because each constructor sets `kind` together with
        // matching types. Any unmatched kind falls into the notification branch.
        switch (kind) {
            case 0:
                ((CaptureSession) target).applyRequest((CallbackToFutureAdapter.Completer) argument, flag);
                return;
            case 1:
                com.applovin.impl.sdk.utils.l_2.j(flag, (MaxAdRequestListener) target, (String) argument);
                return;
            default:
                Context context = (Context) target;
                boolean shouldOverride = flag;
                TaskCompletionSource completion = (TaskCompletionSource) argument;
                try {
                    int callingUid = Binder.getCallingUid();
                    // Setup proceeds only when the binder caller's uid equals this app's uid.
                    // Outside an incoming binder call, getCallingUid returns this process's own
                    // uid, so the check passes.
                    boolean isSet = callingUid == context.getApplicationInfo().uid;
                    if (!isSet) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
                    } else {
                        Context appContext = context.getApplicationContext();
                        if (appContext == null) {
                            appContext = context;
                        }
                        // Mode 0 is Context.MODE_PRIVATE. `apply` stores the flag in memory at
                        // once and writes it to disk asynchronously.
                        SharedPreferences prefs = appContext.getSharedPreferences("com.google.firebase.messaging", 0);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("proxy_notification_initialized", true);
                        editor.apply();
                        NotificationManager nm = (NotificationManager) context.getSystemService(NotificationManager.class);
                        // With the flag set, f0_2.e always receives the manager. Without it,
                        // l0_2.c is called only when the current delegate is exactly
                        // com.google.android.gms.
                        if (shouldOverride) {
                            androidx.appcompat.widget.f0_2.e(nm);
                        } else if ("com.google.android.gms".equals(nm.getNotificationDelegate())) {
                            androidx.appcompat.widget.l0_2.c(nm);
                        }
                    }
                } finally {
                    // Runs even when the uid check fails or a call above throws, so waiters always
                    // see the task complete with null.
                    completion.trySetResult(null);
                }
                return;
        }
    }

    public DelayedAction(CaptureSession SessionCommand, CallbackToFutureAdapter.Completer request, boolean x) {
        this.kind = 0;
        this.target = SessionCommand;
        this.argument = request;
        this.flag = x;
    }

    public DelayedAction(boolean c, MaxAdRequestListener listener, String format) {
        this.kind = 1;
        this.flag = c;
        this.target = listener;
        this.argument = format;
    }

    public DelayedAction(Context context, boolean proxyNotificationInitialized, TaskCompletionSource taskCompletionSource) {
        this.kind = 2;
        this.target = context;
        this.flag = proxyNotificationInitialized;
        this.argument = taskCompletionSource;
    }
}
