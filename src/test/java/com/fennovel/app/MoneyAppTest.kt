package com.fennovel.app

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.data.model.GuestLoginRequest
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.stub.StubServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** AppTest plus a logged-in, funded user and a few view helpers for the money screens (a tall screen shows whole lists). */
@Config(qualifiers = "h2000dp")
abstract class MoneyAppTest : AppTest() {
    // No dashboard announcement: its dialog would hide the screens' own.
    override fun stubServer() = StubServer(announcement = null)

    /** Replaces this test's stand-in by one with other parameters. */
    fun restub(s: StubServer) {
        stub.stop()
        stub = s.start()
        prefs.apiBaseUrl = stub.baseUrl
        ApiClient.init(prefs)
    }

    /** Guest login through the app's ApiClient; token and user saved as the app does. Returns the user id. */
    fun login(balance: Double = 0.0): Int = runBlocking {
        val auth = ApiClient.api.guestLogin(GuestLoginRequest(null)).body()!!.data!!
        prefs.saveToken(auth.token)
        prefs.saveUser(auth.user)
        if (balance > 0) stub.addWithdrawBalance(auth.user.id, balance)
        auth.user.id
    }

    /** A raw call to the stand-in (for other users than the app's). */
    fun http(method: String, path: String, body: Map<String, Any>? = null, token: String? = null): JsonObject {
        val c = URL(stub.baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(Gson().toJson(body).toByteArray()) } }
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return Gson().fromJson(stream.reader().readText(), JsonObject::class.java)
    }

    fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
    fun <T : View> Dialog.v(id: Int): T = findViewById<T>(id)!!
    fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!
    fun rows(rv: RecyclerView): List<View> = (0 until rv.childCount).map { rv.getChildAt(it) }
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Waits for the next activity that from starts, and returns its intent. */
    fun started(from: Activity, step: java.time.Duration = java.time.Duration.ZERO): Intent {
        var i: Intent? = null
        waitUntil(step = step) { i = nextStarted(from); i != null }
        return i!!
    }
}
