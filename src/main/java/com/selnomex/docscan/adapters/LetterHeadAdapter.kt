/*
 * Binds saved letterheads to rows showing each one's name and image resource; the row's main
 * layout is registered in init so taps on it arrive as child clicks.
 */
package com.selnomex.docscan.adapters

import com.selnomex.docscan.R
import com.selnomex.docscan.database.entity.LetterHeads
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LetterHeadAdapter(data: MutableList<LetterHeads?>) :
    BaseQuickAdapter<LetterHeads?, BaseViewHolder>(R.layout.single_saved_letterhead, data) {

    override fun convert(helper: BaseViewHolder, item: LetterHeads?) {
        // Null entries throw here.
        helper.setText(R.id.letterhead_title, item!!.name)
        helper.setImageResource(R.id.letterhead_image, item.image)
    }
    init {
        addChildClickViewIds(R.id.main_layout)
    }
}
