package com.fennovel.app.data.local

import android.content.Context
import com.fennovel.app.data.model.User
import com.fennovel.app.utils.Constants
import com.google.gson.Gson
import java.util.UUID

/** App settings and the signed-in session, kept in SharedPreferences under the Constants.PREF_* keys. */
class PreferenceManager(context: Context) {
    private val sp = context.getSharedPreferences("fennovel_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    val token: String?
        get() = sp.getString(Constants.PREF_TOKEN, null)

    /** Made once on first use and kept, so the server sees one device across sessions. */
    val deviceId: String
        get() = sp.getString(Constants.PREF_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            sp.edit().putString(Constants.PREF_DEVICE_ID, it).apply()
        }

    var apiBaseUrl: String?
        get() = sp.getString(Constants.PREF_API_BASE, null)
        set(value) = sp.edit().putString(Constants.PREF_API_BASE, value).apply()

    /**
     * Stored as one newline-joined string: ["a.com", "b.com"] becomes "a.com\nb.com". Blank
     * entries are dropped on read, so a saved empty list reads back empty.
     */
    var apiDomains: List<String>
        get() = sp.getString(Constants.PREF_API_DOMAINS, null)?.split('\n')?.filter { it.isNotBlank() } ?: emptyList()
        set(value) = sp.edit().putString(Constants.PREF_API_DOMAINS, value.joinToString("\n")).apply()

    var rememberMe: Boolean
        get() = sp.getBoolean(Constants.PREF_REMEMBER, false)
        set(value) = sp.edit().putBoolean(Constants.PREF_REMEMBER, value).apply()

    /** A session opened without "remember me" is not resumed on the next start. */
    var autoLogin: Boolean
        get() = sp.getBoolean(Constants.PREF_AUTO_LOGIN, true)
        set(value) = sp.edit().putBoolean(Constants.PREF_AUTO_LOGIN, value).apply()

    /**
     * apply() writes to disk in the background, but reads see the new value at once.
     */
    fun saveToken(token: String) = sp.edit().putString(Constants.PREF_TOKEN, token).apply()

    fun saveUser(user: User) = sp.edit().putString(Constants.PREF_USER, gson.toJson(user)).apply()

    /**
     * Null when no user has been saved.
     */
    fun getUser(): User? = sp.getString(Constants.PREF_USER, null)?.let { gson.fromJson(it, User::class.java) }

    /**
     * A saved token alone is not enough: with autoLogin false the token is kept but the session is
     * not resumed.
     */
    fun isLoggedIn(): Boolean = !token.isNullOrBlank() && autoLogin

    fun getReferralCode(): String? = sp.getString(Constants.PREF_REFERRAL_CODE, null)

    fun saveReferralCode(code: String) = sp.edit().putString(Constants.PREF_REFERRAL_CODE, code).apply()

    /**
     * Returns 0 until an announcement id has been recorded.
     */
    fun getShownAnnouncementId(): Int = sp.getInt("shown_announcement_id", 0)

    fun setShownAnnouncementId(id: Int) = sp.edit().putInt("shown_announcement_id", id).apply()

    /** Ends the session; device id, referral code and API domains stay. */
    fun logout() = sp.edit().remove(Constants.PREF_TOKEN).remove(Constants.PREF_USER).apply()
}
