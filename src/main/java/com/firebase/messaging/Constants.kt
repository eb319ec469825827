/*
 * Holds two compile-time string constants, one for debug and one for release.
 */
package com.firebase.messaging

object Constants {
    const val fcm_debug = "camera_scanner_debug"
    const val fcm_release = "camera_scanner_release"
}
