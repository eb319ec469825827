/*
 * Checks the letterhead template chooser's selection flow. With nothing selected, the choose
 * button only shows a toast. Once a row is tapped its overlay shows, and the button starts
 * LetterDisplayActivity with the chosen Template as JSON in the "template" extra, then finishes.
 * The second test scrolls the selected first row out of view and checks that a far row can still
 * be selected and is the one sent. laidOutRow, shared at package level, lays the list out on a
 * fixed area before fetching a row.
 */
package com.selnomex.docscan.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.selnomex.docscan.R
import com.selnomex.docscan.models.Template
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The letterhead template chooser: 40 templates, one is chosen and handed to the display as JSON. */
@RunWith(RobolectricTestRunner::class)
class ChooseLetterTemplateTest {

    @Test
    fun theChosenOfFortyTemplatesGoesToTheDisplayScreen() {
        val activity = Robolectric.buildActivity(ChooseLetterTemplateActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(40, list.adapter!!.itemCount)

        activity.findViewById<View>(R.id.choose_template).performClick()
        assertEquals("Please select template First", ShadowToast.getTextOfLatestToast())

        // Row position 4 gives template id 5, name "Template 5" and drawable _5: ids count from 1
        // while positions count from 0.
        val row = laidOutRow(list, 4)
        row.findViewById<View>(R.id.main_layout).performClick()
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.overlay).visibility)
        activity.findViewById<View>(R.id.choose_template).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LetterDisplayActivity::class.java.name, next.component!!.className)
        // The extra is decoded with Gson, so the JSON field names must match Template's
        // properties.
        val template = Gson().fromJson(next.getStringExtra("template"), Template::class.java)
        assertEquals(5, template.id)
        assertEquals("Template 5", template.nameOfTemplate)
        assertEquals(R.drawable._5, template.imageOfTemplate)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFarTemplateCanBeChosenAfterScrollingAwayFromTheFirst() {
        // Tapping the last template after scrolling away from the first one selects it.
        val activity = Robolectric.buildActivity(ChooseLetterTemplateActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 0 is selected first, so the far tap must replace a selection whose row is no longer
        // bound.
        laidOutRow(list, 0).findViewById<View>(R.id.main_layout).performClick()

        list.scrollToPosition(39)
        val far = laidOutRow(list, 39)
        // After scrolling to 39 the first row is off the laid-out area and has no view holder,
        // which this null check confirms.
        assertNull(list.findViewHolderForAdapterPosition(0))
        far.findViewById<View>(R.id.main_layout).performClick()
        assertEquals(View.VISIBLE, far.findViewById<View>(R.id.overlay).visibility)

        activity.findViewById<View>(R.id.choose_template).performClick()
        val next = shadowOf(activity).nextStartedActivity
        // Position 39 is the last of the 40, and the template sent must be id 40.
        assertEquals(40, Gson().fromJson(next.getStringExtra("template"), Template::class.java).id)
    }
}

/** The row at [position] of [list], after laying the list out on a phone-sized area. */
internal fun laidOutRow(list: RecyclerView, position: Int): View {
    // Exact 1080x1920 specs fix the list's size. The wanted row must fall inside this area, or
    // findViewHolderForAdapterPosition returns null and the !! throws.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}
