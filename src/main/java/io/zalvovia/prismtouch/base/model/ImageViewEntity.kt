/*
 * Immutable value holder for an image URL, detail URL and name.
 */
package io.zalvovia.prismtouch.base.model

data class ImageViewEntity(
    val imageUrl: String,
    val detailUrl: String,
    val name: String
)
