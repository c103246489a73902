package app.analytics2

/** Where app/flow's DefaultActionHandler publishes the contacts it fetched. */
interface ContactSyncChannel {
    fun publishContacts(contacts: List<Any>)
}
