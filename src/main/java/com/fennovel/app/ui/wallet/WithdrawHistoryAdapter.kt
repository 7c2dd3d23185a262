/*
 * Binds a list of withdrawal records to rows, showing the amount, method, status and a reformatted
 * date, and styling the status from display_color. The colour branch and the note visibility are
 * both set on every bind, so a recycled holder never keeps the previous row's look. Dates go
 * through formatDate, which resets the zone of the shared input parser on each call before
 * parsing.
 */
package com.fennovel.app.ui.wallet

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.R
import com.fennovel.app.data.model.WithdrawHistoryItem
import com.fennovel.app.databinding.ItemWithdrawHistoryBinding
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class WithdrawHistoryAdapter(
    private val items: List<WithdrawHistoryItem>,
    private val nf: NumberFormat
) : RecyclerView.Adapter<WithdrawHistoryAdapter.VH>() {

    /**
     * Shared by every bind, and its time zone is changed on each formatDate call, so the zone
     * always matches the string being parsed.
     */
    private val inFmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    /**
     * Uses the device's default zone, so output like "01 May 2024, 03:30 PM" is in local time,
     * whatever zone the input was in.
     */
    private val outFmt = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale("en", "PK"))

    class VH(val binding: ItemWithdrawHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemWithdrawHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        // Number style comes from the injected NumberFormat; only the "PKR " prefix is fixed here.
        holder.binding.tvAmount.text = "PKR ${nf.format(item.amount)}"
        // A null method name shows as "Withdraw".
        holder.binding.tvMethod.text = item.method_name ?: "Withdraw"
        holder.binding.tvStatus.text = item.display_status
        holder.binding.tvDate.text = formatDate(item.created_at)

        // Any other display_color value, including null, gets the processing style; each branch
        // sets the bar, badge and text colour so no earlier row's style leaks through.
        when (item.display_color) {
            "complete" -> {
                holder.binding.statusBar.setBackgroundColor(Color.parseColor("#2ECC71"))
                holder.binding.tvStatus.setBackgroundResource(R.drawable.bg_status_complete)
                holder.binding.tvStatus.setTextColor(Color.parseColor("#1B7A1B"))
            }
            "failed" -> {
                holder.binding.statusBar.setBackgroundColor(Color.parseColor("#E74C3C"))
                holder.binding.tvStatus.setBackgroundResource(R.drawable.bg_status_failed)
                holder.binding.tvStatus.setTextColor(Color.parseColor("#A11A1A"))
            }
            else -> {
                holder.binding.statusBar.setBackgroundColor(Color.parseColor("#F5A623"))
                holder.binding.tvStatus.setBackgroundResource(R.drawable.bg_status_processing)
                holder.binding.tvStatus.setTextColor(Color.parseColor("#7A4E00"))
            }
        }

        // A non-blank fail_reason wins; otherwise admin_note is used only on failed rows, with
        // prefixes removed in order, so "GW_FAIL: GW_ERR: timeout" becomes "timeout".
        val note = item.fail_reason?.takeIf { it.isNotBlank() }
            ?: item.admin_note
                ?.takeIf { it.isNotBlank() && item.display_color == "failed" }
                ?.removePrefix("GW_FAIL: ")
                ?.removePrefix("GW_ERR: ")
                ?.trim()
        // Visibility is set in both cases because the holder may be reused from a row that had a
        // note.
        if (note != null) {
            holder.binding.tvNote.visibility = View.VISIBLE
            holder.binding.tvNote.text = note.removePrefix("GW_ERR: ").trim()
        } else {
            holder.binding.tvNote.visibility = View.GONE
        }
    }

    private fun formatDate(raw: String): String {
        return try {
            // Turns ISO input such as "2024-05-01T10:30:00.000Z" into "2024-05-01 10:30:00" by
            // swapping the T and dropping the fraction; its zone ("Z" or "+05:00") is the one the
            // time is read in, and a time without one is read in the device's.
            val normalized = raw.replace('T', ' ').take(19)
            // For "2024-05-01T10:30:00.123+05:00", drop(19) leaves ".123+05:00" and trimming dots
            // and digits leaves "+05:00", giving zone "GMT+05:00".
            val zone = raw.drop(19).trimStart { it == '.' || it.isDigit() }
            inFmt.timeZone = if (zone.isEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(if (zone == "Z") "UTC" else "GMT$zone")
            val date = inFmt.parse(normalized)
            // A null parse result or any exception falls back to the raw string, so a malformed
            // date is shown as-is rather than blanking the row.
            if (date != null) outFmt.format(date) else raw
        } catch (_: Exception) {
            raw
        }
    }

    override fun getItemCount() = items.size
}
