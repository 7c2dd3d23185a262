package com.fennovel.app

import com.fennovel.app.ui.auth.LoginActivity
import com.fennovel.app.ui.auth.RegisterActivity
import com.fennovel.app.ui.lottery.LotteryHistoryActivity
import com.fennovel.app.ui.main.MainActivity
import com.fennovel.app.ui.referral.ReferralActivity
import com.fennovel.app.ui.splash.SplashActivity
import com.fennovel.app.ui.wallet.DepositActivity
import com.fennovel.app.ui.wallet.WithdrawActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test

/** Every activity and every tab's fragment inflates and binds its views. */
class SmokeTest : AppTest() {
    @Test
    fun everyScreenStarts() {
        for (c in listOf(SplashActivity::class.java, LoginActivity::class.java, RegisterActivity::class.java,
            DepositActivity::class.java, WithdrawActivity::class.java, LotteryHistoryActivity::class.java,
            ReferralActivity::class.java)) {
            // Each activity only has to reach resumed without throwing.
            launch(c)
        }
        val main = launch(MainActivity::class.java).get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNav)!!
        for ((item, fragment) in listOf(R.id.navDashboard to "DashboardFragment", R.id.navLottery to "LotteryFragment",
            R.id.navWallet to "WalletFragment", R.id.navChat to "ChatFragment", R.id.navProfile to "ProfileFragment")) {
            // This runs the nav listener exactly as a tap does.
            nav.selectedItemId = item
            // The replace commits asynchronously, so the test waits for the fragment's view before
            // checking its class.
            waitUntil { main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.view != null }
            assertEquals(fragment, main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.javaClass.simpleName)
        }
    }
}
