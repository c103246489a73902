package message

import android.os.Bundle
import app.json.GsonProvider

/**
 * A push message of the SDK as its data map carries it: messageSource ("TELNENIX" for the SDK's
 * own), title, message, mediaUrl (a big picture), items (a JSON array of carousel items),
 * primaryUrl and fallbackUrl (the message's link). In a notification's extras the same keys stand
 * beside "current", the carousel item shown, read as selectedIndex.
 */
data class CarouselContent(
    val messageSource: String? = null,
    val title: String? = null,
    val message: String? = null,
    val mediaUrl: String? = null,
    val items: List<CarouselItem> = emptyList(),
    val primaryUrl: String? = null,
    val fallbackUrl: String? = null,
    val selectedIndex: Int? = null,
) {
    companion object {
        fun fromMap(map: Map<String, String?>) = CarouselContent(
            map["messageSource"], map["title"], map["message"], map["mediaUrl"],
            map["items"]?.let { GsonProvider.getGson().fromJson(it, Array<CarouselItem>::class.java).toList() }.orEmpty(),
            map["primaryUrl"], map["fallbackUrl"], map["current"]?.toIntOrNull(),
        )

        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = fromMap(bundle.keySet().associateWith { bundle.get(it)?.toString() })
    }
}

/** One carousel item; the image's local file is set once it is downloaded. */
data class CarouselItem(val title: String? = null, val imageUrl: String? = null, val url: String? = null) {
    var imageFilePath: String? = null
    var imageFileName: String? = null
}
