package app.callbacks;

/**
 * Turns the ad mode of AdCounter.AdModeResolver.resolveAdMode() (1 = ad, 2 = premium, 3 = none)
 * into the action index the screens switch on: 0 shows the interstitial, 1 the premium offer,
 * 2 runs the pending action at once. Any other mode gives -1, which no screen handles.
 */
public final class BackActionResolver {
    private BackActionResolver() {
    }

    public static int resolve(int adMode) {
        switch (adMode) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return -1;
        }
    }

    public static int resolveAction(int adMode) {
        return resolve(adMode);
    }

    public static int ordinal(int adMode) {
        return resolve(adMode);
    }

    public static int ordinalOf(int adMode) {
        return resolve(adMode);
    }

    /** The action indexes under the names the crop screens use. */
    public static final class Action {
        public static final int OPEN_AD = 0;
        public static final int NAVIGATE_BACK_TO_CAMERA = 1;
        public static final int IMMEDIATE = 2;

        private Action() {
        }
    }

    /** The action indexes under the names the ID card crop screen uses. */
    public static final class BackAction {
        public static final int INTERSTITIAL = 0;
        public static final int COUNTER = 1;
        public static final int NAVIGATE = 2;

        private BackAction() {
        }
    }
}
