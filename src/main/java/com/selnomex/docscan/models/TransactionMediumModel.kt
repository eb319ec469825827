/*
 * Holds an item name and item id, both defaulting to empty strings.
 */
package com.selnomex.docscan.models

data class TransactionMediumModel(
    var itemName: String = "",
    var itemID: String = ""
)
