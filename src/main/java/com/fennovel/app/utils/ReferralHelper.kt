/*
 * Finds a referral code in pasted text or links, stores the first one found from the clipboard,
 * and turns the stored code into request bodies. Patterns are tried from most to least specific: a
 * referral path, a query parameter, a bare PK code, then the text with all separators removed.
 */
package com.fennovel.app.utils

import android.content.ClipboardManager
import android.content.Context
import com.fennovel.app.data.local.PreferenceManager
import com.fennovel.app.data.model.GuestLoginRequest

object ReferralHelper {

    private val CODE_REGEX = Regex("""\bPK[A-Z0-9]{5,10}\b""", RegexOption.IGNORE_CASE)
    private val URL_REGEX = Regex(
        """(?:app-host\.example/ref/|ref/|referral/|fennovel://referral/)(PK[A-Z0-9]{5,10})""",
        RegexOption.IGNORE_CASE
    )
    private val QUERY_REGEX = Regex(
        """[?&](?:code|ref|referral|referral_code)=([A-Z0-9]{5,16})""",
        RegexOption.IGNORE_CASE
    )

    fun extractReferralCode(raw: String?): String? {
        if (raw.isNullOrBlank()) return null
        val text = raw.trim()

        URL_REGEX.find(text)?.groupValues?.getOrNull(1)?.uppercase()?.let { return it }
        QUERY_REGEX.find(text)?.groupValues?.getOrNull(1)?.let { q ->
            val code = q.uppercase()
            if (code.startsWith("PK")) return code
            extractReferralCode(code)?.let { return it }
        }
        CODE_REGEX.find(text)?.value?.uppercase()?.let { return it }

        // Removes every non-alphanumeric character, so "pk-12 345" becomes "PK12345"; the 7..12
        // length matches "PK" plus 5 to 10 characters.
        val loose = text.uppercase().replace(Regex("""[^A-Z0-9]"""), "")
        if (loose.startsWith("PK") && loose.length in 7..12 && loose.all { it.isLetterOrDigit() }) {
            return loose
        }
        return null
    }

    fun captureReferralFromClipboard(context: Context, prefs: PreferenceManager): String? {
        try {
            // A failed cast or clipboard access is caught below and falls back to the stored code.
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = clipboard.primaryClip ?: return prefs.getReferralCode()
            if (clip.itemCount == 0) return prefs.getReferralCode()
            // For each clip item the text is checked before its URI; the first code found
            // overwrites the stored one and is returned.
            for (i in 0 until clip.itemCount) {
                val item = clip.getItemAt(i)
                val text = item.coerceToText(context)?.toString()
                extractReferralCode(text)?.let {
                    prefs.saveReferralCode(it)
                    return it
                }
                extractReferralCode(item.uri?.toString())?.let {
                    prefs.saveReferralCode(it)
                    return it
                }
            }
        } catch (_: Exception) {
            // fall back to the stored code
        }
        // May be null when nothing was found and nothing was stored earlier.
        return prefs.getReferralCode()
    }

    fun guestLoginBody(prefs: PreferenceManager): GuestLoginRequest {
        // A missing or blank stored code sends a null referral_code.
        val code = prefs.getReferralCode()?.trim()?.uppercase()?.takeIf { it.isNotBlank() }
        return GuestLoginRequest(referral_code = code)
    }

    fun referralRequestBody(prefs: PreferenceManager): Map<String, String> {
        // Without a usable code the body is empty, so the key is left out entirely rather than
        // sent blank.
        val code = prefs.getReferralCode()?.trim()?.uppercase()?.takeIf { it.isNotBlank() }
            ?: return emptyMap()
        return mapOf("referral_code" to code)
    }
}
