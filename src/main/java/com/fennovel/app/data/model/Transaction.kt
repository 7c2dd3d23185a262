/*
 * Holds one transaction; description may be null, and created_at stays a String.
 */
package com.fennovel.app.data.model

data class Transaction(
    val id: Int,
    val type: String,
    val amount: Double,
    val description: String?,
    val created_at: String
)
