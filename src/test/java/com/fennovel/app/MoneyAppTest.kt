package com.fennovel.app

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.data.model.GuestLoginRequest
import com.fennovel.app.ui.main.api
import com.fennovel.app.ui.main.saveSession
import com.fennovel.app.ui.main.api
import com.fennovel.app.ui.main.saveSession
import com.fennovel.stub.StubServer
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** AppTest plus a logged-in, funded user and a few view helpers for the money screens (a tall screen shows whole lists). */
@Config(qualifiers = "h2000dp")
abstract class MoneyAppTest : AppTest() {
    // No dashboard announcement: its dialog would hide the screens' own.
    override fun stubServer() = StubServer(announcement = null)

    /** Guest login through the app's ApiClient; token and user saved as the app does. Returns the user id. */
    fun login(balance: Double = 0.0): Int {
        val id = saveSession(api { guestLogin(GuestLoginRequest(null)) }).user.id
        if (balance > 0) stub.addWithdrawBalance(id, balance)
        return id
    }

    fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
    fun <T : View> Dialog.v(id: Int): T = findViewById<T>(id)!!
    fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!
    fun rows(rv: RecyclerView): List<View> = (0 until rv.childCount).map { rv.getChildAt(it) }
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
    /**
     * Only a dialog that is still showing counts. A dismissed one gives null.
     */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Waits for the next activity that from starts, and returns its intent. */
    fun started(from: Activity, step: java.time.Duration = java.time.Duration.ZERO): Intent {
        var i: Intent? = null
        // nextStarted pops the intent, so each started intent is returned once.
        waitUntil(step = step) { i = nextStarted(from); i != null }
        return i!!
    }
}
