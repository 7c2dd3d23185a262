/*
 * One referral earning record; the referred name may be null.
 */
package com.fennovel.app.data.model

data class ReferralEarning(
    val id: Int,
    val type: String,
    val amount: Double,
    val referred_name: String?,
    val created_at: String
)
