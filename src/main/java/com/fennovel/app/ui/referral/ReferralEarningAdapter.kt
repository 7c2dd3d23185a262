/*
 * Renders referral earnings as rows, each with a short type badge, a formatted amount, the name of
 * the referred user and a date. Each row depends only on its own item and the shared NumberFormat.
 */
package com.fennovel.app.ui.referral

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fennovel.app.data.model.ReferralEarning
import com.fennovel.app.databinding.ItemReferralEarningBinding

import java.text.NumberFormat

class ReferralEarningAdapter(
    private val items: List<ReferralEarning>,
    private val nf: NumberFormat
) : RecyclerView.Adapter<ReferralEarningAdapter.VH>() {

    class VH(val binding: ItemReferralEarningBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemReferralEarningBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        // The type is matched case-insensitively against known keys. Any other type is cut to six
        // characters and uppercased, so "bonus_extra" becomes "BONUS_". The embedded newline
        // splits the first-deposit badge over two lines.
        holder.binding.tvType.text =
            when (item.type.lowercase()) {
                "registration" -> "REG"
                "first_deposit" -> "1ST\nDEP"
                "deposit" -> "DEP"
                "lifetime" -> "LIFE"
                else -> item.type.take(6).uppercase()
            }
        holder.binding.tvAmount.text = "+ PKR ${nf.format(item.amount)}"
        // A null name falls back to a generic label instead of leaving the field empty.
        holder.binding.tvFrom.text = item.referred_name ?: "Referral User"
        // Keeps only the first ten characters of the timestamp, which for an ISO-style value is
        // the date part. Shorter strings are shown unchanged.
        holder.binding.tvDate.text =
            if (item.created_at.length >= 10) item.created_at.substring(0, 10)
            else item.created_at
    }

    override fun getItemCount(): Int = items.size
}
