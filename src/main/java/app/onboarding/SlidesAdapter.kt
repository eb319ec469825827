/*
 * Turns a fixed list of SlideData into RecyclerView items by inflating slide_layout once for each
 * view holder and filling its image and two texts on bind. The item count is the list size, so an
 * empty list shows no items. Each view is looked up once, when its holder is built, instead of on
 * every bind.
 */
package app.onboarding

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

class SlidesAdapter(
    private val context: Activity, private val slides: List<SlideData>): RecyclerView.Adapter<SlidesAdapter.SlideViewHolder>() {

    inner class SlideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iconImageView)
        val headingView: TextView = itemView.findViewById(R.id.headingTextView)
        val descriptionView: TextView = itemView.findViewById(R.id.descriptionTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself; parent still
        // supplies the layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.slide_layout, parent, false)
        return SlideViewHolder(view)
    }

    override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
        val slide = slides[position]
        holder.iconView.setImageResource(slide.heading)
        holder.headingView.text = slide.headingText
        holder.descriptionView.text = slide.description
    }

    override fun getItemCount(): Int {
        return slides.size
    }
}
