/*
 * Loads inbox messages for the public or private tag from InboxDataSource and marks each one as
 * read against a list of read titles stored in LocalDataRepository. Loading a message whose title
 * is in that list has side effects: the message is deleted from the source, its title is removed
 * from the list, and a copy flagged as read is emitted. Visibility changes travel as
 * NotificationVisibility events on the shared RxBus.
 */
package io.zalvovia.prismtouch.inbox.presenter

import android.os.Bundle
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.inbox.InboxDataSource
import io.zalvovia.prismtouch.inbox.model.InboxItem
import io.reactivex.Observable
import app.notice.NotificationVisibility
import app.rx.filterEmpty
import app.util.RxBus

class InboxPresenter(private val requestManager: LocalDataRepository, private val inboxApi: InboxDataSource): DashboardBase() {

    fun getAllInboxItemsObservable(publicInbox: Boolean): Observable<List<InboxItem>> {
        val tag = if (publicInbox) "public" else "private"

        // Each emitted list is split into single items, passed through markAsRead one by one, and
        // gathered back into a list.
        return inboxApi.getMessagesByTag(tag)
                .flatMap { inboxItems ->
                    Observable.fromIterable(inboxItems)
                            .map { markAsRead(it) }
                            .toList()
                            .toObservable()
                }
                .filterEmpty { it.isNullOrEmpty() }
    }

    fun getItemFromBundle(bundle: Bundle?): InboxItem {
        return inboxApi.buildInboxItem(bundle)
    }

    fun observeInboxStatus(): Observable<Boolean> {
        return inboxApi.initializeInbox()
    }

    private fun isItemRead(readInboxItems: List<String>, inboxItem: InboxItem): Boolean {
        // Read status is matched by title, not id, so items with the same title share it.
        return readInboxItems.contains(inboxItem.title)
    }

    fun hasUserId(): Boolean {
        return requestManager.hasUserId()
    }

    // Emits only the NotificationVisibility events posted on the bus
    fun observeBus(): Observable<NotificationVisibility> {
        return RxBus.getSubject<Any>()
                .filter { it.javaClass == NotificationVisibility::class.java }
                .map { obj -> obj as NotificationVisibility }
    }

    fun setInboxVisibility(isPublicInbox: Boolean): Observable<Boolean> {
        return Observable.just(isPublicInbox)
                .doOnNext {
                    if (it) {
                        inboxApi.deleteMessagesWithTag("public")
                    } else {
                        inboxApi.deleteMessagesWithTag("private")
                    }
                }
                .map { true }
    }

    fun deleteItem(id: String) {
        inboxApi.deleteMessage(id)
    }

    fun addReadInboxItem(inboxTitle: String) {
        // The title is appended without a duplicate check, so it can be stored more than once.
        val readInboxItems = requestManager.getReadInboxItems().toMutableList()
        readInboxItems.add(inboxTitle)
        requestManager.saveReadInboxItems(readInboxItems)
    }

    fun postEvent(isPublic: Boolean) {
        RxBus.post(NotificationVisibility(isPublic))
    }

    private fun removeReadItem(list: List<String>, item: InboxItem) {
        // Every entry equal to the title is dropped and the order of the rest is kept; the list is
        // saved even if nothing was removed.
        val result = ArrayList<String>()

        for (s in list) {
            if (s != item.title) result.add(s)
        }

        requestManager.saveReadInboxItems(result)
    }

    private fun markAsRead(inboxItem: InboxItem): InboxItem {
        // For example, with stored titles ["A","B"] and an item titled "A", the message is
        // deleted, ["B"] is saved, and a copy with isRead=true is returned.
        val items = requestManager.getReadInboxItems()
        var item = inboxItem

        if (isItemRead(items, item)) {
            deleteItem(inboxItem.id)
            removeReadItem(items, inboxItem)
            item = item.copy(isRead = true)
        }

        return item
    }

    companion object
}
