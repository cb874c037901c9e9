/*
 * Notification list entry in which every field is nullable, so partial data can be held. Emptiness
 * depends on id alone, and empty() builds an all-null placeholder that reports itself empty.
 */
package io.zalvovia.prismtouch.notification.list.model

import androidx.annotation.StringDef
import io.zalvovia.prismtouch.base.model.Emptiable

data class NotificationItem(val id: Int?,
                            val title: String?,
                            val type: String?,
                            val typeImage: String?,
                            val shortDesc: String?,
                            val fullDesc: String?,
                            val images: List<String>?,
                            val detailUrl: String?,
                            val createdAt: String?,
                            val updatedAt: String?,
                            val icon: String?,
                            val payloadUrl: String?,
                            val isPublic: Boolean?,
                            val notificationId: Int?) : Emptiable {
    companion object {
        const val NOTIFICATION_GENERAL = "general"
        const val NOTIFICATION_TIPS_TRICK = "tips_trik"

        /**
         * All fourteen fields are null, so isEmpty returns true.
         */
        fun empty(): NotificationItem {
            return NotificationItem(null, null, null, null, null, null, null, null, null, null, null, null, null, null)
        }
    }

    /**
     * Only id counts here: an item with a title but a null id is still empty.
     */
    override fun isEmpty(): Boolean {
        return id == null
    }

    override fun isNotEmpty(): Boolean {
        return id != null
    }

    /**
     * Lint-only marker listing the accepted type values. It has no runtime effect and is not
     * applied to the type field.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(NOTIFICATION_GENERAL, NOTIFICATION_TIPS_TRICK)
    annotation class NotificationTypeDef
}
