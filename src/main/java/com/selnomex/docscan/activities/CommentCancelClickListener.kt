/*
 * Click listener that only dismisses the comment dialog it was given, leaving nothing else open or
 * changed.
 */
package com.selnomex.docscan.activities

import android.app.Dialog
import android.view.View

internal class CommentCancelClickListener (private val commentDialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        commentDialog.dismiss()
    }
}
