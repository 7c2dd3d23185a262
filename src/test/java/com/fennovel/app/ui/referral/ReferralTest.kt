package com.fennovel.app.ui.referral

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.MoneyAppTest
import com.fennovel.app.R
import com.fennovel.app.data.remote.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ReferralTest : MoneyAppTest() {
    /** Registers a user with code; returns its token. */
    private fun referred(i: Int, code: String): String =
        stubCall("auth/register", mapOf("mobile" to "0300123456$i", "password" to "secret1", "referral_code" to code))
            .get("token").asString

    /**
     * Creates a deposit for package 1 as that user and has the stub mark it paid, which makes the
     * user an active referral.
     */
    private fun deposit(token: String) = stub.markDepositPaid(
        stubCall("wallet/deposit", mapOf("package_id" to 1, "payment_method" to "easypaisa"), token)
            .get("deposit_id").asInt)

    private fun open(): ReferralActivity {
        val a = launch(ReferralActivity::class.java).get()
        // The screen loads asynchronously, so wait until the code and at least one milestone row
        // are shown.
        waitUntil { a.v<TextView>(R.id.tvReferralCode).text.isNotEmpty() && a.v<RecyclerView>(R.id.rvMilestones).childCount > 0 }
        return a
    }

    private fun milestone(a: ReferralActivity) = rows(a.v(R.id.rvMilestones))[0]

    @Test
    fun referralProgramWithMilestoneClaim() {
        login()
        val code = prefs.getUser()!!.referral_code
        val tokens = (1..6).map { referred(it, code) }
        tokens.take(2).forEach(::deposit)
        var a = open()
        // Two of the six referrals are active, so the first milestone, which needs three, lacks
        // one and cannot be claimed yet.
        assertEquals("2/3 — 1 more active referrals needed", milestone(a).v<TextView>(R.id.tvMilestoneProgress).text)
        assertTrue(!milestone(a).v<Button>(R.id.btnClaimMilestone).isEnabled)

        deposit(tokens[2])
        a = open()
        val link = "http://127.0.0.1:${stub.port}/ref/$code"
        assertEquals(code, a.v<TextView>(R.id.tvReferralCode).text)
        assertEquals(link, a.v<TextView>(R.id.tvReferralLink).text)
        // Each first paid PKR 100 deposit earned the referrer a 50 bonus plus a 5 share, so three
        // such deposits make 165.
        assertEquals("PKR 165", a.v<TextView>(R.id.tvTotalIncome).text)
        assertEquals("3", a.v<TextView>(R.id.tvActiveReferrals).text)
        assertEquals("3", a.v<TextView>(R.id.tvInactiveReferrals).text)
        assertEquals("PKR 50", a.v<TextView>(R.id.tvFirstDepositBonus).text)
        assertEquals("2.0%", a.v<TextView>(R.id.tvLifetimePercent).text)
        a.v<Button>(R.id.btnCopyLink).performClick()
        val clip = (a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(link, clip.getItemAt(0).text.toString())
        assertEquals("Link copied!", toast())
        val earnings = texts(a.v(R.id.rvEarnings))
        assertTrue(earnings.toString(), a.v<RecyclerView>(R.id.rvEarnings).childCount == 5 && "+ PKR 50" in earnings && "1ST\nDEP" in earnings)

        assertEquals("Completed! Claim your reward 🎉", milestone(a).v<TextView>(R.id.tvMilestoneProgress).text)
        milestone(a).v<Button>(R.id.btnClaimMilestone).performClick()
        // The claim completes asynchronously; 165 plus the 300 reward gives the 465 awaited here.
        waitUntil { a.v<TextView>(R.id.tvTotalIncome).text == "PKR 465" }
        assertEquals("Reward claimed! PKR 300 added to your wallet", toast())
        assertEquals("Reward claimed successfully", milestone(a).v<TextView>(R.id.tvMilestoneProgress).text)
        assertEquals(View.GONE, milestone(a).v<View>(R.id.btnClaimMilestone).visibility)
        assertEquals(465.0, runBlocking { ApiClient.api.getBalance().body()!!.data!!["withdraw_balance"] })

        // Referred users: five a page.
        val users = a.v<RecyclerView>(R.id.rvReferrals)
        assertEquals(5, users.childCount)
        assertEquals("Page 1 / 2", a.v<TextView>(R.id.tvReferralPage).text)
        a.v<Button>(R.id.btnReferralNext).performClick()
        waitUntil { users.childCount == 1 }
        // Referrals are listed newest first, so the one row on page two is the first account
        // registered; each text is compared on its first eight characters, which drops the join
        // date.
        assertEquals(listOf("User 4561", "Joined: ", "Deposited: PKR 100", "Active").map { it.take(8) }, texts(rows(users)[0]).map { it.take(8) })
    }
}
