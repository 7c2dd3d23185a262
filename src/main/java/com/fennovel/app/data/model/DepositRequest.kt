/*
 * Names a package id and a payment method for a deposit.
 */
package com.fennovel.app.data.model

data class DepositRequest(
    val package_id: Int,
    val payment_method: String
)
