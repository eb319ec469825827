package com.selnomex.docscan.ui.edit

import android.graphics.BitmapFactory
import android.graphics.Color
import app.ui.ImageEnhancer
import filters.DocumentFilters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The five filters of the edit screens, on a page the test photographs itself. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FiltersTest {
    private fun page() = BitmapFactory.decodeFile(
        EditTestSupport.writePage(File.createTempFile("page", ".jpg")).absolutePath
    )

    @Test
    fun autoEnhancesTheContrastAndKeepsTheSize() {
        val page = page()
        val auto = ImageEnhancer().enhanceContrast(page)
        assertEquals(page.width, auto.width)
        assertEquals(page.height, auto.height)
        assertFalse(EditTestSupport.pixels(page).contentEquals(EditTestSupport.pixels(auto)))
    }

    @Test
    fun magicBrightensThePage() {
        val page = page()
        val magic = ImageEnhancer().enhanceDocument(page)
        assertEquals(page.width, magic.width)
        val before = EditTestSupport.pixels(page).map { Color.red(it) }.average()
        val after = EditTestSupport.pixels(magic).map { Color.red(it) }.average()
        assertTrue("mean $before -> $after", after > before)
    }

    @Test
    fun sparkleLeavesOnlyBlackAndWhite() {
        val bw = DocumentFilters.blackAndWhite(page())
        val colours = EditTestSupport.pixels(bw).toSet()
        assertEquals(setOf(Color.BLACK, Color.WHITE), colours)
    }

    @Test
    fun perfectEvensOutTheLighting() {
        val page = page()
        val perfect = DocumentFilters.perfect(page)
        // The dim right edge of the paper, between two text lines, becomes as light as the left.
        val left = Color.red(perfect.getPixel(5, 30))
        val right = Color.red(perfect.getPixel(page.width - 5, 30))
        assertTrue("left $left right $right", right >= 235 && left >= 235)
        // The text stays dark.
        assertTrue(Color.red(perfect.getPixel(page.width / 2, 21)) < 100)
    }

    @Test
    fun grayscaleHasNoColour() {
        val gray = ImageEnhancer().grayscale(page())
        // The result is RGB_565, whose 5 and 6 bit channels round one grey apart by a few steps.
        assertTrue(EditTestSupport.pixels(gray).all {
            Math.abs(Color.red(it) - Color.green(it)) <= 8 && Math.abs(Color.green(it) - Color.blue(it)) <= 8
        })
    }
}
