/*
 * Keeps a drawer switch in step with purchase status when it is turned on. For users who have not
 * purchased, it turns the switch back off and shows the fragment's dialog. For purchased users it
 * confirms the on state, and turning the switch off does nothing.
 */
package app.drawer;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import app.billing3.AppPreferences;
import app.binding.PanelBinding;

import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.ui.drawer.DrawerFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PremiumSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final DrawerFragment fragment;

    public PremiumSwitchListener(DrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DrawerFragment drawerFragment = this.fragment;
        int DEFAULT_FLAG = DrawerFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(drawerFragment, "this$0");
        // Turning the switch off needs no check, so that case does nothing.
        if (isChecked) {
            AppPreferences appPreferences = MyApp.appPreferences;
            MyApp.PrefHelperAccessor.getPrefHelper();
            boolean isAppPurchased = appPreferences.isAppPurchased();
            if (!isAppPurchased) {
                PanelBinding panelBinding = drawerFragment.binding;
                SwitchCompat sw = panelBinding != null ? (SwitchCompat) panelBinding.toggle : null;
                if (sw != null) {
                    // setChecked(false) fires this listener again with isChecked false, which
                    // returns without acting, so no loop follows.
                    sw.setChecked(false);
                }
                // Shown after the switch is reset, so the dialog opens with the switch already
                // off.
                drawerFragment.showDialog();
                return;
            }
            PanelBinding panelBinding2 = drawerFragment.binding;
            SwitchCompat sw2 = panelBinding2 != null ? (SwitchCompat) panelBinding2.toggle : null;
            if (sw2 != null) {
                // The switch is already on here, so this call does not change its state or fire
                // the listener again.
                sw2.setChecked(true);
            }
        }
    }
}
