/*
 * Holds an item name and tag; as a plain class, instances compare by identity.
 */
package io.zalvovia.prismtouch.base.model

class RadioItem (
    val itemName : String,
    val itemTag: String
)
