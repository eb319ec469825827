/*
 * Place data handed to an outside app, with coordinates defaulting to 0.0.
 */
package com.selnomex.docscan.models

import com.selnomex.docscan.utils.OutsideAppUtils

data class OutsideAppItem(
    var mLatitude: Double = 0.0,
    var mLongitude: Double = 0.0,
    var mSearchPlace: String = "",
    var outsideType: OutsideAppUtils
)
