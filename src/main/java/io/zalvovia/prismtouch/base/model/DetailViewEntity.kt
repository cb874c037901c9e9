/*
 * Immutable pair of left and right text, compared by value.
 */
package io.zalvovia.prismtouch.base.model

data class DetailViewEntity(
    val leftText: String,
    val rightText: String
)
