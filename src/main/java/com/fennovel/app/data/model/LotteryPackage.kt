package com.fennovel.app.data.model

/**
 * A package sells quantity tickets for price; bonus is extra credit that comes with it.
 */
data class LotteryPackage(
    val id: Int,
    val name: String,
    val quantity: Int,
    val price: Double,
    val bonus: Double = 0.0
)
