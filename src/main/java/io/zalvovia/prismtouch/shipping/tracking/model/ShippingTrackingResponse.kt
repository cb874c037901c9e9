package io.zalvovia.prismtouch.shipping.tracking.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class ShippingTrackingResponse(val tracks: MutableList<TrackingDetail>?) : Serializable, Emptiable {

    /**
     * A null track list counts as empty, the same as an empty list.
     */
    override val isEmpty: Boolean
        get() = tracks?.isEmpty() ?: true

    override val isNotEmpty: Boolean
        get() = !isEmpty

    companion object {

        val empty: ShippingTrackingResponse = ShippingTrackingResponse(ArrayList())
    }
}
