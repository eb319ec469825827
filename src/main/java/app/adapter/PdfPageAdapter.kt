/*
 * Shows each page image of a PDF preview in its own row with a watermark overlay on top. Pages
 * load through Glide from each Images path. The overlay is hidden once LanguageHelper reports
 * consent for the activity, and tapping it notifies the OnWatermarkClickListener.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.camera.LanguageHelper
import app.listener.OnWatermarkClickListener
import com.bumptech.glide.Glide
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.models.Images
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.request.RequestOptions

class PdfPageAdapter(
    val images: ArrayList<Images>,
    val activity: Activity?,
    @JvmField val onWatermarkClickListener: OnWatermarkClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Views are looked up once per holder, so the row layout must contain pdfPicture and
     * holderWatermark, or creating the holder throws.
     */
    inner class PdfPageHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        var picture: ImageView = view.findViewById(R.id.pdfPicture)

        @JvmField
        var watermarkHolder: LinearLayout = view.findViewById(R.id.holderWatermark)

    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pdfPageHolder = holder as PdfPageHolder
        // A time-based signature makes every bind miss the cache, so the page is read again from
        // its path.
        Glide.with(pdfPageHolder.picture.context)
            .load(images.get(position).path)
            .apply(
                RequestOptions().signature(ObjectKey(System.currentTimeMillis()))
            )

            .into(pdfPageHolder.picture)

        // INVISIBLE keeps the overlay's space in the layout. Nothing here sets it back to VISIBLE,
        // so a holder hidden once stays hidden when it is reused.
        if (LanguageHelper.isConsentGiven(activity)) {
            pdfPageHolder.watermarkHolder.visibility = View.INVISIBLE
        }
        pdfPageHolder.watermarkHolder.setOnClickListener { onWatermarkClickListener.onWatermarkClick() }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_pdf_viewer, parent, false)
        return PdfPageHolder(view)
    }
}
