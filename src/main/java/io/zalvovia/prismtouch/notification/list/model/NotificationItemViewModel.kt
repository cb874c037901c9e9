/*
 * Pairs a notification item with its mutable read flag for display. It counts as filled only when
 * both parts are present.
 */
package io.zalvovia.prismtouch.notification.list.model

import io.zalvovia.prismtouch.base.model.Emptiable

data class NotificationItemViewModel(val notificationItem: NotificationItem?,
                                     var read: Boolean?) : Emptiable {
    companion object {
        fun empty(): NotificationItemViewModel {
            return NotificationItemViewModel(null, null)
        }
    }

    override fun isEmpty(): Boolean {
        return !isNotEmpty()
    }

    override fun isNotEmpty(): Boolean {
        // read = false still counts as present, and only nulls make the model empty; an empty but
        // non-null NotificationItem passes.
        return notificationItem != null && read != null
    }
}
