/*
 * Notification record read from JSON.
 */
package com.fennovel.app.data.model

import com.google.gson.annotations.SerializedName

data class AppNotification(
    val id: Int,
    val title: String,
    val message: String,
    val type: String?,
    @SerializedName("is_read") val isRead: Int = 0,
    @SerializedName("is_broadcast") val isBroadcast: Int = 0,
    val created_at: String
)
