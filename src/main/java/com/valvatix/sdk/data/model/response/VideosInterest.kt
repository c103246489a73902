/*
 * Response entry pairing an interest id and text with its count.
 */
package com.valvatix.sdk.data.model.response

import androidx.annotation.Keep

@Keep
data class VideosInterest(
    val interestsId: Long,
    val count: Int,
    val text: String,
)
