/*
 * Holds two untyped fields whose meaning depends on which constructor ran: a layout root and a
 * ViewPager2, a dialog owner and an AlertDialog, or a Resources with a package name.
 * getStringByName reads them as a package-name String and a Resources, which is how the Context
 * constructor stores them. inflate builds the view-pager form from the premium scanner
 * bottom-sheet layout.
 */
package app.binding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import app.billing.ViewBindings;
import app.common.Preconditions;
import app.core.Component;
import app.dialog.DialogOwner;
import app.state.StateHolder;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

public final class PremiumScannerBinding {
    public final Object packageName;

    public Object resources;

    public PremiumScannerBinding(@NonNull RelativeLayout rootView,@NonNull ViewPager2 viewPager) {
        this.resources = rootView;
        this.packageName = viewPager;
    }

    @NonNull
    public static PremiumScannerBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView =inflater.inflate(R.layout.bottomsheet_premium_scanner_layout, null, false);

        int i= R.id.viewPager;
       ViewPager2 viewPager= (ViewPager2) ViewBindings.findChildViewById(i,rootView);
       // Throws with the full resource name of the missing id, so a layout without viewPager fails
       // at inflate time rather than later.
       if(viewPager ==null){
           throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
       }
        return new PremiumScannerBinding((RelativeLayout) rootView, viewPager);
    }


    public PremiumScannerBinding(DialogOwner packageName, AlertDialog alertDialog) {
        super();
        this.packageName = packageName;
        this.resources = alertDialog;
    }

    /**
     * Resources.getIdentifier returns 0 when no string of that name exists in the package, so a
     * missing name gives null rather than an exception.
     */
    public final String getStringByName(String name) {
       String packageName = (String) this.packageName;
        int identifier = ((Resources) this.resources).getIdentifier(name, "string", packageName);
        return identifier == 0 ? null : ((Resources) this.resources).getString(identifier);
    }


    public PremiumScannerBinding(Component binding) {
        super();
        this.packageName = binding;
    }

    public PremiumScannerBinding(@NonNull Context context) {
        super();
        Preconditions.checkNotNull(context);
        Resources resources = context.getResources();
        this.resources = resources;
        // Takes the package that owns a library string id, so getStringByName later searches that
        // package for names.
        this.packageName = resources.getResourcePackageName(com.applovin.sdk.R.string.common_google_play_services_unknown_issue);
    }

    public PremiumScannerBinding(StateHolder packages) {
       packageName = androidx.activity.e_2.j();
      resources =packages;
    }



}
