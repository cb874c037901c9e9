/*
 * Serializable content entry of a notification with id, title, subtitle, image and detail links,
 * compared, hashed and printed using all five fields.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.notification.data

import java.io.Serializable

class KeyNotificationContent() : Serializable {

    /**
     * No constructor sets these fields; every one must be assigned before equals, hashCode or
     * toString runs, or that access throws UninitializedPropertyAccessException.
     */
    lateinit var id: String
    lateinit var title: String
    lateinit var subtitle: String
    lateinit var imageUrl: String
    lateinit var detailUrl: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyNotificationContent) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (imageUrl != other.imageUrl) return false
        if (detailUrl != other.detailUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the five string hashes in declaration order with multiplier 31, the same field
        // order equals uses, so equal entries always hash alike.
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + detailUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "KeyNotificationContent(id=$id, title=$title, subtitle=$subtitle, imageUrl=$imageUrl, detailUrl=$detailUrl)"
    }

}
