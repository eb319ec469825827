/*
 * Runs the signature screen under Robolectric with native graphics, so bitmaps are really drawn
 * and saved. The setup writes a page file, registers a listener for the "add_sign" fragment
 * result, and navigates to the screen with the directory and page paths. It then waits until the
 * page image is showing. Each test draws on the screen with synthetic touch strokes and places
 * them using the page's on-screen rectangle. It saves through saveAndReturn and decodes the page
 * file again to count blue pixels.
 */
package com.selnomex.docscan.ui.signature

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.ui.ClipartView
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.MainActivity
import com.selnomex.docscan.ui.edit.EditTestSupport
import com.selnomex.docscan.ui.splash.StartTestSupport.currentFragment
import com.selnomex.docscan.ui.edit.EditTestSupport.documentDirectory
import com.selnomex.docscan.ui.edit.EditTestSupport.launch
import com.selnomex.docscan.ui.edit.EditTestSupport.pause
import com.selnomex.docscan.ui.edit.EditTestSupport.pixels
import com.selnomex.docscan.ui.edit.EditTestSupport.waitFor
import com.selnomex.docscan.ui.edit.EditTestSupport.writePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The signature screen, opened from the page editor with the page to sign. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignatureFragmentTest {
    private lateinit var page: File
    private lateinit var activity: MainActivity
    private lateinit var signature: SignatureFragment
    private var result: Bundle? = null

    @Before
    fun open() {
        EditTestSupport.prepare()
        val dir = documentDirectory("Doc_signed")
        page = writePage(File(dir, "page_1.jpg"))
        val (controller, nav) = launch()
        activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The listener is registered on the nav host's child manager before navigating, so a
        // result set while saving is captured in result.
        host.childFragmentManager.setFragmentResultListener("add_sign", activity) { _, bundle -> result = bundle }
        nav.navigate(
            R.id.signatureFragment2,
            bundleOf("documentDirectory" to dir.absolutePath, "originalImageFilePath" to page.absolutePath)
        )
        // Polls until the page drawable is set, because shownPage and the strokes need the image's
        // size and matrix.
        waitFor("the page") { (currentFragment(activity) as? SignatureFragment)?.binding?.contentView?.drawable != null }
        signature = currentFragment(activity) as SignatureFragment
    }

    /** A finger stroke on a view, in its own coordinates. */
    private fun stroke(view: View, vararg points: Pair<Float, Float>) {
        // Every event shares one down time and is spaced 10 ms apart. A single point sends only
        // ACTION_DOWN, since index 0 matches the first branch, and two points send DOWN then UP.
        val time = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                points.size - 1 -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val event = MotionEvent.obtain(time, time + i * 10L, action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** Where the page shows on screen, in the coordinates of the page area. */
    private fun shownPage(): RectF {
        val content = signature.binding!!.contentView
        // The drawable's own bounds are mapped through the ImageView matrix. For example, a
        // 1000x1400 image scaled by 0.5 and shifted 50 right becomes RectF(50, 0, 550, 700).
        val rect = RectF(0f, 0f, content.drawable.intrinsicWidth.toFloat(), content.drawable.intrinsicHeight.toFloat())
        content.imageMatrix.mapRect(rect)
        return rect
    }

    /**
     * Blue must beat red by more than 60 and green by more than 30. For rgb(20, 40, 200): 200 > 80
     * and 200 > 70, so it counts. White fails, because 255 is not above 315.
     */
    private fun isBlue(pixel: Int) = Color.blue(pixel) > Color.red(pixel) + 60 && Color.blue(pixel) > Color.green(pixel) + 30

    private fun saveAndReturn() {
        pause()
        signature.binding!!.saveFile.performClick()
        // Fails the test unless the screen reports sign = true along with its result.
        waitFor("the add_sign result") { result != null }
        assertTrue(result!!.getBoolean("sign"))
    }

    @Test
    fun aSignatureDrawnInThePadIsPlacedMovedAndSavedOnThePage() {
        // The fresh page must have no blue pixels, so any blue found after saving comes from the
        // signature.
        assertFalse(pixels(BitmapFactory.decodeFile(page.absolutePath)).any(::isBlue))
        signature.binding!!.addSignature.performClick()
        waitFor("the signature pad") { signature.signatureDialog?.isShowing == true && signature.brushView!!.width > 0 }
        val pad = signature.dialogBinding!!
        pad.blueColorView.performClick()
        signature.brushView!!.setBrushSize(8f)
        stroke(signature.brushView!!, 30f to 60f, 60f to 90f, 90f to 50f, 120f to 95f, 150f to 60f)
        pad.addSignature.performClick()
        // Pressing the pad's add button must close the dialog and leave exactly one ClipartView in
        // pathHolder.
        waitFor("the clipart") { signature.signatureDialog?.isShowing == false }

        val clipart = signature.pathHolder!!.clipartViews.filterIsInstance<ClipartView>().single()
        assertEquals(View.VISIBLE, clipart.deleteButton!!.visibility)
        // Dragged by its move handle to the middle of the page.
        waitFor("the clipart laid out") { clipart.width > 0 }
        val target = shownPage()
        // dx and dy are the distance from the clipart's centre to the page's centre. Stroking the
        // move handle by that amount should carry the clipart there to within 1 px.
        val dx = target.centerX() - (clipart.x + clipart.width / 2f)
        val dy = target.centerY() - (clipart.y + clipart.height / 2f)
        // The last point is repeated so the final MOVE and the UP both land on the full offset.
        stroke(clipart.moveButton!!, 0f to 0f, dx / 2 to dy / 2, dx to dy, dx to dy)
        assertEquals(target.centerX(), clipart.x + clipart.width / 2f, 1f)

        saveAndReturn()
        val saved = pixels(BitmapFactory.decodeFile(page.absolutePath))
        assertTrue("blue signature pixels", saved.count(::isBlue) > 20)
    }

    @Test
    fun freeDrawingHasBrushSizesAColourBarAndUndo() {
        val binding = signature.binding!!
        binding.addBrush.performClick()
        assertEquals(View.VISIBLE, binding.optionsPanel.visibility)
        binding.largeSizeView.performClick()
        // The strokes are later checked with isBlue, so this progress value must select a colour
        // that passes it.
        binding.colorSeekbar.progress = 256 * 4 + 60

        val area = shownPage()
        val fabric = binding.fabricView
        // The first stroke runs across the shown page at its middle height, ending 10 px inside
        // each edge. The second runs down its middle column.
        stroke(fabric, area.left + 10f to area.centerY(), area.centerX() to area.centerY() + 5f, area.right - 10f to area.centerY())
        stroke(fabric, area.centerX() to area.top + 10f, area.centerX() to area.bottom - 10f)
        assertEquals(2, fabric.drawnItems.size)
        // Undo moves the latest stroke, the vertical one, from drawnItems into undoneItems.
        binding.toolbar.toolbarUndo.performClick()
        assertEquals(1, fabric.drawnItems.size)
        assertEquals(1, fabric.undoneItems.size)
        binding.toolbar.toolbarDone.performClick()
        assertEquals(View.VISIBLE, binding.alternatePanel.visibility)

        saveAndReturn()
        val saved = BitmapFactory.decodeFile(page.absolutePath)
        // The kept horizontal stroke crosses the page's middle row; the undone vertical one is gone.
        val row = IntArray(saved.width).also { saved.getPixels(it, 0, saved.width, 0, saved.height / 2, saved.width, 1) }
        assertTrue(row.count(::isBlue) > saved.width / 2)
        // The kept horizontal stroke still crosses the middle column in a few pixels. That is why
        // the limit is a quarter of the height rather than zero.
        val column = IntArray(saved.height).also { saved.getPixels(it, 0, 1, saved.width / 2, 0, 1, saved.height) }
        assertTrue(column.count(::isBlue) < saved.height / 4)
    }
}
