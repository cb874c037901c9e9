/*
 * Value pair tagging any event object with an integer bus id.
 */
package io.zalvovia.prismtouch.base.model

data class RxBusIdentifiedEvent(val busId: Int, val event: Any)
