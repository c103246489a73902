/*
 * Implements ActionHandler with an empty reset, and a fetch that reads the session user and token
 * and then publishes an empty contact list to the channel.
 */
package app.flow

import java.util.ArrayList

import app.analytics2.ContactSyncChannel
import app.mvp.MvpPresenter
import app.prefs.Session

class DefaultActionHandler : MvpPresenter<Any>(), ActionHandler {

    init {
        lazy(FirstStateFactory)
        lazy(SecondStateFactory)
        lazy(ThirdStateFactory)
    }

    override fun reset() {}

    override fun fetchItems(channel: ContactSyncChannel) {
        Session.getUser()
        Session.getToken()
        channel.publishContacts(ArrayList())
    }
}
