/*
 * Shows documents as rows in a diffing list adapter. Each row gets a thumbnail from a .jpg in the
 * document's folder, its name, a page-count label and click handlers that pass the document to the
 * listener. The diff callback decides row identity by equals and content changes by toString, and
 * submitted lists are compared under those two rules.
 */
package app.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.models.Document
import app.listener.DocumentClickListener
import java.io.File

class DocumentAdapter(@JvmField val listener: DocumentClickListener) :
    ListAdapter<Document, RecyclerView.ViewHolder>(DocumentDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return DocumentViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.document_row, parent, false
            )
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        val pdf = getItem(position)
        val viewHolder = holder as DocumentViewHolder

        // Clears any pending or shown image on a recycled row before loading this document's
        // thumbnail.
        Glide.with(holder.itemView.context).clear(viewHolder.thumbnail)
        // listFiles returns null when the path is not a readable directory, leaving the thumbnail
        // empty.
        File(pdf.path).listFiles()?.apply {

            forEach {

                // Every .jpg starts a load into the same view, and each new load replaces the
                // previous request, so the last .jpg in listing order is the one shown.
                if (it.toString().endsWith(".jpg"))
                // for loading thumbnail images
                    Glide.with(holder.itemView.context)
                        .load(it)
                        .into(viewHolder.thumbnail)
            }
        }
        // Set on every bind, so the animation plays whenever a row is bound, recycled rows
        // included.
        holder.itemView.animation =
            AnimationUtils.loadAnimation(holder.itemView.context, R.anim.layout_animation)
        viewHolder.title.setText(pdf.name)
        Log.d("onBindViewHolder", "onBindViewHolder: ${pdf.pdfPath}")
        var size = ""
        // Only a count of exactly 1 uses the singular string; counts such as 0 or 5 get the plural
        // resource after the number.
        if (pdf.pageCount == 1) {
            size = "${pdf.pageCount} ${holder.itemView.context.getString(R.string.page)}"
        } else {
            size = "${pdf.pageCount} ${holder.itemView.context.getString(R.string.pages)}"
        }
        viewHolder.size.setText(size)

        // Listeners are reset on each bind so they capture this position's document and not the
        // one a recycled row showed before.
        holder.itemView.setOnClickListener {
            listener.onDocumentClick(pdf)
        }

        // holder is smart-cast to DocumentViewHolder by the as-cast above, which is what makes
        // menu reachable.
        holder.menu.setOnClickListener {
            listener.onDocumentMenuClick(pdf)
        }
    }

    inner class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val title: TextView = itemView.findViewById(R.id.titlePdf)
        val thumbnail: ImageView = itemView.findViewById(R.id.thumbnailPdf)
        val size: TextView = itemView.findViewById(R.id.sizePdf)
        val menu: ImageView = itemView.findViewById(R.id.menuPdf)
    }

    class DocumentDiffCallback : DiffUtil.ItemCallback<Document>() {
        override fun areContentsTheSame(o1: Document, o2: Document): Boolean {
            o1 as Document
            o2 as Document
            // Contents match when the toString output matches, so a change that toString leaves
            // out does not count as an update.
            return o1.toString() == o2.toString()
        }

        override fun areItemsTheSame(o1: Document, o2: Document): Boolean {
            o1 as Document
            o2 as Document
            // Row identity rests on Document equality.
            return o1 == o2
        }
    }
}
