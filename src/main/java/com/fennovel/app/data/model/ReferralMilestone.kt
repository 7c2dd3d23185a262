/*
 * Holds one referral milestone; the claim flags default to false and remaining defaults to zero.
 */
package com.fennovel.app.data.model

data class ReferralMilestone(
    val id: Int,
    val required: Int,
    val reward: Double,
    val claimed: Boolean = false,
    val claimable: Boolean = false,
    val remaining: Int = 0
)
