package com.fennovel.app.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Immersive full screen: content drawn behind the system bars, which stay hidden until swiped in. */
object SystemUiHelper {

    fun enableFullscreen(activity: Activity) {
        // Content then draws under the bars. Views that need room add insets themselves through
        // the helpers below.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        hideSystemBars(activity)
    }

    fun hideSystemBars(activity: Activity) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).apply {
            hide(WindowInsetsCompat.Type.systemBars())
            // Swiped-in bars appear over the content and hide again on their own.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    fun hideKeyboard(activity: Activity) {
        // With nothing focused, the decor view still supplies a window token.
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Keeps the view's own bottom padding and adds the navigation bar's height to it. */
    fun applyBottomInset(view: View) {
        // The base is captured once, so repeated inset passes do not stack. For example, 16 plus a
        // 48 px bar stays 64 on every pass.
        val base = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, base + bottom)
            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    /** Adds the display cutout's height to the view's top padding. */
    fun applyCutoutTopInset(view: View) {
        val base = view.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.displayCutout()).top
            // As above, the top is the captured base plus the cutout, never the current padding
            // plus the cutout.
            v.setPadding(v.paddingLeft, base + top, v.paddingRight, v.paddingBottom)
            insets
        }
    }
}
