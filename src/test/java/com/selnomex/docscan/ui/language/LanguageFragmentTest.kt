/*
 * Exercises the language list from its two entries. From the splash, for first-time users,
 * applying a choice saves it and the flow continues. From the drawer, applying saves the choice
 * and returns. The row helper maps a language code to its list position through LanguageHelper and
 * scrolls that row into view, since RecyclerView only binds rows that are laid out.
 */
package com.selnomex.docscan.ui.language

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.splash.StartTestSupport.click
import com.selnomex.docscan.ui.splash.StartTestSupport.idle
import com.selnomex.docscan.ui.splash.StartTestSupport.launch
import com.selnomex.docscan.ui.splash.StartTestSupport.navController
import com.selnomex.docscan.ui.splash.StartTestSupport.passSplash
import com.selnomex.docscan.ui.splash.StartTestSupport.prefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanguageFragmentTest {

    /** Row of the list whose language code is [code] (the list follows LanguageHelper's order). */
    private fun row(list: RecyclerView, code: String): View {
        // indexOfFirst gives a 0-based index while LanguageHelper is asked for codes 1..22, so
        // code number k sits at position k-1. An unknown code gives -1, and the !! below then
        // fails.
        val position = (1..22).indexOfFirst { app.camera.LanguageHelper.getLanguageCode(it) == code }
        // Scrolling and idling first makes the holder exist; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        list.scrollToPosition(position)
        idle(millis = 100)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun fromSplashTheChosenLanguageIsSavedAppliedAndTheFlowGoesOn() {
        prefs(booleans = mapOf("isUserFirstTime" to true, "isLanguageControl" to true, "isOnBoardControl" to true))
        val activity = launch().get()
        assertEquals(R.id.languageFragment, passSplash(activity))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The list has 22 rows, the same count the helper's range covers.
        assertEquals(22, list.adapter!!.itemCount)
        val french = row(list, "fr")
        french.performClick()
        idle(millis = 100)
        // The row is fetched again after the click instead of reusing the earlier view.
        assertEquals(View.VISIBLE, row(list, "fr").findViewById<View>(R.id.selectedLanguage).visibility)
        click(activity, R.id.applyBtn)
        idle(seconds = 1)
        assertEquals("fr", MyApp.prefHelper.selectedLanguage)
        // The next screen (onBoard, by the flags) applies the saved language to the resources.
        assertEquals(R.id.onBoardFragment, navController(activity).currentDestination?.id)
        assertEquals("fr", activity.resources.configuration.locales[0].language)
    }

    @Test
    fun applyWithoutAChoiceSavesNothing() {
        // Without isOnBoardControl the flow after the language screen differs, but apply is never
        // completed here.
        prefs(booleans = mapOf("isUserFirstTime" to true, "isLanguageControl" to true))
        val activity = launch().get()
        passSplash(activity)
        click(activity, R.id.applyBtn)
        idle(seconds = 1)
        // Apply with nothing selected leaves the saved language empty and the screen stays.
        assertEquals("", MyApp.prefHelper.selectedLanguage)
        assertEquals(R.id.languageFragment, navController(activity).currentDestination?.id)
    }

    @Test
    fun fromTheDrawerApplyGoesBack() {
        prefs(booleans = mapOf("isUserFirstTime" to false))
        val activity = launch().get()
        val nav = navController(activity)
        nav.navigate(R.id.drawerFragment)
        // Entering through the drawer puts it on the back stack, so apply has somewhere to go back
        // to.
        nav.navigate(R.id.action_drawerFragment_to_languageFragment, bundleOf("value" to ""))
        idle(millis = 200)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        row(list, "de").performClick()
        idle(millis = 100)
        click(activity, R.id.applyBtn)
        idle(seconds = 1)
        assertEquals("de", MyApp.prefHelper.selectedLanguage)
        assertEquals(R.id.drawerFragment, nav.currentDestination?.id)
    }
}
