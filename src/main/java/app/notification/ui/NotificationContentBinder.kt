/*
 * A shared bind contract, so each content view holder can be bound from a
 * KeyNotificationContentViewEntity.
 */
package app.notification.ui

import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity

interface NotificationContentBinder {
    fun bind(keyNotificationContentViewEntity: KeyNotificationContentViewEntity)
}
