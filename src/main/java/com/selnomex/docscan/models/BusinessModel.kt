/*
 * Business entry whose defaults give the airport drawable and link "airport".
 */
package com.selnomex.docscan.models

import com.selnomex.docscan.R

data class BusinessModel(

    var businessName: String = "",
    var businessIcon: Int = R.drawable.airport,
    var businessLink: String = "airport"
)
