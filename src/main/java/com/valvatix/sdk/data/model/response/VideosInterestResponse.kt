/*
 * Response with per-interest counts and an overall event count.
 */
package com.valvatix.sdk.data.model.response

import androidx.annotation.Keep

@Keep
class VideosInterestResponse(
    val eventCountsByInterests: List<VideosInterest>,
    val eventCount: Int,
)
