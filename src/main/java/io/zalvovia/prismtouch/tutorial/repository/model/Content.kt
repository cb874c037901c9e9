/*
 * Holds one tutorial item's location, name and length, each possibly null.
 */
package io.zalvovia.prismtouch.tutorial.repository.model

data class Content(
    val url: String?,
    val name: String?,
    val durationInMs: String?
)
