/*
 * Drives the letterhead edit form through Robolectric and provides three helpers that the
 * dashboard tests also use. startLetterHeadForm opens the form with a template, and
 * fillLetterHeadForm fills every text field. saveLetterHead then names the letterhead, saves it
 * and returns the one new PDF; makeLetterHead runs the three in that order. The single test walks
 * the validation messages and relays a logo through the picker's two activity results. It then
 * checks the saved PDF's name, folder, header bytes, page size and content.
 */
package com.selnomex.docscan.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.opensooq.supernova.gligar.GligarPickerActivity
import com.selnomex.docscan.R
import com.selnomex.docscan.ui.pdf.ShadowPdfDocument
import com.selnomex.docscan.utils.FileHelper
import com.selnomex.docscan.utils.Letters
import com.selnomex.docscan.utils.Memory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The letterhead form: validation, a logo from the picker, a name, and the template's page as an A4 PDF. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LetterHeadEditTest {

    @Test
    fun theFilledFormWithAPickedLogoIsSavedAsTheTemplatesPdf() {
        // Template 2 is why the saved file's name ends in 02.
        val activity = startLetterHeadForm(2)
        activity.findViewById<View>(R.id.save_letter_head).performClick()
        assertEquals("Please provide Letter Title", ShadowToast.getTextOfLatestToast())
        // Filling everything and then clearing only the address makes that field's message the one
        // shown.
        fillLetterHeadForm(activity)
        activity.findViewById<EditText>(R.id.address).setText("")
        activity.findViewById<View>(R.id.save_letter_head).performClick()
        assertEquals("Please Provide Address", ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.address).setText("1 Main Street")

        // The logo comes from the gallery picker: a pure green square.
        val logo = File(activity.cacheDir, "logo.png")
        val square = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        logo.outputStream().use { square.compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.findViewById<View>(R.id.logo_container).performClick()
        // The form starts the picker for a result, and the picker in turn starts a gallery request
        // of its own.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Memory.PICKER_REQUEST_CODE, pick.requestCode)
        val picker = Robolectric.buildActivity(GligarPickerActivity::class.java, pick.intent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        // The gallery's answer is a file URI delivered to the picker; the picker's own result code
        // and intent are then passed on to the form, chaining the two results.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(logo)))
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("logo.png", activity.findViewById<TextView>(R.id.letter_logo).text.toString())

        val pdf = saveLetterHead(activity, "Office")
        // The expected name is the chosen name, a space, eight digits, an underscore, six digits,
        // a space, the two-digit template number and .pdf.
        assertTrue(pdf.name, Regex("Office \\d{8}_\\d{6} 02\\.pdf").matches(pdf.name))
        assertEquals(FileHelper.getLettersDirectory(), pdf.parentFile)
        // Every PDF file begins with the %PDF header.
        assertEquals("%PDF", pdf.readBytes().copyOfRange(0, 4).toString(Charsets.US_ASCII))
        val page = ShadowPdfDocument.written.last().single()
        // 595 by 842 points is an A4 page at 72 points per inch.
        assertEquals(595, page.width)
        assertEquals(842, page.height)
        // Sampling every second pixel in each direction looks at a quarter of the page, and any
        // exactly green pixel counts as the logo.
        assertTrue("the logo is on the page", (0 until page.height step 2).any { y ->
            (0 until page.width step 2).any { x -> page.getPixel(x, y) == Color.GREEN }
        })
    }
}

/** The letterhead form started by intent with template [number] as JSON, as the display screen does. */
internal fun startLetterHeadForm(number: Int): LetterHeadEditActivity {
    // number counts from 1 while letterTemplates is indexed from 0, so template 2 is element 1.
    val intent = Intent(RuntimeEnvironment.getApplication(), LetterHeadEditActivity::class.java)
        .putExtra("template", Gson().toJson(Letters.letterTemplates[number - 1]))
    return Robolectric.buildActivity(LetterHeadEditActivity::class.java, intent).setup().get()
}

internal fun fillLetterHeadForm(activity: Activity) {
    activity.findViewById<EditText>(R.id.letter_title).setText("Example Company")
    activity.findViewById<EditText>(R.id.letter_slogan).setText("Letters done right")
    activity.findViewById<EditText>(R.id.letter_email).setText("info@example.com")
    activity.findViewById<EditText>(R.id.phone1).setText("0300 0000000")
    activity.findViewById<EditText>(R.id.phone2).setText("051 0000000")
    activity.findViewById<EditText>(R.id.website_link).setText("example.com")
    activity.findViewById<EditText>(R.id.address).setText("1 Main Street")
}

/** Saves the filled form under [name] and waits until the screen closes; the new PDF. */
internal fun saveLetterHead(activity: LetterHeadEditActivity, name: String): File {
    // Snapshot of the letters folder, so the new PDF can be found as the difference afterwards.
    val before = FileHelper.getLettersDirectory().listFiles()!!.toSet()
    activity.findViewById<View>(R.id.save_letter_head).performClick()
    // Saving opens a dialog that asks for the document's name.
    val dialog = ShadowDialog.getLatestDialog()
    dialog.findViewById<EditText>(R.id.document_name).setText(name)
    dialog.findViewById<View>(R.id.saveDocument).performClick()
    // Polls for at most 500 rounds. Each round runs queued main-looper work and then sleeps 20 ms,
    // so the wait gives up after about 10 seconds of sleep.
    for (i in 0 until 500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (activity.isFinishing) break
        Thread.sleep(20)
    }
    assertTrue("the screen closes once the PDF is written", activity.isFinishing)
    // single fails unless exactly one file appeared during the save.
    return (FileHelper.getLettersDirectory().listFiles()!!.toSet() - before).single()
}

/** A letterhead made through the form from template [number], saved under [name]. */
internal fun makeLetterHead(number: Int, name: String): File {
    val activity = startLetterHeadForm(number)
    fillLetterHeadForm(activity)
    return saveLetterHead(activity, name)
}
