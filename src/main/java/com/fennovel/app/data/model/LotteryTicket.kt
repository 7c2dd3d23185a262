/*
 * Holds one lottery ticket with its draw, amount and status; the display, message and prize fields
 * default to null when not supplied.
 */
package com.fennovel.app.data.model

data class LotteryTicket(
    val id: Int,
    val ticket_number: String,
    val draw_id: Int,
    val draw_number: Int?,
    val draw_status: String?,
    val status: String,
    val amount: Double,
    val scheduled_at: String?,
    val created_at: String,
    val display_status: String? = null,
    val display_color: String? = null,
    val status_message: String? = null,
    val prize_amount: Double? = null,
    val win_position: Int? = null
)
