package com.fennovel.app.data.model

/**
 * The wrapper of every server reply; data is absent when success is false.
 */
data class ApiResponse<T>(
    val success: Boolean,
    val message: String?,
    val data: T?
)
