/*
 * Holds shared mutable integers: items per ad and request codes.
 */
package com.selnomex.docscan.utils

object Memory {

    var ITEMS_PER_AD = 4
    var ADD_INCOME = 1010
    var ADD_EXPENSE = 1011
    var ALL_TRANSACTIONS = 1012
    var PICKER_REQUEST_CODE = 1013
}
