/*
 * Shows an intro screen for an item passed in as JSON and, when the user taps next, hands that
 * item to an external app. onCreate parses the "data" extra into an OutsideAppItem with Gson. It
 * closes the screen when the extra is missing or malformed. The next handler switches on
 * outsideType, and only OPEN_PLACES leads to a map search.
 */
package com.selnomex.docscan.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.selnomex.docscan.R
import com.selnomex.docscan.models.OutsideAppItem
import com.selnomex.docscan.utils.Helper
import com.selnomex.docscan.utils.OutsideAppUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class OutOfAppActivity : AppCompatActivity() {
    var data: OutsideAppItem? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_out_of_app)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        findViewById<ImageView>(R.id.drawer_icon).setOnClickListener { finish() }
        findViewById<TextView>(R.id.back_button).setOnClickListener { finish() }
        if (intent.extras != null) {
            val json = intent.extras!!.getString("data")
            // finish() on a parse error only schedules closing, so the listener below is still
            // attached.
            try {
                data = Gson().fromJson(json, OutsideAppItem::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                finish()
            }
        } else {
            Helper.showToast("Sorry an Error Occurred. Our Team is probably solving it right now. Please use this module later.")
            finish()
        }
        findViewById<TextView>(R.id.next_button).setOnClickListener {
            when (data!!.outsideType) {
                OutsideAppUtils.OPEN_PLACES -> {
                    // Builds a geo URI from the item's coordinates and search text, for example
                    // latitude 40.0, longitude -3.5 and place "cafe" give geo:40.0,-3.5?q=cafe.
                    val gmmIntentUri = Uri.parse("geo:" + data!!.mLatitude + "," + data!!.mLongitude + "?q=" + data!!.mSearchPlace)
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    // Targets the Google Maps package; resolveActivity returns null when no
                    // installed app can take the intent, so a toast is shown rather than calling
                    // startActivity.
                    mapIntent.setPackage("com.google.android.apps.maps")
                    if (mapIntent.resolveActivity(packageManager) != null) {
                        startActivity(mapIntent)
                    } else {
                        Helper.showToast("You must install the Google map or Street View Application in order to view the Street View")
                    }
                }
                else -> {
                    Helper.showToast("Sorry an Error Occurred. Our Team is probably solving it right now. Please use this module later.")
                    finish()
                }
            }
        }
    }
}
