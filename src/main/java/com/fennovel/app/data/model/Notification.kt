package com.fennovel.app.data.model

// ── Notification ─────────────────────────────────────────────────────────────
data class Notification(
    val id: Int,
    val title: String,
    val message: String,
    val type: String,
    val is_read: Int,
    val created_at: String
)
