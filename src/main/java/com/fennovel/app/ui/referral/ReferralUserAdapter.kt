/*
 * Lists referred users with their join date, total deposit, and an active or inactive badge. All
 * per-row styling depends on a single flag derived from the deposit amount.
 */
package com.fennovel.app.ui.referral

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fennovel.app.R
import com.fennovel.app.data.model.ReferralUser
import com.fennovel.app.databinding.ItemReferralUserBinding

class ReferralUserAdapter(
    private val items: List<ReferralUser>
) : RecyclerView.Adapter<ReferralUserAdapter.VH>() {

    class VH(val binding: ItemReferralUserBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemReferralUserBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        // Any deposit above zero marks the user active. Zero or a negative total counts as
        // inactive. This one flag drives the deposit text, the status label and the badge
        // background.
        val isActive = item.total_deposit > 0
        holder.binding.tvName.text = item.name
        // take(10) returns the whole string when it is shorter, so no length check is needed here.
        holder.binding.tvDate.text = "Joined: ${item.created_at.take(10)}"
        // toInt() drops the fraction, so 1500.75 is shown as 1500, without the grouping the other
        // adapters apply.
        holder.binding.tvDeposit.text =
            if (isActive) "Deposited: PKR ${item.total_deposit.toInt()}"
            else "No deposit yet"
        holder.binding.tvStatus.text = if (isActive) "Active" else "Inactive"
        // Both cases set a background, so a recycled row never keeps the previous user's badge.
        holder.binding.tvStatus.setBackgroundResource(
            if (isActive) R.drawable.bg_refer_active else R.drawable.bg_refer_inactive
        )
    }

    override fun getItemCount(): Int = items.size
}
