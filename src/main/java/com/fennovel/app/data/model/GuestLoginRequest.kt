package com.fennovel.app.data.model

/**
 * A null referral_code is left out of the JSON body.
 */
data class GuestLoginRequest(
    val referral_code: String?
)
