/*
 * Shows up to three winners in fixed slots with 1st to 3rd labels. newInstance flattens each
 * winner into a name|ticket|prize string, since a Bundle can hold a list of strings.
 * onCreateDialog splits those strings back apart, binds them to the slots in order and hides the
 * slots that are left empty.
 */
package com.fennovel.app.ui.dashboard

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.fennovel.app.data.model.Winner
import com.fennovel.app.databinding.DialogWinnersBinding
import com.fennovel.app.databinding.ItemWinnerTicketBinding
import java.text.NumberFormat
import java.util.Locale

class WinnersDialogFragment : DialogFragment() {

    companion object {
        private const val ARG_WINNERS = "winners"

        /**
         * Only the first three winners are kept, a null or blank ticket becomes dashes, and the
         * prize is stored as its string form.
         */
        fun newInstance(winners: List<Winner>): WinnersDialogFragment {
            val serialized = ArrayList<String>()
            winners.take(3).forEach { w ->
                serialized.add(
                    "${w.name}|${w.ticket_number?.ifBlank { "------" } ?: "------"}|${w.prize_amount}"
                )
            }
            return WinnersDialogFragment().apply {
                arguments = Bundle().apply { putStringArrayList(ARG_WINNERS, serialized) }
            }
        }
    }

    /**
     * Uses Pakistani English grouping, so a prize of 50000.0 shows as 50,000.
     */
    private val nf = NumberFormat.getNumberInstance(Locale("en", "PK"))
    private val medals = listOf("1st", "2nd", "3rd")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogWinnersBinding.inflate(LayoutInflater.from(requireContext()))
        // Missing arguments give an empty list, which hides all three slots.
        val winners = arguments?.getStringArrayList(ARG_WINNERS)
            ?.map { it.split("|") }
            .orEmpty()

        val slots = listOf(binding.winnerSlot1, binding.winnerSlot2, binding.winnerSlot3)
        winners.take(3).forEachIndexed { index, parts ->
            bindWinnerTicket(slots[index], medals[index], parts)
        }
        // Hides the slots past the winner count; two winners hide only the third slot.
        slots.drop(winners.size).forEach { it.visibility = View.GONE }

        binding.btnClose.setOnClickListener { dismiss() }

        return MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .create()
    }

    private fun bindWinnerTicket(container: LinearLayout, medal: String, parts: List<String>) {
        // The ticket is inflated straight into the slot container and attached to it.
        val ticket = ItemWinnerTicketBinding.inflate(LayoutInflater.from(requireContext()), container, true)
        ticket.tvMedal.text = medal
        ticket.tvWinnerName.text = parts.getOrNull(0) ?: "Winner"
        ticket.tvTicketNumber.text = parts.getOrNull(1) ?: "------"
        // A missing or non-numeric prize part shows as Won PKR 0.
        val prize = parts.getOrNull(2)?.toDoubleOrNull() ?: 0.0
        ticket.tvPrize.text = "Won PKR ${nf.format(prize)}"
    }
}
