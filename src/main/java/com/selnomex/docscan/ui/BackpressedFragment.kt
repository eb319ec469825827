/*
 * Shows a bottom sheet whose button dismisses it and finishes the host activity. The finish also
 * closes every activity below the host in the same task that shares its affinity. A custom style
 * and a resource-based peek height shape how the sheet first appears.
 */
package com.selnomex.docscan.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment
import com.selnomex.docscan.R

class BackpressedFragment : SuperBottomSheetFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because setStyle only takes effect before the dialog is
        // built.
        setStyle(STYLE_NORMAL, R.style.we_dialog_default_style)
    }
    override fun getPeekHeight(): Int {
        // The peek height comes from a scaled dimension resource, and toInt truncates it to whole
        // pixels.
        return resources.getDimension(R.dimen._300sdp).toInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view =  inflater.inflate(R.layout.fragment_backpressed, container, false)
        val exit_button = view.findViewById<Button>(R.id.exit_button)
        val exit_dialog_native_ad_frame_layout = view.findViewById<FrameLayout>(R.id.exit_dialog_native_admob_frame_layout)
        // The sheet is dismissed first, then the affinity stack is finished; activity!! requires
        // the fragment to still be attached.
        exit_button.setOnClickListener {
            dismiss()
            activity!!.finishAffinity()
        }
        return view
    }

}
