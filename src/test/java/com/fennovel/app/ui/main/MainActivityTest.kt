/*
 * One long test walks the MainActivity shell with a saved guest session. It cycles through all
 * five tabs checking the fragment and header, then checks that opening the notifications sheet
 * clears the badge, that the header action opens deposits, that keyboard insets passed through the
 * Chat tab hide the bottom nav and pad the container, and that recreation keeps the selected tab.
 * During the tab cycling the thread's uncaught-exception handler is swapped for one that collects
 * failures, and it is restored before they are asserted.
 */
package com.fennovel.app.ui.main

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.fennovel.app.AppTest
import com.fennovel.app.R
import com.fennovel.app.data.model.GuestLoginRequest
import com.fennovel.app.ui.chat.ChatFragment
import com.fennovel.app.ui.dashboard.DashboardFragment
import com.fennovel.app.ui.lottery.LotteryFragment
import com.fennovel.app.ui.notifications.NotificationsBottomSheet
import com.fennovel.app.ui.profile.ProfileFragment
import com.fennovel.app.ui.wallet.DepositActivity
import com.fennovel.app.ui.wallet.WalletFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MainActivityTest : AppTest() {

    @Test
    fun tabsHeaderBadgeDepositAndChatInset() {
        // A coroutine that fails on the main thread ends up here (on a device, the app would crash).
        val crashes = mutableListOf<Throwable>()
        // The previous handler is kept so it can be put back and later code on this thread is
        // unaffected.
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        saveSession(api { guestLogin(GuestLoginRequest(null)) })
        val controller = launch(MainActivity::class.java)
        val a = controller.get()
        val title = a.view<TextView>(R.id.tvHeaderTitle)
        val subtitle = a.view<TextView>(R.id.tvHeaderSubtitle)
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is DashboardFragment)
        assertEquals("Dashboard", title.text.toString())
        // The loop ends back on Dashboard; passing quickly through Chat leaves its message load in
        // flight when the tab changes.
        for ((id, cls, name) in listOf(Triple(R.id.navLottery, LotteryFragment::class.java, "Lottery"),
            Triple(R.id.navWallet, WalletFragment::class.java, "Wallet"), Triple(R.id.navChat, ChatFragment::class.java, "Chat"),
            Triple(R.id.navProfile, ProfileFragment::class.java, "Profile"), Triple(R.id.navDashboard, DashboardFragment::class.java, "Dashboard"))) {
            assertTrue(cls.isInstance(a.selectTab(id)))
            assertEquals(name, title.text.toString())
            assertTrue(subtitle.text.isNotBlank())
        }
        // Leaving the Chat tab before its messages arrive cancels the load without a crash.
        waitUntil { true }
        // Restored before asserting, so a failing assertion cannot leave the collecting handler
        // installed.
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), crashes)

        // The new guest's welcome notice is unread; the sheet marks it read and the badge clears.
        val badge = a.view<TextView>(R.id.tvNotificationBadge)
        // A new guest has exactly one unread notice, the welcome.
        waitUntil { badge.visibility == View.VISIBLE && badge.text.toString() == "1" }
        a.view<View>(R.id.btnNotifications).performClick()
        waitUntil { badge.visibility == View.GONE }
        // The server agrees that nothing is left unread.
        assertEquals(0, api { getNotifications() }.unread_count)
        (a.supportFragmentManager.findFragmentByTag(NotificationsBottomSheet.TAG) as NotificationsBottomSheet).dismiss()

        a.view<View>(R.id.btnHeaderAction).performClick()
        assertEquals(DepositActivity::class.java.name, nextStarted(a)!!.component!!.className)

        // The keyboard's inset reaches the shell through ChatFragment: nav hidden, input lifted above it.
        a.selectTab(R.id.navChat)
        val nav = a.view<View>(R.id.bottomNav)
        val container = a.view<FrameLayout>(R.id.fragmentContainer)
        // The keyboard inset is 600 px at the bottom and no other inset is set.
        val ime = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 600)).build()
        ViewCompat.dispatchApplyWindowInsets(a.window.decorView, ime)
        assertEquals(View.GONE, nav.visibility)
        // The padding is the inset plus 8 dp truncated to whole pixels: at density 1.0 that is
        // 608, at 2.0 it is 616.
        assertEquals(600 + (8 * a.resources.displayMetrics.density).toInt(), container.paddingBottom)
        // Empty insets stand for the keyboard closing, which should undo both changes.
        ViewCompat.dispatchApplyWindowInsets(a.window.decorView, WindowInsetsCompat.Builder().build())
        assertEquals(View.VISIBLE, nav.visibility)
        assertEquals(0, container.paddingBottom)

        // Recreated (e.g. rotated), the shell keeps the selected tab and its header.
        a.selectTab(R.id.navWallet)
        // Recreating through the controller goes through the same teardown and rebuild as a
        // rotation.
        val b = controller.recreate().get()
        assertTrue(b.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is WalletFragment)
        assertEquals("Wallet", b.view<TextView>(R.id.tvHeaderTitle).text.toString())
    }
}
