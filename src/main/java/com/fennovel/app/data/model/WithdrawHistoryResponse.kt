/*
 * Pairs a page of withdrawal history items with its paging state.
 */
package com.fennovel.app.data.model

data class WithdrawHistoryResponse(
    val items:      List<WithdrawHistoryItem>,
    val pagination: WithdrawHistoryPagination
)
