/*
 * Wraps one nullable id string in a Serializable data class that @Keep protects from shrinking.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep data class BookingTransaction (val id: String?): Serializable
