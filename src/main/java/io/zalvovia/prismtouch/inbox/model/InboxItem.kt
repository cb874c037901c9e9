/*
 * Holds one inbox message as an immutable, Java-serializable value. Its emptiness check follows
 * the Emptiable contract, and EMPTY is an instance that passes that check.
 */
package io.zalvovia.prismtouch.inbox.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class InboxItem(val id: String,
                val title: String,
                val shortDesc: String,
                val fullDesc: String,
                val icon: String,
                val images: List<String>,
                val detailUrl: String,
                val createdAt: String,
                private val tags: List<String>,
                val isRead: Boolean) : Emptiable, Serializable {

    override fun isEmpty(): Boolean {
        // Returns true only when every text field is blank and both lists are empty; isRead is
        // ignored, so an otherwise blank item still counts as empty when marked read.
        return id.isBlank() &&
                title.isBlank() &&
                shortDesc.isBlank() &&
                fullDesc.isBlank() &&
                icon.isBlank() &&
                images.isNullOrEmpty() &&
                detailUrl.isBlank() &&
                createdAt.isBlank() &&
                tags.isNullOrEmpty()
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    companion object {

        /**
         * All strings are empty and both lists are empty, so isEmpty() returns true for this
         * instance.
         */
        val EMPTY = InboxItem("", "", "", "", "", emptyList(), "", "", emptyList(), false)
    }
}
