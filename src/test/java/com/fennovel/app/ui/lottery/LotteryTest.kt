/*
 * Covers buying lottery packages from the Lottery tab against the stub server. lotteryTab starts
 * MainActivity, selects the tab and waits for four package rows; openBuy taps a row's buy button
 * and returns the dialog that opens. The tests cover paying from withdraw balance, paying through
 * a gateway page whose deposit the stub marks paid later, rows taking a new draw number when the
 * draw changes, and a closed sale that blocks buying.
 */
package com.fennovel.app.ui.lottery

import android.app.Dialog
import android.content.Intent
import android.os.SystemClock
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.MoneyAppTest
import com.fennovel.app.R
import com.fennovel.app.ui.main.MainActivity
import com.fennovel.stub.StubServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.time.Duration

class LotteryTest : MoneyAppTest() {
    private fun lotteryTab(): MainActivity {
        val a = launch(MainActivity::class.java).get()
        a.v<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navLottery
        // The lookup is nullable because the tab's fragment view may not exist yet right after
        // selection.
        waitUntil { a.findViewById<RecyclerView?>(R.id.rvPackages)?.childCount == 4 }
        return a
    }

    private fun openBuy(a: MainActivity, row: Int): Dialog {
        rows(a.v(R.id.rvPackages))[row].v<Button>(R.id.btnBuy).performClick()
        waitUntil { dialog() != null }
        return dialog()!!
    }

    @Test
    fun buyWithWithdrawBalanceIssuesTicketsAndOpensHistory() {
        // 1000 exactly covers the 12-ticket package in row 2 (PKR 1,000), so the withdraw option
        // is enabled.
        login(balance = 1000.0)
        val a = lotteryTab()
        val list = texts(a.v(R.id.rvPackages))
        assertTrue(list.toString(), list.containsAll(listOf("#1", "12 Lottery", "PKR 1,000", "Buy Token")))
        val d = openBuy(a, 2)
        assertEquals("DRAW #1", d.v<TextView>(R.id.tvDrawNumber).text)
        assertTrue(d.v<RadioButton>(R.id.rbWithdrawBalance).isEnabled)
        assertEquals("BUY WITH WITHDRAW BALANCE", d.v<Button>(R.id.btnPay).text)
        d.v<Button>(R.id.btnPay).performClick()
        // Paying from balance goes straight to the history screen along with the success toast.
        val next = started(a)
        assertEquals(LotteryHistoryActivity::class.java.name, next.component?.className)
        assertEquals("Lottery purchased! 12 ticket(s)", toast())
        // The recorded intent is built by hand to read back the purchase: 12 tickets fill a first
        // page of 10.
        val h = Robolectric.buildActivity(LotteryHistoryActivity::class.java, next).setup().get()
        waitUntil { h.v<RecyclerView>(R.id.rvTickets).childCount == 10 }
        assertEquals("Page 1 / 2  ·  12 total", h.v<TextView>(R.id.tvHistoryPage).text)
    }

    @Test
    fun gatewayPaymentIssuesTicketsOnlyOncePaid() {
        login()
        val a = lotteryTab()
        val d = openBuy(a, 0)
        // Without enough withdraw balance that option is disabled and Easypaisa is preselected.
        assertFalse(d.v<RadioButton>(R.id.rbWithdrawBalance).isEnabled)
        assertEquals("PKR 0 — insufficient balance", d.v<TextView>(R.id.tvWithdrawHint).text)
        // Tapping the disabled option leaves Easypaisa checked.
        d.v<android.view.View>(R.id.optionWithdraw).performClick()
        assertTrue(d.v<RadioButton>(R.id.rbEasypaisa).isChecked)
        assertEquals("PAY & GET LOTTERY", d.v<Button>(R.id.btnPay).text)
        d.v<android.view.View>(R.id.optionJazzcash).performClick()
        assertTrue(d.v<RadioButton>(R.id.rbJazzcash).isChecked)
        d.v<Button>(R.id.btnPay).performClick()

        // The gateway choice opens a view intent to the stub's pay page for the deposit the stub
        // created last.
        val pay = started(a)
        val id = stub.lastDepositId()!!
        assertEquals(Intent.ACTION_VIEW, pay.action)
        assertEquals("http://127.0.0.1:${stub.port}/pay/$id", pay.dataString)
        // Fetching the page shows the deposit records the package, its price and the chosen
        // gateway.
        assertTrue(java.net.URL(pay.dataString).readText().contains("Starter: 1 ticket(s), PKR 100.0, jazzcash"))
        // Unpaid: polling goes on (confirm + status) but issues nothing.
        val until = SystemClock.uptimeMillis() + 20_000
        waitUntil(step = Duration.ofSeconds(1)) { SystemClock.uptimeMillis() >= until }
        // Nothing started after 20 seconds means no tickets were issued while the deposit stayed
        // unpaid.
        assertNull(nextStarted(a))

        stub.markDepositPaid(id)
        // Once paid, the next poll, stepped here a second at a time, opens the history screen.
        val next = started(a, Duration.ofSeconds(1))
        assertEquals(LotteryHistoryActivity::class.java.name, next.component?.className)
        assertEquals("Payment successful! 1 lottery ticket(s) issued", toast())
    }

    @Test
    fun rowsTakeTheNewDrawNumberWhenTheDrawChangesWithTheTabOpen() {
        // With 6-second draws, draw #2 opens within the 15-second wait below.
        restartStub(StubServer(drawSeconds = 6, saleCloseSeconds = 1, announcement = null))
        login()
        val a = lotteryTab()
        val rv = a.v<RecyclerView>(R.id.rvPackages)
        assertTrue("#1" in texts(rows(rv)[0]))
        waitUntil(15_000, Duration.ofMillis(200)) {
            // The last row is checked as well as the status line, so every row, not only the
            // first, has taken the new draw number.
            a.v<TextView>(R.id.tvSaleStatus).text.startsWith("✅ Sale Open — Draw #2") && "#2" in texts(rows(rv)[3])
        }
    }

    @Test
    fun nearTheDrawSaleIsClosed() {
        // The 180-second close window is longer than the 120-second draw, so the sale is closed
        // from the start.
        restartStub(StubServer(drawSeconds = 120, saleCloseSeconds = 180, announcement = null))
        login(balance = 5000.0)
        val a = lotteryTab()
        assertTrue(a.v<TextView>(R.id.tvSaleStatus).text.startsWith("⛔ Sale Closed"))
        val buy = rows(a.v(R.id.rvPackages))[0].v<Button>(R.id.btnBuy)
        assertEquals("Sale Closed", buy.text)
        assertFalse(buy.isEnabled)
        buy.performClick()
        waitUntil { true }
        // Even a forced click on the disabled button opens no dialog.
        assertNull(dialog())
    }
}
