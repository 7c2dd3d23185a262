package com.fennovel.app.ui.dashboard

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fennovel.app.AppTest
import com.fennovel.app.R
import com.fennovel.app.data.model.GuestLoginRequest
import com.fennovel.app.ui.lottery.LotteryHistoryActivity
import com.fennovel.app.ui.main.MainActivity
import com.fennovel.app.ui.main.api
import com.fennovel.app.ui.main.guestInMain
import com.fennovel.app.ui.main.saveSession
import com.fennovel.app.ui.main.view
import com.fennovel.app.ui.wallet.WithdrawActivity
import com.fennovel.stub.Announcement
import com.fennovel.stub.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration

class DashboardFragmentTest : AppTest() {
    /**
     * A 3 s draw with a 1 s sale close lets a full draw end inside the test's waits.
     */
    override fun stubServer() = StubServer(drawSeconds = 3, saleCloseSeconds = 1)

    /** The dialog fragment the dashboard shows under this tag, if it is showing (only the user dismisses them). */
    private fun MainActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun MainActivity.dismiss(tag: String) {
        dialog(tag)!!.dismiss()
        waitUntil { dialog(tag) == null }
    }

    private fun MainActivity.text(id: Int) = view<TextView>(id).text.toString()

    @Test
    fun balancesThenWinnersPopupOnceWhenTheDrawEnds() {
        val (auth, a) = guestInMain { stub.addWithdrawBalance(it.user.id, 1000.0) }
        // 1000.0 is shown with a thousands separator and no decimals: "PKR 1,000".
        waitUntil { a.text(R.id.tvWithdrawBalance) == "PKR 1,000" }
        assertEquals(listOf("0", "PKR 0", "PKR 0"), listOf(a.text(R.id.tvTotalLottery), a.text(R.id.tvTotalWinning), a.text(R.id.tvReferralIncome)))
        val card = a.view<View>(R.id.winnersContainer)
        assertEquals(listOf("No winners yet"), texts(card))
        waitUntil { a.dialog("announcement") != null }
        a.dismiss("announcement")

        // One ticket for the running draw (the short sale may just have closed: then for the next one).
        waitUntil(10_000) { runCatching { api { purchaseLottery(mapOf("package_id" to "1", "payment_source" to "withdraw")) } }.isSuccess }
        waitUntil(20_000, Duration.ofMillis(100)) { a.dialog("winners") != null }
        val popup = a.dialog("winners")!!.requireDialog()
        val name = auth.user.name
        assertTrue(texts(popup.window!!.decorView).containsAll(listOf(name, "Won PKR 5,000")))
        assertTrue(texts(card).containsAll(listOf("1st", name, "Won PKR 5,000")))
        // 1000 − 100 for the Starter ticket + 5000 first prize = 5,900.
        assertEquals("PKR 5,900", a.text(R.id.tvWithdrawBalance))
        assertEquals("PKR 5,000", a.text(R.id.tvTotalWinning))
        a.dismiss("winners")

        // The next draw ends without tickets: the same winners stay on the card and nothing pops up again.
        val next = api { getDrawStatus() }.draw!!.draw_number
        // Waits for the draw number to pass the one just read, so at least one more draw has
        // ended.
        waitUntil(10_000, Duration.ofMillis(100)) { api { getDrawStatus() }.draw!!.draw_number > next }
        // The timer leaving 00:00:00 shows the dashboard has taken up the new draw before checking
        // that no dialog came back.
        waitUntil(step = Duration.ofMillis(100)) { a.text(R.id.tvDrawTimer) != "00:00:00" }
        assertNull(a.dialog("winners"))
        assertNull(a.dialog("announcement"))
        assertTrue(texts(card).contains(name))
    }

    @Test
    fun winnersPopupOfADrawThatEndedBehindAnotherScreenShowsOnReturn() {
        val auth = saveSession(api { guestLogin(GuestLoginRequest(null)) })
        stub.addWithdrawBalance(auth.user.id, 100.0)
        val c = launch(MainActivity::class.java)
        val a = c.get()
        waitUntil(10_000) { runCatching { api { purchaseLottery(mapOf("package_id" to "1", "payment_source" to "withdraw")) } }.isSuccess }
        // Another screen (Lottery history, say) comes in front, and the draw ends behind it.
        c.pause().stop()
        // The winners card updates while the screen is stopped, but the popup is held back.
        waitUntil(20_000, Duration.ofMillis(100)) { auth.user.name in texts(a.view(R.id.winnersContainer)) }
        assertNull(a.dialog("winners"))
        // The popup for the draw that ended behind another screen must appear only after resume.
        c.restart().resume()
        waitUntil(step = Duration.ofMillis(100)) { a.dialog("winners") != null }
    }

    @Test
    fun saleStatusRefreshCardsAndAnnouncementPerId() {
        restartStub(StubServer(drawSeconds = 600, saleCloseSeconds = 180))
        val (auth, a) = guestInMain()
        waitUntil { a.text(R.id.tvSaleStatus) == "✅ Sale Open" && a.dialog("announcement") != null }
        // A 600 s draw reads 00:10:00 or 00:09:5x, allowing for seconds spent loading.
        assertTrue(a.text(R.id.tvDrawTimer).matches(Regex("00:(09:5\\d|10:00)")))
        // The slides and the recent activity feed come from the stand-in too.
        waitUntil { a.view<View>(R.id.sliderPager).visibility == View.VISIBLE && "${auth.user.name} joined" in texts(a.view(R.id.rvActivities)) }

        // Pull to refresh reloads; the announcement already shown for this id does not come back.
        a.dismiss("announcement")
        stub.addWithdrawBalance(auth.user.id, 250.0)
        val swipe = a.view<SwipeRefreshLayout>(R.id.swipeRefresh)
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { a.text(R.id.tvWithdrawBalance) == "PKR 250" && !swipe.isRefreshing }

        assertNull(a.dialog("announcement"))
        a.view<View>(R.id.cardActiveLottery).performClick()
        assertEquals(LotteryHistoryActivity::class.java.name, nextStarted(a)!!.component!!.className)
        a.view<View>(R.id.cardWithdrawBalance).performClick()
        assertEquals(WithdrawActivity::class.java.name, nextStarted(a)!!.component!!.className)

        // Within sale_close_seconds of the draw the sale is closed; a new announcement id shows again.
        restartStub(StubServer(drawSeconds = 600, saleCloseSeconds = 900, announcement = Announcement(id = 2, message = "New prizes")))
        saveSession(api { guestLogin(GuestLoginRequest(null)) })
        val b = launch(MainActivity::class.java).get()
        waitUntil { b.text(R.id.tvSaleStatus).matches(Regex("⛔ Sale Closed — Draw in 00:(09:5\\d|10:00)")) && b.dialog("announcement") != null }
    }
}
