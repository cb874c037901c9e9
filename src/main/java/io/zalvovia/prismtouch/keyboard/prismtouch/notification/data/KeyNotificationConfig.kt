/*
 * Serializable holder of a notification list; two configs are equal when their lists hold equal
 * notifications in the same order, and the hash is the list's own hash.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.notification.data

import java.io.Serializable

class KeyNotificationConfig(val keyNotifications: List<KeyNotification>) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyNotificationConfig) return false

        if (keyNotifications != other.keyNotifications) return false

        return true
    }

    override fun hashCode(): Int {
        return keyNotifications.hashCode()
    }

    override fun toString(): String {
        return "KeyNotificationConfig(keyNotifications=$keyNotifications)"
    }

}
