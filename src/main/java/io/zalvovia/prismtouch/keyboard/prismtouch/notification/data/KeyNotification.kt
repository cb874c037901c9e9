/*
 * Serializable notification record with an id, title, presentation type and content list,
 * compared, hashed and printed using all four fields.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.notification.data

import java.io.Serializable

class KeyNotification() : Serializable {
    companion object {}

    /**
     * Nothing sets these in the constructor, so each must be assigned before equals, hashCode or
     * toString runs, or the read throws UninitializedPropertyAccessException.
     */
    lateinit var id: String
    lateinit var title: String
    lateinit var presentationType: String
    lateinit var contents: List<KeyNotificationContent>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyNotification) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (presentationType != other.presentationType) return false
        if (contents != other.contents) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the four hashes in the same order equals checks them, using multiplier 31, so
        // equal records get equal hashes.
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + presentationType.hashCode()
        result = 31 * result + contents.hashCode()
        return result
    }

    override fun toString(): String {
        return "KeyNotification(id=$id, title=$title, presentationType=$presentationType, contents=$contents)"
    }

}
