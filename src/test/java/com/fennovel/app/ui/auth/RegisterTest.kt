/*
 * Drives the registration screen against the stub server. openRegister reaches RegisterActivity
 * through the login screen's link, and submit fills the three fields, taps register and returns
 * the latest toast text, or null when none appeared. One test checks that a new number saves a
 * non-guest user with a token and opens MainActivity. The other checks that the length, mismatch
 * and duplicate-number refusals keep the screen open with no token stored.
 */
package com.fennovel.app.ui.auth

import android.view.View
import android.widget.EditText
import com.fennovel.app.AppTest
import com.fennovel.app.R
import com.fennovel.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class RegisterTest : AppTest() {
    /** Opens Register through Login's link, as the app does. */
    private fun openRegister(): RegisterActivity {
        val login = launch(LoginActivity::class.java).get()
        login.requireViewById<View>(R.id.tvRegister).performClick()
        // The click only yields an intent, so its target is checked and then that same intent is
        // launched, which carries any extras it has into the screen.
        val intent = nextStarted(login)!!
        assertEquals(RegisterActivity::class.java.name, intent.component?.className)
        return launch(RegisterActivity::class.java, intent).get()
    }

    private fun RegisterActivity.submit(mobile: String, password: String, confirm: String = password): String? {
        // Clearing first makes a null result mean no toast for this submission, not one left over
        // from an earlier call in the same test.
        ShadowToast.reset()
        requireViewById<EditText>(R.id.etMobile).setText(mobile)
        requireViewById<EditText>(R.id.etPassword).setText(password)
        requireViewById<EditText>(R.id.etConfirmPassword).setText(confirm)
        requireViewById<View>(R.id.btnRegister).performClick()
        // Waits for either outcome: a refusal toast, or the activity finishing.
        waitUntil { ShadowToast.getTextOfLatestToast() != null || isFinishing }
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    @Test
    fun newMobileRegistersAndOpensMain() {
        val register = openRegister()
        assertNull(register.submit("03214567890", "secret12"))
        assertEquals(MainActivity::class.java.name, nextStarted(register)?.component?.className)
        assertEquals("03214567890", prefs.getUser()?.mobile)
        assertEquals(0, prefs.getUser()?.is_guest)
        assertEquals(true, prefs.token?.isNotBlank())
    }

    @Test
    fun badPasswordsAndTakenMobileAreRefused() {
        registerOnStub("03214567890")
        val register = openRegister()
        val length = "Password must be 6-12 characters"
        // Five and thirteen characters sit one step outside each end of the 6-12 range.
        assertEquals(length, register.submit("03001234567", "a".repeat(5)))
        assertEquals(length, register.submit("03001234567", "a".repeat(13)))
        assertEquals("Passwords do not match", register.submit("03001234567", "secret12", "secret13"))
        // The password is twelve characters, so length passes and the refusal must come from the
        // duplicate check, which matches the spaced form to the number registered on the stub.
        assertEquals("This mobile number is already registered", register.submit("0321 4567890", "a".repeat(12)))
        assertFalse(register.isFinishing)
        assertNull(prefs.token)
    }
}
