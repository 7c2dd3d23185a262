/*
 * Renders a fixed list of chat messages as bubbles in a RecyclerView, one row per message. Each
 * bind chooses side and style from the sender type. Rows whose sender is "admin" sit at the start
 * with a visible sender label. Every other row sits at the end with the label hidden.
 */
package com.fennovel.app.ui.chat

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.fennovel.app.R
import com.fennovel.app.data.model.ChatMessage
import com.fennovel.app.databinding.ItemChatBinding

class ChatAdapter(private val items: List<ChatMessage>) :
    RecyclerView.Adapter<ChatAdapter.VH>() {

    class VH(val binding: ItemChatBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemChatBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        /**
         * Only an exact "admin" match gets the support style; any other value, including another
         * letter case, is styled as the user.
         */
        val isAdmin = item.sender_type == "admin"
        val container = holder.binding.messageContainer
        /**
         * The cast assumes the container's parent is a FrameLayout. The params object is changed
         * in place and assigned back at the end so the new gravity takes effect.
         */
        val lp = container.layoutParams as FrameLayout.LayoutParams

        holder.binding.tvMessage.text = item.message
        /**
         * Shows the five characters at indices 11 through 15. A string shorter than 16 characters
         * is shown whole, so substring cannot go out of range.
         */
        holder.binding.tvTime.text = if (item.created_at.length >= 16) item.created_at.substring(11, 16) else item.created_at

        /**
         * Because holders are recycled, both branches set visibility, bubble background, text
         * colors and time gravity, so no style carries over from a row bound earlier.
         */
        if (isAdmin) {
            lp.gravity = Gravity.START
            holder.binding.tvSender.visibility = View.VISIBLE
            holder.binding.tvSender.text = "FennoVel Support"
            holder.binding.tvSender.setTextColor(0xFFF7971E.toInt())
            holder.binding.tvMessage.setBackgroundResource(R.drawable.bg_chat_bubble_admin)
            holder.binding.tvMessage.setTextColor(0xFFFFFFFF.toInt())
            holder.binding.tvTime.setTextColor(0xFF8A8AA8.toInt())
            holder.binding.tvTime.gravity = Gravity.START
        } else {
            lp.gravity = Gravity.END
            holder.binding.tvSender.visibility = View.GONE
            holder.binding.tvMessage.setBackgroundResource(R.drawable.bg_chat_bubble_user)
            holder.binding.tvMessage.setTextColor(0xFF3D2B00.toInt())
            holder.binding.tvTime.setTextColor(0xFF6A6A88.toInt())
            holder.binding.tvTime.gravity = Gravity.END
        }

        /**
         * Reassigning the params requests a new layout with the updated gravity.
         */
        container.layoutParams = lp
    }

    override fun getItemCount() = items.size
}
