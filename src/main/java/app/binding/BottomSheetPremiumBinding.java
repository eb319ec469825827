/*
 * Holds the views of the premium bottom sheet and creates them from its layout. inflate inflates
 * the layout without a parent and looks up fifteen views by id in a fixed order. It builds the
 * binding only when all of them are found, and the first missing one ends the chain and is
 * reported by its resource name. Two of those views, the toolbar and the top layout, must exist
 * but are not kept. The detail, plan and review groups each have a ConstraintLayout button, a
 * selected-line View and a TextView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.billing.ViewBindings;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

public final class BottomSheetPremiumBinding {
    /**
     * The lower pager, a ViewPager2 found under R.id.bottomViewPager.
     */
    @NonNull
    public final ViewPager2 bottomPager;
    @NonNull
    public final ImageView close;
    /**
     * Found under R.id.detailButton. With detailSelectedLine and detailText it forms the detail
     * group, and the plan and review fields repeat the same pattern.
     */
    @NonNull
    public final ConstraintLayout detailButton;

    @NonNull
    public final View detailSelectedLine;

    /**
     * Filled from R.id.detailTxt; field names and ids differ in the same way for planText and
     * reviewText.
     */
    @NonNull
    public final TextView detailText;

    /**
     * The inflated root cast to RelativeLayout; a layout with another root type makes inflate
     * throw ClassCastException.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ConstraintLayout planButton;

    @NonNull
    public final View planSelectedLine;
    @NonNull
    public final TextView planText;
    @NonNull
    public final ConstraintLayout reviewButton;

    @NonNull
    public final View reviewSelectedLine;

    @NonNull
    public final TextView reviewText;

    @NonNull
    public final TextView subscriptionText;

    /**
     * The older ViewPager class, unlike bottomPager, which is a ViewPager2, so the two take
     * different adapter types.
     */
    @NonNull
    public final ViewPager topViewPager;

    /**
     * Stores each view as given with no null checks; only inflate guarantees that every argument
     * is non-null.
     */
    public BottomSheetPremiumBinding(@NonNull RelativeLayout relativeLayout,
                                      @NonNull ViewPager2 viewPager2,
                                      @NonNull ImageView close,
                                      @NonNull ConstraintLayout detailButton,
                                      @NonNull View detailSelectedLine,
                                      @NonNull TextView detailText,
                                      @NonNull ConstraintLayout planButton,
                                      @NonNull View planSelectedLine,
                                      @NonNull TextView planText,
                                      @NonNull ConstraintLayout reviewButton,
                                      @NonNull View reviewSelectedLine,
                                      @NonNull TextView reviewText,
                                      @NonNull TextView subscriptionText,
                                      @NonNull ViewPager topViewPager) {
        this.rootLayout = relativeLayout;
        this.bottomPager = viewPager2;
        this.close = close;
        this.detailButton = detailButton;
        this.detailSelectedLine = detailSelectedLine;
        this.detailText = detailText;
        this.planButton = planButton;
        this.planSelectedLine = planSelectedLine;
        this.planText = planText;
        this.reviewButton = reviewButton;
        this.reviewSelectedLine = reviewSelectedLine;
        this.reviewText = reviewText;
        this.subscriptionText = subscriptionText;
        this.topViewPager = topViewPager;
    }

    @NonNull
    public static BottomSheetPremiumBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attach false, the root comes back detached and its layout_
        // attributes are not turned into layout params.
        View rootView =inflater.inflate(R.layout.bottomsheet_premium_layout, null, false);
        // i is set to each id just before its lookup, so after a failed step the final throw names
        // exactly that id.
        int i= R.id.bottomViewPager;
        ViewPager2 bottomViewPager2=(ViewPager2) ViewBindings.findChildViewById(i, rootView);
        // A null result skips every later lookup and falls through to the throw.
        if(bottomViewPager2!=null){
            i= R.id.close;
            // Each cast assumes the widget type in the layout; a different type under this id
            // throws ClassCastException instead of the missing-view exception.
            ImageView close=(ImageView) ViewBindings.findChildViewById(i, rootView);
            if(close!=null){
                i= R.id.detailButton;
                ConstraintLayout detailButton=(ConstraintLayout) ViewBindings.findChildViewById(i, rootView);
                if(detailButton!=null){
                    i= R.id.detailSelectedLine;
                    View detailSelectedLine=ViewBindings.findChildViewById(i, rootView);
                    if(detailSelectedLine!=null){
                        i= R.id.detailTxt;
                        TextView detailTxt=(TextView) ViewBindings.findChildViewById(i, rootView);
                        if(detailTxt!=null){
                            i= R.id.planButton;
                            ConstraintLayout planButton=(ConstraintLayout) ViewBindings.findChildViewById(i, rootView);
                            if(planButton!=null){
                                i= R.id.planSelectedLine;
                                View planSelectedLine=ViewBindings.findChildViewById(i, rootView);
                                if(planSelectedLine!=null){
                                    i= R.id.planTxt;
                                    TextView planTxt=(TextView) ViewBindings.findChildViewById(i, rootView);
                                    if(planTxt!=null){
                                        i= R.id.reviewButton;
                                        ConstraintLayout reviewButton=(ConstraintLayout) ViewBindings.findChildViewById(i, rootView);
                                        if(reviewButton!=null){
                                            i= R.id.reviewSelectedLine;
                                            View reviewSelectedLine=ViewBindings.findChildViewById(i, rootView);
                                            if(reviewSelectedLine!=null){
                                                i= R.id.reviewTxt;
                                                TextView reviewTxt=(TextView) ViewBindings.findChildViewById(i, rootView);
                                                if(reviewTxt!=null){
                                                    i= R.id.subscriptionText;
                                                    TextView subscriptionText=(TextView) ViewBindings.findChildViewById(i, rootView);
                                                    if(subscriptionText!=null){
                                                        // The toolbar is required by the chain but not
                                                        // passed to the constructor, so removing it from the
                                                        // layout makes inflate fail even though no field
                                                        // holds it.
                                                        i= R.id.toolbar;
                                                       LinearLayout toolBar= (LinearLayout) ViewBindings.findChildViewById(i, rootView);
                                                       if(toolBar!=null){
                                                           // The top layout is likewise required but not
                                                           // stored.
                                                           i= R.id.topLayout;
                                                           RelativeLayout topLayout=(RelativeLayout) ViewBindings.findChildViewById(i, rootView);
                                                           if(topLayout!=null){
                                                               i= R.id.topViewPager;
                                                               ViewPager topViewPager=(ViewPager) ViewBindings.findChildViewById(i, rootView);
                                                               // This is the last lookup; when it succeeds the
                                                               // method returns, so the throw below runs only after
                                                               // some view was null.
                                                               if(topViewPager!=null){
                                                                   // rootView is cast only now, after every lookup has
                                                                   // passed; the remaining views follow in the
                                                                   // constructor's parameter order.
                                                                   return new BottomSheetPremiumBinding((RelativeLayout) rootView,
                                                                           bottomViewPager2,
                                                                           close,
                                                                           detailButton,
                                                                           detailSelectedLine,
                                                                           detailTxt,
                                                                           planButton,
                                                                           planSelectedLine,
                                                                           planTxt,
                                                                           reviewButton,
                                                                           reviewSelectedLine,
                                                                           reviewTxt,
                                                                           subscriptionText,
                                                                           topViewPager);
                                                               }

                                                           }
                                                       }


                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

        // Reached only after a failed lookup; if i is R.id.planTxt, for example, the message ends
        // with that id's full package:id/planTxt name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

}
