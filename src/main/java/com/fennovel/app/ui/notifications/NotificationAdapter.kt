/*
 * Shows a fixed list of notifications as RecyclerView rows, one VH per row that wraps the inflated
 * item binding. onBindViewHolder fills the title, message, short time and type icon through
 * helpers in the bottom-sheet file, and styles each row by its read state. Each row hands its item
 * to onItemClick.
 */
package com.fennovel.app.ui.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.data.model.AppNotification
import com.fennovel.app.databinding.ItemNotificationBinding

class NotificationAdapter(
    private val items: List<AppNotification>,
    private val onItemClick: (AppNotification) -> Unit,
) : RecyclerView.Adapter<NotificationAdapter.VH>() {

    class VH(val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemNotificationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        // Only an isRead value of 0 counts as unread, so any other number is shown as read.
        val isUnread = item.isRead == 0

        holder.binding.tvNotifTitle.text = item.title
        holder.binding.tvNotifMessage.text = item.message
        holder.binding.tvNotifTime.text = formatNotifTime(item.created_at)
        holder.binding.tvNotifIcon.text = notifIconForType(item.type)
        holder.binding.viewUnreadDot.visibility = if (isUnread) View.VISIBLE else View.GONE
        // Read rows are dimmed to 75% opacity, and the dot is hidden, so unread rows stand out.
        holder.binding.layoutNotificationItem.alpha = if (isUnread) 1f else 0.75f

        // The listener is set again on every bind, so a reused holder reports the item now bound
        // to it rather than an earlier one.
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
