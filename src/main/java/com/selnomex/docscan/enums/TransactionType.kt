/*
 * Income and expense kinds; identify constants by name or ordinal.
 */
package com.selnomex.docscan.enums

enum class TransactionType(type: Int) {
    INCOME(1),
    EXPENSE(2)
}
