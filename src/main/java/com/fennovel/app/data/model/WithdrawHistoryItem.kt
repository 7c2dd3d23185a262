/*
 * Holds one withdrawal record as read-only values.
 */
package com.fennovel.app.data.model

/**
 * Six properties have no default and must be passed; fee and net_amount default to 0.0 yet still
 * accept null.
 */
data class WithdrawHistoryItem(
    val id: Int,
    val amount: Double,
    val fee: Double? = 0.0,
    val net_amount: Double? = 0.0,
    val status: String,
    val display_status: String,
    val display_color: String,
    val method_name: String? = null,
    val admin_note: String? = null,
    val fail_reason: String? = null,
    val transaction_id: String? = null,
    val created_at: String,
    val approved_at: String? = null
)
