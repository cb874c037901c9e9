/*
 * A map card showing one pinned location that forwards taps on the map to a click listener. The
 * GoogleMap is obtained lazily: the first showLocation call starts the MapView and waits for
 * getMapAsync, while later calls reuse the stored map. Each move recenters the camera at zoom
 * 15.5, clears earlier markers and adds a single pin.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import app.ui.binding.MapCardBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.settings.shipping.model.Coordinates
import app.util.coordinatesToLatLng

class MapPreview : FrameLayout {

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        inflateBinding()
    }

    private lateinit var binding: MapCardBinding

    private var googleMap: GoogleMap? = null

    /**
     * Held here because setOnClickListener is overridden. Only map taps invoke it, passing this
     * view as the source.
     */
    private var clickListener: OnClickListener? = null

    private fun setupMap(map: GoogleMap) {
        googleMap = map
        map.uiSettings.isMapToolbarEnabled = false
        map.setOnMapClickListener { clickListener?.onClick(this) }
    }

    private fun inflateBinding() {
        // If the inflater is null, binding stays unset and showLocation then throws
        // UninitializedPropertyAccessException.
        ViewUtils.createThemedInflater(context)?.let {
            binding = MapCardBinding.inflate(it, this, true)
        }
    }

    private fun moveToCoordinates(coordinates: Coordinates) {
        // Does nothing while googleMap is still null.
        googleMap?.run {
            val latLng = coordinates.coordinatesToLatLng()
            moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.5F))
            clear()
            addMarker(
                MarkerOptions().icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.shipping_pin)
                ).position(latLng)
            )
        }
    }

    fun showLocation(coordinates: Coordinates) {
        if (googleMap == null) {
            // Passes no saved state. The async callback stores the map, then moves to the
            // coordinates captured by this call.
            binding.mapView.onCreate(null)
            binding.mapView.getMapAsync {
                setupMap(it)
                moveToCoordinates(coordinates)
            }
        } else {
            moveToCoordinates(coordinates)
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }
}
