/*
 * Serializable single-field payload carrying one caption string.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import java.io.Serializable

data class EventRequest(
    val caption: String
) : Serializable
