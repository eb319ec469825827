// Stand-in for Google Play's in-app billing service interface (IInAppBillingService.aidl), which
// the anjlab billing library (1.1.0) calls but does not ship: no store answers here, so every call
// reports billing as unavailable and the app stays unpaid.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IInAppBillingService extends IInterface {

    /** Play's answer code for "billing is unavailable". */
    int BILLING_UNAVAILABLE = 3;

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) throws RemoteException;

    Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        /** Whatever service was bound, the answer is the store that does not answer. */
        public static IInAppBillingService asInterface(IBinder binder) {
            // Ignores the binder and always returns a new Unavailable, even when the binder is
            // null. The AIDL-generated Stub returns null for a null binder, and otherwise returns
            // a proxy that forwards each call to the bound Play service.
            return new Unavailable();
        }

        @Override
        public IBinder asBinder() {
            // As a Binder, this Stub does not override onTransact, so it decodes no incoming
            // calls. The generated Stub dispatches each transaction code to the matching method.
            return this;
        }
    }

    /** Every request answered with BILLING_UNAVAILABLE. */
    final class Unavailable extends Stub {
        private static Bundle answer() {
            Bundle bundle = new Bundle();
            // The reply carries only RESPONSE_CODE. A successful Play reply to getSkuDetails or
            // getPurchases also holds lists such as DETAILS_LIST or INAPP_PURCHASE_ITEM_LIST,
            // which callers never receive from this stub.
            bundle.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
            return bundle;
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return BILLING_UNAVAILABLE;
        }

        @Override
        public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
            return BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            return answer();
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            return answer();
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
            return answer();
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
            return answer();
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            return answer();
        }

        @Override
        public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
            return answer();
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return BILLING_UNAVAILABLE;
        }
    }
}
