package app.callbacks;

import com.selnomex.docscan.ui.signature.SignatureFragment;

/**
 * Runnable shared by several screens; kind picks the action and fixes the type of target. Kind 15
 * re-enables the signature screen's actions after its click delay. Kinds 9, 10 and 11 are posted by
 * the billing managers (CallbackDispatcher2, MonthlyDefaultPurchaseManager, Weekly5PurchaseManager).
 */
public final class MonthlyPurchaseRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public MonthlyPurchaseRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 15: {
                SignatureFragment fragment = (SignatureFragment) this.target;
                fragment.allowActions = true;
                return;
            }
            default:
                return;
        }
    }
}
