package com.fennovel.app.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fennovel.app.R
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.app.data.remote.ApiHelper
import com.fennovel.app.databinding.ActivityMainBinding
import com.fennovel.app.ui.chat.ChatFragment
import com.fennovel.app.ui.common.BaseActivity
import com.fennovel.app.ui.dashboard.DashboardFragment
import com.fennovel.app.ui.lottery.LotteryFragment
import com.fennovel.app.ui.notifications.NotificationsBottomSheet
import com.fennovel.app.ui.profile.ProfileFragment
import com.fennovel.app.ui.wallet.DepositActivity
import com.fennovel.app.ui.wallet.WalletFragment
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {

    /**
     * create builds a new fragment on every call. A tab switch discards the previous tab's
     * fragment and its state.
     */
    private class Tab(val title: String, val subtitle: String, val create: () -> Fragment)

    private lateinit var binding: ActivityMainBinding
    private var containerPaddingBottom = 0

    private val tabs = mapOf(
        R.id.navDashboard to Tab("Dashboard", "Welcome back") { DashboardFragment() },
        R.id.navLottery to Tab("Lottery", "Buy tickets and try your luck") { LotteryFragment() },
        R.id.navWallet to Tab("Wallet", "Your balance and withdrawals") { WalletFragment() },
        R.id.navChat to Tab("Chat", "Talk to support") { ChatFragment() },
        R.id.navProfile to Tab("Profile", "Your account") { ProfileFragment() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This is read before any keyboard inset touches the padding, so setChatKeyboardInset
        // restores the layout's own value.
        containerPaddingBottom = binding.fragmentContainer.paddingBottom

        // Returning true marks the item selected. Setting selectedItemId in code also runs this
        // listener, as a tap would.
        binding.bottomNav.setOnItemSelectedListener { showTab(it.itemId); true }
        binding.header.btnNotifications.setOnClickListener { openNotifications() }
        binding.header.btnHeaderAction.setOnClickListener { startActivity(Intent(this, DepositActivity::class.java)) }

        // After recreation, the fragment manager brings back the shown fragment. Replacing it here
        // would build a second one.
        if (savedInstanceState == null) showTab(R.id.navDashboard)
    }

    // The fragment comes back on its own; only the header text has to follow the restored tab.
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setHeader(binding.bottomNav.selectedItemId)
    }

    override fun onResume() {
        super.onResume()
        refreshBadge()
    }

    private fun showTab(itemId: Int) {
        // An id with no Tab is ignored and leaves the shown fragment in place.
        val tab = tabs[itemId] ?: return
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, tab.create()).commit()
        setHeader(itemId)
    }

    private fun setHeader(itemId: Int) {
        val tab = tabs[itemId] ?: return
        binding.header.tvHeaderTitle.text = tab.title
        binding.header.tvHeaderSubtitle.text = tab.subtitle
    }

    /** Called by ChatFragment with the keyboard height (0 when hidden) so the input stays above it. */
    fun setChatKeyboardInset(px: Int) {
        // A positive height hides the bottom nav and replaces the container's bottom padding
        // instead of adding to it. Zero or less restores both.
        binding.bottomNav.isVisible = px <= 0
        binding.fragmentContainer.updatePadding(bottom = if (px > 0) px else containerPaddingBottom)
    }

    private fun openNotifications() {
        NotificationsBottomSheet().apply {
            // Both callbacks fetch the count again from the server rather than adjusting it
            // locally.
            onUnreadChanged = { refreshBadge() }
            onSheetDismiss = { refreshBadge() }
        }.show(supportFragmentManager, NotificationsBottomSheet.TAG)
    }

    private fun refreshBadge() {
        lifecycleScope.launch {
            try {
                // A failed fetch leaves the badge as it was and shows no message.
                val unread = ApiHelper.execute { ApiClient.api.getNotifications() }.unread_count
                binding.header.tvNotificationBadge.text = unread.toString()
                binding.header.tvNotificationBadge.isVisible = unread > 0
            } catch (_: Exception) {}
        }
    }
}
