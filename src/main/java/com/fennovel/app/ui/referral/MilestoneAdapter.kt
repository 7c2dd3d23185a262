/*
 * Binds a list of referral milestones into RecyclerView rows, each showing a title, a reward, a
 * progress bar measured against one shared active-referral count, and one of three states:
 * claimed, claimable or locked. Each holder wraps an inflated binding that is rebound on every
 * position change. Only the claim button of a claimable row reports back, passing its milestone to
 * the caller's onClaim callback.
 */
package com.fennovel.app.ui.referral

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fennovel.app.data.model.ReferralMilestone
import com.fennovel.app.databinding.ItemReferralMilestoneBinding

import java.text.NumberFormat

class MilestoneAdapter(
    private val items: List<ReferralMilestone>,
    private val activeCount: Int,
    private val nf: NumberFormat,
    private val onClaim: (ReferralMilestone) -> Unit
) : RecyclerView.Adapter<MilestoneAdapter.VH>() {

    class VH(val binding: ItemReferralMilestoneBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemReferralMilestoneBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        val b = holder.binding

        b.tvMilestoneTitle.text  = "${item.required} Active Refers"
        // The reward goes through the caller's NumberFormat, so digit grouping follows however
        // that formatter was configured.
        b.tvMilestoneReward.text = "PKR ${nf.format(item.reward)}"

        // Progress bar: claimed milestones are shown as full
        val progress = if (item.claimed) 100
        else if (item.required > 0) {
            (activeCount * 100 / item.required).coerceIn(0, 100)
        } else 100
        // Integer division truncates and the clamp caps overshoot: 3 of 5 gives 300/5 = 60, while
        // 7 of 5 gives 140, clamped to 100. A required value of 0 skips the division and shows a
        // full bar.
        b.pbMilestone.progress = progress

        // Claimed is tested first, so a milestone flagged both claimed and claimable shows as
        // claimed. Each branch sets visibility and alpha explicitly because a recycled holder
        // still carries the previous row's state.
        when {
            item.claimed -> {
                b.tvMilestoneIcon.text     = "✅"
                b.tvMilestoneProgress.text = "Reward claimed successfully"
                b.btnClaimMilestone.visibility  = View.GONE
                b.tvMilestoneClaimed.visibility = View.VISIBLE
                b.milestoneRoot.alpha = 0.65f
            }
            item.claimable -> {
                b.tvMilestoneIcon.text     = "🎁"
                b.tvMilestoneProgress.text = "Completed! Claim your reward 🎉"
                b.btnClaimMilestone.visibility = View.VISIBLE
                b.btnClaimMilestone.isEnabled  = true
                b.btnClaimMilestone.alpha      = 1f
                b.tvMilestoneClaimed.visibility = View.GONE
                b.milestoneRoot.alpha = 1f
                // The button disables itself before calling onClaim, so further taps do nothing
                // until the row is rebound and enabled again.
                b.btnClaimMilestone.setOnClickListener {
                    b.btnClaimMilestone.isEnabled = false
                    onClaim(item)
                }
            }
            else -> {
                b.tvMilestoneIcon.text     = "🏆"
                // The count is capped at required, so the numerator never exceeds the target. The
                // remaining figure comes from the model and is not computed here.
                b.tvMilestoneProgress.text =
                    "${activeCount.coerceAtMost(item.required)}/${item.required} — ${item.remaining} more active referrals needed"
                b.btnClaimMilestone.visibility  = View.VISIBLE
                b.btnClaimMilestone.isEnabled   = false
                b.btnClaimMilestone.alpha       = 0.45f
                b.tvMilestoneClaimed.visibility = View.GONE
                b.milestoneRoot.alpha      = 1f
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
