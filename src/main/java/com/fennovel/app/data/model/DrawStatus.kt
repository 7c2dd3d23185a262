package com.fennovel.app.data.model

/**
 * server_timestamp is in epoch seconds; the sale closes sale_close_seconds before the draw, and
 * sale_open says whether it is open now.
 */
data class DrawStatus(
    val draw: Draw?,
    val seconds_remaining: Int,
    val server_timestamp: Long,
    val sale_close_seconds: Int,
    val sale_open: Boolean
) {
    /**
     * Nested, so it is referred to as DrawStatus.Draw; the draw field that holds it may be null.
     */
    data class Draw(
        val id: Int,
        val draw_number: Int,
        val status: String
    )
}
