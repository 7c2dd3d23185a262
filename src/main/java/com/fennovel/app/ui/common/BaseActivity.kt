/*
 * Gives every screen that extends it a fullscreen window, set up in onCreate and hidden again on
 * resume and whenever the window regains focus, plus helpers to fill in the shared toolbar header
 * and to pad views for system insets.
 */
package com.fennovel.app.ui.common

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fennovel.app.databinding.IncludeToolbarBinding
import com.fennovel.app.utils.SystemUiHelper

/** Shared fullscreen and toolbar helpers for screens. */
open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemUiHelper.enableFullscreen(this)
    }

    /**
     * Bars shown while another window held focus, such as a dialog, are hidden again once this
     * window gets focus back.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) SystemUiHelper.hideSystemBars(this)
    }

    override fun onResume() {
        super.onResume()
        SystemUiHelper.hideSystemBars(this)
    }

    protected fun setupToolbar(header: IncludeToolbarBinding, title: String) {
        header.tvToolbarTitle.text = title
        // Back goes through the dispatcher rather than finish(), so any registered back callbacks
        // still run first.
        header.btnToolbarBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    protected fun applyBottomInset(view: View) {
        SystemUiHelper.applyBottomInset(view)
    }

    protected fun applyCutoutTopInset(view: View) {
        SystemUiHelper.applyCutoutTopInset(view)
    }
}
