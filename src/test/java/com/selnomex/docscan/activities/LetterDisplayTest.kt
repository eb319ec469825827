/*
 * Checks the letter display screen with Robolectric. The seventh built-in template is passed as
 * Gson JSON under the "template" extra. The screen must show that template's title and background
 * design. Its Edit button must then start the edit form with the same template and finish the
 * display screen.
 */
package com.selnomex.docscan.activities

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.selnomex.docscan.R
import com.selnomex.docscan.models.Template
import com.selnomex.docscan.utils.Letters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The chosen letterhead design is shown; Edit opens the form with the same template. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class LetterDisplayTest {

    @Test
    fun theChosenDesignIsShownAndEditOpensItsForm() {
        // Index 6 is the seventh template, which is why the title below reads Template 7 and the
        // forwarded id is 7.
        val json = Gson().toJson(Letters.letterTemplates[6])
        val intent = Intent(RuntimeEnvironment.getApplication(), LetterDisplayActivity::class.java)
            .putExtra("template", json)
        val activity = Robolectric.buildActivity(LetterDisplayActivity::class.java, intent).setup().get()

        assertEquals("Template 7", activity.findViewById<TextView>(R.id.page_title).text.toString())
        val design = activity.findViewById<ImageView>(R.id.letterDisplay).drawable
        // In legacy graphics mode the drawable's shadow records the resource it was loaded from,
        // so the design can be compared by resource id.
        assertEquals(R.drawable.design_bg_7, shadowOf(design).createdFromResId)

        activity.findViewById<View>(R.id.editLetterHead).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LetterHeadEditActivity::class.java.name, next.component!!.className)
        // The template survives the trip through JSON: decoding the forwarded extra gives back id
        // 7.
        assertEquals(7, Gson().fromJson(next.getStringExtra("template"), Template::class.java).id)
        assertTrue(activity.isFinishing)
    }
}
