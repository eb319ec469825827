package app.binding;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The binding of fragment_main: its DrawerLayout root and the dashBoardHolder content. (Its
 * provider, component-builder and mediated rewarded-ad load-callback roles, whose SDK classes
 * exist nowhere in the project, are left out.)
 */
public final class RewardedAdCallback {
    /**
     * The root view, which onCreateView returns.
     */
    public final DrawerLayout callback;
    public final MainScreenBinding dashBoardHolder;
    public final DrawerLayout drawerLayout;

    /**
     * Note the order: the root goes first and the holder second.
     */
    public RewardedAdCallback(DrawerLayout rootLayout, MainScreenBinding menu, DrawerLayout drawerLayout) {
        this.callback = rootLayout;
        this.dashBoardHolder = menu;
        this.drawerLayout = drawerLayout;
    }
}
