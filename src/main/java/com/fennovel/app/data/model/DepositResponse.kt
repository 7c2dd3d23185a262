/*
 * Deposit outcome with all fields nullable.
 */
package com.fennovel.app.data.model

import com.google.gson.annotations.SerializedName

data class DepositResponse(
    val deposit_id: Int?,
    val transaction_id: String?,
    val gateway_order_no: String?,
    val pay_url: String?,
    val amount: Double?,
    val auto: Boolean?,
    @SerializedName("package") val lotteryPackage: LotteryPackage?
)
