/*
 * Shows an announcement in a dialog whose title, message and button text are kept in the fragment
 * arguments, so they survive recreation. Create it through newInstance; without arguments the
 * defaults show and the message is empty. The window background is made transparent, and the width
 * is set to 88% of the screen each time the dialog starts.
 */
package com.fennovel.app.ui.dashboard

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fennovel.app.databinding.DialogAnnouncementBinding

class AnnouncementDialogFragment : DialogFragment() {

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_BUTTON = "button"

        /**
         * Null values are stored as they are; the fallbacks are applied when the dialog is built.
         */
        fun newInstance(title: String?, message: String, button: String?): AnnouncementDialogFragment =
            AnnouncementDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_MESSAGE, message)
                    putString(ARG_BUTTON, button)
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAnnouncementBinding.inflate(LayoutInflater.from(requireContext()))
        // A null or blank title shows Announcement, and the button below falls back to OK the same
        // way; the message only falls back on null.
        binding.tvAnnouncementTitle.text = arguments?.getString(ARG_TITLE)?.ifBlank { null } ?: "Announcement"
        binding.tvAnnouncementMessage.text = arguments?.getString(ARG_MESSAGE) ?: ""
        binding.btnAnnouncementOk.text = arguments?.getString(ARG_BUTTON)?.ifBlank { null } ?: "OK"
        binding.btnAnnouncementOk.setOnClickListener { dismiss() }

        return Dialog(requireContext()).apply {
            setContentView(binding.root)
            // With a transparent window, only the inflated layout's own background is visible
            // behind the content.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * The size is set here, after the dialog is shown, so it takes the place of the default window
     * width; a 1080-pixel-wide screen gives 1080 × 0.88 = 950.4, truncated to 950.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.88).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }
}
