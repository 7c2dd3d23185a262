/*
 * Holds referral settings: an enabled flag plus four bonus and percent values, all required.
 */
package com.fennovel.app.data.model

data class ReferralSettings(
    val enabled: Boolean,
    val registration_bonus: Double,
    val deposit_referral_percent: Double,
    val first_deposit_bonus: Double,
    val lifetime_referral_percent: Double,
)
