/*
 * Checks ReferralHelper.extractReferralCode on links, query parameters and free text, including
 * upper-casing and the removal of spaces and dashes. It also checks that text without a code gives
 * null.
 */
package com.fennovel.app.utils

import com.fennovel.app.utils.ReferralHelper.extractReferralCode
import org.junit.Assert.assertEquals
import org.junit.Test

class ReferralHelperTest {
    @Test
    fun codesAreFoundInLinksQueriesAndPlainOrSpacedText() {
        for ((text, code) in listOf(
            "fennovel://referral/pkab2345" to "PKAB2345",
            "Join: https://app-host.example/ref/PKQWE789 now" to "PKQWE789",
            "https://links.example/referral/PKZXC456?x=1" to "PKZXC456",
            "https://links.example/?code=pkrty234" to "PKRTY234",
            "https://links.example/join?utm=a&ref=PKMNB567" to "PKMNB567",
            "x?referral_code=PKHGF890" to "PKHGF890",
            "My code is PKLKJ321, use it" to "PKLKJ321",
            "PKAAAAA2 then https://links.example/ref/PKBBBBB3" to "PKBBBBB3", // a link beats a bare code
            "  PK-12 345 " to "PK12345",
            "pk abc de" to "PKABCDE",
        )) assertEquals(text, code, extractReferralCode(text))
    }

    @Test
    fun textWithoutACodeGivesNull() {
        // Null, blank and codeless text give null. So do a code with a four- or eleven-character
        // tail, PK inside a longer word, and a code that does not start with PK.
        for (text in listOf(null, "", "   ", "hello there", "PK1234", "PKABCDEFGHIJK", "XPKABCDEF", "?code=ABCDEFG", "PK 12 34 56 78 90 1"))
            assertEquals(text, null, extractReferralCode(text))
    }
}
