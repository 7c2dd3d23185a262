package com.fennovel.app.data.model

/**
 * approved turns true once the payment is confirmed; tickets lists those issued for the deposit.
 */
data class DepositStatusResponse(
    val approved: Boolean,
    val tickets_issued: Boolean,
    val tickets: List<LotteryTicket>?
)
