package com.fennovel.app.data.model

// ── Referral Info ─────────────────────────────────────────────────────────────
data class ReferralInfo(
    val referral_code: String,
    val referral_link: String,
    val total_income: Double,
    val active_referral_count: Int = 0,
    val inactive_referral_count: Int = 0,
    val milestones: List<ReferralMilestone>? = null,
    val referrals: List<ReferralUser>?,
    val earnings: List<ReferralEarning>?,
    val referral_pagination: WithdrawHistoryPagination? = null,
    val settings: ReferralSettings?
)
