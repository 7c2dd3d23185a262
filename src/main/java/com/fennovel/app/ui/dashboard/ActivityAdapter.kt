/*
 * Shows a fixed list of activity items as rows with the message, an icon, label and colour chosen
 * by type, and a time in Pakistan time. The time is the server's display string when it already
 * looks like a PKT 12-hour time. Otherwise it is parsed from created_at with the first matching
 * pattern and reformatted. The formatters are instance fields shared by every bind.
 */
package com.fennovel.app.ui.dashboard

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.data.model.ActivityItem
import com.fennovel.app.databinding.ItemActivityBinding
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ActivityAdapter(private val items: List<ActivityItem>) : RecyclerView.Adapter<ActivityAdapter.VH>() {

    /**
     * Parsing and display share this zone, so created_at is read as Pakistan local time and shown
     * without any shift.
     */
    private val pktZone = TimeZone.getTimeZone("Asia/Karachi")

    /**
     * The patterns are tried in this order, and the first one that yields a date wins.
     */
    private val parseFormats = listOf(
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US),
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US),
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    ).onEach { it.timeZone = pktZone }

    /**
     * Produces text such as 3:05 PM, and formatPktTime appends the PKT suffix.
     */
    private val displayFormat = SimpleDateFormat("h:mm a", Locale.ENGLISH).apply {
        timeZone = pktZone
    }

    class VH(val binding: ItemActivityBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemActivityBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.binding.tvMessage.text = item.message
        holder.binding.tvTime.text = formatActivityTime(item)

        /**
         * Any unrecognised or new type falls through to the generic icon and label, so a row
         * always gets a colour.
         */
        val (icon, label, color) = when (item.type) {
            "win" -> Triple("🏆", "Winner", "#FFD200")
            "register" -> Triple("👤", "New User", "#3498DB")
            "purchase" -> Triple("🎟", "Lottery Buy", "#F7971E")
            "deposit" -> Triple("💳", "Deposit", "#2ECC71")
            "withdraw" -> Triple("💸", "Withdraw", "#E74C3C")
            else -> Triple("✨", "Activity", "#9E9E9E")
        }
        holder.binding.tvActivityIcon.text = icon
        holder.binding.tvActivityType.text = label
        holder.binding.tvActivityType.setTextColor(Color.parseColor(color))
    }

    override fun getItemCount() = items.size

    /**
     * The display string is used only when it contains PKT and also AM or PM, case-insensitively;
     * null, blank or any other display text falls back to created_at.
     */
    private fun formatActivityTime(item: ActivityItem): String {
        val display = item.time_display?.trim().orEmpty()
        if (display.contains("PKT", ignoreCase = true) &&
            (display.contains("AM", ignoreCase = true) || display.contains("PM", ignoreCase = true))
        ) {
            return display
        }
        return formatPktTime(item.created_at)
    }

    private fun formatPktTime(createdAt: String): String {
        val raw = createdAt.trim()
        // A blank created_at leaves the time text empty rather than showing a bare suffix.
        if (raw.isEmpty()) return ""
        for (fmt in parseFormats) {
            try {
                // A null result moves on to the next pattern, and parse exceptions are caught
                // below and do the same.
                val date = fmt.parse(raw) ?: continue
                return displayFormat.format(date) + " PKT"
            } catch (_: Exception) {
            }
        }
        // If no pattern matches, a value of 16 or more characters keeps characters 11 to 15, the
        // HH:mm part in a date-time layout; for example a 19-character value ending in 14:30:00
        // becomes 14:30 PKT.
        return if (raw.length >= 16) raw.substring(11, 16) + " PKT" else "$raw PKT"
    }
}
