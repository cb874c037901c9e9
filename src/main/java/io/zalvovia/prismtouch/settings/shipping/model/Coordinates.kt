/*
 * Holds a latitude/longitude pair as nullable doubles.
 */
package io.zalvovia.prismtouch.settings.shipping.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class Coordinates(
        val latitude: Double?,
        val longitude: Double?
) : Serializable, Emptiable {
        /**
         * Empty only when both are null; a pair like (0.0, 0.0) or one set value counts as
         * present.
         */
        override fun isEmpty(): Boolean = latitude == null && longitude == null

        override fun isNotEmpty(): Boolean = !isEmpty()

        companion object {
                val empty = Coordinates(null, null)
        }
}
