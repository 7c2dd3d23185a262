/*
 * Shows the support chat: it loads messages from the API into a ChatAdapter and sends new ones
 * from the text field, reloading the whole list after each successful send. Keyboard insets from
 * the activity window are passed to MainActivity and trigger a scroll to the newest message.
 * onDestroyView removes that listener and resets the inset. The binding exists only between
 * onCreateView and onDestroyView. Requests run in the view lifecycle scope, so they are cancelled
 * together with the view.
 */
package com.fennovel.app.ui.chat

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.app.databinding.FragmentChatBinding
import com.fennovel.app.ui.main.MainActivity
import com.fennovel.app.utils.SystemUiHelper
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

class ChatFragment : Fragment() {

    private var _binding: FragmentChatBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Blocks duplicate sends. It is set before the request launches and cleared in finally, so it
     * resets after success, failure or cancellation.
     */
    private var sending = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupKeyboardInsets()
        binding.btnSend.setOnClickListener { sendMessage() }
        // Enter can reach both this listener and the key listener below. If it does, the second
        // sendMessage call returns early because sending is already true. Returning isSend
        // consumes only send-like actions.
        binding.etMessage.setOnEditorActionListener { _, actionId, event ->
            val isSend = actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (isSend) sendMessage()
            isSend
        }
        binding.etMessage.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                sendMessage()
                true
            } else {
                false
            }
        }
        binding.etMessage.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) scrollChatToBottom()
        }
        loadMessages()
    }

    private fun setupKeyboardInsets() {
        // At a density of 2.0 this buffer is 16 px.
        val extraBuffer = (8 * resources.displayMetrics.density).toInt()
        val root = requireActivity().window.decorView
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            // With the keyboard hidden the inset is 0 and no buffer is added. For example,
            // imeBottom 800 at density 2.0 gives 816.
            val bottomInset = if (imeBottom > 0) imeBottom + extraBuffer else 0
            (activity as? MainActivity)?.setChatKeyboardInset(bottomInset)
            if (bottomInset > 0) {
                scrollChatToBottom()
            }
            // The insets are returned unconsumed, so other views still receive them.
            insets
        }
        // Requests a fresh dispatch, so the listener runs now with the current keyboard state
        // instead of waiting for the next change.
        ViewCompat.requestApplyInsets(root)
    }

    private fun scrollChatToBottom() {
        // Returns here before the first successful load, since the adapter is not set until then.
        val adapter = binding.rvChat.adapter ?: return
        if (adapter.itemCount == 0) return
        // Posted so the scroll runs after the new items are laid out; itemCount is read again
        // inside the post so it targets the latest last row. The list is held, not the binding,
        // which is gone if the view is destroyed first.
        val rv = binding.rvChat
        rv.post {
            rv.scrollToPosition(adapter.itemCount - 1)
        }
    }

    private fun loadMessages() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val res = ApiClient.api.getChatMessages()
                // A failed or unsuccessful response leaves the current view unchanged and shows no
                // toast.
                if (res.isSuccessful && res.body()?.success == true) {
                    val msgs = res.body()?.data ?: emptyList()
                    if (msgs.isEmpty()) {
                        binding.tvChatEmpty.visibility = View.VISIBLE
                        binding.rvChat.visibility = View.GONE
                    } else {
                        binding.tvChatEmpty.visibility = View.GONE
                        binding.rvChat.visibility = View.VISIBLE
                        // Each reload installs a new layout manager and adapter instead of
                        // updating the old ones.
                        binding.rvChat.layoutManager = LinearLayoutManager(requireContext())
                        binding.rvChat.adapter = ChatAdapter(msgs)
                        scrollChatToBottom()
                    }
                }
            } catch (e: CancellationException) {
                // Leaving the tab, or the activity closing, cancels the load with the view: no toast.
                throw e
            } catch (_: Exception) {
                Toast.makeText(requireContext(), "Failed to load messages", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun sendMessage() {
        // Text is trimmed, so a message with surrounding spaces is sent without them.
        val text = binding.etMessage.text.toString().trim()
        // Whitespace-only input is ignored and sends nothing, and so is a tap while a send is
        // still pending.
        if (text.isEmpty() || sending) return
        sending = true
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val res = ApiClient.api.sendChatMessage(mapOf("message" to text))
                if (res.isSuccessful && res.body()?.success == true) {
                    binding.etMessage.text?.clear()
                    activity?.let { SystemUiHelper.hideKeyboard(it) }
                    // The sent message is not added locally. It appears only when this reload
                    // returns it from the server.
                    loadMessages()
                } else {
                    Toast.makeText(
                        requireContext(),
                        res.body()?.message ?: "Send failed",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                Toast.makeText(requireContext(), "Failed to send", Toast.LENGTH_SHORT).show()
            } finally {
                sending = false
            }
        }
    }

    override fun onDestroyView() {
        // The listener is attached to the activity's decor view, which outlives this fragment's
        // view. It is removed here and the inset reset to 0 so the activity does not keep the
        // keyboard padding.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().window.decorView, null)
        (activity as? MainActivity)?.setChatKeyboardInset(0)
        _binding = null
        super.onDestroyView()
    }
}
