/*
 * Holds the app's base API address, the preference key names, the password length bounds and the
 * default dialling prefix.
 */
package com.fennovel.app.utils

object Constants {
    const val BASE_URL = "https://app-host.example/api/"
    const val PREF_TOKEN = "auth_token"
    const val PREF_USER = "user_data"
    const val PREF_REFERRAL_CODE = "referral_code"
    const val PREF_DEVICE_ID = "device_id"
    const val PREF_API_DOMAINS = "api_domains"
    const val PREF_API_BASE = "api_base_url"
    const val PASSWORD_MIN = 6
    const val PASSWORD_MAX = 12
    const val DEFAULT_COUNTRY_CODE = "+92"
    const val PREF_REMEMBER = "remember_me"
    const val PREF_AUTO_LOGIN = "auto_login"
    /**
     * A one-entry list holding only BASE_URL.
     */
    val DEFAULT_DOMAINS = listOf(BASE_URL)
}
