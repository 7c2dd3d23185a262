package com.fennovel.app.ui.auth

import android.app.Activity
import com.fennovel.app.AppTest
import com.fennovel.app.R
import com.fennovel.app.ui.main.MainActivity
import com.fennovel.app.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Registers an account on the stand-in; returns its token and user. */
fun AppTest.registerOnStub(mobile: String, password: String = "secret1") =
    stubCall("auth/register", mapOf("mobile" to mobile, "password" to password))

class LoginTest : AppTest() {
    private fun login(mobile: String, password: String, remember: Boolean = false): LoginActivity {
        val a = launch(LoginActivity::class.java).get()
        a.requireViewById<android.widget.EditText>(R.id.etMobile).setText(mobile)
        a.requireViewById<android.widget.EditText>(R.id.etPassword).setText(password)
        a.requireViewById<android.widget.CheckBox>(R.id.cbRemember).isChecked = remember
        a.requireViewById<android.view.View>(R.id.btnLogin).performClick()
        return a
    }

    private fun toastAfter(a: Activity): String? {
        // Either outcome ends the wait: a toast on refusal, finishing on success.
        waitUntil { ShadowToast.getTextOfLatestToast() != null || a.isFinishing }
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    @Test
    fun mobileAndPasswordLogInAndRememberMeKeepsTheSession() {
        registerOnStub("03001112233")
        val a = login("03001112233", "secret1", remember = true)
        waitUntil { a.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted(a)?.component?.className)
        assertEquals("03001112233", prefs.getUser()?.mobile)
        assertTrue(prefs.isLoggedIn())
        // The next start resumes the session without the login screen.
        val splash = launch(SplashActivity::class.java).get()
        // The step advances the fake clock, so the splash's delayed start can run.
        waitUntil(step = Duration.ofMillis(500)) { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted(splash)?.component?.className)
        // The box stays ticked on the login screen; a login without it is not resumed.
        assertTrue(launch(LoginActivity::class.java).get().requireViewById<android.widget.CheckBox>(R.id.cbRemember).isChecked)
        val again = login("03001112233", "secret1", remember = false)
        waitUntil { again.isFinishing }
        // The login succeeds and finishes, but without remember it leaves no resumable session.
        assertFalse(prefs.isLoggedIn())
    }

    @Test
    fun wrongPasswordAndEmptyFieldsAreRefused() {
        registerOnStub("03001112233")
        val wrong = login("03001112233", "nottheone")
        assertEquals("Invalid mobile or password", toastAfter(wrong))
        assertFalse(wrong.isFinishing)
        assertNull(prefs.token)

        ShadowToast.reset()
        stub.stop() // no request may be made: the refusal comes before any call
        val empty = login("", "secret1")
        // The refusal is synchronous, so the toast is checked with no wait.
        assertEquals("Enter mobile number and password", ShadowToast.getTextOfLatestToast()?.toString())
        assertEquals("Enter mobile number and password", toastAfter(login("03001112233", "")))
        assertFalse(empty.isFinishing)
    }

    @Test
    fun guestLoginShowsTheReferralCodeAndLinksTheNewUser() {
        val referrer = registerOnStub("03009998877")
        val code = referrer.getAsJsonObject("user")["referral_code"].asString
        prefs.saveReferralCode(code)
        val a = launch(LoginActivity::class.java).get()
        assertTrue(texts(a.window.decorView).contains("Referral code applied: $code"))
        a.requireViewById<android.view.View>(R.id.btnGuestLogin).performClick()
        waitUntil { a.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted(a)?.component?.className)
        assertEquals(1, prefs.getUser()?.is_guest)
        val info = stubCall("referral", token = referrer["token"].asString)
        // The new guest is the referrer's first referral.
        assertEquals(prefs.getUser()?.id, info.getAsJsonArray("referrals")[0].asJsonObject["id"].asInt)
    }
}
