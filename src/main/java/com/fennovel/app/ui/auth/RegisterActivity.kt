package com.fennovel.app.ui.auth

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.fennovel.app.JackpotApp
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.app.data.remote.ApiHelper
import com.fennovel.app.databinding.ActivityRegisterBinding
import com.fennovel.app.ui.common.BaseActivity
import com.fennovel.app.ui.main.MainActivity
import com.fennovel.app.utils.Constants
import com.fennovel.app.utils.NetworkUtils
import com.fennovel.app.utils.ReferralHelper
import com.fennovel.app.utils.SystemUiHelper
import kotlinx.coroutines.launch

class RegisterActivity : BaseActivity() {

    private lateinit var binding: ActivityRegisterBinding
    private val prefs by lazy { JackpotApp.instance.prefs }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyBottomInset(binding.registerRoot)

        // The banner shows only when a code is stored. Its text is set either way, so a missing
        // code is never seen in it.
        val code = prefs.getReferralCode()
        binding.tvReferralApplied.isVisible = !code.isNullOrBlank()
        binding.tvReferralApplied.text = "Referral code applied: $code"

        binding.btnRegister.setOnClickListener { register() }
        binding.tvLogin.setOnClickListener { finish() }
    }

    private fun register() {
        val mobile = binding.etMobile.text?.toString()?.trim().orEmpty()
        val password = binding.etPassword.text?.toString().orEmpty()
        val confirm = binding.etConfirmPassword.text?.toString().orEmpty()
        val error = when {
            mobile.isEmpty() -> "Enter mobile number"
            // Both bounds are inclusive, so lengths of exactly PASSWORD_MIN or PASSWORD_MAX pass.
            // The password is not trimmed, so spaces count toward the length.
            password.length !in Constants.PASSWORD_MIN..Constants.PASSWORD_MAX ->
                "Password must be ${Constants.PASSWORD_MIN}-${Constants.PASSWORD_MAX} characters"
            password != confirm -> "Passwords do not match"
            else -> null
        }
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
            return
        }
        SystemUiHelper.hideKeyboard(this)
        // The button stays disabled until the call ends, so a second tap cannot send a second
        // registration. The finally block turns it back on after a failure.
        binding.btnRegister.isEnabled = false
        // With map plus, any key in the referral body replaces the same key on the left.
        val body = mapOf("mobile" to mobile, "password" to password, "country_code" to Constants.DEFAULT_COUNTRY_CODE) +
            ReferralHelper.referralRequestBody(prefs)
        lifecycleScope.launch {
            try {
                val data = ApiHelper.execute { ApiClient.api.register(body) }
                prefs.saveToken(data.token)
                prefs.saveUser(data.user)
                prefs.autoLogin = true
                // Clearing the task removes the auth screens, so Back from the main screen cannot
                // return to them.
                startActivity(Intent(this@RegisterActivity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            } catch (e: Exception) {
                Toast.makeText(this@RegisterActivity, NetworkUtils.userMessage(e), Toast.LENGTH_SHORT).show()
            } finally {
                binding.btnRegister.isEnabled = true
            }
        }
    }
}
