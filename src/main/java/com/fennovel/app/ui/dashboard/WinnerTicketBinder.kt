/*
 * Adds one ticket-style winner row directly into a given parent, filling in fallbacks for a blank
 * name or ticket and formatting the prize with the caller's NumberFormat.
 */
package com.fennovel.app.ui.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennovel.app.data.model.Winner
import com.fennovel.app.databinding.ItemWinnerTicketBinding
import java.text.NumberFormat

/** Inflates a ticket-style row into a parent and binds a winner's data to it. */
object WinnerTicketBinder {

    fun inflateInto(parent: ViewGroup, winner: Winner, medal: String, nf: NumberFormat) {
        val inflater = LayoutInflater.from(parent.context)
        // Because the row is attached on inflation, each call appends another row to the parent.
        val ticket = ItemWinnerTicketBinding.inflate(inflater, parent, true)
        ticket.tvMedal.text = medal
        ticket.tvWinnerName.text = winner.name.ifBlank { "Winner" }
        ticket.tvTicketNumber.text = winner.ticket_number?.trim().orEmpty().ifEmpty { "------" }
        ticket.tvPrize.text = "Won PKR ${nf.format(winner.prize_amount)}"
    }
}
