/*
 * Opens the wallet tab of MainActivity for a user with PKR 1,500, checks the balance shown, and
 * checks that its Withdraw and Referral buttons start their screens.
 */
package com.fennovel.app.ui.wallet

import android.widget.Button
import android.widget.TextView
import com.fennovel.app.MoneyAppTest
import com.fennovel.app.R
import com.fennovel.app.ui.main.MainActivity
import com.fennovel.app.ui.referral.ReferralActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test

class WalletTest : MoneyAppTest() {
    @Test
    fun walletTabShowsBalanceAndOpensWithdrawAndReferral() {
        login(balance = 1500.0)
        val a = launch(MainActivity::class.java).get()
        a.v<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navWallet
        // The tab's views and its balance appear asynchronously, so both are awaited; the amount
        // is shown with a thousands separator.
        waitUntil { a.findViewById<TextView?>(R.id.btnReferral) != null && a.v<TextView>(R.id.tvWithdrawBalance).text == "PKR 1,500" }
        a.v<Button>(R.id.btnWithdraw).performClick()
        assertEquals(WithdrawActivity::class.java.name, started(a).component?.className)
        a.v<Button>(R.id.btnReferral).performClick()
        assertEquals(ReferralActivity::class.java.name, started(a).component?.className)
    }
}
