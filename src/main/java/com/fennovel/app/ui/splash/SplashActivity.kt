/*
 * Shows the launch splash, records a referral code from deep links or the clipboard, then routes
 * the user onward. onCreate installs the splash, reads any referral link in the launch intent and
 * starts autoLogin in the lifecycle scope. That coroutine waits for window focus to read the
 * clipboard. A stored session opens the main screen, refreshing config first when online. Without
 * one, it shows a toast and opens login when offline, or performs a guest login, saves its token
 * and user, and opens main. Any failure except cancellation ends on the login screen, and the
 * splash then finishes itself.
 */
package com.fennovel.app.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.fennovel.app.JackpotApp
import com.fennovel.app.R
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.app.data.remote.ApiException
import com.fennovel.app.data.remote.ApiHelper
import com.fennovel.app.ui.auth.LoginActivity
import com.fennovel.app.ui.main.MainActivity
import com.fennovel.app.utils.NetworkHelper
import com.fennovel.app.utils.ReferralHelper
import com.fennovel.app.utils.SystemUiHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.cancellation.CancellationException

class SplashActivity : AppCompatActivity() {

    private val prefs by lazy { JackpotApp.instance.prefs }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The androidx splash screen must be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        SystemUiHelper.enableFullscreen(this)
        setContentView(R.layout.activity_splash)
        handleReferralIntent(intent)
        autoLogin()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls return this one and not the launch
        // intent.
        setIntent(intent)
        handleReferralIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        SystemUiHelper.hideSystemBars(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            SystemUiHelper.hideSystemBars(this)
            // The clipboard is read each time focus returns, since Android only lets the focused
            // app read it.
            ReferralHelper.captureReferralFromClipboard(this, prefs)
        }
    }

    private fun handleReferralIntent(intent: Intent?) {
        val uri: Uri = intent?.data ?: return
        val fromPath = when {
            uri.host == "links.example" && uri.pathSegments.isNotEmpty() ->
                uri.lastPathSegment
            uri.scheme == "fennovel" && uri.host == "referral" -> uri.lastPathSegment
            uri.scheme == "fennovel" -> uri.lastPathSegment
            else -> null
        }
        // The code parameter is checked first, then ref, then referral.
        val fromQuery = uri.getQueryParameter("code")
            ?: uri.getQueryParameter("ref")
            ?: uri.getQueryParameter("referral")
        // A path segment without a code (e.g. /invite?ref=...) gives way to the query, and with
        // neither the whole URI string is handed to the extractor.
        listOfNotNull(fromPath, fromQuery, uri.toString()).firstNotNullOfOrNull(ReferralHelper::extractReferralCode)
            ?.let { prefs.saveReferralCode(it) }
    }

    private suspend fun captureClipboardWithRetry(): String? {
        // Wait (bounded) for window focus before reading the clipboard
        withTimeoutOrNull(2500L) {
            // The wait is capped at 2500 ms. Without focus, the clipboard reads below may find
            // nothing.
            while (!hasWindowFocus()) delay(50L)
        }
        delay(400L)
        // There are four attempts. After each miss the delay is 250, 500, 750 and then 1000 ms, so
        // a full miss takes about 2.5 s beyond the waits above.
        repeat(4) {
            ReferralHelper.captureReferralFromClipboard(this, prefs)?.takeIf { it.isNotBlank() }?.let { return it }
            delay(250L * (it + 1))
        }
        // Falls back to whatever code is already stored, such as one saved from a deep link.
        return prefs.getReferralCode()
    }

    private fun autoLogin() {
        lifecycleScope.launch {
            try {
                // The result is unused. The call only holds navigation until the clipboard read is
                // done.
                captureClipboardWithRetry()

                if (prefs.isLoggedIn()) {
                    if (NetworkHelper.isOnline(this@SplashActivity)) {
                        ApiClient.refreshConfig()
                    }
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                } else {
                    if (!NetworkHelper.isOnline(this@SplashActivity)) {
                        Toast.makeText(this@SplashActivity, NetworkHelper.offlineMessage(this@SplashActivity), Toast.LENGTH_LONG).show()
                        startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                    } else {
                        ApiClient.refreshConfig()
                        // A second read just before the guest request builds its body from prefs.
                        captureClipboardWithRetry()
                        val data = ApiHelper.execute { ApiClient.api.guestLogin(ReferralHelper.guestLoginBody(prefs)) }
                        prefs.saveToken(data.token)
                        prefs.saveUser(data.user)
                        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    }
                }
            } catch (e: CancellationException) {
                // The splash was destroyed mid-wait: it opens nothing.
                throw e
            } catch (e: ApiException) {
                // API errors and all other exceptions both land on the login screen.
                startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
            } catch (e: Exception) {
                startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
            }
            // Runs after normal routing and after caught errors, but not after cancellation, which
            // is rethrown.
            finish()
        }
    }
}
