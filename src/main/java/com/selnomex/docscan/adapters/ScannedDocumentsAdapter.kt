/*
 * Lists scanned document files, each row showing the file name, its last-modified time and a
 * thumbnail. The thumbnail is found by swapping the document's extension for .jpg in the thumbnail
 * directory.
 */
package com.selnomex.docscan.adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.selnomex.docscan.R
import com.selnomex.docscan.utils.FileHelper
import com.selnomex.docscan.utils.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.io.File

class ScannedDocumentsAdapter(li: MutableList<File>) : BaseQuickAdapter<File, BaseViewHolder>(R.layout.single_doc_scanner_item, li) {
    init {
        addChildClickViewIds(R.id.main_layout)
        addChildLongClickViewIds(R.id.main_layout)

    }

    override fun convert(helper: BaseViewHolder, item: File?) {
        helper.setText(R.id.document_title, item!!.name)
        helper.setText(R.id.document_date, TimeUtils.getFormatDateTime(item.lastModified()))
        // The thumbnail has the document's name with a .jpg extension
        var tit = getFilename(File(FileHelper.getExternalThumbnailDirectory(), item.name))
        tit += ".jpg"
        // A missing or unreadable thumbnail shows the dark gray color instead.
        Glide.with(context).load(File(FileHelper.getExternalThumbnailDirectory(), tit)).optionalFitCenter().centerCrop().error(R.color.htmlDarkGray)
                .into(helper.getView<ImageView>(R.id.document_thumbnail))

    }

    /**
     * Returns an empty string when the name has no dot, so "notes" leads to ".jpg".
     */
    fun getFilename(f: File): String {
        val name = f.name
        return name.substringBeforeLast('.', "")
    }
}
