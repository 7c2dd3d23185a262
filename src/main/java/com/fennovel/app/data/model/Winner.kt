/*
 * Holds one winner entry; every property has a default, so an instance can be built with no
 * arguments.
 */
package com.fennovel.app.data.model

data class Winner(
    val id: Int = 0,
    val name: String = "",
    val position: Int = 0,
    val prize_amount: Double = 0.0,
    val draw_number: Int? = null,
    val ticket_number: String? = null,
    val avatar: String? = null,
    val is_fake: Boolean? = null,
    val draw_id: Int? = null
)
