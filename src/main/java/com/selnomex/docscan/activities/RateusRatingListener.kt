/*
 * Handles rating changes in the rate-us dialog that DashboardActivity builds. The low branch waits
 * 1000 ms, then RateusLaterRunnable uses the activity and rateusDialog fields exposed here to
 * close this dialog and open the comment dialog. Higher ratings close the dialog at once and open
 * the app's store page, showing a toast when no store app can handle it.
 */
package com.selnomex.docscan.activities

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.widget.RatingBar

import com.selnomex.docscan.utils.Helper

internal class RateusRatingListener(
    val activity: DashboardActivity,
    val rateusDialog: Dialog
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, v: Float, b: Boolean) {
        // Ratings up to 4 open the feedback dialog instead of the store page
        if (v <= 4) {
            // The no-argument Handler is bound to the calling thread's looper, here the UI thread
            // running this callback.
            val handler = Handler()
            // The test is <=, so 4.0 still takes this branch while 5.0 goes to the store; the
            // rating dialog stays open during the delay.
            handler.postDelayed(RateusLaterRunnable(this), 1000)
        } else {
            rateusDialog.dismiss()
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.packageName)
                )
                activity.startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                anfe.printStackTrace()
                Helper.showToast("Please install Google Play store to rate the Application")
            } catch (e: Exception) {
                Helper.showToast("Please install Google Play store to rate the Application")
                e.printStackTrace()
            }

        }
    }
}
