/*
 * Converts a device Location, a shipping Address or its Coordinates into a map LatLng. Missing
 * coordinates fall back to ProductFilterConstants.defaultLocation.
 */
package app.util

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.settings.shipping.model.Coordinates

fun Location.locationToLatLng(): LatLng = LatLng(this.latitude, this.longitude)

fun Address.addressToLatLng(): LatLng {

    val bucketCoordinates = this.coordinates

    var shippingLocation: LatLng = ProductFilterConstants.defaultLocation
    if (bucketCoordinates != null) {

        shippingLocation = bucketCoordinates.coordinatesToLatLng()

    }

    return shippingLocation

}

/**
 * Each axis falls back on its own: a latitude of 1.5 with a null longitude gives 1.5 and the
 * default longitude.
 */
fun Coordinates.coordinatesToLatLng(): LatLng = LatLng(this.latitude
        ?: ProductFilterConstants.defaultLocation.latitude, this.longitude
        ?: ProductFilterConstants.defaultLocation.longitude)
