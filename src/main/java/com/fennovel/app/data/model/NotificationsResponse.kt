package com.fennovel.app.data.model

// ── Notifications Response ────────────────────────────────────────────────────
data class NotificationsResponse(
    val notifications: List<AppNotification>?,
    val unread_count: Int = 0
)
