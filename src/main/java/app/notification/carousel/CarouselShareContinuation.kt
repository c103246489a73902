/*
 * Callback that takes image file names and paths and stores them on the carousel items. It saves
 * the whole carousel as JSON in the intent, then asks NotificationHelper to show the first item
 * with its previous and next neighbours. An empty carousel still gets its JSON but shows nothing.
 */
package app.notification.carousel

import android.content.Context
import android.content.Intent
import app.json.GsonProvider
import message.CarouselContent
import logging.DebugLog

internal class CarouselShareContinuation(
    private val context: Context,
    private val intent: Intent,
    private val carousel: CarouselContent,
    private val helper: NotificationHelper,
) : (List<String?>, List<String?>) -> Unit {
    override fun invoke(
        imageFileNames: List<String?>,
        imageFilePaths: List<String?>,
    ) {
        // Both lists need at least one entry per item, matched by position.
        for (
            (index, item) in carousel
                .items
                .withIndex()
        ) {
            item.imageFilePath = imageFilePaths[index]
            item.imageFileName = imageFileNames[index]
        }
        intent.putExtra("RAW_DATA", GsonProvider.getGson().toJson(carousel))

        val items = carousel.items
        val size = items.size
        if (size == 0) {
            DebugLog.log("NRTrampoline: carousel content is empty")
            return
        }
        // Neighbours wrap around. With 3 items, prev is 2 and next is 1. With 1 item, all three
        // indexes are 0.
        val prevIndex = (size - 1) % size
        val currentIndex = 0
        val nextIndex = (1) % size

        intent.putExtra("current", currentIndex)
        helper.showCarousel(
            context,
            intent,
            carousel,
            items[prevIndex],
            items[currentIndex],
            items[nextIndex],
        )
    }
}
