/*
 * A serializable parcel size made of integer length, width and height. The all-zero instance in
 * the companion serves as the empty value.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class BookingDimension (
    val length: Int,
    val width: Int,
    val height: Int
) : Serializable, Emptiable {

    companion object{
        val empty: BookingDimension = BookingDimension(0,0,0)
    }

    /**
     * Requires the exact same class and all three sizes to match, consistent with hashCode. For
     * example, (1,2,3) hashes to (1*31+2)*31+3 = 1026.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BookingDimension

        if (length != other.length) return false
        if (width != other.width) return false
        return height == other.height
    }

    override fun hashCode(): Int {
        var result = length
        result = 31 * result + width
        result = 31 * result + height
        return result
    }

    /**
     * Only all three zero counts as empty, so a negative size still counts as non-empty.
     */
    override fun isEmpty(): Boolean {
        return length == 0 && width == 0 && height == 0
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }
}
