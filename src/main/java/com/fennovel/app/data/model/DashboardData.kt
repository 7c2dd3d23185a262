/*
 * Dashboard summary of balances, lottery counts, referral details and current draw.
 */
package com.fennovel.app.data.model

data class DashboardData(
    val withdraw_balance: Double,
    val active_lottery_count: Int = 0,
    val total_lottery_purchased: Int,
    val total_winning: Double,
    val total_deposit: Double = 0.0,
    val referral_income: Double,
    val current_draw: DrawStatus,
    val referral_code: String,
    val referral_link: String,
    val activities: List<ActivityItem>?,
    val winners: List<Winner>?,
    val announcement: Announcement? = null
)
