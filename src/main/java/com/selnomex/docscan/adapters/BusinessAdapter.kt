/*
 * Lists businesses in a RecyclerView: each row, inflated from one layout, shows a name and a
 * Glide-loaded icon, and a tap on the row passes the view, the row position and the business link
 * to the given listener.
 */
package com.selnomex.docscan.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selnomex.docscan.R
import com.selnomex.docscan.interfaces.BusinessClickListener
import com.selnomex.docscan.models.BusinessModel
import com.selnomex.docscan.viewholders.BusinessViewHolder

class BusinessAdapter(ctx: Context, data: ArrayList<Any>, val clickListener: BusinessClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>()
{
    private val MENU_ITEM_VIEW_TYPE = 1
    /**
     * Holds the caller's list object itself, not a copy, since init assigns it, so item count and
     * binding follow that list.
     */
    var receivedData = ArrayList<Any>()
    var context = ctx

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_business_places, parent, false)
        return BusinessViewHolder(view)
    }

    init {
        this.receivedData = data
    }

    override fun getItemCount(): Int {
        return receivedData.size
    }

    override fun onBindViewHolder(holderParent: RecyclerView.ViewHolder, position: Int) {
        getItemViewType(position)
        val holder = holderParent as BusinessViewHolder
        // Every element must be a BusinessModel; any other type throws ClassCastException here.
        val viewItem = receivedData[position] as BusinessModel

        holder.main_layout.setOnClickListener {clickListener.onBusinessClick(it, position, viewItem.businessLink) }
        holder.title.text = viewItem.businessName
        // Glide shows the airport drawable until the icon loads, then scales it to fit inside the
        // view.
        Glide.with(context).load(viewItem.businessIcon).fitCenter().placeholder(R.drawable.airport).into(holder.icon)
    }
}
