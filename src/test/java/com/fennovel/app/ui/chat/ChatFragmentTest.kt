/*
 * Exercises the Chat tab against the stub server with a guest session. Each test saves a session,
 * can seed messages or a support reply through the API before MainActivity launches, then selects
 * the chat tab and waits on the RecyclerView's rows. The tests cover loading, sending by button
 * and by the keyboard's send action, user and support row alignment, refusal of blank and
 * over-long text, and tearing the activity down while requests are still running.
 */
package com.fennovel.app.ui.chat

import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.AppTest
import com.fennovel.app.R
import com.fennovel.app.data.model.GuestLoginRequest
import com.fennovel.app.ui.main.MainActivity
import com.fennovel.app.ui.main.api
import com.fennovel.app.ui.main.guestInMain
import com.fennovel.app.ui.main.saveSession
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
        // The message is sent through the API before launch, so it can only appear on screen by
        // being loaded from the server.
        val (_, a) = guestInMain { api<Any> { sendChatMessage(mapOf("message" to "Hello support")) } }
        a.selectTab(R.id.navChat)
        val rv = a.view<RecyclerView>(R.id.rvChat)
        waitUntil { "Hello support" in texts(rv) }

        val input = a.view<EditText>(R.id.etMessage)
        input.setText("Where is my prize?")
        a.view<View>(R.id.btnSend).performClick()
        waitUntil { "Where is my prize?" in texts(rv) }
        // A successful send clears the input field.
        assertEquals("", input.text.toString())
        // The server holds both messages, oldest first, so the message typed on screen was stored
        // and not only drawn.
        assertEquals(listOf("Hello support", "Where is my prize?"), api { getChatMessages() }.map { it.message })
    }

    @Test
    fun supportReplyShowsAfterTheUsersMessageOnTheSupportSide() {
        val (_, a) = guestInMain {
            api<Any> { sendChatMessage(mapOf("message" to "Hello support")) }
            // The reply goes to this guest's own thread, keyed by the user id from the login
            // response.
            stub.supportReply(it.user.id, "We are checking your prize")
        }
        a.selectTab(R.id.navChat)
        val rv = a.view<RecyclerView>(R.id.rvChat)
        // Exactly two rows are expected: the user's message, then the support reply.
        waitUntil { rv.childCount == 2 }
        // The gravity is read from the message container's layout params, so the cast holds only
        // while that container sits inside a FrameLayout.
        fun gravity(row: Int) = (rv.getChildAt(row).findViewById<View>(R.id.messageContainer)!!.layoutParams as FrameLayout.LayoutParams).gravity
        assertEquals("Hello support", texts(rv.getChildAt(0)).first())
        assertEquals(listOf("FennoVel Support", "We are checking your prize"), texts(rv.getChildAt(1)).take(2))
        // The user's row is aligned to the end and the support row to the start.
        assertEquals(listOf(Gravity.END, Gravity.START), listOf(gravity(0), gravity(1)))
    }

    @Test
    fun closingTheAppWhileTheThreadLoadsAndAMessageSendsShowsNoFailure() {
        saveSession(api { guestLogin(GuestLoginRequest(null)) })
        val c = launch(MainActivity::class.java)
        c.get().selectTab(R.id.navChat)
        c.get().view<EditText>(R.id.etMessage).setText("Hello support")
        c.get().view<View>(R.id.btnSend).performClick()
        // Destroying the activity right after the click leaves both the thread load and the send
        // in flight; the sleep lets their responses arrive after the views are gone.
        c.pause().stop().destroy()
        Thread.sleep(300)
        waitUntil { true }
        // No toast means neither late response reported a failure on the destroyed screen.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyThreadBlankTextImeSendAndRefusal() {
        val (_, a) = guestInMain()
        a.selectTab(R.id.navChat)
        // A guest with no messages sees the empty-state view.
        waitUntil { a.view<View>(R.id.tvChatEmpty).visibility == View.VISIBLE }

        // Blank text sends nothing.
        val input = a.view<EditText>(R.id.etMessage)
        // Whitespace only counts as blank, so it must not reach the server.
        input.setText("   ")
        a.view<View>(R.id.btnSend).performClick()
        waitUntil { true }
        assertTrue(api { getChatMessages() }.isEmpty())

        // The keyboard's send action sends too.
        input.setText("via keyboard")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // The list becomes visible once it has a message, which replaces the empty state.
        waitUntil { a.view<View>(R.id.rvChat).visibility == View.VISIBLE && "via keyboard" in texts(a.view(R.id.rvChat)) }
        assertNull(ShadowToast.getTextOfLatestToast())

        // A message the server refuses shows its message and stays in the field for a retry.
        val long = "x".repeat(1001)
        input.setText(long)
        a.view<View>(R.id.btnSend).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Message is too long" }
        assertEquals(long, input.text.toString())
        // Only the keyboard message was stored; the refused one was not.
        assertEquals(1, api { getChatMessages() }.size)
    }
}
