/*
 * Paging state for withdrawal history; defaults describe page one, five per page, no neighbours.
 */
package com.fennovel.app.data.model

data class WithdrawHistoryPagination(
    val page:        Int     = 1,
    val per_page:    Int     = 5,
    val total:       Int     = 0,
    val total_pages: Int     = 0,
    val has_prev:    Boolean = false,
    val has_next:    Boolean = false
)
