package com.fennovel.app.data.model

/**
 * Shown once per id, and only while enabled.
 */
data class Announcement(
    val id: Int,
    val enabled: Boolean,
    val title: String?,
    val message: String?,
    val button_text: String?
)
