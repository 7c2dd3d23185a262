/*
 * Binds each LotteryTicket to one ticket row and never modifies the list it was given. Status text
 * and colour fall back step by step through optional server fields, and the prize line appears
 * only for a positive amount.
 */
package com.fennovel.app.ui.lottery

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.data.model.LotteryTicket
import com.fennovel.app.databinding.ItemLotteryTicketBinding
import java.text.NumberFormat

class LotteryTicketAdapter(
    private val items: List<LotteryTicket>,
    private val nf: NumberFormat
) : RecyclerView.Adapter<LotteryTicketAdapter.VH>() {

    class VH(val binding: ItemLotteryTicketBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemLotteryTicketBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val t = items[position]
        holder.binding.tvTicketNumber.text = t.ticket_number

        // Prefer actual draw number; fall back to ID if not set
        val drawLabel = t.draw_number ?: t.draw_id
        // The same label fills both views, so a ticket with no draw_number and a draw_id of 42
        // shows "#42" and "Draw #42".
        holder.binding.tvDrawNumber.text = "#$drawLabel"
        holder.binding.tvDrawInfo.text   = "Draw #$drawLabel"

        // A blank status_message is skipped just like a null one. With neither message present, a
        // status of "waiting" is shown as "Waiting".
        val statusDisplay = t.status_message?.takeIf { it.isNotBlank() }
            ?: t.display_status
            ?: t.status.replaceFirstChar { it.uppercase() }
        holder.binding.tvStatus.text = statusDisplay

        // A server-supplied colour key overrides status. Any key not listed, such as an unknown
        // status, falls back to blue.
        val colorBasis = t.display_color ?: t.status
        val color = when (colorBasis) {
            "won"     -> Color.parseColor("#2E7D32")
            "lost"    -> Color.parseColor("#757575")
            "expired" -> Color.parseColor("#757575")
            "waiting" -> Color.parseColor("#F57F17")
            else      -> Color.parseColor("#1565C0")
        }
        holder.binding.tvStatus.setTextColor(color)

        // A null, zero or negative prize hides the line. For example, a prize of 1500 shows "Win:
        // PKR 1,500".
        if (t.prize_amount != null && t.prize_amount > 0) {
            holder.binding.tvPrizeInfo.visibility = View.VISIBLE
            holder.binding.tvPrizeInfo.text = "Win: PKR ${nf.format(t.prize_amount)}"
        } else {
            holder.binding.tvPrizeInfo.visibility = View.GONE
        }
    }

    override fun getItemCount() = items.size
}
