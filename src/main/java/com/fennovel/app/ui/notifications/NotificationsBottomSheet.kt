/*
 * Holds a bottom sheet that fetches the user's notifications, lists them through
 * NotificationAdapter and opens a detail dialog when a row is tapped. Loading runs on the view
 * lifecycle scope and re-checks _binding and isAdded after the network call, because the view may
 * be gone by then. A successful load with unread items also marks them read on the server and
 * fires onUnreadChanged so the host can refresh its count. The sheet, its detail dialog and the
 * host activity each hide the system bars at several points.
 */
package com.fennovel.app.ui.notifications

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fennovel.app.data.model.AppNotification
import com.fennovel.app.data.remote.ApiClient
import com.fennovel.app.databinding.BottomSheetNotificationsBinding
import com.fennovel.app.databinding.DialogNotificationDetailBinding
import com.fennovel.app.ui.common.BaseActivity
import com.fennovel.app.utils.NetworkUtils
import com.fennovel.app.utils.SystemUiHelper
import kotlinx.coroutines.launch

/**
 * The type is lowercased first, so matching ignores case, and a null or unknown type falls back to
 * the bell icon.
 */
internal fun notifIconForType(type: String?): String = when (type?.lowercase()) {
    "deposit" -> "💰"
    "withdraw" -> "💸"
    "draw" -> "🎰"
    "win" -> "🏆"
    "referral" -> "👥"
    "broadcast" -> "📢"
    else -> "🔔"
}

/**
 * This cuts an ISO-like timestamp by position. For "YYYY-MM-DDTHH:MM:SS", full gives "YYYY-MM-DD
 * HH:MM" and the short form gives "MM-DD HH:MM". Any string shorter than 16 characters is returned
 * unchanged.
 */
internal fun formatNotifTime(raw: String, full: Boolean = false): String {
    if (full) {
        return if (raw.length >= 16) raw.substring(0, 16).replace("T", " ") else raw
    }
    return if (raw.length >= 16) raw.substring(5, 16).replace("T", " ") else raw
}

class NotificationsBottomSheet : BottomSheetDialogFragment() {

    private var _binding: BottomSheetNotificationsBinding? = null
    /**
     * This throws if read before onCreateView or after onDestroyView, so async code reads _binding
     * instead.
     */
    private val binding get() = _binding!!

    /**
     * This is invoked from onDismiss before the base class handles the dismissal.
     */
    var onSheetDismiss: (() -> Unit)? = null
    /**
     * This fires after a successful mark-read call, whether it came from the automatic mark on
     * load or from the button.
     */
    var onUnreadChanged: (() -> Unit)? = null

    /**
     * The system bars are hidden as soon as the dialog exists, and onStart repeats this once the
     * window is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.window?.let { window ->
            hideSystemUi(window.decorView)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = BottomSheetNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvNotifications.layoutManager = LinearLayoutManager(requireContext())
        binding.btnMarkAllRead.setOnClickListener { markAllRead() }
        loadNotifications()
    }

    /**
     * The sheet window is drawn edge to edge with transparent bars, and the bars are hidden for
     * both the sheet window and the host activity.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.navigationBarColor = Color.TRANSPARENT
            window.statusBarColor = Color.TRANSPARENT
            hideSystemUi(window.decorView)
        }
        (activity as? BaseActivity)?.let { SystemUiHelper.hideSystemBars(it) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        onSheetDismiss?.invoke()
        (activity as? BaseActivity)?.let { SystemUiHelper.hideSystemBars(it) }
        super.onDismiss(dialog)
    }

    // Uses the sheet's window when available, otherwise the host activity's window.
    private fun hideSystemUi(anchor: View) {
        // The window comes from the fragment's dialog rather than from the anchor view, and falls
        // back to the activity window when there is no dialog yet.
        val window = dialog?.window ?: requireActivity().window
        WindowInsetsControllerCompat(window, anchor).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * This builds a one-off AlertDialog for a single notification, with the full-length timestamp.
     */
    private fun showNotificationDetail(item: AppNotification) {
        val detailBinding = DialogNotificationDetailBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(detailBinding.root)
            .create()

        detailBinding.tvDetailIcon.text = notifIconForType(item.type)
        detailBinding.tvDetailTitle.text = item.title
        detailBinding.tvDetailTime.text = formatNotifTime(item.created_at, full = true)
        detailBinding.tvDetailMessage.text = item.message
        detailBinding.btnDetailClose.setOnClickListener { dialog.dismiss() }

        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // The window flags are applied once the dialog is showing, so the system bars stay hidden
        // while the detail dialog is open.
        dialog.setOnShowListener {
            dialog.window?.let { window ->
                WindowCompat.setDecorFitsSystemWindows(window, false)
                window.navigationBarColor = Color.TRANSPARENT
                hideSystemUi(window.decorView)
            }
            (activity as? BaseActivity)?.let { SystemUiHelper.hideSystemBars(it) }
        }

        dialog.show()
    }

    private fun loadNotifications() {
        // If the view is already destroyed, nothing is loaded.
        val sheet = _binding ?: return
        sheet.progressNotif.visibility = View.VISIBLE
        sheet.tvNotifEmpty.visibility = View.GONE
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val resp = ApiClient.api.getNotifications()
                // The fragment can lose its view or detach while getNotifications is suspended, so
                // both checks are repeated before touching the UI.
                val b = _binding ?: return@launch
                if (!isAdded) return@launch
                if (resp.isSuccessful && resp.body()?.success == true) {
                    val data = resp.body()?.data
                    val items = data?.notifications.orEmpty()
                    val unread = data?.unread_count ?: 0
                    // For example, an unread count of 1 gives "1 unread notification" and 3 gives
                    // "3 unread notifications".
                    b.tvNotifSheetSubtitle.text = if (unread > 0) {
                        "$unread unread notification${if (unread == 1) "" else "s"}"
                    } else {
                        "You're all caught up"
                    }
                    if (items.isEmpty()) {
                        b.tvNotifEmpty.visibility = View.VISIBLE
                        // The adapter is cleared so rows from an earlier load do not stay under
                        // the empty message.
                        b.rvNotifications.adapter = null
                    } else {
                        b.rvNotifications.adapter = NotificationAdapter(items) { notif ->
                            if (isAdded) showNotificationDetail(notif)
                        }
                    }
                    // Opening the sheet marks everything as read on the server; a failure there is ignored.
                    if (unread > 0) {
                        try { ApiClient.api.markNotificationsRead() } catch (_: Exception) {}
                        onUnreadChanged?.invoke()
                    }
                } else if (isAdded) {
                    Toast.makeText(requireContext(), "Failed to load notifications", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                if (isAdded) {
                    Toast.makeText(requireContext(), NetworkUtils.userMessage(e), Toast.LENGTH_SHORT).show()
                }
            }
            // This runs after a successful load, an error response or a caught exception, but not
            // after the early returns above.
            _binding?.progressNotif?.visibility = View.GONE
        }
    }

    /**
     * The server is told to mark everything read, then the host is notified and the list is
     * reloaded if the view still exists. Any failure shows a toast instead.
     */
    private fun markAllRead() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                ApiClient.api.markNotificationsRead()
                onUnreadChanged?.invoke()
                if (isAdded && _binding != null) loadNotifications()
            } catch (_: Exception) {
                if (isAdded) Toast.makeText(requireContext(), "Failed to update", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroyView() {
        // The binding is dropped so that pending coroutines see null and stop instead of touching
        // a destroyed view.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "NotificationsBottomSheet"
    }
}
