/*
 * Binds a list of templates to rows showing each template's image and name, with taps on the row's
 * main layout reported as child clicks.
 */
package com.selnomex.docscan.adapters

import com.selnomex.docscan.R
import com.selnomex.docscan.models.Template
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ChooseTemplateAdapter(data: MutableList<Template>) : BaseQuickAdapter<Template?, BaseViewHolder>(R.layout.single_template_view, data) {



    override fun convert(helper: BaseViewHolder, item: Template?) {
        // Items must not be null; the !! throws on a null entry.
        helper.setImageResource(R.id.letterhead_image, item!!.imageOfTemplate)
        helper.setText(R.id.letterhead_title, item.nameOfTemplate)

    }

    init {
        addChildClickViewIds(R.id.main_layout)
    }
}
