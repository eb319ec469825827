/*
 * Three card kinds, each tagged with an unstored integer from 1 to 3.
 */
package com.selnomex.docscan.enums

enum class IncomeTypes(type: Int) {
    DEBIT_CARD(1),
    CREDIT_CARD(2),
    MASTER_CARD(3)
}
