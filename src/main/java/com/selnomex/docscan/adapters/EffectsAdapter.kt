/*
 * Binds a list of effects to rows with a title and an image, registering the row's main layout for
 * child click reporting.
 */
package com.selnomex.docscan.adapters

import com.selnomex.docscan.R
import com.selnomex.docscan.models.Effects
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class EffectsAdapter(data: MutableList<Effects?>) :
    BaseQuickAdapter<Effects?, BaseViewHolder>(R.layout.single_effect_layout, data) {

    override fun convert(helper: BaseViewHolder, item: Effects?) {
        // A null entry throws here through !!.
        helper.setText(R.id.effect_title, item!!.nameOfEffect)
        helper.setImageResource(R.id.effect_image, item.imageOfEffect)
        addChildClickViewIds(R.id.main_layout)
    }
}
