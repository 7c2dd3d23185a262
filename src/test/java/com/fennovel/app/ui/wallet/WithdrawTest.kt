/*
 * Tests WithdrawActivity: saving Easypaisa and JazzCash accounts in its dialog, submitting
 * withdrawals, and the app's and the stub's refusals. It also checks the history list with its
 * status, note, colour and paging, and the time format of a history row. The helpers type into the
 * screen or dialog, click, wait until a toast appears and loading ends, and return the toast text.
 * setUpAccounts leaves both accounts saved, JazzCash selected and the withdraw password set to
 * secret1.
 */
package com.fennovel.app.ui.wallet

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.MoneyAppTest
import com.fennovel.app.R
import com.fennovel.app.data.model.AccountDetails
import com.fennovel.app.data.model.AddWithdrawMethodRequest
import com.fennovel.app.data.model.WithdrawHistoryItem
import com.fennovel.app.data.model.WithdrawRequest
import com.fennovel.app.ui.main.api
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.NumberFormat
import java.util.TimeZone

class WithdrawTest : MoneyAppTest() {
    private fun open(): WithdrawActivity {
        val a = launch(WithdrawActivity::class.java).get()
        // Loading is over when the progress view is hidden and the balance has text.
        waitUntil { a.v<View>(R.id.progress).visibility != View.VISIBLE && a.v<TextView>(R.id.tvWithdrawBalance).text.isNotEmpty() }
        return a
    }

    /** Fills and saves the account dialog that is showing; returns the toast. */
    private fun saveAccount(number: String, password: String = ""): String? {
        waitUntil { dialog() != null }
        val d = dialog()!!
        d.v<EditText>(R.id.etAccountNumber).setText(number)
        d.v<EditText>(R.id.etAccountName).setText("Ali Khan")
        d.v<EditText>(R.id.etNewWithdrawPassword).setText(password)
        // Clears earlier toasts so the wait below sees only the toast this save produces.
        org.robolectric.shadows.ShadowToast.reset()
        d.v<Button>(R.id.btnSaveAccount).performClick()
        waitUntil { toast() != null }
        // Only a successful save closes the dialog; after a refusal it stays open for the caller
        // to dismiss.
        if (toast()!!.endsWith("saved!")) waitUntil { !d.isShowing }
        return toast()
    }

    private fun withdraw(a: WithdrawActivity, amount: String, password: String): String? {
        org.robolectric.shadows.ShadowToast.reset()
        a.v<EditText>(R.id.etAmount).setText(amount)
        a.v<EditText>(R.id.etWithdrawPassword).setText(password)
        a.v<Button>(R.id.btnWithdraw).performClick()
        // The request is done when its toast is shown, the button is enabled again and the
        // progress view is hidden.
        waitUntil { toast() != null && a.v<Button>(R.id.btnWithdraw).isEnabled && a.v<View>(R.id.progress).visibility != View.VISIBLE }
        return toast()
    }

    private fun setUpAccounts(a: WithdrawActivity = open()): WithdrawActivity {
        assertEquals("Select Account", a.v<TextView>(R.id.tvSelectedAccountTitle).text)
        a.v<Button>(R.id.btnManageAccount).performClick()
        // The first account is saved together with the withdraw password secret1; later saves need
        // no password.
        assertEquals("Easypaisa account saved!", saveAccount("03001234567", "secret1"))
        assertEquals("Easypaisa", a.v<TextView>(R.id.tvSelectedAccountTitle).text)
        assertEquals("Ali Khan — 03001234567", a.v<TextView>(R.id.tvSelectedAccountDetail).text)
        // JazzCash has no account yet: picking it opens the dialog on JazzCash.
        a.v<View>(R.id.layoutAccountSelector).performClick()
        a.v<View>(R.id.layoutOptionJazzcash).performClick()
        waitUntil { dialog() != null }
        assertTrue(dialog()!!.v<RadioButton>(R.id.rbAccJazzcash).isChecked)
        assertEquals("JazzCash account saved!", saveAccount("03111234567"))
        assertEquals("JazzCash", a.v<TextView>(R.id.tvSelectedAccountTitle).text)
        return a
    }

    @Test
    fun addAccountsAndWithdraw() {
        login(balance = 5000.0)
        val a = setUpAccounts()
        a.v<View>(R.id.layoutAccountSelector).performClick()
        a.v<View>(R.id.layoutOptionEasypaisa).performClick()
        assertEquals("Easypaisa", a.v<TextView>(R.id.tvSelectedAccountTitle).text)
        assertEquals("Withdraw request submitted", withdraw(a, "1000", "secret1"))
        val rv = a.v<RecyclerView>(R.id.rvWithdrawHistory)
        // A 1000 withdrawal from 5000 leaves 4,000, and the new row shows Processing.
        waitUntil { rv.childCount == 1 && a.v<TextView>(R.id.tvWithdrawBalance).text == "PKR 4,000" }
        val row = texts(rows(rv)[0])
        assertTrue(row.toString(), row.containsAll(listOf("PKR 1,000", "Easypaisa", "Processing")))
        assertEquals(View.GONE, a.v<View>(R.id.tvHistoryEmpty).visibility)
    }

    @Test
    fun settledWithdrawalsShowTheirStatusColourAndNote() {
        login(balance = 5000.0)
        api { updateProfile(mapOf("withdraw_password" to "secret1")) }
        api { addWithdrawMethod(AddWithdrawMethodRequest(1, AccountDetails("03001234567", "Ali Khan"))) }
        repeat(2) { api<Map<String, Any>> { requestWithdraw(WithdrawRequest(800.0, method_id = 1, withdraw_password = "secret1")) } }
        // History is newest first, so the first id belongs to the second 800 request; that one is
        // failed and the older one is completed.
        val (failed, completed) = api { getWithdrawHistory() }.items.map { it.id }
        assertTrue(stub.settleWithdrawal(completed, completed = true))
        assertTrue(stub.settleWithdrawal(failed, completed = false, adminNote = "GW_FAIL: Account title mismatch"))

        val a = open()
        val rv = a.v<RecyclerView>(R.id.rvWithdrawHistory)
        // The two 800 withdrawals took 1600 from 5000, and the failed 800 came back, which leaves
        // 4,200.
        waitUntil { rv.childCount == 2 }
        // The failed amount is back in the withdraw balance.
        assertEquals("PKR 4,200", a.v<TextView>(R.id.tvWithdrawBalance).text)
        val (f, c) = rows(rv)
        // The failed row shows the admin note without its GW_FAIL: prefix; the completed row has
        // no note.
        assertEquals(listOf("Failed", "Account title mismatch"), listOf(f.v<TextView>(R.id.tvStatus).text, f.v<TextView>(R.id.tvNote).text).map(Any::toString))
        assertEquals(listOf("Completed", View.GONE), listOf(c.v<TextView>(R.id.tvStatus).text.toString(), c.v<View>(R.id.tvNote).visibility))
        // Status colours are read as ARGB ints from each row's status bar ColorDrawable.
        assertEquals(listOf(0xFFE74C3C.toInt(), 0xFF2ECC71.toInt()), listOf(f, c).map { (it.v<View>(R.id.statusBar).background as ColorDrawable).color })
    }

    @Test
    fun anIsoTimeInUtcShowsInTheDeviceZone() {
        val zone = TimeZone.getDefault()
        // The device zone is set here and restored in finally so other tests keep theirs; Karachi
        // is UTC+5.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"))
        try {
            val item = WithdrawHistoryItem(1, 500.0, status = "pending", display_status = "Processing", display_color = "processing", created_at = "2024-05-01T10:30:00.000Z")
            val adapter = WithdrawHistoryAdapter(listOf(item), NumberFormat.getNumberInstance())
            val row = adapter.onCreateViewHolder(FrameLayout(app), 0).also { adapter.onBindViewHolder(it, 0) }
            // 10:30 UTC is 15:30 in Karachi, shown on a 12-hour clock as 03:30; only the first 18
            // characters are compared.
            assertEquals("01 May 2024, 03:30", row.binding.tvDate.text.take(18))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun refusalsAndHistoryPages() {
        login(balance = 5000.0)
        val a = open()
        // No withdraw password yet: withdrawing opens the account dialog, which will not save without one.
        a.v<Button>(R.id.btnWithdraw).performClick()
        assertEquals("Set your withdraw password in the account dialog first", toast())
        assertEquals("Set a withdraw password first (6+ characters)", saveAccount("03001234567"))
        // The refused dialog stays open, so it is closed before setUpAccounts opens its own.
        dialog()!!.dismiss()
        setUpAccounts(a)
        // None of these refusals changes the 5000 balance; the minimum applies to JazzCash, which
        // setUpAccounts left selected.
        assertEquals("Enter amount and password", withdraw(a, "", "secret1"))
        assertEquals("Incorrect withdraw password", withdraw(a, "1000", "wrong12"))
        assertEquals("Insufficient withdraw balance", withdraw(a, "6000", "secret1"))
        assertEquals("Minimum JazzCash withdraw is PKR 500", withdraw(a, "100", "secret1"))
        a.v<Button>(R.id.btnManageAccount).performClick()
        assertEquals("Enter a valid account number and name", saveAccount("0311123"))
        dialog()!!.dismiss()

        val rv = a.v<RecyclerView>(R.id.rvWithdrawHistory)
        // Six 500 withdrawals at five rows a page: the list grows to five rows, then the sixth
        // withdrawal makes a second page.
        for (k in 1..6) {
            assertEquals("Withdraw request submitted", withdraw(a, "500", "secret1"))
            // Each reload is let finish before the next withdraw, so no stale page lands last.
            waitUntil { rv.childCount == minOf(k, 5) && (k < 6 || a.v<TextView>(R.id.tvHistoryPage).text == "Page 1 / 2") }
        }
        a.v<Button>(R.id.btnHistoryNext).performClick()
        waitUntil { rv.childCount == 1 && a.v<TextView>(R.id.tvHistoryPage).text == "Page 2 / 2" }
        // Six withdrawals of 500 took 3000 of the 5000.
        assertEquals("PKR 2,000", a.v<TextView>(R.id.tvWithdrawBalance).text)
    }
}
