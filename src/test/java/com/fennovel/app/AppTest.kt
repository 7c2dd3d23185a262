package com.fennovel.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.stub.StubServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Base of the app's tests: a fresh stand-in backend per test, and the app pointed at it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    open fun stubServer() = StubServer()

    lateinit var stub: StubServer
    val app: JackpotApp get() = RuntimeEnvironment.getApplication() as JackpotApp
    val prefs get() = app.prefs

    @Before
    fun startStub() = point(stubServer())

    /** Replaces this test's stand-in by one with other settings and points the app at it. */
    fun restartStub(server: StubServer) {
        // The old server stops first, so only one runs. point then re-inits ApiClient for the new
        // one.
        stub.stop()
        point(server)
    }

    private fun point(server: StubServer) {
        stub = server.start()
        prefs.apiBaseUrl = stub.baseUrl
        // init runs after the base URL is stored, so the client uses the new address.
        ApiClient.init(prefs)
    }

    /** A call to the stand-in from outside the app (another user's device); returns the reply's data. */
    fun stubCall(path: String, body: Map<String, Any>? = null, token: String? = null): JsonObject {
        val req = Request.Builder().url(stub.baseUrl + path)
            .apply { token?.let { header("Authorization", "Bearer $it") } }
            .apply { body?.let { post(Gson().toJson(it).toRequestBody("application/json".toMediaType())) } }.build()
        // Only the reply's "data" object is returned. A reply without a body throws.
        return OkHttpClient().newCall(req).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
            .getAsJsonObject("data")
    }

    @After
    fun stopStub() = stub.stop()

    /** Runs the main looper (and its clock, by step) until cond holds; fails after timeoutMs. */
    fun waitUntil(timeoutMs: Long = 8000, step: Duration = Duration.ZERO, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            val looper = shadowOf(Looper.getMainLooper())
            // With ZERO, only due tasks run and the clock stays put. A step advances the fake
            // clock, so delayed posts can run.
            if (step.isZero) looper.idle() else looper.idleFor(step)
            if (cond()) return
            // The timeout uses real time and is checked after cond, so a final pass can still
            // succeed.
            check(System.currentTimeMillis() < end) { "condition not met in ${timeoutMs}ms" }
            // The sleep gives background threads, such as network replies, time to post their
            // results.
            Thread.sleep(10)
        }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup()

    /** The activity that the given one started last, built as the app would run it. */
    fun nextStarted(from: Activity): Intent? = shadowOf(from).nextStartedActivity

    fun texts(v: View): List<String> = when {
        // Hidden views and everything under them add nothing, so the list holds only shown text.
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
