/*
 * Reacts to a new messaging token by subscribing this install to the release topic and
 * unsubscribing it from the debug topic. Any exception is logged instead of escaping.
 */
package com.selnomex.docscan.fcm

import android.util.Log
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService

open class FcmFireBaseID : FirebaseMessagingService() {
    override fun onNewToken(p0: String) {
        try {
            // Topic changes run only when both getters return non-null.
            if (FirebaseMessaging.getInstance().token != null &&
                FirebaseInstallations.getInstance().id != null
            ) {
                FirebaseMessaging.getInstance().subscribeToTopic("camera_scanner_release")
                FirebaseMessaging.getInstance().unsubscribeFromTopic("camera_scanner_debug")
            }
        } catch (e: Exception) {
            Log.e("FirebaseMessaging", e.toString())
        }
    }
}
