package com.fennovel.app.data.model

/**
 * Domains the app may fail over to, and the one the server asks it to use now.
 */
data class AppConfig(
    val domains: List<String>?,
    val active_base_url: String?
)
