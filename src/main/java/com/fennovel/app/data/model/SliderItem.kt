/*
 * Holds one slider entry; id and image are the only non-null fields.
 */
package com.fennovel.app.data.model

data class SliderItem(
    val id: Int,
    val title: String?,
    val subtitle: String?,
    val image: String,
    val link: String?
)
