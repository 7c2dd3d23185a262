/*
 * Checks the notifications bottom sheet for a guest who has one paid deposit, which gives two
 * notices: the welcome and the deposit approval. It waits for the header badge to read 2, opens
 * the sheet, and checks list order, unread dots and subtitle, and that opening marks everything
 * read on the server and clears the badge. It then checks that a notice arriving while the sheet
 * is open is cleared by mark-all-read, and that tapping a row opens a detail dialog that closes
 * with its button.
 */
package com.fennovel.app.ui.notifications

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.AppTest
import com.fennovel.app.R
import com.fennovel.app.ui.main.api
import com.fennovel.app.ui.main.guestInMain
import com.fennovel.app.ui.main.paidDeposit
import com.fennovel.app.ui.main.view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class NotificationsBottomSheetTest : AppTest() {

    @Test
    fun sheetListsUnreadMarksReadAndOpensDetail() {
        val (_, a) = guestInMain { paidDeposit() }
        val badge = a.view<TextView>(R.id.tvNotificationBadge)
        // 2 is the welcome notice plus the deposit approval.
        waitUntil { badge.text.toString() == "2" && badge.visibility == View.VISIBLE }

        a.view<View>(R.id.btnNotifications).performClick()
        waitUntil { a.supportFragmentManager.findFragmentByTag(NotificationsBottomSheet.TAG) != null }
        val sheet = a.supportFragmentManager.findFragmentByTag(NotificationsBottomSheet.TAG)!!.requireView()
        val rv = sheet.findViewById<RecyclerView>(R.id.rvNotifications)!!
        val subtitle = sheet.findViewById<TextView>(R.id.tvNotifSheetSubtitle)!!
        // Reads whether each visible row's unread dot is showing.
        fun dots() = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<View>(R.id.viewUnreadDot)!!.visibility == View.VISIBLE }
        waitUntil { rv.childCount == 2 }
        assertEquals("2 unread notifications", subtitle.text.toString())
        // The rows keep the unread state they were loaded with, even though opening the sheet
        // marks them read.
        assertEquals(listOf(true, true), dots())
        // The newest notice comes first.
        assertEquals(listOf("Deposit approved", "Welcome"), (0 until 2).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvNotifTitle)!!.text.toString() })
        // Opening the sheet marked them read on the server, and the badge followed.
        waitUntil { badge.visibility == View.GONE }
        assertEquals(0, api { getNotifications() }.unread_count)

        // A notice that arrives while the sheet is open is cleared by mark-all-read.
        paidDeposit()
        assertEquals(1, api { getNotifications() }.unread_count)
        sheet.findViewById<View>(R.id.btnMarkAllRead)!!.performClick()
        // Mark-all-read reloads the list, so the third notice appears and every row is now read.
        waitUntil { rv.childCount == 3 && subtitle.text.toString() == "You're all caught up" }
        assertEquals(listOf(false, false, false), dots())
        assertEquals(0, api { getNotifications() }.unread_count)

        // Row 2 is the oldest notice, the welcome.
        rv.getChildAt(2).performClick()
        // The detail is a plain dialog, so it is picked up as the latest dialog Robolectric has
        // recorded.
        val detail: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(detail.isShowing)
        assertEquals("Welcome", detail.findViewById<TextView>(R.id.tvDetailTitle)!!.text.toString())
        assertTrue(detail.findViewById<TextView>(R.id.tvDetailMessage)!!.text.startsWith("Welcome!"))
        detail.findViewById<View>(R.id.btnDetailClose)!!.performClick()
        assertFalse(detail.isShowing)
    }
}
