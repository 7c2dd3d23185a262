package com.fennovel.app.data.model

/**
 * One line of the recent activity feed; time_display is the server's own formatted time, if any.
 */
data class ActivityItem(
    val id: Int,
    val type: String?,
    val message: String,
    val time_display: String?,
    val created_at: String
)
