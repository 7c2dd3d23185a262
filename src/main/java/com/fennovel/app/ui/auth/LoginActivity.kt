/*
 * Signs the user in with mobile and password or as a guest, then replaces the task with
 * MainActivity. Both buttons route through authenticate, which runs the given call in
 * lifecycleScope, stores the returned token and user, optionally applies a stored referral code
 * and starts MainActivity. Password login stores the remember choice as both rememberMe and
 * autoLogin, while guest login always sets autoLogin to true, which isLoggedIn checks on later
 * starts.
 */
package com.fennovel.app.ui.auth

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.fennovel.app.JackpotApp
import com.fennovel.app.data.model.AuthResponse
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.app.data.remote.ApiHelper
import com.fennovel.app.databinding.ActivityLoginBinding
import com.fennovel.app.ui.common.BaseActivity
import com.fennovel.app.ui.main.MainActivity
import com.fennovel.app.utils.Constants
import com.fennovel.app.utils.NetworkUtils
import com.fennovel.app.utils.ReferralHelper
import com.fennovel.app.utils.SystemUiHelper
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity() {

    private lateinit var binding: ActivityLoginBinding
    /**
     * Lazy so it is read after JackpotApp.onCreate has set instance and built prefs.
     */
    private val prefs by lazy { JackpotApp.instance.prefs }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyBottomInset(binding.loginRoot)

        binding.cbRemember.isChecked = prefs.rememberMe
        val code = prefs.getReferralCode()
        binding.tvReferralApplied.isVisible = !code.isNullOrBlank()
        // The text is set even when no code is stored; it shows only when the code is non-blank.
        binding.tvReferralApplied.text = "Referral code applied: $code"

        binding.btnLogin.setOnClickListener { login() }
        binding.btnGuestLogin.setOnClickListener {
            // applyReferral is false here, so the separate applyReferral request is skipped; the
            // body comes from ReferralHelper.guestLoginBody.
            authenticate(binding.btnGuestLogin, applyReferral = false) {
                ApiHelper.execute { ApiClient.api.guestLogin(ReferralHelper.guestLoginBody(prefs)) }
                    .also { prefs.autoLogin = true }
            }
        }
        binding.tvRegister.setOnClickListener { startActivity(Intent(this, RegisterActivity::class.java)) }
    }

    private fun login() {
        val mobile = binding.etMobile.text?.toString()?.trim().orEmpty()
        // The mobile number is trimmed but the password is not, so surrounding spaces stay part of
        // the password.
        val password = binding.etPassword.text?.toString().orEmpty()
        if (mobile.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Enter mobile number and password", Toast.LENGTH_SHORT).show()
            return
        }
        val remember = binding.cbRemember.isChecked
        authenticate(binding.btnLogin, applyReferral = true) {
            val body = mapOf("mobile" to mobile, "password" to password, "country_code" to Constants.DEFAULT_COUNTRY_CODE)
            ApiHelper.execute { ApiClient.api.login(body) }.also {
                // Runs only if execute returns normally; an unchecked box sets autoLogin false, so
                // isLoggedIn is false on the next start although the token is kept.
                prefs.rememberMe = remember
                prefs.autoLogin = remember
            }
        }
    }

    private fun authenticate(button: MaterialButton, applyReferral: Boolean, call: suspend () -> AuthResponse) {
        SystemUiHelper.hideKeyboard(this)
        // Only the tapped button is disabled, blocking repeat taps on it while the call runs.
        button.isEnabled = false
        lifecycleScope.launch {
            try {
                val data = call()
                prefs.saveToken(data.token)
                prefs.saveUser(data.user)
                // Runs after the token is saved so the request is authenticated; a failure is ignored.
                val referral = ReferralHelper.referralRequestBody(prefs)
                if (applyReferral && referral.isNotEmpty()) {
                    try { ApiClient.api.applyReferral(referral) } catch (_: Exception) {}
                }
                startActivity(Intent(this@LoginActivity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            } catch (e: Exception) {
                // Exceptions from call end here before anything is saved, and
                // NetworkUtils.userMessage picks the toast text.
                Toast.makeText(this@LoginActivity, NetworkUtils.userMessage(e), Toast.LENGTH_SHORT).show()
            } finally {
                button.isEnabled = true
            }
        }
    }
}
