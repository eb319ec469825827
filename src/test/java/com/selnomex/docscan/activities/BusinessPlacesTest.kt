/*
 * Follows a business category from the places list to a maps search. Tapping the third row starts
 * OutOfAppActivity, whose next button must start a geo search for that row's name in the maps
 * package. The package manager is given a resolver for that exact intent first, since
 * Robolectric's package manager knows of no maps app.
 */
package com.selnomex.docscan.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selnomex.docscan.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A business category opens the out-of-app screen, which searches the maps app for it. */
@RunWith(RobolectricTestRunner::class)
class BusinessPlacesTest {

    @Test
    fun aCategoryOpensTheMapsSearchForIt() {
        val places = Robolectric.buildActivity(BusinessPlacesActivity::class.java).setup().get()
        val list = places.findViewById<RecyclerView>(R.id.recyclerView)
        // The list holds 12 categories. Position 2 is read only after an explicit layout, so its
        // view holder exists.
        assertEquals(12, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val title = list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.widget.TextView>(R.id.business_place_name).text.toString()
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.main_layout).performClick()
        val outOfApp = shadowOf(places).nextStartedActivity
        assertEquals(OutOfAppActivity::class.java.name, outOfApp.component!!.className)

        // The intent the list started is used to build the out-of-app screen, so any extras the
        // list put in it reach that screen.
        val screen = Robolectric.buildActivity(OutOfAppActivity::class.java, outOfApp).setup().get()
        val maps = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0.0,0.0?q=$title")).setPackage("com.google.android.apps.maps")
        // Registers the maps package as a handler for this intent; without it the intent has
        // nothing to resolve to.
        shadowOf(screen.packageManager).addResolveInfoForIntent(maps, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.google.android.apps.maps"; name = "Maps" }
        })
        screen.findViewById<View>(R.id.next_button).performClick()
        // Idling runs work the click posted to the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val search = shadowOf(screen).nextStartedActivity
        assertEquals("geo:0.0,0.0?q=$title", search.data.toString())
        assertEquals("com.google.android.apps.maps", search.`package`)
    }
}
