package com.fennovel.app.data.model

/**
 * One page of the user's tickets; it shares the pagination block of the withdraw history.
 */
data class LotteryHistoryResponse(
    val items: List<LotteryTicket>?,
    val pagination: WithdrawHistoryPagination?
)
