/*
 * Withdrawal request; method_id and user_method_id both default to zero when omitted.
 */
package com.fennovel.app.data.model

data class WithdrawRequest(
    val amount:              Double,
    val method_id:           Int = 0,
    val user_method_id:      Int = 0,
    val withdraw_password:   String
)
