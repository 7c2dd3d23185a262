// The start command's host part: starts the stand-in backend, points the app at it through its own
// setting (the stored API base), starts the launcher (SplashActivity) under Robolectric, lets it run
// through the guest login into MainActivity and prints what the screen then shows. Not a test: it is
// run by name (see README).
package com.fennovel.stub

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennovel.app.JackpotApp
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.app.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val stub = StubServer().start()
        val app = RuntimeEnvironment.getApplication() as JackpotApp
        app.prefs.apiBaseUrl = stub.baseUrl
        ApiClient.init(app.prefs)
        println("Stand-in backend at ${stub.baseUrl}")
        // Robolectric's device has a network without the internet capability; give it one.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        var next: Intent? = null
        run(20_000, Duration.ofMillis(100)) { next = shadowOf(splash).nextStartedActivity; next != null }
        val cls = Class.forName(next!!.component!!.className).asSubclass(android.app.Activity::class.java)
        val screen = Robolectric.buildActivity(cls, next).setup().get()
        run(5_000, Duration.ofMillis(100)) { false }
        println("Screen: ${cls.simpleName}")
        texts(screen.window.decorView).filter { it.isNotBlank() }.forEach { println("  $it") }
        stub.stop()
    }

    private fun run(ms: Long, step: Duration, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(10)
        }
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
