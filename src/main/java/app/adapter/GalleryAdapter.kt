package app.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

class GalleryAdapter(activity: Activity, @JvmField var maxSelection: Int, @JvmField val cols: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Lives in the companion, so it is shared by every GalleryAdapter, unlike the per-instance
         * enabled.
         */
        @JvmField
        var selectionEnabled = true
    }

    @JvmField
    var ctx: Context? = activity

    /**
     * List of paths of images
     */
    var images = listOf<String>()
        set(value) {
            val kept = selected.mapNotNull { field.getOrNull(it) }.map { value.indexOf(it) }.filter { it >= 0 }.distinct()
            field = value
            selected.clear()
            selected.addAll(kept)
            // Every assignment redraws all rows. selected keeps the picked images still in the list.
            notifyDataSetChanged()
        }
    /** The images under the name the gallery screens give them. */
    var paths: List<String>
        get() = images
        set(value) {
            images = value
        }
    @JvmField
    var enabled = true
    /**
     * Holds adapter positions in the order they were picked, and that order drives the badge
     * numbers.
     */
    @JvmField
    val selected = arrayListOf<Int>()

    /**
     * Deselect all images
     */
    fun clearSelection() {
        selected.clear()
    }

    /**
     * Paths follow selection order and are looked up in the current images list.
     */
    fun getSelectedPaths(): ArrayList<String> = arrayListOf<String>().apply {
        for (i in selected) {
            add(images[i])
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ) = GalleryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                    R.layout.gallery_row, parent, false
            )
    )

    override fun getItemCount() = images.size

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
    ) {
        val viewHolder = holder as GalleryViewHolder
        val current = images[position]

        ctx?.let {
            Glide.with(it)
                    .load(current)
                    .centerCrop()
                    .downsample(DownsampleStrategy.FIT_CENTER)
                    .into(viewHolder.thumbnail)
        }

        if (position in selected) {
            holder.thumbnail.alpha = 0.5f
            // The badge is 1-based, so the second image picked shows 2.
            val numOfSelect = selected.indexOf(position) + 1
            holder.badge.text = "${numOfSelect}"
            holder.badge.visibility = View.VISIBLE
        } else {
            holder.thumbnail.alpha = 1f
            holder.badge.visibility = View.GONE
        }

        // A pick is numbered in the order made; maxSelection 1 or 2 caps the picks at one or two, 3
        // caps the pages already taken (cols) plus the picks at 40 (SelectionClickListener case 0).
        viewHolder.thumbnail.setOnClickListener(SelectionClickListener(this, 0, viewHolder))
    }

    class GalleryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = itemView.findViewById(R.id.imageview)
        val badge: TextView = itemView.findViewById(R.id.iv_bubble)
    }


}
