/*
 * Presenter contract: reset, plus fetching items into a given ContactSyncChannel.
 */
package app.flow

import app.analytics2.ContactSyncChannel
import app.mvp.Presenter

interface ActionHandler : Presenter<Any> {
    fun reset()

    fun fetchItems(channel: ContactSyncChannel)
}
