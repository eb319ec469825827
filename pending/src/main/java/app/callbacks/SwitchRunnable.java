package app.callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import com.applovin.impl.sdk.af;
import com.selnomex.docscan.ui.onboard.utils.OnboardHelper;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.lang.reflect.Method;

import app.billing3.MonthlyLimitedPurchaseManager;
import app.billing3.MonthlyOfferPurchaseManager;
import app.billing3.WeeklyFourPurchaseManager;
import app.billing3.WeeklyPurchaseManager2;
import app.billing3.WeeklyLimitedPurchaseManager;
import app.billing3.YearlyPurchaseHandler;
import app.binding.BottomSheetPremiumBinding;
import app.capture.ImageCaptureTask;
import app.metrics.TraceRecord;
import app.params.ParamChecks;
import app.recreate.ActivityRecreator;
import app.recreate.PostTask;
import app.recreate.RecreateHelper;
import app.recreate.RemoveTask;
import app.timing.TimePoint;
import app.widget.ClickTimer;

/**
 * Runs one of several small actions chosen by kind against target. Each kind fixes the type target
 * must have, and a mismatch throws ClassCastException. Any kind above 21 falls to the default
 * branch, which treats target as an AppStartTrace.
 */
public final class SwitchRunnable implements Runnable{
    public final int kind;
    public final Object target;

    public SwitchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Stays 0 unless the block below completes without breaking out, in which case the plain
        // recreate() further down is skipped.
        int recreated = 0;
        switch (kind) {
            case 0: {
                ViewController controller = (ViewController) this.target;
                controller.render(controller.model.state);
                break;
            }
            case 1: {
                CameraListener listener = (CameraListener) this.target;
                listener.notifyListener(listener);
                break;
            }
            case 2: {
                ImageCaptureTask task = (ImageCaptureTask) this.target;
                task.currentRequest = null;
                task.processNext();
                break;
            }
            case 3: {
                Activity activity = (Activity) this.target;
                int flags = RecreateHelper.flags;
                // An activity that is already finishing is left alone.
                if (!activity.isFinishing()){
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Below API 28 the recreation runs with lifecycle callbacks registered on the application;
                    // a plain recreate() is used when that path is unavailable or fails
                    label120: {
                        // From API 28 a plain recreate() is used, and the block still counts as
                        // recreated.
                        if (sdkInt >= 28) {
                            Class<?> recreatorClass = ActivityRecreator.reflectedClass;
                            activity.recreate();
                        } else {
                            Class<?> recreatorClass = ActivityRecreator.reflectedClass;
                            boolean isApi26Or27 = sdkInt == 26 || sdkInt == 27;
                            // The reflective path needs recreateMethod on API 26 and 27, and at
                            // least one of primaryMethod or fallbackMethod on any version.
                            // Otherwise it drops to the plain recreate().
                            if (isApi26Or27 && ActivityRecreator.recreateMethod == null
                                    || ActivityRecreator.primaryMethod == null && ActivityRecreator.fallbackMethod == null) {
                                break label120;
                            }

                            try {
                                // A null token or owner, or any exception thrown anywhere in this
                                // try, ends in the plain recreate() fallback.
                                Object token = ActivityRecreator.tokenField.get(activity);
                                if (token == null) {
                                    break label120;
                                }

                                Object owner = ActivityRecreator.ownerField.get(activity);
                                if (owner == null) {
                                    break label120;
                                }

                                Application application = activity.getApplication();
                                ActivityRecreator.LifecycleCallbacks callbacks = new ActivityRecreator.LifecycleCallbacks(activity);
                                // The callbacks are registered before recreation starts. Posts to
                                // one handler run in posting order, so PostTask runs before the
                                // RemoveTask posted after recreation.
                                application.registerActivityLifecycleCallbacks(callbacks);
                                Handler g = ActivityRecreator.mainHandler;
                                g.post(new PostTask(callbacks, token));

                                boolean invokeDirectly = sdkInt == 26 || sdkInt == 27;
                                try {
                                    if (invokeDirectly) {
                                        Method recreateMethod = ActivityRecreator.recreateMethod;
                                        // Nine positional arguments with the token first. The
                                        // order and count must match recreateMethod's parameters,
                                        // or invoke() throws.
                                        Object[] os = new Object[9];
                                        os[0] = token;
                                        os[1] = null;
                                        os[2] = null;
                                        os[3] = 0;
                                        os[4] = false;
                                        os[5] = null;
                                        os[6] = null;
                                        os[7] = false;
                                        os[8] = false;
                                        recreateMethod.invoke(owner, os);
                                    } else {
                                        activity.recreate();
                                    }
                                } catch (Throwable e) {
                                    // If recreation throws, the callbacks are still removed on the
                                    // main handler before the error is rethrown. The outer catch
                                    // then falls back to the plain recreate().
                                    ActivityRecreator.mainHandler.post(new RemoveTask(application, callbacks));
                                    throw e;
                                }

                                g.post(new RemoveTask(application, callbacks));
                            } catch (Throwable e) {
                                break label120;
                            }
                        }

                        // Reached only when no break fired.
                        recreated = 1;
                    }

                    if (recreated == 0) {
                        activity.recreate();
                    }
                }
                break;
            }
            case 4:
                com.applovin.impl.adview.activity.b.e_2.o((com.applovin.impl.adview.activity.b.e_2)this.target);
                break;
            case 5:
                com.applovin.impl.adview.activity.b.f.r((com.applovin.impl.adview.activity.b.f)this.target);
                break;
            case 6:
                com.applovin.impl.adview.activity.b.g_2.n((com.applovin.impl.adview.activity.b.g_2)this.target);
                break;
            case 7:
                com.applovin.impl.sdk.a.f.b((com.applovin.impl.sdk.a.f)this.target);
                break;
            case 8:
                af.a((com.applovin.impl.sdk.n_2)this.target);
                break;
            case 9:
                com.applovin.impl.sdk.b.b_2.a((com.applovin.impl.sdk.b.b_2)this.target);
                break;
            case 10:
                com.applovin.impl.sdk.e.p_2.d((com.applovin.impl.sdk.e.p_2)this.target);
                break;
            case 11:
                com.applovin.impl.sdk.j_2.h((com.applovin.impl.sdk.j_2)this.target);
                break;
            case 12:
                com.applovin.impl.sdk.network.f.d((com.applovin.impl.sdk.network.f)this.target);
                break;
            case 13: {
                MonthlyLimitedPurchaseManager mlpm = (MonthlyLimitedPurchaseManager) this.target;
                ParamChecks.checkNotNull(mlpm, "this$0");
                MonthlyLimitedPurchaseManager.MonthlyLimitedPurchaseListener monthlyLimitedPurchaseListener = mlpm.listener;
                // With no listener set, the event is dropped.
                if (monthlyLimitedPurchaseListener != null) {
                    monthlyLimitedPurchaseListener.onPurchaseFailed();
                    break;
                } 
                break;
            }
            case 14: {
                MonthlyOfferPurchaseManager mopm = (MonthlyOfferPurchaseManager) this.target;
                ParamChecks.checkNotNull(mopm, "this$0");
                MonthlyOfferPurchaseManager.MonthlyOfferPurchaseListener monthlyOfferPurchaseListener = mopm.listener;
                if (monthlyOfferPurchaseListener != null) {
                    monthlyOfferPurchaseListener.onPurchaseFailed();
                    break;
                }
                break;
            }
            case 15: {
                WeeklyFourPurchaseManager wfpm = (WeeklyFourPurchaseManager) this.target;
                ParamChecks.checkNotNull(wfpm, "this$0");
                WeeklyFourPurchaseManager.WeeklyFourPurchaseListener weeklyPurchaseListener4 = wfpm.listener;
                if (weeklyPurchaseListener4 != null) {
                    weeklyPurchaseListener4.onPurchaseCanceled();
                    break;
                }
                break;
            }
            case 16: {
                WeeklyPurchaseManager2 wpm = (WeeklyPurchaseManager2) this.target;
                ParamChecks.checkNotNull(wpm, "this$0");
                WeeklyPurchaseManager2.WeeklyPurchaseListener v = wpm.listener;
                if (v != null) {
                    v.onPurchaseFailed();
                    break;
                }
                break;
            }
            case 17: {
                WeeklyLimitedPurchaseManager wlpm = (WeeklyLimitedPurchaseManager) this.target;
                ParamChecks.checkNotNull(wlpm, "this$0");
                WeeklyLimitedPurchaseManager.WeeklyLimitedPurchaseListener weeklyLimitedPurchaseListener = wlpm.listener;
                if (weeklyLimitedPurchaseListener != null) {
                    weeklyLimitedPurchaseListener.onPurchased();
                    break;
                }
                break;
            }
            case 18: {
                YearlyPurchaseHandler yph = (YearlyPurchaseHandler) this.target;
                ParamChecks.checkNotNull(yph, "this$0");
                YearlyPurchaseHandler.YearlyPurchaseListener yearlyPurchaseListener = yph.listener;
                if (yearlyPurchaseListener != null) {
                    yearlyPurchaseListener.onBillingReady();
                    break;
                }
                break;
            }
            case 19: {
                BottomSheetPremiumBinding bspb = (BottomSheetPremiumBinding) this.target;
                ParamChecks.checkNotNull(bspb, "$binding");
                // 0 is View.VISIBLE.
                bspb.closeButton.setVisibility(0);
                break;
            }
            case 20: {
                OnboardHelper oh = (OnboardHelper) this.target;
                int mode = OnboardHelper.mode;
                ParamChecks.checkNotNull(oh, "this$0");
                oh.update();
                break;
            }
            case 21: {
                ClickTimer t = (ClickTimer) this.target;
                // The popup state is passed to the setter and also stored in the field.
                boolean shouldKeepRunningForPanel = t.autoCompleteView.isPopupShowing();
                t.setDropdownShowing(shouldKeepRunningForPanel);
                t.dropdownShowing = shouldKeepRunningForPanel;
                break;
            }
            default: {
                AppStartTrace trace = (AppStartTrace) this.target;
                // Only the first run records anything; afterwards p is set and later runs do
                // nothing.
                if (trace.p == null) {
                    // getClass() here only forces a NullPointerException if c is null.
                    trace.c.getClass();
                    trace.p = new TimePoint();
                    TraceRecord.Builder parentBuilder = trace.e;
                    TraceRecord.Builder traceBuilder = TraceRecord.newBuilder();
                    traceBuilder.setName("_experiment_preDrawFoQ");
                    traceBuilder.setStartTime(trace.b().wallTime);
                    TimePoint appStartTime = trace.b();
                    TimePoint onDrawTime = trace.p;
                    appStartTime.getClass();
                    // The duration is the draw time minus the app start, in elapsed-time units.
                    // For example, 1,250,000 - 1,000,000 = 250,000.
                    traceBuilder.setDuration(onDrawTime.elapsedTime - appStartTime.elapsedTime);
                    parentBuilder.addChild(traceBuilder.build());
                    trace.d(trace.e);
                }
            }
        }
    }
}
