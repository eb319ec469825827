/*
 * Shows saved letterhead files as a list, one row per File, using the BaseQuickAdapter base class,
 * which calls convert for each visible row. Each row gets the file name as its title and a preview
 * image picked from the name: the text after the last space, minus the extension, chooses one of
 * forty bundled drawables. Clicks and long clicks on a row's main_layout are registered once at
 * construction, so the screen that owns the adapter gets child-click callbacks rather than
 * handling plain item clicks. The adapter keeps no state of its own beyond the list handed to the
 * base class.
 */
package com.selnomex.docscan.adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.selnomex.docscan.R
import com.selnomex.docscan.utils.Helper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.io.File

/**
 * The list passed in becomes the adapter's backing data, so adding to or removing from it is what
 * the rows show once the adapter is notified.
 */
class SavedLettersAdapter(data: MutableList<File>) :
        BaseQuickAdapter<File, BaseViewHolder>(R.layout.single_saved_letterhead, data) {
    /**
     * The view ids must be registered before the owner attaches its child click and long-click
     * listeners. Without this, taps on main_layout never reach those listeners.
     */
    init {
        addChildClickViewIds(R.id.main_layout)
        addChildLongClickViewIds(R.id.main_layout)
    }

    /**
     * The base class calls this for each bound row, including rows being reused while scrolling.
     * Every step here must therefore overwrite the title and image completely.
     */
    override fun convert(helper: BaseViewHolder, item: File?) {
        // A null item throws at the assertion, so the list must hold no nulls.
        helper.setText(R.id.letterhead_title, item!!.name)

        // Sets a fixed drawable on the view before the Glide request below targets the same view.
        helper.setImageResource(R.id.letterhead_image, R.drawable.saved_letter_head_1)
        // The template number is the last space-separated part of the file name, without extension
        val suffix = item.name.substringAfterLast(" ").substringBeforeLast(".")
        // The suffix is passed to Helper.showLog before the drawable is chosen.
        Helper.showLog(suffix)
        // The match is on the exact text, so only two-digit "01" to "40" hit a template, each
        // loading the drawable with the same number. For example, "Letter 07.pdf" gives "07" and
        // loads _7. Other names fall to the else branch and get _1. "Letter 7.pdf" gives "7", and
        // a name with no space or dot keeps its whole text, as "notes" gives "notes". Each branch
        // uses the same drawable as its error image, and centerCrop fills the view.
        when (suffix) {
            "01" -> Glide.with(context).load(R.drawable._1).error(R.drawable._1).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "02" -> Glide.with(context).load(R.drawable._2).error(R.drawable._2).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "03" -> Glide.with(context).load(R.drawable._3).error(R.drawable._3).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "04" -> Glide.with(context).load(R.drawable._4).error(R.drawable._4).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "05" -> Glide.with(context).load(R.drawable._5).error(R.drawable._5).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "06" -> Glide.with(context).load(R.drawable._6).error(R.drawable._6).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "07" -> Glide.with(context).load(R.drawable._7).error(R.drawable._7).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "08" -> Glide.with(context).load(R.drawable._8).error(R.drawable._8).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "09" -> Glide.with(context).load(R.drawable._9).error(R.drawable._9).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "10" -> Glide.with(context).load(R.drawable._10).error(R.drawable._10).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "11" -> Glide.with(context).load(R.drawable._11).error(R.drawable._11).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "12" -> Glide.with(context).load(R.drawable._12).error(R.drawable._12).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "13" -> Glide.with(context).load(R.drawable._13).error(R.drawable._13).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "14" -> Glide.with(context).load(R.drawable._14).error(R.drawable._14).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "15" -> Glide.with(context).load(R.drawable._15).error(R.drawable._15).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "16" -> Glide.with(context).load(R.drawable._16).error(R.drawable._16).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "17" -> Glide.with(context).load(R.drawable._17).error(R.drawable._17).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "18" -> Glide.with(context).load(R.drawable._18).error(R.drawable._18).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "19" -> Glide.with(context).load(R.drawable._19).error(R.drawable._19).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "20" -> Glide.with(context).load(R.drawable._20).error(R.drawable._20).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "21" -> Glide.with(context).load(R.drawable._21).error(R.drawable._21).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "22" -> Glide.with(context).load(R.drawable._22).error(R.drawable._22).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "23" -> Glide.with(context).load(R.drawable._23).error(R.drawable._23).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "24" -> Glide.with(context).load(R.drawable._24).error(R.drawable._24).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "25" -> Glide.with(context).load(R.drawable._25).error(R.drawable._25).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "26" -> Glide.with(context).load(R.drawable._26).error(R.drawable._26).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "27" -> Glide.with(context).load(R.drawable._27).error(R.drawable._27).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "28" -> Glide.with(context).load(R.drawable._28).error(R.drawable._28).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "29" -> Glide.with(context).load(R.drawable._29).error(R.drawable._29).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "30" -> Glide.with(context).load(R.drawable._30).error(R.drawable._30).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "31" -> Glide.with(context).load(R.drawable._31).error(R.drawable._31).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "32" -> Glide.with(context).load(R.drawable._32).error(R.drawable._32).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "33" -> Glide.with(context).load(R.drawable._33).error(R.drawable._33).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "34" -> Glide.with(context).load(R.drawable._34).error(R.drawable._34).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "35" -> Glide.with(context).load(R.drawable._35).error(R.drawable._35).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "36" -> Glide.with(context).load(R.drawable._36).error(R.drawable._36).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "37" -> Glide.with(context).load(R.drawable._37).error(R.drawable._37).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "38" -> Glide.with(context).load(R.drawable._38).error(R.drawable._38).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "39" -> Glide.with(context).load(R.drawable._39).error(R.drawable._39).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            "40" -> Glide.with(context).load(R.drawable._40).error(R.drawable._40).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))
            else -> Glide.with(context).load(R.drawable._1).error(R.drawable._1).centerCrop()
                .into(helper.getView<ImageView>(R.id.letterhead_image))


        }
    }
}
