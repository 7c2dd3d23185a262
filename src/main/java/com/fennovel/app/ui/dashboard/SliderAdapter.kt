/*
 * Binds slider items into pages: Glide loads each image center-cropped, and the title and subtitle
 * lines are hidden whenever they are null or blank.
 */
package com.fennovel.app.ui.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennovel.app.data.model.SliderItem
import com.fennovel.app.databinding.ItemSliderBinding

class SliderAdapter(private val items: List<SliderItem>) : RecyclerView.Adapter<SliderAdapter.VH>() {

    class VH(val binding: ItemSliderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemSliderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        /**
         * Glide ties the request to the item view, and a recycled holder's new load replaces the
         * previous request for the same ImageView.
         */
        Glide.with(holder.itemView).load(item.image).centerCrop().into(holder.binding.ivSlider)
        /**
         * Text and visibility are both reset on every bind, so a recycled page never keeps another
         * item's caption or its space.
         */
        holder.binding.tvSliderTitle.text = item.title ?: ""
        holder.binding.tvSliderSubtitle.text = item.subtitle ?: ""
        holder.binding.tvSliderTitle.visibility = if (item.title.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.binding.tvSliderSubtitle.visibility = if (item.subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    override fun getItemCount() = items.size
}
