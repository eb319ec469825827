/*
 * Checks one bottom sheet end to end. It is shown from a bare AppCompatActivity and must open at
 * the peek height taken from a dimension resource. Its exit button, labelled with the old_exit
 * string, must both dismiss the dialog and finish the host activity.
 */
package com.selnomex.docscan.ui

import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selnomex.docscan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackpressedFragmentTest {

    @Test
    fun theSheetOpensAtItsPeekHeightAndItsExitButtonEndsTheApp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = BackpressedFragment()
        sheet.show(activity.supportFragmentManager, "exit")
        // show() only posts the fragment transaction, so the main looper must run before
        // sheet.dialog exists and is showing.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = sheet.dialog as BottomSheetDialog
        assertTrue(dialog.isShowing)
        // getDimension returns pixels as a float and toInt() truncates it, so the peek height must
        // equal that truncated value exactly.
        assertEquals(activity.resources.getDimension(R.dimen._300sdp).toInt(), dialog.behavior.peekHeight)
        val exit = dialog.findViewById<Button>(R.id.exit_button)!!
        assertEquals(activity.getString(R.string.old_exit), exit.text.toString())
        exit.performClick()
        // Idling again lets the dismissal and the finish request run before the two states are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }
}
