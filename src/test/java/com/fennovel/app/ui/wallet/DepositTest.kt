/*
 * Checks the deposit path from the main screen's header button to the payment page, and that the
 * deposit screen refuses to submit without a package. The payment page is fetched over HTTP from
 * the URL the app opens in a VIEW intent, so its text shows what reached the stub.
 */
package com.fennovel.app.ui.wallet

import android.content.Intent
import android.widget.Button
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.MoneyAppTest
import com.fennovel.app.R
import com.fennovel.app.ui.main.MainActivity
import com.fennovel.stub.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.net.URL

class DepositTest : MoneyAppTest() {
    @Test
    fun depositFromHeaderOpensPayPage() {
        login()
        val main = launch(MainActivity::class.java).get()
        main.v<Button>(R.id.btnHeaderAction).performClick()
        val open = started(main)
        assertEquals(DepositActivity::class.java.name, open.component?.className)
        val a = Robolectric.buildActivity(DepositActivity::class.java, open).setup().get()
        // Packages load asynchronously; row 1 is the second of the four, Silver.
        waitUntil { a.v<RecyclerView>(R.id.rvPackages).childCount == 4 }
        rows(a.v(R.id.rvPackages))[1].v<Button>(R.id.btnBuy).performClick()
        assertEquals("Selected: Silver", toast())
        a.v<RadioButton>(R.id.rbJazzcash).isChecked = true
        a.v<Button>(R.id.btnDeposit).performClick()

        val pay = started(a)
        assertEquals(Intent.ACTION_VIEW, pay.action)
        val page = URL(pay.dataString).readText()
        // Silver and jazzcash show that the chosen package and method reached the server, and
        // UNPAID shows the deposit is not yet paid.
        assertTrue(page, page.contains("Silver: 5 ticket(s), PKR 500.0, jazzcash") && page.contains("UNPAID"))
        assertTrue(a.isFinishing)
    }

    @Test
    fun noPackageChosenIsRefused() {
        restartStub(StubServer(packages = emptyList(), announcement = null))
        login()
        val a = launch(DepositActivity::class.java).get()
        waitUntil { a.v<RecyclerView>(R.id.rvPackages).adapter != null }
        a.v<Button>(R.id.btnDeposit).performClick()
        assertEquals("Select a package", toast())
        // No deposit reached the stub.
        assertEquals(null, stub.lastDepositId())
    }
}
