/*
 * Binds transactions to a list that uses one layout for income and another for expense, chosen per
 * row from the item's type. Each row shows the amount, the day part of the date, the month and the
 * title, and taps on the row content are reported as child clicks.
 */
package com.selnomex.docscan.adapters

import com.selnomex.docscan.R
import com.selnomex.docscan.models.TransactionItem
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MutiTransactionAdapter(data: MutableList<TransactionItem>) :
    BaseMultiItemQuickAdapter<TransactionItem, BaseViewHolder>(data) {

    override fun convert(helper: BaseViewHolder, item: TransactionItem?) {

        // The view type comes from the item and matches the layout that was inflated, so each
        // branch fills the same view ids in that layout.
        when (helper.getItemViewType()) {
            TransactionItem.INCOME -> {
                helper.setText(R.id.transaction_amount, item!!.transactionModel.amount.toString() + "")
                // Keeps the text before the first hyphen; a date with no hyphen is shown whole.
                helper.setText(R.id.day_text, item.transactionModel.date.split("-")[0])
                helper.setText(R.id.month_text, item.transactionModel.month)
                helper.setText(R.id.transaction_type, item.transactionModel.title)
            }
            TransactionItem.EXPENSE -> {
                helper.setText(R.id.transaction_amount, item!!.transactionModel.amount.toString() + "")
                helper.setText(R.id.day_text, item.transactionModel.date.split("-")[0])
                helper.setText(R.id.month_text, item.transactionModel.month)
                helper.setText(R.id.transaction_type, item.transactionModel.title)
            }
            else -> {
                helper.setText(R.id.transaction_amount, item!!.transactionModel.amount)
                helper.setText(R.id.day_text, item.transactionModel.date.split("-")[0])
                helper.setText(R.id.month_text, item.transactionModel.month)
                helper.setText(R.id.transaction_type, item.transactionModel.title)
            }
        }
    }
    init {
        // Each type id must match the item type the TransactionItem entries report, or no layout
        // is registered for them.
        addItemType(TransactionItem.INCOME, R.layout.single_transaction_income)
        addItemType(TransactionItem.EXPENSE, R.layout.single_transaction_expense)
        addChildClickViewIds(R.id.content_view_transaction)
    }
}
