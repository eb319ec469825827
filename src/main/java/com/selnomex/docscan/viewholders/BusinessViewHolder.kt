/*
 * Caches a business row's name text, root layout and image when the holder is built, so an adapter
 * can bind items without repeated view lookups.
 */
package com.selnomex.docscan.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.selnomex.docscan.R

class BusinessViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each id must exist in the inflated row, or construction throws.
     */
    var title: TextView = itemView.findViewById(R.id.business_place_name)
    var main_layout: ConstraintLayout = itemView.findViewById(R.id.main_layout)
    var icon: ImageView =
        itemView.findViewById(R.id.business_place_image)
}
