/*
 * Takes parallel lists of image names and paths and copies them onto carousel items by index. It
 * stores the updated carousel as JSON in the intent, then shows it from item 0 with its wrapping
 * neighbours.
 */
package app.notification.carousel

import android.content.Context
import android.content.Intent

import app.json.GsonProvider

import logging.DebugLog

import message.CarouselContent

/**
 * Associe à chaque élément du carrousel le nom et le chemin local de son image,
 * puis affiche la notification du carrousel
 */
class CarouselUpdater(
    private val context: Context,
    private val intent: Intent,
    private val carousel: CarouselContent,
    private val notificationHelper: NotificationHelper
) : Function2<List<String>, List<String>, Unit> {
    override fun invoke(imageFileNames: List<String>, imageFilePaths: List<String>) {
        var i = 0
        // Both lists need at least as many entries as items, or indexing throws.
        carousel.items.forEach { item ->
            item.imageFilePath = imageFilePaths[i]
            item.imageFileName = imageFileNames[i++]
        }
        // This runs before the emptiness check, so even an empty carousel is stored.
        intent.putExtra("RAW_DATA", GsonProvider.getGson().toJson(carousel))

        if (carousel.items.isEmpty()) {
            DebugLog.log("NotificationReceiver: carousel content is empty")
            return
        }
        // On initialise current à 0
        val limit = carousel.items.size
        // Indices wrap around; with 3 items prev is 2 and next is 1, and with 1 item both are 0.
        // The earlier return keeps limit above zero for the modulo.
        val prev = (limit - 1) % limit
        val next = 1 % limit
        intent.putExtra("current", 0)
        notificationHelper.showCarousel(
            context,
            intent,
            carousel,
            carousel.items[prev],
            carousel.items[0],
            carousel.items[next]
        )
    }
}
