/*
 * Holds a shipment's tracking entries behind the Emptiable check, with a shared empty instance.
 */
package io.zalvovia.prismtouch.shipping.tracking.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class ShippingTrackingResponse(val tracks: MutableList<TrackingDetail>?) : Serializable, Emptiable {

    /**
     * A null list counts as empty too.
     */
    override fun isEmpty(): Boolean = tracks?.isEmpty() ?: true

    companion object {

        val empty: ShippingTrackingResponse = ShippingTrackingResponse(ArrayList())
    }
}
