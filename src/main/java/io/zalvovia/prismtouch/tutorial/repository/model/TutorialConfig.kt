/*
 * Groups a named tutorial with its nullable list of Content items.
 */
package io.zalvovia.prismtouch.tutorial.repository.model

data class TutorialConfig(
    val name: String?,
    val contents: List<Content>?
)
