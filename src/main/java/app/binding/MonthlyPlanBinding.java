/*
 * Holds typed references to a root LinearLayout and three plan cards: weekly, monthly and yearly.
 * Each card is a RelativeLayout with label, sub-label, offer, price and intro-price TextViews. The
 * static bind resolves all eighteen child ids through the private find helper and passes them
 * straight to the public constructor. A binding therefore exists only when every child was found,
 * and its final fields tie it to one view tree.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * Views of fragment_all_subscription_plan (PlanAllSubscriptionFragment):
 * one card per plan with its labels and prices.
 * bind requires every id and names the first missing one.
 */
public final class MonthlyPlanBinding {
    /**
     * The object passed to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RelativeLayout weeklyCard;
    @NonNull
    public final TextView txtWeekly;
    @NonNull
    public final TextView txtWeeklySub;
    @NonNull
    public final TextView weeklyOffer;
    @NonNull
    public final TextView weeklyPrice;
    /**
     * Every card group here ends with an intro-price view, giving three uniform groups of six
     * fields: card, label, sub-label, offer, price and intro price.
     */
    @NonNull
    public final TextView weeklyIntroPrice;
    @NonNull
    public final RelativeLayout monthlyCard;
    @NonNull
    public final TextView txtMonthly;
    @NonNull
    public final TextView txtMonthlySub;
    @NonNull
    public final TextView monthlyOffer;
    @NonNull
    public final TextView monthlyPrice;
    @NonNull
    public final TextView monthlyIntroPrice;
    @NonNull
    public final RelativeLayout yearlyCard;
    @NonNull
    public final TextView txtYearly;
    @NonNull
    public final TextView txtYearlySub;
    @NonNull
    public final TextView yearlyOffer;
    @NonNull
    public final TextView yearlyPrice;
    @NonNull
    public final TextView yearlyIntroPrice;

    /**
     * Stores each argument without checks. Fifteen parameters are TextViews, so an argument order
     * that differs from bind still compiles but fills the wrong fields.
     */
    public MonthlyPlanBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout weeklyCard,
            @NonNull TextView txtWeekly,
            @NonNull TextView txtWeeklySub,
            @NonNull TextView weeklyOffer,
            @NonNull TextView weeklyPrice,
            @NonNull TextView weeklyIntroPrice,
            @NonNull RelativeLayout monthlyCard,
            @NonNull TextView txtMonthly,
            @NonNull TextView txtMonthlySub,
            @NonNull TextView monthlyOffer,
            @NonNull TextView monthlyPrice,
            @NonNull TextView monthlyIntroPrice,
            @NonNull RelativeLayout yearlyCard,
            @NonNull TextView txtYearly,
            @NonNull TextView txtYearlySub,
            @NonNull TextView yearlyOffer,
            @NonNull TextView yearlyPrice,
            @NonNull TextView yearlyIntroPrice) {
        this.rootView = rootView;
        this.weeklyCard = weeklyCard;
        this.txtWeekly = txtWeekly;
        this.txtWeeklySub = txtWeeklySub;
        this.weeklyOffer = weeklyOffer;
        this.weeklyPrice = weeklyPrice;
        this.weeklyIntroPrice = weeklyIntroPrice;
        this.monthlyCard = monthlyCard;
        this.txtMonthly = txtMonthly;
        this.txtMonthlySub = txtMonthlySub;
        this.monthlyOffer = monthlyOffer;
        this.monthlyPrice = monthlyPrice;
        this.monthlyIntroPrice = monthlyIntroPrice;
        this.yearlyCard = yearlyCard;
        this.txtYearly = txtYearly;
        this.txtYearlySub = txtYearlySub;
        this.yearlyOffer = yearlyOffer;
        this.yearlyPrice = yearlyPrice;
        this.yearlyIntroPrice = yearlyIntroPrice;
    }

    /**
     * Typed as LinearLayout because bind casts the root to that class.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MonthlyPlanBinding bind(@NonNull View rootView) {
        // Java evaluates these arguments left to right, so the root cast happens before any lookup
        // and the lookups run in the order listed. The first id that find cannot resolve throws
        // and stops the rest. For example, if monthlyCard and yearlyIntroPrice are both absent,
        // the message names monthlyCard.
        return new MonthlyPlanBinding((LinearLayout) rootView,
                (RelativeLayout) find(rootView, R.id.weeklyCard),
                (TextView) find(rootView, R.id.txtWeekly),
                (TextView) find(rootView, R.id.txtWeeklySub),
                (TextView) find(rootView, R.id.weeklyOffer),
                (TextView) find(rootView, R.id.weeklyPrice),
                (TextView) find(rootView, R.id.weeklyIntroPrice),
                (RelativeLayout) find(rootView, R.id.monthlyCard),
                (TextView) find(rootView, R.id.txtMonthly),
                (TextView) find(rootView, R.id.txtMonthlySub),
                (TextView) find(rootView, R.id.monthlyOffer),
                (TextView) find(rootView, R.id.monthlyPrice),
                (TextView) find(rootView, R.id.monthlyIntroPrice),
                (RelativeLayout) find(rootView, R.id.yearlyCard),
                (TextView) find(rootView, R.id.txtYearly),
                (TextView) find(rootView, R.id.txtYearlySub),
                (TextView) find(rootView, R.id.yearlyOffer),
                (TextView) find(rootView, R.id.yearlyPrice),
                (TextView) find(rootView, R.id.yearlyIntroPrice));
    }

    /** The view with this id below root; a missing one throws with its resource name. */
    private static View find(View root, int id) {
        // Only a null result is treated as missing. The returned view is uncast, so a wrong view
        // class surfaces as ClassCastException at the cast in bind.
        View view = ViewBindings.findChildViewById(id, root);
        if (view == null) {
            // Uses the root's Resources to turn the integer id into its readable resource name for
            // the message.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
