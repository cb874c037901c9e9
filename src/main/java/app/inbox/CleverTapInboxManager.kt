/*
 * Adapts a CleverTap inbox to InboxDataSource, building InboxItem values either from a push Bundle
 * or from stored CTInboxMessage objects. Every SDK call goes through the nullable cleverTapAPI, so
 * without it counts fall back to 0, queries yield empty lists and deletions do nothing.
 * initializeInbox wraps the SDK's listener registration and initialize call in a one-shot
 * Observable. Both mapping paths pass one URL to resolveDeeplink for the target and to
 * parseImageUrls for the comma-separated images parameter.
 */
package app.inbox

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.util.DateFormatter
import app.util.Logger
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.clevertap.android.sdk.inbox.CTInboxMessageContent
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.inbox.model.InboxItem
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import com.clevertap.android.sdk.CTInboxListener

/**
 * context serves only to read the scheme and host strings that resolveDeeplink matches against.
 */
class CleverTapInboxManager(private val context: Context, private val cleverTapAPI: CleverTapAPI?) : InboxDataSource {

    companion object {
        private val TAG = CleverTapInboxManager::class.java.simpleName
    }

    override fun getUnreadCount(): Int {
        // A missing SDK also reads as 0, which looks the same as an inbox with no unread messages.
        return cleverTapAPI?.getInboxMessageUnreadCount() ?: 0
    }

    override fun initializeInbox(): Observable<Boolean> {
        // Emits true and completes on the first inboxDidInitialize() callback. If cleverTapAPI is null, it never
        // emits or completes.
        return Observable.create<Boolean> { subscribeToInboxUpdates(it) }
    }

    private fun subscribeToInboxUpdates(emitter: ObservableEmitter<Boolean>) {
        // The listener is registered before initializeInbox() so that any callback that call triggers reaches
        // the emitter.
        cleverTapAPI?.setCTNotificationInboxListener(object : CTInboxListener {

            // Later updates are only logged and never reach the emitter.
            override fun inboxMessagesDidUpdate() {
                Logger.log(TAG, "inboxMessagesDidUpdate")
            }

            // After onComplete the emitter is disposed, so a repeated initialize callback emits
            // nothing more.
            override fun inboxDidInitialize() {
                emitter.onNext(true)
                emitter.onComplete()
            }
        })
        cleverTapAPI?.initializeInbox()
    }

    override fun deleteMessagesWithTag(tag: String) {
        // Matching is exact membership in each message's tag list; filter builds a separate list
        // first, so deleting does not disturb the iteration.
        cleverTapAPI?.getAllInboxMessages()?.filter { it.getTags().contains(tag) }?.forEach { cleverTapAPI?.deleteInboxMessage(it) }
    }

    override fun buildInboxItem(bundle: Bundle?): InboxItem {
        // The argument order mirrors mapToInboxItem, so status lands where messages put their
        // title and getCategory where they put the date; the final pair gives no tags and false in
        // the isRead() slot.
        return if (bundle != null) InboxItem(
            getId(bundle),
            getNotificationText(bundle),
            getStatus(bundle),
            getName(bundle),
            getIcon(bundle),
            getImagesFromBundle(bundle),
            getDeeplink(bundle),
            getCategory(bundle),
            emptyList(),
            false
        ) else InboxItem.EMPTY
    }

    private fun getId(bundle: Bundle): String {
        return ""
    }

    private fun getNotificationText(bundle: Bundle): String {
        return bundle.getString("nt", "").trim()
    }

    private fun getStatus(bundle: Bundle): String {
        return bundle.getString("wzrk_st", "").trim()
    }

    private fun getName(bundle: Bundle): String {
        // Only null falls through: an empty string under "nms" still wins over "wzrk_nms" and
        // "nm".
        return (bundle.getString("nms") ?: bundle.getString("wzrk_nms") ?: bundle.getString("nm") ?: "").trim()
    }

    private fun getIcon(bundle: Bundle): String {
        // Without "ico", the first URL from the link's images parameter is used; unlike the name,
        // it is not trimmed.
        return bundle.getString("ico") ?: getImagesFromBundle(bundle).firstOrNull() ?: ""
    }

    private fun getDeeplink(bundle: Bundle): String {
        // The same "wzrk_dl" value also feeds getImagesFromBundle.
        return resolveDeeplink(bundle.getString("wzrk_dl") ?: "")
    }

    private fun getCategory(bundle: Bundle): String {
        return ""
    }

    override fun deleteMessage(inboxItemId: String) {
        val inboxMessage = cleverTapAPI?.getInboxMessageForId(inboxItemId)
        cleverTapAPI?.deleteInboxMessage(inboxMessage)
    }

    override fun getMessagesByTag(tag: String): Observable<List<InboxItem>> {
        // The argument to fromIterable is evaluated when this method runs, not on subscription, so
        // the snapshot is taken at call time; the result emits exactly one list, which is empty
        // when the SDK is absent.
        return Observable
            .fromIterable(cleverTapAPI?.getAllInboxMessages()?.toList().orEmpty())
            .filter { it.getTags().contains(tag) }
            .map { mapToInboxItem(it) }
            .toList()
            .toObservable()
    }

    private fun mapToInboxItem(inboxMessage: CTInboxMessage): InboxItem {
        // A message with no content becomes InboxItem.EMPTY, which stays in the result list rather
        // than being dropped.
        val inboxMessageContent = inboxMessage.getInboxMessageContents().firstOrNull()
            ?: return InboxItem.EMPTY

        return InboxItem(
            getMessageId(inboxMessage, inboxMessageContent),
            getMessageText(inboxMessage, inboxMessageContent),
            getTitleFromContent(inboxMessage, inboxMessageContent),
            getNameFromContent(inboxMessage, inboxMessageContent),
            getImageFromContent(inboxMessage, inboxMessageContent),
            getImagesFromContent(inboxMessage, inboxMessageContent),
            getDeeplinkFromContent(inboxMessage, inboxMessageContent),
            formatDate(inboxMessage, inboxMessageContent),
            inboxMessage.getTags() ?: emptyList(),
            inboxMessage.isRead()
        )
    }

    /**
     * getDate() is scaled by 1000 before formatting: 1700000000 reaches DateFormatter.format as
     * 1700000000000.
     */
    private fun formatDate(
        inboxMessage: CTInboxMessage,
        inboxMessageContent: CTInboxMessageContent
    ) = DateFormatter.format(inboxMessage.getDate().times(1000L))

    /**
     * The action URL plays the role for stored messages that "wzrk_dl" plays for bundles.
     */
    @SuppressLint("RestrictedApi")
    private fun getDeeplinkFromContent(
        inboxMessage: CTInboxMessage,
        inboxMessageContent: CTInboxMessageContent
    ) = resolveDeeplink(inboxMessageContent.getActionUrl() ?: "")

    @SuppressLint("RestrictedApi")
    private fun getImagesFromContent(
        inboxMessage: CTInboxMessage,
        inboxMessageContent: CTInboxMessageContent
    ) = parseImageUrls(inboxMessageContent.getActionUrl() ?: "")

    /**
     * Media takes priority, then the first images entry from the action URL, else an empty string.
     */
    @SuppressLint("RestrictedApi")
    private fun getImageFromContent(
        inboxMessage: CTInboxMessage,
        inboxMessageContent: CTInboxMessageContent
    ) = inboxMessageContent.getMedia() ?: getImagesFromContent(
        inboxMessage,
        inboxMessageContent
    ).firstOrNull() ?: ""

    @SuppressLint("RestrictedApi")
    private fun getNameFromContent(
        inboxMessage: CTInboxMessage,
        inboxMessageContent: CTInboxMessageContent
    ) = inboxMessageContent.getTitle()?.trim() ?: ""

    private fun getImagesFromBundle(bundle: Bundle) = parseImageUrls(bundle.getString("wzrk_dl") ?: "")

    private fun getMessageId(
        inboxMessage: CTInboxMessage,
        inboxMessageContent: CTInboxMessageContent
    ) = inboxMessage.getMessageId() ?: ""

    @SuppressLint("RestrictedApi")
    private fun getMessageText(
        inboxMessage: CTInboxMessage,
        inboxMessageContent: CTInboxMessageContent
    ) = inboxMessageContent.getMessage()?.trim() ?: ""

    /**
     * Title and text come from the same getMessage() value.
     */
    @SuppressLint("RestrictedApi")
    private fun getTitleFromContent(
        inboxMessage: CTInboxMessage,
        inboxMessageContent: CTInboxMessageContent
    ) = inboxMessageContent.getMessage()?.trim() ?: ""

    // Links into the app's own inbox carry their real target in the "detail_url" parameter.
    private fun resolveDeeplink(deeplink: String): String {
        val uri = Uri.parse(deeplink)
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        val sellyScheme = context.getString(R.string.selly_app_scheme)
        val inboxHost = context.getString(R.string.selly_inbox_host)

        // Matching uses contains, so any scheme or host that includes the resource strings as a
        // substring qualifies.
        return if (scheme.contains(sellyScheme) && host.contains(inboxHost))
            // getQueryParameter returns the decoded value; a matching link without "detail_url"
            // resolves to an empty string rather than to itself.
            uri.getQueryParameter("detail_url") ?: ""
        else
            deeplink
    }

    private fun parseImageUrls(deeplink: String): List<String> {
        // For "?images=a.png, b.png" this gives ["a.png", "b.png"]; no parameter gives an empty
        // list, while an empty one gives a single empty string.
        return Uri.parse(deeplink).getQueryParameter("images")?.split(",")
            ?.map(String::trim)
            ?: emptyList()
    }
}
