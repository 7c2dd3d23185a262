/*
 * Shows the user's withdrawable balance and opens the withdraw and referral screens. The balance
 * is fetched when the view is created and again on every resume, so it refreshes after the user
 * returns from WithdrawActivity. The binding exists only between onCreateView and onDestroyView.
 */
package com.fennovel.app.ui.wallet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.app.databinding.FragmentWalletBinding
import com.fennovel.app.ui.referral.ReferralActivity
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.launch

class WalletFragment : Fragment() {

    private var _binding: FragmentWalletBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private val nf = NumberFormat.getNumberInstance(Locale("en", "PK"))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWalletBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadBalance()

        binding.btnWithdraw.setOnClickListener {
            startActivity(Intent(requireContext(), WithdrawActivity::class.java))
        }
        binding.btnReferral.setOnClickListener {
            startActivity(Intent(requireContext(), ReferralActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // On first display, onViewCreated and onResume both run, so two balance requests go out.
        loadBalance()
    }

    private fun loadBalance() {
        // The view's scope, so a response arriving after onDestroyView is dropped with it.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val resp = ApiClient.api.getBalance()
                if (resp.isSuccessful && resp.body()?.success == true) {
                    // A missing data map leaves the previously shown text unchanged.
                    val data = resp.body()?.data ?: return@launch
                    // A missing key shows "PKR 0"; a value of 12345 shows "PKR 12,345".
                    val wb = data["withdraw_balance"] ?: 0
                    binding.tvWithdrawBalance.text = "PKR ${nf.format(wb)}"
                }
            } catch (_: Exception) {}
        }
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
        super.onDestroyView()
    }
}
