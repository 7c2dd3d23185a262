package com.fennovel.app.ui.wallet

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.MoneyAppTest
import com.fennovel.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WithdrawTest : MoneyAppTest() {
    private fun open(): WithdrawActivity {
        val a = launch(WithdrawActivity::class.java).get()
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
        org.robolectric.shadows.ShadowToast.reset()
        d.v<Button>(R.id.btnSaveAccount).performClick()
        waitUntil { toast() != null }
        if (toast()!!.endsWith("saved!")) waitUntil { !d.isShowing }
        return toast()
    }

    private fun withdraw(a: WithdrawActivity, amount: String, password: String): String? {
        org.robolectric.shadows.ShadowToast.reset()
        a.v<EditText>(R.id.etAmount).setText(amount)
        a.v<EditText>(R.id.etWithdrawPassword).setText(password)
        a.v<Button>(R.id.btnWithdraw).performClick()
        waitUntil { toast() != null && a.v<Button>(R.id.btnWithdraw).isEnabled && a.v<View>(R.id.progress).visibility != View.VISIBLE }
        return toast()
    }

    private fun setUpAccounts(a: WithdrawActivity = open()): WithdrawActivity {
        assertEquals("Select Account", a.v<TextView>(R.id.tvSelectedAccountTitle).text)
        a.v<Button>(R.id.btnManageAccount).performClick()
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
        waitUntil { rv.childCount == 1 && a.v<TextView>(R.id.tvWithdrawBalance).text == "PKR 4,000" }
        val row = texts(rows(rv)[0])
        assertTrue(row.toString(), row.containsAll(listOf("PKR 1,000", "Easypaisa", "Processing")))
        assertEquals(View.GONE, a.v<View>(R.id.tvHistoryEmpty).visibility)
    }

    @Test
    fun refusalsAndHistoryPages() {
        login(balance = 5000.0)
        val a = open()
        // No withdraw password yet: withdrawing opens the account dialog, which will not save without one.
        a.v<Button>(R.id.btnWithdraw).performClick()
        assertEquals("Set your withdraw password in the account dialog first", toast())
        assertEquals("Set a withdraw password first (6+ characters)", saveAccount("03001234567"))
        dialog()!!.dismiss()
        setUpAccounts(a)
        assertEquals("Enter amount and password", withdraw(a, "", "secret1"))
        assertEquals("Incorrect withdraw password", withdraw(a, "1000", "wrong12"))
        assertEquals("Insufficient withdraw balance", withdraw(a, "6000", "secret1"))
        assertEquals("Minimum JazzCash withdraw is PKR 500", withdraw(a, "100", "secret1"))
        a.v<Button>(R.id.btnManageAccount).performClick()
        assertEquals("Enter a valid account number and name", saveAccount("0311123"))
        dialog()!!.dismiss()

        val rv = a.v<RecyclerView>(R.id.rvWithdrawHistory)
        for (k in 1..6) {
            assertEquals("Withdraw request submitted", withdraw(a, "500", "secret1"))
            // Each reload is let finish before the next withdraw, so no stale page lands last.
            waitUntil { rv.childCount == minOf(k, 5) && (k < 6 || a.v<TextView>(R.id.tvHistoryPage).text == "Page 1 / 2") }
        }
        a.v<Button>(R.id.btnHistoryNext).performClick()
        waitUntil { rv.childCount == 1 && a.v<TextView>(R.id.tvHistoryPage).text == "Page 2 / 2" }
        assertEquals("PKR 2,000", a.v<TextView>(R.id.tvWithdrawBalance).text)
    }
}
