package com.fennovel.app.ui.chat

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.AppTest
import com.fennovel.app.R
import com.fennovel.app.ui.main.api
import com.fennovel.app.ui.main.guestInMain
import com.fennovel.app.ui.main.selectTab
import com.fennovel.app.ui.main.view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ChatFragmentTest : AppTest() {

    @Test
    fun threadLoadsAndSentMessageIsStoredAndShown() {
        val (_, a) = guestInMain { api<Any> { sendChatMessage(mapOf("message" to "Hello support")) } }
        a.selectTab(R.id.navChat)
        val rv = a.view<RecyclerView>(R.id.rvChat)
        waitUntil { "Hello support" in texts(rv) }

        val input = a.view<EditText>(R.id.etMessage)
        input.setText("Where is my prize?")
        a.view<View>(R.id.btnSend).performClick()
        waitUntil { "Where is my prize?" in texts(rv) }
        assertEquals("", input.text.toString())
        assertEquals(listOf("Hello support", "Where is my prize?"), api { getChatMessages() }.map { it.message })
    }

    @Test
    fun emptyThreadBlankTextImeSendAndRefusal() {
        val (_, a) = guestInMain()
        a.selectTab(R.id.navChat)
        waitUntil { a.view<View>(R.id.tvChatEmpty).visibility == View.VISIBLE }

        // Blank text sends nothing.
        val input = a.view<EditText>(R.id.etMessage)
        input.setText("   ")
        a.view<View>(R.id.btnSend).performClick()
        waitUntil { true }
        assertTrue(api { getChatMessages() }.isEmpty())

        // The keyboard's send action sends too.
        input.setText("via keyboard")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitUntil { a.view<View>(R.id.rvChat).visibility == View.VISIBLE && "via keyboard" in texts(a.view(R.id.rvChat)) }
        assertNull(ShadowToast.getTextOfLatestToast())

        // A message the server refuses shows its message and stays in the field for a retry.
        val long = "x".repeat(1001)
        input.setText(long)
        a.view<View>(R.id.btnSend).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Message is too long" }
        assertEquals(long, input.text.toString())
        assertEquals(1, api { getChatMessages() }.size)
    }
}
