// Stand-in for the super-bottom-sheet library (no registry serves it): a Material bottom-sheet
// dialog fragment whose sheet opens at the height that getPeekHeight() gives.
package com.andrefrsousa.superbottomsheet

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class SuperBottomSheetFragment : BottomSheetDialogFragment() {

    open fun getPeekHeight(): Int = BottomSheetBehavior.PEEK_HEIGHT_AUTO

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.peekHeight = getPeekHeight()
    }
}
