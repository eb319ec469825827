/*
 * Keeps one shared billing processor and remembers the activity that started a purchase, so the
 * purchase callback can restart the app from it. initProcessor must run before initPurchase;
 * otherwise initPurchase only logs a message. A completed purchase stores show_ads as false, then
 * relaunches the splash screen and clears the task, or shows a toast if that activity is already
 * destroyed. removeProcessor drops the remembered activity and releases the processor.
 */
package com.selnomex.docscan.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.selnomex.docscan.R
import com.selnomex.docscan.activities.SplashActivity
import com.preference.PowerPreference

object BillingUtils
{
    private var bp:BillingProcessor? = null
    private var bpactivity:Activity? = null
    // Only the purchase callback acts; errors, initialization and restored history are ignored.
    private var bpHandler = object : BillingProcessor.IBillingHandler{
        override fun onProductPurchased(productId: String, details: TransactionDetails?)
        {
            PowerPreference.getDefaultFile().putBoolean("show_ads",false)
            if(!bpactivity?.isDestroyed!!)
            {
                bpactivity!!.startActivity(Intent(bpactivity!!.baseContext, SplashActivity::class.java))
                // Runs after the new splash activity is started, so this activity and those below
                // it close while the new screen stays.
                bpactivity!!.finishAffinity()
            }
            else
            {
                Helper.showToast("Please Restart your Application to Enjoy Ad Free Version of this application")
            }
        }

        override fun onBillingError(errorCode: Int, error: Throwable?) {
        }

        override fun onBillingInitialized()
        {
        }

        override fun onPurchaseHistoryRestored()
        {
        }

    }
    fun initPurchase(activity: Activity)
    {
        bp?.let {
            bpactivity = activity
            it.purchase(activity, activity.getString(R.string.purchaseRemoveAds))
        }?:Helper.showLog("Bp is null")
    }
    fun initProcessor(context: Context?) : BillingProcessor
    {
        // Created once; later calls return the same instance and ignore the context they are
        // given.
        if(bp == null)
        {
            var key = context!!.getString(R.string.billingKey)
            bp = BillingProcessor(context, key, bpHandler)
            bp?.initialize()
        }
        return bp!!
    }
    fun removeProcessor()
    {
        bp?.let {
            bpactivity = null
            it.release()
        }
    }
}
