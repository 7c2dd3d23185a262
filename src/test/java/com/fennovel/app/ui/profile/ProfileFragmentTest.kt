/*
 * Covers the Profile tab for a guest. One test converts the guest to a member with a name, mobile
 * number and password, then checks the member view, the referral code and link copy, the referral
 * screen, and logout. It ends by logging back in with the new credentials and getting the same
 * user id. The other test checks refusals for empty fields, a short password and a number already
 * registered, all of which leave the user a guest.
 */
package com.fennovel.app.ui.profile

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fennovel.app.AppTest
import com.fennovel.app.R
import com.fennovel.app.ui.auth.LoginActivity
import com.fennovel.app.ui.main.MainActivity
import com.fennovel.app.ui.main.api
import com.fennovel.app.ui.main.guestInMain
import com.fennovel.app.ui.main.selectTab
import com.fennovel.app.ui.main.view
import com.fennovel.app.ui.referral.ReferralActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ProfileFragmentTest : AppTest() {

    @Test
    fun guestConvertsAndMemberCopiesOpensReferralAndLogsOut() {
        // 100 pays for one Starter ticket before launch, so the lottery stat shows 1 after
        // conversion.
        val (auth, a) = guestInMain {
            stub.addWithdrawBalance(it.user.id, 100.0)
            api<Map<String, Any>> { purchaseLottery(mapOf("package_id" to "1", "payment_source" to "withdraw")) }
        }
        a.selectTab(R.id.navProfile)
        val setup = a.view<View>(R.id.cardProfileSetup)
        waitUntil { setup.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, a.view<View>(R.id.tvGuestBadge).visibility)

        a.view<EditText>(R.id.etName).setText("Ali Khan")
        a.view<EditText>(R.id.etMobile).setText("03001234567")
        // Seven characters falls inside the 6-12 range.
        a.view<EditText>(R.id.etPassword).setText("secret1")
        a.view<View>(R.id.btnSaveProfile).performClick()
        waitUntil { a.view<View>(R.id.cardProfileView).visibility == View.VISIBLE }
        assertEquals("Account saved", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, setup.visibility)
        assertEquals(View.VISIBLE, a.view<View>(R.id.tvMemberBadge).visibility)
        assertEquals("Ali Khan", a.view<TextView>(R.id.tvProfileName).text.toString())
        assertEquals("03001234567", a.view<TextView>(R.id.tvProfileMobile).text.toString())
        assertEquals("1", a.view<TextView>(R.id.tvStatLottery).text.toString())
        // The stored user is updated too, not only the screen.
        assertEquals(0, prefs.getUser()!!.is_guest)

        val code = auth.user.referral_code
        assertEquals(code, a.view<TextView>(R.id.tvReferralCode).text.toString())
        val link = a.view<TextView>(R.id.tvReferralLink)
        // The link arrives later than the code, so the test waits until it ends with this code's
        // path.
        waitUntil { link.text.endsWith("/ref/$code") }
        a.view<View>(R.id.btnCopyReferral).performClick()
        val clip = (a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        // The clipboard holds the code and the link on two lines.
        assertEquals("$code\n${link.text}", clip)

        a.view<View>(R.id.btnReferralProgram).performClick()
        assertEquals(ReferralActivity::class.java.name, nextStarted(a)!!.component!!.className)

        // Logout clears the saved token and user at once, starts the login screen and finishes the
        // shell.
        a.view<View>(R.id.btnLogout).performClick()
        assertNull(prefs.token)
        assertNull(prefs.getUser())
        val loginIntent = nextStarted(a)!!
        assertEquals(LoginActivity::class.java.name, loginIntent.component!!.className)
        assertTrue(a.isFinishing)

        // The member logs back in with the mobile and password set above.
        val login = launch(LoginActivity::class.java, loginIntent).get()
        login.findViewById<EditText>(R.id.etMobile)!!.setText("03001234567")
        login.findViewById<EditText>(R.id.etPassword)!!.setText("secret1")
        login.findViewById<View>(R.id.btnLogin)!!.performClick()
        waitUntil { nextStarted(login)?.component?.className == MainActivity::class.java.name }
        // The same id shows the conversion kept the guest's account rather than creating a new
        // one.
        assertEquals(auth.user.id, prefs.getUser()!!.id)
        assertEquals("Ali Khan", prefs.getUser()!!.name)
    }

    @Test
    fun convertGuestRefusals() {
        // The number is registered first so that using it later must clash.
        api { register(mapOf("mobile" to "03007654321", "password" to "other12", "name" to "Taken")) }
        val (_, a) = guestInMain()
        a.selectTab(R.id.navProfile)
        waitUntil { a.view<View>(R.id.cardProfileSetup).visibility == View.VISIBLE }
        val save = a.view<View>(R.id.btnSaveProfile)
        // Empty name and number are refused before any request, so the toast can be checked
        // without waiting.
        save.performClick()
        assertEquals("Enter name and mobile number", ShadowToast.getTextOfLatestToast())
        a.view<EditText>(R.id.etName).setText("Sara")
        a.view<EditText>(R.id.etMobile).setText("03007654321")
        // Five characters is refused locally as well, again with no wait.
        a.view<EditText>(R.id.etPassword).setText("12345")
        save.performClick()
        assertEquals("Password must be 6-12 characters", ShadowToast.getTextOfLatestToast())
        a.view<EditText>(R.id.etPassword).setText("123456")
        save.performClick()
        // The duplicate number is refused by the server, so this toast comes later and is waited
        // for.
        waitUntil { ShadowToast.getTextOfLatestToast() == "This mobile number is already registered" }
        // After the refusal the button is usable again, the setup card stays, and the user is
        // still a guest.
        assertTrue(save.isEnabled)
        assertEquals(View.VISIBLE, a.view<View>(R.id.cardProfileSetup).visibility)
        assertEquals(1, prefs.getUser()!!.is_guest)
    }
}
