package com.selnomex.docscan.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {

    /** A moment in milliseconds as "dd MMM yyyy, hh:mm a", e.g. "07 Mar 2021, 04:05 PM". */
    fun getFormatDateTime(millis: Long): String {
        return SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(Date(millis))
    }

    /** A moment in milliseconds as its day with the month written out, e.g. "07 March 2021". */
    fun getFormatMonth(millis: Long): String {
        return SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(Date(millis))
    }
}
