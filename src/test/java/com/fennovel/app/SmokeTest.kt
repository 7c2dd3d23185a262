package com.fennovel.app

import com.fennovel.app.ui.auth.LoginActivity
import com.fennovel.app.ui.auth.RegisterActivity
import com.fennovel.app.ui.lottery.LotteryHistoryActivity
import com.fennovel.app.ui.main.MainActivity
import com.fennovel.app.ui.referral.ReferralActivity
import com.fennovel.app.ui.wallet.DepositActivity
import com.fennovel.app.ui.wallet.WithdrawActivity
import com.fennovel.app.ui.splash.SplashActivity
import org.junit.Test

class SmokeTest : AppTest() {
    @Test
    fun everyScreenStarts() {
        for (c in listOf(SplashActivity::class.java, LoginActivity::class.java, RegisterActivity::class.java, MainActivity::class.java,
            DepositActivity::class.java, WithdrawActivity::class.java, LotteryHistoryActivity::class.java, ReferralActivity::class.java)) {
            val a = launch(c).get()
            waitUntil { true }
            println("${c.simpleName}: " + texts(a.window.decorView).take(20))
        }
    }
}
