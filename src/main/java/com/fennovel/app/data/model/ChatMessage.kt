/*
 * One chat entry; message and image are each nullable.
 */
package com.fennovel.app.data.model

data class ChatMessage(
    val id: Int,
    val sender_type: String,
    val message: String?,
    val image: String?,
    val created_at: String
)
