package com.fennovel.app.ui.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fennovel.app.JackpotApp
import com.fennovel.app.data.model.User
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.app.data.remote.ApiHelper
import com.fennovel.app.databinding.FragmentProfileBinding
import com.fennovel.app.ui.auth.LoginActivity
import com.fennovel.app.ui.referral.ReferralActivity
import com.fennovel.app.utils.Constants
import com.fennovel.app.utils.NetworkUtils
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.launch

class ProfileFragment : Fragment() {

    private var _binding: FragmentProfileBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView. Coroutine code checks _binding
     * instead of using this.
     */
    private val binding get() = _binding!!
    private val prefs get() = JackpotApp.instance.prefs
    /**
     * A number instance formats with grouping and keeps up to three fraction digits.
     */
    private val nf = NumberFormat.getNumberInstance(Locale("en", "PK"))
    /**
     * These stay empty until loaded. copyReferral treats blank values as not yet loaded.
     */
    private var referralCode = ""
    private var referralLink = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSaveProfile.setOnClickListener { saveProfile() }
        binding.btnCopyReferral.setOnClickListener { copyReferral() }
        binding.btnReferralProgram.setOnClickListener {
            startActivity(Intent(requireContext(), ReferralActivity::class.java))
        }
        binding.btnLogout.setOnClickListener { logout() }
        loadProfile()
    }

    private fun loadProfile() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val user = ApiHelper.execute { ApiClient.api.getProfile() }
                // The view may have been destroyed while the request ran.
                if (_binding == null) return@launch
                showUser(user)
                // Referral info is fetched only after the profile succeeds. A profile failure
                // skips it and gives a single message.
                val info = ApiHelper.execute { ApiClient.api.getReferralInfo() }
                referralLink = info.referral_link
                // The view may be gone after this second request, hence the safe calls.
                _binding?.tvReferralLink?.text = referralLink
            } catch (e: Exception) {
                // A load cancelled with the view lands here too, so check the view still exists.
                if (_binding != null) toast(NetworkUtils.userMessage(e))
            }
        }
    }

    private fun showUser(user: User) {
        // Only 1 counts as guest. Any other value shows the member badge and the profile view.
        val guest = user.is_guest == 1
        binding.tvProfileName.text = user.name
        binding.tvProfileNameHero.text = user.name
        // This takes the first character after trimming. A blank name leaves the initial empty.
        binding.tvProfileInitial.text = user.name.trim().take(1).uppercase()
        binding.tvProfileMobile.text = user.mobile ?: "-"
        binding.tvStatLottery.text = user.total_lottery_purchased.toString()
        binding.tvStatWinning.text = "PKR ${nf.format(user.total_winning)}"
        binding.tvStatWithdraw.text = "PKR ${nf.format(user.total_withdraw)}"
        referralCode = user.referral_code
        binding.tvReferralCode.text = referralCode
        binding.tvProfileReferral.text = referralCode
        binding.tvGuestBadge.isVisible = guest
        binding.tvMemberBadge.isVisible = !guest
        binding.cardProfileSetup.isVisible = guest
        binding.cardProfileView.isVisible = !guest
    }

    private fun saveProfile() {
        val name = binding.etName.text?.toString()?.trim().orEmpty()
        val mobile = binding.etMobile.text?.toString()?.trim().orEmpty()
        val password = binding.etPassword.text?.toString().orEmpty()
        val error = when {
            name.isEmpty() || mobile.isEmpty() -> "Enter name and mobile number"
            password.length !in Constants.PASSWORD_MIN..Constants.PASSWORD_MAX ->
                "Password must be ${Constants.PASSWORD_MIN}-${Constants.PASSWORD_MAX} characters"
            else -> null
        }
        // toast returns Unit, so this shows the message and ends the function.
        if (error != null) return toast(error)
        binding.btnSaveProfile.isEnabled = false
        val body = mapOf("name" to name, "mobile" to mobile, "password" to password, "country_code" to Constants.DEFAULT_COUNTRY_CODE)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val data = ApiHelper.execute { ApiClient.api.convertGuest(body) }
                // The new session is saved before the view check, so it is kept even if the screen
                // has closed.
                prefs.saveToken(data.token)
                prefs.saveUser(data.user)
                if (_binding == null) return@launch
                toast("Account saved")
                // The profile is reloaded from the server to refresh the badges and cards.
                loadProfile()
            } catch (e: Exception) {
                if (_binding != null) toast(NetworkUtils.userMessage(e))
            } finally {
                _binding?.btnSaveProfile?.isEnabled = true
            }
        }
    }

    private fun copyReferral() {
        // Blank parts are dropped. With only a code, the clip is the code alone. With both, it is
        // the code, a newline, then the link.
        val text = listOf(referralCode, referralLink).filter { it.isNotBlank() }.joinToString("\n")
        if (text.isEmpty()) return toast("Referral code not loaded yet")
        val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("referral", text))
        toast("Referral copied!")
    }

    private fun logout() {
        // The session is cleared before leaving. The cleared task keeps Back from reaching the
        // main screen.
        prefs.logout()
        startActivity(Intent(requireContext(), LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        requireActivity().finish()
    }

    private fun toast(msg: String) = Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()

    override fun onDestroyView() {
        // This is cleared before super, so callbacks arriving later see null.
        _binding = null
        super.onDestroyView()
    }
}
