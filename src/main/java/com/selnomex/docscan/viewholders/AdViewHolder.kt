/*
 * Wraps an ad row view for a RecyclerView, without looking up any child views.
 */
package com.selnomex.docscan.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class AdViewHolder(view: View) : RecyclerView.ViewHolder(view){

}
