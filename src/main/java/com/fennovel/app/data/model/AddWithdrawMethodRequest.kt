package com.fennovel.app.data.model

/**
 * Saves the user's account for one withdraw method.
 */
data class AddWithdrawMethodRequest(
    val method_id: Int,
    val account_details: AccountDetails
)
