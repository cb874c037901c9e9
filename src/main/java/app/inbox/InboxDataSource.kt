/*
 * Declares the inbox operations the app relies on: counting, initializing, deleting, and turning
 * Bundles or tagged messages into InboxItem values.
 */
package app.inbox

import android.os.Bundle
import io.zalvovia.prismtouch.inbox.model.InboxItem
import io.reactivex.Observable

interface InboxDataSource {

    fun getUnreadCount(): Int

    fun initializeInbox(): Observable<Boolean>

    fun deleteMessagesWithTag(tag: String)

    fun buildInboxItem(bundle: Bundle?): InboxItem

    fun deleteMessage(inboxItemId: String)

    fun getMessagesByTag(tag: String): Observable<List<InboxItem>>
}
