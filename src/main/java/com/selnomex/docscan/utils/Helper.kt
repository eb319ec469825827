/*
 * Collects shared helpers for toasts, error-level logging, sharing and copying text, and flags
 * kept in the default preference file. The show_ads flag reads true until setPurchase or the
 * billing callback writes false. The privacy_policy flag reads false until acceptPrivacy stores a
 * choice.
 */
package com.selnomex.docscan.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.selnomex.docscan.ads.MyApp
import com.preference.PowerPreference

object Helper {

    var TAG = "MyCamScanner"

    fun showToast(str: String)
    {
        // Uses the application context, so callers can show a toast without passing an activity.
        Toast.makeText(MyApp.applicationContext(), ""+str, Toast.LENGTH_SHORT).show()
    }
    fun showLog(str: String)
    {
        Log.e(TAG,""+str)
    }
    fun showAds() : Boolean
    {
        return PowerPreference.getDefaultFile().getBoolean("show_ads",true)
    }
    fun shareText(context: Context, subject : String, message : String)
    {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message)
        // Wrapping the intent in a chooser makes the user pick the target app each time instead of
        // using a default.
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"))
    }
    fun copyText(context: Context, message: String)
    {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied text",message)
        clipboard.setPrimaryClip(clip)
        Helper.showToast("Copied")
    }
    fun setPurchase()
    {
        // Only stores the flag and shows a message; refreshing the session is left to the caller.
        PowerPreference.getDefaultFile().put("show_ads", false)
        Helper.showToast("Your purchase is completed. Let us refresh the session. Please wait...")
    }
    fun checkPrivacy() : Boolean
    {
        return PowerPreference.getDefaultFile().getBoolean("privacy_policy",false)
    }
    fun acceptPrivacy(accepted : Boolean)
    {
        PowerPreference.getDefaultFile().put("privacy_policy", accepted)
    }
}
