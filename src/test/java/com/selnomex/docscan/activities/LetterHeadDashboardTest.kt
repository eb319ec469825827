/*
 * Checks the saved-letterhead dashboard end to end. Each PDF is produced by the real edit form
 * through makeLetterHead, so the files and their names are whatever that form writes. Rows are
 * found by title rather than by position, so no list order is assumed. Opening, sharing and
 * showing are checked through the intents the activity starts. Deleting is checked through the
 * file on disk and the list's item count.
 */
package com.selnomex.docscan.activities

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.selnomex.docscan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Saved letterheads (made through the form from two templates) are listed, opened, shared and deleted. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LetterHeadDashboardTest {

    /**
     * Runs before every test, so each test starts with storage allowed and an empty FileProvider
     * cache; the last test withdraws the permissions again.
     */
    @Before
    fun grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // FileProvider keeps each authority's folders in a static cache, but every Robolectric test
        // has an external storage folder of its own.
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as MutableMap<*, *>).clear()
    }

    @Test
    fun eachSavedLetterheadIsListedOpensAndNewOnesAppearOnRefresh() {
        // This PDF exists before the dashboard starts, so the first load already lists it as one
        // row.
        val office = makeLetterHead(3, "Office")
        val activity = Robolectric.buildActivity(LetterHeadDashboard::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(1, list.adapter!!.itemCount)

        val home = makeLetterHead(12, "Home")
        // A file written after the screen opened shows only once onRefresh reloads the folder,
        // which takes the count from one to two.
        activity.onRefresh()
        assertEquals(2, list.adapter!!.itemCount)

        for (pdf in listOf(office, home)) {
            // A plain tap opens that PDF in a viewer: a view intent typed application/pdf whose
            // last path segment is the file's name.
            row(list, pdf).findViewById<View>(R.id.main_layout).performClick()
            val open = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, open.action)
            assertEquals("application/pdf", open.type)
            assertEquals(pdf.name, open.data!!.lastPathSegment)
        }

        // Creating a new letterhead leads to the template chooser first.
        activity.findViewById<View>(R.id.create_new_letterhead).performClick()
        assertEquals(ChooseLetterTemplateActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLongPressedLetterheadIsSharedShownAndDeleted() {
        val office = makeLetterHead(3, "Office")
        val home = makeLetterHead(12, "Home")
        val activity = Robolectric.buildActivity(LetterHeadDashboard::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)

        for (pdf in listOf(office, home)) {
            // A long press selects the row and makes the delete icon visible; share, show and
            // delete then act on that row.
            row(list, pdf).findViewById<View>(R.id.main_layout).performLongClick()
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_delete).visibility)

            activity.findViewById<View>(R.id.iv_share).performClick()
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION")
            val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, share.action)
            @Suppress("DEPRECATION")
            assertEquals(FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", pdf), share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
            assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

            activity.findViewById<View>(R.id.iv_show).performClick()
            assertEquals(pdf.name, shadowOf(activity).nextStartedActivity.data!!.lastPathSegment)

            // Delete asks for confirmation first; the file goes only after the positive button,
            // and idling the main looper runs queued work before the checks.
            activity.findViewById<View>(R.id.iv_delete).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(pdf.exists())
            // After a deletion the selection ends and the delete icon is hidden again, ready for
            // the next row.
            assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.iv_delete).visibility)
        }
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun backWithoutStoragePermissionLeavesTheScreen() {
        // With storage refused the list never loads, and back simply closes the screen.
        shadowOf(RuntimeEnvironment.getApplication())
            .denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(LetterHeadDashboard::class.java).setup().get()
        // A refused list shows as a null newArray, not as an empty one.
        assertNull(activity.newArray)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** The listed row whose title is [pdf]'s name. */
    private fun row(list: RecyclerView, pdf: File): View =
        (0 until list.adapter!!.itemCount).map { laidOutRow(list, it) }
            .single { it.findViewById<TextView>(R.id.letterhead_title).text.toString() == pdf.name }
}
