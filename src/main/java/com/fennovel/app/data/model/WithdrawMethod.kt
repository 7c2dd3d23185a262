/*
 * Describes a withdrawal method: name, slug, nullable icon, and amount bounds.
 */
package com.fennovel.app.data.model

data class WithdrawMethod(
    val id:         Int,
    val name:       String,
    val slug:       String,
    val icon:       String?,
    val min_amount: Double,
    val max_amount: Double
)
