package com.fennovel.app.data.model

/**
 * Sent inside AddWithdrawMethodRequest; the server stores it as a JSON string.
 */
data class AccountDetails(
    val account_number: String,
    val account_name: String
)
