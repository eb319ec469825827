/*
 * Wraps a stored transaction so that a multi-type list adapter can pick its row kind.
 */
package com.selnomex.docscan.models

import com.selnomex.docscan.database.entity.TransactionInfo
import com.chad.library.adapter.base.entity.MultiItemEntity

class TransactionItem(content: TransactionInfo) : MultiItemEntity {

    var transactionModel: TransactionInfo = content

    companion object {
        var INCOME = 1
        var EXPENSE = 2
    }

    /**
     * Type 1 maps to INCOME and type 2 to EXPENSE; any other type value falls back to INCOME.
     */
    override val itemType: Int
        get() {
            return when (transactionModel.type) {
                1 -> {
                    INCOME
                }
                2 -> {
                    EXPENSE
                }
                else -> {
                    INCOME
                }
            }
        }
}
