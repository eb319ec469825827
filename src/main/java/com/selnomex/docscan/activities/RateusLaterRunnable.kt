/*
 * After a low rating, closes the rating dialog and then opens the activity's comment dialog.
 */
package com.selnomex.docscan.activities

internal class RateusLaterRunnable(private val listener: RateusRatingListener) :
    Runnable {
    override fun run() {
        listener.rateusDialog.dismiss()
        listener.activity.createCommentDialog()
    }
}
