/*
 * Runs SplashActivity under Robolectric and checks where it sends the user and what it saves in
 * prefs. Each test sets up the network, a stored token, a launching link or the clipboard, then
 * starts the splash through start(). next() lets the splash run until it finishes and returns the
 * activity it started. The cases cover a guest account linked to a link's referrer, a stored
 * login, a splash destroyed before its delay ends, no network, and the link and clipboard forms a
 * referral code is read from.
 */
package com.fennovel.app.ui.splash

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import com.fennovel.app.AppTest
import com.fennovel.app.ui.auth.LoginActivity
import com.fennovel.app.ui.auth.registerOnStub
import com.fennovel.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class SplashTest : AppTest() {
    private val cm get() = app.getSystemService(ConnectivityManager::class.java)!!

    /** Robolectric's default network lacks the INTERNET capability; give it one. */
    private fun online() {
        shadowOf(cm.getNetworkCapabilities(cm.activeNetwork)).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    private fun start(link: String? = null): Activity {
        val i = Intent(app, SplashActivity::class.java)
        // With a link, the intent is a VIEW intent that carries the link as its data, the form in
        // which a tapped link arrives.
        link?.let { i.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it)) }
        return launch(SplashActivity::class.java, i).get()
    }

    /** Runs the splash (its delays included) to its end; returns the screen it opened. */
    private fun next(splash: Activity): Intent? {
        // Waits, polling with a 500 ms step, for the splash to finish itself, then reads the next
        // activity it started, or null when it started none.
        waitUntil(step = Duration.ofMillis(500)) { splash.isFinishing }
        return nextStarted(splash)
    }

    @Test
    fun newUserOnlineGetsAGuestAccountLinkedToTheReferrerOfTheLink() {
        val referrer = registerOnStub("03001234567")
        val code = referrer.getAsJsonObject("user")["referral_code"].asString
        online()
        val main = next(start("https://links.example/ref/$code"))!!
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertFalse(launch(MainActivity::class.java, main).get().isFinishing)
        assertEquals(code, prefs.getReferralCode())
        assertEquals(true, prefs.token?.isNotBlank())
        assertEquals(1, prefs.getUser()?.is_guest)
        assertEquals(listOf(stub.baseUrl), prefs.apiDomains) // config refreshed
        val info = stubCall("referral", token = referrer["token"].asString)
        // The referrer's referral list now holds the new guest account as its first entry.
        assertEquals(prefs.getUser()?.id, info.getAsJsonArray("referrals")[0].asJsonObject["id"].asInt)
    }

    @Test
    fun storedLoginGoesStraightToMain() {
        val account = registerOnStub("03001234567")
        prefs.saveToken(account["token"].asString)
        online()
        assertEquals(MainActivity::class.java.name, next(start())?.component?.className)
        assertEquals(listOf(stub.baseUrl), prefs.apiDomains)
    }

    @Test
    fun aSplashClosedWhileItWaitsOpensNothing() {
        prefs.saveToken(registerOnStub("03001234567")["token"].asString)
        online()
        val c = launch(SplashActivity::class.java)
        // The splash is torn down before its delay ends; ten seconds of main-looper time then
        // pass, and no activity may have been started.
        c.pause().stop().destroy()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertNull(nextStarted(c.get()))
    }

    @Test
    fun offlineNewUserSeesAToastAndTheLoginScreen() {
        // With the default network inactive, the splash falls back to the login screen, shows the
        // toast and stores no token.
        shadowOf(cm).setDefaultNetworkActive(false)
        assertEquals(LoginActivity::class.java.name, next(start())?.component?.className)
        assertEquals("Internet connection nahi hai", ShadowToast.getTextOfLatestToast()?.toString())
        assertNull(prefs.token)
    }

    @Test
    fun referralCodesAreCapturedFromLinksAndTheClipboard() {
        for ((link, code) in listOf(
            "fennovel://referral/PKABC123" to "PKABC123",
            "https://links.example/PKDEF456" to "PKDEF456",
            "https://links.example/?code=pkghj789" to "PKGHJ789",
            "fennovel://referral?ref=PKKLM234" to "PKKLM234",
            "https://links.example/invite?referral=PKNPQ567" to "PKNPQ567",
        )) {
            start(link)
            // The link serves as the failure message; a lower-case code in a query comes back
            // upper-cased.
            assertEquals(link, code, prefs.getReferralCode())
        }
        // A link with no code keeps the one saved before; a link reaching the running splash is read too.
        start("https://links.example/about")
        assertEquals("PKNPQ567", prefs.getReferralCode())
        // newIntent hands a link to a splash that is already set up, the way a running activity
        // receives one.
        Robolectric.buildActivity(SplashActivity::class.java).setup().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("fennovel://referral/PKUVW234")))
        assertEquals("PKUVW234", prefs.getReferralCode())

        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "Join me, my code is PKRST890"))
        start()
        // The clipboard text is read while the splash runs, so the code is awaited rather than
        // asserted at once.
        waitUntil(step = Duration.ofMillis(500)) { prefs.getReferralCode() == "PKRST890" }
    }
}
