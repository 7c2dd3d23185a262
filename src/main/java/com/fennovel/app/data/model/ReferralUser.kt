/*
 * Holds one referred user; only mobile may be null, and is_guest is an Int.
 */
package com.fennovel.app.data.model

data class ReferralUser(
    val id: Int,
    val name: String,
    val mobile: String?,
    val created_at: String,
    val total_deposit: Double,
    val is_guest: Int
)
