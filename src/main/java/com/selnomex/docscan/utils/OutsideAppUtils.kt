package com.selnomex.docscan.utils

/**
 * What OutOfAppActivity opens outside the app.
 */
enum class OutsideAppUtils {
    /** The maps app, searching for a kind of place. */
    OPEN_PLACES
}
