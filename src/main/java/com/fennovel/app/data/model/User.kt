/*
 * Holds one user record as read-only values, with equality, hashing and copy generated over every
 * constructor property.
 */
package com.fennovel.app.data.model

/**
 * Only mobile, country_code and avatar may be null; both has_ flags default to false when omitted.
 */
data class User(
    val id: Int,
    val referral_code: String,
    val name: String,
    val mobile: String?,
    val country_code: String?,
    val is_guest: Int,
    val balance: Double,
    val withdraw_balance: Double,
    val total_deposit: Double,
    val total_withdraw: Double,
    val total_lottery_purchased: Int,
    val total_winning: Double,
    val referral_income: Double,
    val avatar: String?,
    val has_withdraw_method: Boolean = false,
    val has_withdraw_password: Boolean = false
)
