/*
 * Shipping helpers over LocalDataRepository: they store an empty paid booking for a provider and
 * read the user's email.
 */
package app.shipping

import app.data.LocalDataRepository
import io.zalvovia.prismtouch.shipping.booking.model.PaidZalvoNor

class ZalvoNorRequests(private val requestManager: LocalDataRepository) {
    fun createEmptyBooking(shippingProvider: String) {
        // Saves under the given provider key, replacing whatever the repository already holds
        // there.
        requestManager.savePaidZalvoNor(shippingProvider, PaidZalvoNor.empty)
    }

    /**
     * A null email becomes an empty string.
     */
    fun getAccountEmail(): String = requestManager.getUser().email.orEmpty()
}
