/*
 * Callback that reports a clicked view, its list position and link.
 */
package com.selnomex.docscan.interfaces

import android.view.View

interface BusinessClickListener {
    fun onBusinessClick(view: View?, position: Int, link: String?)
}
