/*
 * Maps a transaction type number to its title, defaulting to Bills.
 */
package com.selnomex.docscan.utils

object Accounts {

    fun getTitleFromTransaction(i: Int): String
    {
        return when(i)
        {
            1 -> "Bills"
            2 -> "Shopping"
            3 -> "Rent"
            else -> "Bills"
        }
    }
}
