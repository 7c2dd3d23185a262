/*
 * Lists the lottery packages that can be bought for the current draw, one row each with a buy
 * button. The owner can swap in new packages and a new draw number with setPackages, or toggle
 * sales with setSaleOpen. Each setter redraws all rows, because sale state and draw number appear
 * in every row.
 */
package com.fennovel.app.ui.lottery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.data.model.LotteryPackage
import com.fennovel.app.databinding.ItemPackageBinding
import java.text.NumberFormat

/**
 * The draw number defaults to 0, which shows as "#--" until setPackages supplies a real one.
 */
class PackageAdapter(
    private var items: List<LotteryPackage>,
    private val nf: NumberFormat,
    private var saleOpen: Boolean,
    private var drawNumber: Int = 0,
    private val onBuy: (LotteryPackage) -> Unit
) : RecyclerView.Adapter<PackageAdapter.VH>() {

    class VH(val binding: ItemPackageBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Changing sale state affects every row's button, so the whole list is rebound.
     */
    fun setSaleOpen(open: Boolean) {
        saleOpen = open
        notifyDataSetChanged()
    }

    /** Rebinds every row with a later load's packages and draw number. */
    fun setPackages(items: List<LotteryPackage>, drawNumber: Int) {
        this.items = items
        this.drawNumber = drawNumber
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemPackageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val p = items[position]
        // Only positive draw numbers are shown; 0 and negative values show the placeholder.
        holder.binding.tvDrawNumber.text = if (drawNumber > 0) "#$drawNumber" else "#--"
        holder.binding.tvName.text = lotteryLabel(p.quantity)
        holder.binding.tvPrice.text = "PKR ${nf.format(p.price)}"

        // Packages with a zero or negative bonus hide the bonus line.
        if (p.bonus > 0) {
            holder.binding.tvBonus.visibility = View.VISIBLE
            holder.binding.tvBonus.text = "- PKR ${nf.format(p.bonus)} Bonus"
        } else {
            holder.binding.tvBonus.visibility = View.GONE
        }

        // A closed sale relabels the button, disables it and dims it to 0.45 opacity.
        holder.binding.btnBuy.text = if (saleOpen) "Buy Token" else "Sale Closed"
        holder.binding.btnBuy.isEnabled = saleOpen
        holder.binding.btnBuy.alpha = if (saleOpen) 1f else 0.45f
        holder.binding.btnBuy.setOnClickListener {
            // The lambda reads the adapter's current saleOpen when clicked, not its value at bind
            // time, so a closed sale blocks purchases even from an old binding.
            if (saleOpen) onBuy(p)
        }
    }

    override fun getItemCount() = items.size

    /**
     * Builds the row name from the ticket count, so a quantity of 5 gives "5 Lottery".
     */
    private fun lotteryLabel(quantity: Int): String = "$quantity Lottery"
}
