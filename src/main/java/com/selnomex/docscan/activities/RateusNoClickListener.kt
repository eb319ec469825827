/*
 * Click listener for the rating dialog's no option; it only dismisses that dialog.
 */
package com.selnomex.docscan.activities

import android.app.Dialog
import android.view.View

internal class RateusNoClickListener (private val rateusDialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        rateusDialog.dismiss()
    }
}
