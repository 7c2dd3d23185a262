/*
 * Carries a token string together with a User object.
 */
package com.fennovel.app.data.model

data class AuthResponse(
    val token: String,
    val user: User
)
