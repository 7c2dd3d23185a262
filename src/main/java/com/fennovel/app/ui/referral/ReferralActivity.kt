/*
 * Shows the referral program screen. It loads one page of referral data from the API, fills the
 * code, link, income and bonus texts, and builds the milestone, referral and earnings lists. The
 * pagination buttons call loadReferral with the adjacent page, and each load resets currentPage
 * and totalPages from the response. Claiming a milestone posts its id, then reloads the current
 * page on success or rebinds the milestone list on failure. Every request runs in lifecycleScope,
 * so it is cancelled along with the activity.
 */
package com.fennovel.app.ui.referral

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.fennovel.app.data.model.ReferralMilestone
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.app.databinding.ActivityReferralBinding
import com.fennovel.app.ui.common.BaseActivity
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.launch

class ReferralActivity : BaseActivity() {

    private lateinit var binding: ActivityReferralBinding
    /**
     * Shared formatter for every PKR amount on this screen; it is also handed to the milestone and
     * earnings adapters.
     */
    private val nf = NumberFormat.getNumberInstance(Locale("en", "PK"))
    /**
     * Both values change only after a successful load, so the Prev/Next bounds checks always use
     * the last server response.
     */
    private var currentPage = 1
    private var totalPages = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReferralBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar, "Referral Program")

        binding.btnCopyLink.setOnClickListener {
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("referral", binding.tvReferralLink.text))
            Toast.makeText(this, "Link copied!", Toast.LENGTH_SHORT).show()
        }

        binding.btnReferralPrev.setOnClickListener { if (currentPage > 1) loadReferral(currentPage - 1) }
        binding.btnReferralNext.setOnClickListener { if (currentPage < totalPages) loadReferral(currentPage + 1) }

        loadReferral(1)
    }

    private fun loadReferral(page: Int) {
        lifecycleScope.launch {
            try {
                val resp = ApiClient.api.getReferralInfo(page)
                if (!resp.isSuccessful) return@launch
                // An HTTP error or success=false returns silently and leaves the screen unchanged.
                // A successful body with null data makes !! throw, which the catch below shows as
                // the failure toast.
                val data = resp.body()?.takeIf { it.success }?.let { it.data!! } ?: return@launch

                binding.tvReferralCode.text       = data.referral_code
                binding.tvReferralLink.text       = data.referral_link
                binding.tvTotalIncome.text        = "PKR ${nf.format(data.total_income)}"
                binding.tvActiveReferrals.text    = data.active_referral_count.toString()
                binding.tvInactiveReferrals.text  = data.inactive_referral_count.toString()

                // When settings is null, the bonus and percent texts keep whatever they showed
                // before.
                data.settings?.let {
                    binding.tvFirstDepositBonus.text = "PKR ${nf.format(it.first_deposit_bonus)}"
                    binding.tvLifetimePercent.text   = "${it.lifetime_referral_percent}%"
                }

                // Milestones
                val milestones = data.milestones ?: emptyList()
                val hasMilestones = milestones.isNotEmpty()
                binding.tvMilestonesHeader.visibility = if (hasMilestones) View.VISIBLE else View.GONE
                binding.tvMilestonesSub.visibility    = if (hasMilestones) View.VISIBLE else View.GONE
                binding.rvMilestones.visibility       = if (hasMilestones) View.VISIBLE else View.GONE
                if (hasMilestones) {
                    binding.rvMilestones.layoutManager = LinearLayoutManager(this@ReferralActivity, LinearLayoutManager.HORIZONTAL, false)
                    // A new adapter is built on every load, so the milestone states come fresh
                    // from the server. Taps are routed to claimMilestone.
                    binding.rvMilestones.adapter = MilestoneAdapter(milestones, data.active_referral_count, nf) { claimMilestone(it) }
                }

                // Referrals list — always visible
                val referrals = data.referrals ?: emptyList()
                binding.rvReferrals.layoutManager = LinearLayoutManager(this@ReferralActivity)
                binding.rvReferrals.adapter = ReferralUserAdapter(referrals)
                binding.tvNoReferrals.visibility = if (referrals.isEmpty()) View.VISIBLE else View.GONE

                // Recent earnings (top 5)
                val earnings = (data.earnings ?: emptyList()).take(5)
                binding.rvEarnings.layoutManager = LinearLayoutManager(this@ReferralActivity)
                binding.rvEarnings.adapter = ReferralEarningAdapter(earnings, nf)
                binding.tvNoEarnings.visibility = if (earnings.isEmpty()) View.VISIBLE else View.GONE

                // Pagination
                val pagination = data.referral_pagination
                // The requested page is used if the server sends no page. total_pages of null or 0
                // becomes 1, so Next stays blocked: 1 < 1 is false.
                currentPage = pagination?.page ?: page
                totalPages  = pagination?.total_pages?.takeIf { it > 0 } ?: 1

                // Uses the raw total_pages, so the bar appears only for more than one page. For
                // example, page 2 of 3 shows "Page 2 / 3".
                if ((pagination?.total_pages ?: 0) > 1) {
                    binding.layoutReferralPagination.visibility = View.VISIBLE
                    binding.tvReferralPage.text = "Page $currentPage / $totalPages"
                    // Enabled state and dimming to 0.4 alpha follow the server's has_prev/has_next
                    // flags, not currentPage.
                    binding.btnReferralPrev.isEnabled = pagination?.has_prev == true
                    binding.btnReferralNext.isEnabled = pagination?.has_next == true
                    binding.btnReferralPrev.alpha = if (pagination?.has_prev == true) 1f else 0.4f
                    binding.btnReferralNext.alpha = if (pagination?.has_next == true) 1f else 0.4f
                } else {
                    binding.layoutReferralPagination.visibility = View.GONE
                }

            } catch (e: Exception) {
                // Network errors and the null-data case end here; the views keep their previous
                // content.
                Toast.makeText(this@ReferralActivity, "Failed to load referral", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun claimMilestone(milestone: ReferralMilestone) {
        lifecycleScope.launch {
            try {
                val resp = ApiClient.api.claimMilestone(mapOf("milestone_id" to milestone.id))
                val body = resp.body()
                // Counts as success only if the response is 2xx and also carries success=true. A
                // 2xx with success=false takes the else branch.
                if (resp.isSuccessful && body?.success == true) {
                    Toast.makeText(this@ReferralActivity, body.message ?: "Reward claimed! PKR ${nf.format(milestone.reward)} added to your wallet", Toast.LENGTH_LONG).show()
                    // Reloads the same page so the milestone states and totals reflect the claim.
                    loadReferral(currentPage)
                } else {
                    // Fall back to the "message" field of the error body
                    val msg = body?.message
                        ?: resp.errorBody()?.string()
                            ?.let { runCatching { Gson().fromJson(it, JsonObject::class.java).get("message")?.asString }.getOrNull() }
                        ?: "Claim failed"
                    // The message comes from the parsed body, then the error body's JSON, then
                    // "Claim failed". runCatching turns malformed JSON into null, so the chain
                    // keeps falling through.
                    Toast.makeText(this@ReferralActivity, msg, Toast.LENGTH_LONG).show()
                    // A rebind re-enables the claim button that the tap disabled, for a retry.
                    binding.rvMilestones.adapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                Toast.makeText(this@ReferralActivity, "Network error — please try again", Toast.LENGTH_SHORT).show()
                // A thrown request gets the same rebind as a rejected claim.
                binding.rvMilestones.adapter?.notifyDataSetChanged()
            }
        }
    }
}
