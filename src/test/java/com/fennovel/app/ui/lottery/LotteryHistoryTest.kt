/*
 * Checks the ticket history screen against a stub server whose clock the test moves forward
 * through shift. buy purchases packages through the app's ApiClient with withdraw balance. One
 * test buys twelve tickets, jumps past draw #1 so it settles, buys one more, and reads both pages
 * back as draw, status, colour and prize strings. The other checks that a user with no tickets
 * sees the empty state with pagination hidden.
 */
package com.fennovel.app.ui.lottery

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.MoneyAppTest
import com.fennovel.app.R
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LotteryHistoryTest : MoneyAppTest() {
    /**
     * The stub's clock lambda reads this on every call, so changing it moves server time without
     * restarting the stub.
     */
    private var shift = 0L
    override fun stubServer() = StubServer(announcement = null, clock = { System.currentTimeMillis() + shift })

    private fun buy(pkg: Int) = runBlocking {
        assertTrue(ApiClient.api.purchaseLottery(mapOf("package_id" to "$pkg", "payment_source" to "withdraw")).isSuccessful)
    }

    @Test
    fun ticketsWithStatusColourPrizeAndPages() {
        // 1100 covers exactly the two buys below: 1000 for package 3 and 100 for package 1.
        login(balance = 1100.0)
        buy(3)                  // 12 tickets in draw #1, three of which win
        shift = 601_000L        // draw #1 is settled
        buy(1)                  // 1 ticket waiting in draw #2
        val a = launch(LotteryHistoryActivity::class.java).get()
        val rv = a.v<RecyclerView>(R.id.rvTickets)
        // Each row becomes "draw|status|hex colour|prize", with prize null when the prize line is
        // hidden.
        fun shown() = rows(rv).map { r ->
            val st = r.v<TextView>(R.id.tvStatus)
            val prize = r.v<TextView>(R.id.tvPrizeInfo).takeIf { it.visibility == View.VISIBLE }?.text
            "${r.v<TextView>(R.id.tvDrawInfo).text}|${st.text}|${Integer.toHexString(st.currentTextColor)}|$prize"
        }
        // Pages hold ten rows, so 13 tickets give 10 rows, then 3.
        waitUntil { rv.childCount == 10 }
        assertEquals("Page 1 / 2  ·  13 total", a.v<TextView>(R.id.tvHistoryPage).text)
        // The draw #2 ticket, bought last, is the first row.
        assertEquals("Draw #2|Waiting for draw|fff57f17|null", shown()[0])
        // The order of the remaining tickets is not fixed, so they are gathered from both pages
        // and compared sorted.
        val tickets = shown().drop(1).toMutableList()
        a.v<Button>(R.id.btnHistoryNext).performClick()
        waitUntil { rv.childCount == 3 }
        assertEquals("Page 2 / 2  ·  13 total", a.v<TextView>(R.id.tvHistoryPage).text)
        tickets += shown()
        // Sorted, the nine "Lost" rows come before the three "Won" rows, since "L" sorts before
        // "W".
        assertEquals(List(9) { "Draw #1|Lost|ff757575|null" } + listOf("Draw #1|Won 1st prize|ff2e7d32|Win: PKR 5,000",
            "Draw #1|Won 2nd prize|ff2e7d32|Win: PKR 2,000", "Draw #1|Won 3rd prize|ff2e7d32|Win: PKR 1,000"), tickets.sorted())
        a.v<Button>(R.id.btnHistoryPrev).performClick()
        // Prev brings back the full first page.
        waitUntil { rv.childCount == 10 }
    }

    @Test
    fun noTicketsShowsEmptyState() {
        login()
        val a = launch(LotteryHistoryActivity::class.java).get()
        waitUntil { a.v<View>(R.id.tvHistoryEmpty).visibility == View.VISIBLE }
        assertEquals(View.GONE, a.v<View>(R.id.layoutHistoryPagination).visibility)
    }
}
