/*
 * Runs one purchase-completion or UI action, chosen by kind, against a target object. Kinds 13 to
 * 18 each cast the target to a particular purchase manager or handler and, if that object has a
 * listener set, call its purchased callback. Kind 19 shows the close view of a premium
 * bottom-sheet binding. Kind numbers belong to this class only: kind 13 here targets
 * MonthlyLimitedPurchaseManager, not the manager that DispatchRunnable uses for 13.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;


import java.lang.reflect.Method;

import app.billing3.MonthlyLimitedPurchaseManager;
import app.billing3.MonthlyOfferPurchaseManager;
import app.billing3.WeeklyFourPurchaseManager;
import app.billing3.WeeklyPurchaseManager2;
import app.billing3.WeeklyLimitedPurchaseManager;
import app.billing3.YearlyPurchaseHandler;
import app.binding.BottomSheetPremiumBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchRunnable implements Runnable{
    /**
     * Values outside 13 to 19 match no case, so run returns without touching target.
     */
    public final int kind;
    /**
     * Its runtime type must be the one the kind's case casts to, or run throws ClassCastException.
     */
    public final Object target;

    public SwitchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int recreated = 0;
        switch (kind) {
            case 13: {
                MonthlyLimitedPurchaseManager mlpm = (MonthlyLimitedPurchaseManager) this.target;
                // Each case first checks the target for null, so a null target throws here, not
                // when the listener is read.
                Intrinsics.checkNotNullParameter(mlpm, "this$0");
                MonthlyLimitedPurchaseManager.MonthlyLimitedPurchaseListener monthlyLimitedPurchaseListener = mlpm.listener;
                // A missing listener silently skips the callback; the manager keeps no record that
                // a purchase event was dropped.
                if (monthlyLimitedPurchaseListener != null) {
                    monthlyLimitedPurchaseListener.onMonthlyLimitedPurchased();
                    break;
                } 
                break;
            }
            case 14: {
                MonthlyOfferPurchaseManager mopm = (MonthlyOfferPurchaseManager) this.target;
                Intrinsics.checkNotNullParameter(mopm, "this$0");
                MonthlyOfferPurchaseManager.MonthlyOfferPurchaseListener monthlyOfferPurchaseListener = mopm.listener;
                if (monthlyOfferPurchaseListener != null) {
                    monthlyOfferPurchaseListener.onMonthlyOfferPurchased();
                    break;
                }
                break;
            }
            case 15: {
                WeeklyFourPurchaseManager wfpm = (WeeklyFourPurchaseManager) this.target;
                Intrinsics.checkNotNullParameter(wfpm, "this$0");
                WeeklyFourPurchaseManager.WeeklyFourPurchaseListener weeklyPurchaseListener4 = wfpm.listener;
                if (weeklyPurchaseListener4 != null) {
                    // The weekly-four manager's listener is notified through
                    // onWeeklyTrialPurchased, not a method named after the manager.
                    weeklyPurchaseListener4.onWeeklyTrialPurchased();
                    break;
                }
                break;
            }
            case 16: {
                WeeklyPurchaseManager2 wpm = (WeeklyPurchaseManager2) this.target;
                Intrinsics.checkNotNullParameter(wpm, "this$0");
                WeeklyPurchaseManager2.WeeklyPurchaseListener v = wpm.listener;
                if (v != null) {
                    v.onWeeklyPurchased();
                    break;
                }
                break;
            }
            case 17: {
                WeeklyLimitedPurchaseManager wlpm = (WeeklyLimitedPurchaseManager) this.target;
                Intrinsics.checkNotNullParameter(wlpm, "this$0");
                WeeklyLimitedPurchaseManager.WeeklyLimitedPurchaseListener weeklyLimitedPurchaseListener = wlpm.listener;
                if (weeklyLimitedPurchaseListener != null) {
                    weeklyLimitedPurchaseListener.onWeeklyLimitedPurchased();
                    break;
                }
                break;
            }
            case 18: {
                YearlyPurchaseHandler yph = (YearlyPurchaseHandler) this.target;
                Intrinsics.checkNotNullParameter(yph, "this$0");
                YearlyPurchaseHandler.YearlyPurchaseListener yearlyPurchaseListener = yph.listener;
                if (yearlyPurchaseListener != null) {
                    yearlyPurchaseListener.onYearlyPurchased();
                    break;
                }
                break;
            }
            case 19: {
                BottomSheetPremiumBinding bspb = (BottomSheetPremiumBinding) this.target;
                // Here target is the binding itself, and the null check labels it "$binding", not
                // "this$0".
                Intrinsics.checkNotNullParameter(bspb, "$binding");
                // 0 is View.VISIBLE, so this only ever shows the close view and never hides it.
                bspb.close.setVisibility(0);
                break;
            }
        }
    }
}
