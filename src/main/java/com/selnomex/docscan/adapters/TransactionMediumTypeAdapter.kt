/*
 * Binds each TransactionMediumModel to a single_transaction_medium row by writing its itemName
 * into the title view. A null item throws at the assertion.
 */
package com.selnomex.docscan.adapters

import com.selnomex.docscan.R
import com.selnomex.docscan.models.TransactionMediumModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TransactionMediumTypeAdapter(data: MutableList<TransactionMediumModel>) :
        BaseQuickAdapter<TransactionMediumModel, BaseViewHolder>(R.layout.single_transaction_medium, data) {

    override fun convert(helper: BaseViewHolder, item: TransactionMediumModel?) {
        helper.setText(R.id.title, item!!.itemName)

    }
}
