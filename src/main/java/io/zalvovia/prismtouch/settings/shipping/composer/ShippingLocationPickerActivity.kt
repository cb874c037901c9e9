/*
 * Lets the user pick a shipping address on a Google map or from address search results, and hands
 * the chosen address to ShippingOriginViewModel. The init block only subscribes to lifecycle
 * events through RxNavi. Nothing runs until CREATE, whose first handler inflates the binding and
 * requests the map; every stream ends on DESTROY and is kept in compositeDisposable. Typed text is
 * debounced and searched through PrismTouchPresenter, and a tap on the center area
 * reverse-geocodes the camera target and searches by that address; both paths fill the same
 * ShippingAddressAdapter. Picking a result stores it with the last settled camera coordinates and
 * switches to marker mode, whose button posts the result for the source and finishes. Location
 * permission (request 2093), settings resolution (request 1928) and location fixes all start from
 * onMapReady and end by moving the camera.
 */
package io.zalvovia.prismtouch.settings.shipping.composer

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Activity
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.CoordinatorScreenBinding
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Task
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import app.shipping3.ConfirmDialog
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.setupKeyboardFocus
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.settings.shipping.model.Coordinates
import io.zalvovia.prismtouch.settings.shipping.model.EmptyAddressError
import io.zalvovia.prismtouch.settings.shipping.view.ShippingAddressAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.shipping2.ShippingCostCalculator
import com.trello.navi2.model.ActivityResult
import shipping.settings.ShippingOriginViewModel
import shipping.display.ShippingSourceLabels
import app.util.Logger
import app.util.ProductFilterConstants
import app.util.addressToLatLng
import app.util.locationToLatLng
import app.util.toggleKeyboard

/**
 * The activity is its own map callback: onMapReady registers it for marker clicks, camera idle and
 * the my-location button.
 */
@AndroidEntryPoint
class ShippingLocationPickerActivity : Hilt_ShippingLocationPickerActivity(),
    OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnMyLocationButtonClickListener,
    GoogleMap.OnCameraIdleListener {

    companion object {
        private val TAG = ShippingLocationPickerActivity::class.java.simpleName
    }

    @Inject
    lateinit var prismTouchPresenter: PrismTouchPresenter

    @Inject
    lateinit var shippingPresenter: ShippingOriginViewModel

    private lateinit var binding: CoordinatorScreenBinding
    /**
     * Null until onMapReady. Every map call goes through ?., so calls made before then are skipped
     * without error.
     */
    private var maps: GoogleMap? = null
    /**
     * One-shot flag. setSearchText sets it so that its own setText is not treated as typing, and
     * isCameraChangeSuppressed reads and clears it.
     */
    private var cameraChangeSuppressed = false
    /**
     * Set to true when text results or recent addresses are shown, and to false when results come
     * from a reverse geocode. saveSelectedAddress animates to the chosen address only while it is
     * true.
     */
    private var fromSearch = false
    /**
     * Created in initMap and used for both the cached last location and the one-off fresh fix.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Reset to false at the start of each permission result and set to true when either location
     * permission is granted. It gates updateMyLocation and requestLastLocation.
     */
    private var locationPermissionGranted = false
    /**
     * Last device fix. It is cleared when the permission is missing and stays null when a fix
     * returns no location.
     */
    private var currentLatLng: LatLng? = null

    /**
     * Source tag from the intent. It picks the titles, hints, dialog flags and error texts, and
     * where the result is posted. A missing extra gives null, which most callers turn into an
     * empty string.
     */
    private val locationPickerSource by lazy {
        intent.getStringExtra("location_picker_source")
    }
    private val locationPickerCustomTitle by lazy {
        intent.getStringExtra("location-picker-custom-title")
    }
    /**
     * When non-blank, initAutoSearchReceiver types this text into the search field on create.
     */
    private val locationPickerPrefilledAddress by lazy {
        intent.getStringExtra("location-picker-prefilled-address")
    }

    /**
     * Reverse-geocoded address lines and area names come back in this locale.
     */
    private val indonesianLocale by lazy { Locale("id") }

    /**
     * Built on first use, which happens on the io thread inside reverseGeocodeLatLng.
     */
    private val geocoder by lazy { Geocoder(this, indonesianLocale) }

    /**
     * Holds the last settled camera target. It starts at ProductFilterConstants.defaultLocation until the first
     * significant idle.
     */
    private var cameraLatLng = ProductFilterConstants.defaultLocation

    /**
     * onCreateListener is subscribed first, so its CREATE handler, which sets binding, is
     * registered ahead of the handlers that read binding.
     */
    init {
        onCreateListener()

        initSearchTextStream()

        initReverseGeocode()

        initInfoDialogListener()

        initLocationRequest()

        initAutoSearchReceiver()

        initReceiverRecentAddress()
    }

    /**
     * Also reapplies the keyboard focus setup on the input field whenever the list is hidden.
     */
    private fun hideLocationList() {
        binding.container.hide()
        setupTextInputFocus()
    }

    /**
     * Exact LatLng equality, so any move counts as long as the new target matches neither the
     * stored cameraLatLng nor the presenter's current address point. Example: if the camera
     * settles exactly on that address's coordinates, cameraLatLng keeps its old value.
     */
    private fun isCameraMovedSignificantly(cameraLocation: LatLng): Boolean {
        return cameraLatLng != cameraLocation &&
            shippingPresenter.getAddressOrDefault().addressToLatLng() != cameraLocation
    }

    /**
     * Marker mode hides the list and the tappable center area and shows the confirm button.
     */
    private fun showMarkerMode() {
        hideLocationList()

        binding.contentContainer.hide()
        binding.aspectImage.show()
        binding.button.show()
        binding.button.setOnClickListener {
            // Saves the live camera target, which can differ from the cameraLatLng coordinates
            // stored in the address by saveSelectedAddress.
            saveLastCameraPosition()
            finish()
            // Form and dashboard sources only receive the location result. Every other source also
            // gets the shipping view shown again and the keyboard toggled.
            if (ShippingSourceLabels.isFormOrDashboardSource(locationPickerSource.orEmpty())) {
                shippingPresenter.postLocationResult(
                    locationPickerSource.orEmpty(),
                    shippingPresenter.getAddressOrDefault()
                )
            } else {
                shippingPresenter.postShowShippingView()
                shippingPresenter.postLocationResult(
                    locationPickerSource.orEmpty(),
                    shippingPresenter.getAddressOrDefault()
                )
                toggleKeyboard()
            }
        }
    }

    /**
     * Maps the platform geocoder result onto the app model: first address line, adminArea to
     * provinsi, subAdminArea to kotaKabupaten, locality to kecamatan and subLocality to
     * desaKelurahan. The id stays null.
     */
    private fun android.location.Address.toAddressModel(): Address =
        Address(
            id = null,
            address = this.getAddressLine(0),
            coordinates = Coordinates(this.latitude, this.longitude),
            kotaKabupaten = this.subAdminArea,
            kecamatan = this.locality,
            desaKelurahan = this.subLocality,
            provinsi = this.adminArea,
            numOfExist = null
        )

    /**
     * A null target means ProductFilterConstants.defaultLocation, at zoom 15.5. This does nothing until onMapReady
     * has set maps.
     */
    private fun animateCameraTo(latLng: LatLng? = null) {
        maps?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                latLng ?: ProductFilterConstants.defaultLocation,
                15.5f
            )
        )
    }

    @SuppressLint("CheckResult")
    private fun initAutoSearchReceiver() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                locationPickerPrefilledAddress.orEmpty()
            }
            .filter { !it.isBlank() }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                Logger.info(TAG, "Success in initAutoSearchReceiver()")
                binding.inputField.getEditText().setText(it)
            }, {
                Logger.error(TAG, "Error in initAutoSearchReceiver()", it)
            })
            .let { compositeDisposable.add(it) }
    }

    /**
     * The selection is tracked before any branch, so both cases are recorded.
     */
    private fun applyAddress(address: Address) {
        shippingPresenter.trackSuggestionSelected(
            address.address.orEmpty(),
            address.id.orEmpty(),
            locationPickerSource.orEmpty()
        )

        // An entry without an id is not saved. Its formatted text goes into the field, which
        // starts a new debounced search. Entries with an id are stored and confirmed.
        if (address.id.isNullOrBlank()) binding.inputField.getEditText().setText(
            ShippingCostCalculator.formatAddress(address)
        )
        else {
            saveSelectedAddress(address)
        }
    }

    /**
     * Copies every field of the chosen address but replaces its coordinates with cameraLatLng, the
     * last settled camera target, and marks it fromMap. Example: if the camera last settled at
     * (-6.2, 106.8), those are the saved coordinates whatever the result carried.
     */
    private fun saveSelectedAddress(address: Address) {
        val estimatedAddress = Address(
            id = address.id,
            address = address.address,
            provinsi = address.provinsi,
            kotaKabupaten = address.kotaKabupaten,
            kecamatan = address.kecamatan,
            desaKelurahan = address.desaKelurahan,
            name = address.name,
            coordinates = Coordinates(
                cameraLatLng.latitude,
                cameraLatLng.longitude
            ),
            numOfExist = address.numOfExist,
            fromMap = true,
            zipCode = address.zipCode
        )

        shippingPresenter.setAddress(estimatedAddress)

        // setSearchText is used so that showing the chosen text does not start another search.
        setSearchText(ShippingCostCalculator.formatAddress(address))
        if (fromSearch) {
            animateCameraTo(address.addressToLatLng())
        }
        // Runs after the optional camera animation is requested, leaving the confirm button
        // visible.
        showMarkerMode()
    }

    private fun requestCurrentLocation() {
        // A one-shot fix: one update at most, with the request expiring after 10 s. It is used
        // only after the user accepts the location settings resolution.
        val locationRequest = LocationRequest().apply {
            interval = 500
            fastestInterval = 100
            setExpirationDuration(10000)
            priority = PRIORITY_HIGH_ACCURACY
            maxWaitTime = 500
            numUpdates = 1
        }

        val fineLocationPermission =
            ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION)
        val coarseLocationPermission =
            ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION)

        // With neither permission granted, no fix is requested and the camera goes to the default
        // location.
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED &&
            coarseLocationPermission != PackageManager.PERMISSION_GRANTED
        ) {
            animateCameraTo()
        } else {
            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // The callback unregisters itself on its first result, so later deliveries are
                    // not handled.
                    fusedLocationClient?.removeLocationUpdates(this)

                    // lastLocation can be null. Then currentLatLng is null and animateCameraTo
                    // falls back to ProductFilterConstants.defaultLocation.
                    currentLatLng = locationResult.lastLocation?.locationToLatLng()

                    animateCameraTo(currentLatLng)
                }
            }

            fusedLocationClient?.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )
        }
    }

    /**
     * binding and the content view are set only when createThemedInflater returns an inflater.
     */
    private fun initBinding() {
        ViewUtils.createThemedInflater(this)?.also {
            binding = CoordinatorScreenBinding.inflate(it)
            setContentView(binding.root)
        }
    }

    /**
     * Only keyboard sources bring the shipping view back and toggle the keyboard. Both callers run
     * it after the activity starts finishing.
     */
    private fun onBackRequested() {
        if (ShippingSourceLabels.isKeyboardSource(locationPickerSource.orEmpty())) {
            shippingPresenter.postShowShippingView()

            toggleKeyboard()
        }
    }

    /**
     * The dialog is shown only when shouldShowPickerDialog allows it. It is marked as dismissed only
     * after the dialog callback has emitted the source.
     */
    private fun initInfoDialogListener() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                shouldShowPickerDialog()
            }
            .flatMap {
                // flatMap waits for the dialog callback, so the dismissal is recorded only once
                // the dialog reports back.
                showInfoDialogObservable()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                dismissPickerDialog(it)
            }
            .let { compositeDisposable.add(it) }
    }

    /**
     * Shared by both search paths. An error is shown on the main thread and replaced by an empty
     * list. The callers' isNotEmpty filters drop that list, so the error text stays on screen and
     * the outer stream keeps running for later queries.
     */
    private fun searchAddresses(query: String, latLng: LatLng? = null) =
        prismTouchPresenter.searchAddresses(query, latLng)
            .observeOn(AndroidSchedulers.mainThread())
            .take(1)
            .onErrorResumeNext { error: Throwable ->
                showSearchError(error)
                Observable.just(mutableListOf<Address>())
            }

    private fun setDefaultTitle() {
        binding.titleText.text = getString(R.string.shipping_cost_title)
    }

    private fun setDefaultHints() {
        binding.inputField.getEditText().hint = getString(R.string.shipping_autocomplete_hint1)
        binding.inputField.getEditTextContainer().hint =
            getString(R.string.shipping_destination_label)

        binding.textView.text = getString(R.string.shipping_app_bar_destination)
    }

    private fun setSettingsTitle() {
        binding.titleText.text = getString(R.string.shipping_location_picker_title)
    }

    /**
     * A tap on a result row goes to applyAddress.
     */
    private fun initLocationListAdapter() {
        binding
            .recyclerView.adapter =
            ShippingAddressAdapter {
                applyAddress(it)
            }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun setOriginHints() {
        binding.inputField.getEditText().hint = getString(R.string.shipping_autocomplete_hint2)
        binding.inputField.getEditTextContainer().hint =
            getString(R.string.shipping_origin_label)

        binding.textView.text = getString(R.string.shipping_app_bar_origin)
    }

    /**
     * Checks whether the device location settings satisfy a high-accuracy request. On success the
     * my-location layer is enabled and the cached last location is used. If resolution is needed,
     * the system dialog is started with request code 1928, and its result comes back through
     * initLocationRequest.
     */
    private fun requestLocationSettings() {
        val locationRequest: LocationRequest = LocationRequest.create().apply {
            priority = PRIORITY_HIGH_ACCURACY
            interval = 500
            fastestInterval = 100
        }
        val builder = LocationSettingsRequest.Builder().apply {
            addLocationRequest(locationRequest)
            setAlwaysShow(true)
        }

        val client: SettingsClient = LocationServices.getSettingsClient(this)
        val task: Task<LocationSettingsResponse> =
            client.checkLocationSettings(builder.build())

        // The complete listener fires for failures too, so it acts only on success and leaves
        // failures to the listener below.
        task.addOnCompleteListener {
            if (it.isSuccessful) {
                updateMyLocation()
                requestLastLocation()
            }
        }

        task.addOnFailureListener {
            when ((it as ApiException).statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    try {
                        // Show the dialog by calling startResolutionForResult().
                        val resolvable = it as ResolvableApiException
                        resolvable.startResolutionForResult(this, 1928)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        ViewUtils.showShortToast(
                            this,
                            getString(R.string.failed_get_address))
                    }
                }
                // This status has no resolution dialog, so only the failure toast is shown. Other
                // status codes are ignored.
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                    ViewUtils.showShortToast(this, getString(R.string.failed_get_address))
                }
            }
        }
    }

    /**
     * The map is cleared first, so only the newest pointer marker stays on the map.
     */
    private fun addMarker(latLng: LatLng) {
        val icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pointer_map)
        val markerOptions = MarkerOptions().position(latLng).icon(icon)

        maps?.clear()
        maps?.addMarker(markerOptions)
    }

    /**
     * The dialog is shown when the observable is subscribed. Its callback emits the source once
     * and completes.
     */
    private fun showInfoDialogObservable(): Observable<String> =
        Observable.create { subscriber ->
            ConfirmDialog(this, locationPickerSource.orEmpty()) {
                subscriber.onNext(locationPickerSource.orEmpty())
                subscriber.onComplete()
            }.show()
        }

    /**
     * Recent addresses are shown only for the keyboard destination source.
     */
    private fun initReceiverRecentAddress() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                locationPickerSource
            }
            .filter {
                it == "keyboard_shipping_cost_destination"
            }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                loadRecentAddresses()
            }, {
                Logger.error(TAG, "Error in initReceiverRecentAddress()", it)
            })
            .let { compositeDisposable.add(it) }
    }

    /**
     * Shows the tappable center area and the pointer image and hides the confirm button. This is
     * the mode used while the map is moving.
     */
    private fun showCenterPointer() {
        binding.contentContainer.show()
        binding.aspectImage.show()
        binding.button.hide()
    }

    /**
     * Returns early before the map is ready. Enabling the my-location layer needs a location
     * permission, hence the SecurityException catch.
     */
    private fun updateMyLocation() {
        if (maps == null) return

        try {
            if (locationPermissionGranted) {
                maps?.isMyLocationEnabled = true
                maps?.uiSettings?.isMyLocationButtonEnabled = true
            } else {
                maps?.isMyLocationEnabled = false
                maps?.uiSettings?.isMyLocationButtonEnabled = false
                currentLatLng = null
            }
        } catch (e: SecurityException) {
            Logger.error(TAG, "Exception: ${e.message.orEmpty()}", e)
        }
    }

    /**
     * Sets fromSearch so that picking a recent address animates the camera to it. The list comes
     * straight from the presenter without a network search.
     */
    private fun loadRecentAddresses() {
        fromSearch = true
        showLoading()
        showSearchResults(shippingPresenter.getAddresses().toMutableList())
    }

    /**
     * Origin sources use shouldShowOriginPickerDialog; every other source, including a missing one,
     * uses shouldShowDestinationPickerDialog.
     */
    private fun shouldShowPickerDialog(): Boolean =
        when {
            ShippingSourceLabels.isOriginSource(locationPickerSource.orEmpty()) -> {
                shippingPresenter.shouldShowOriginPickerDialog()
            }
            else -> shippingPresenter.shouldShowDestinationPickerDialog()
        }

    /**
     * Each tap on the center area reverse-geocodes the current camera target. A failed geocode
     * shows a toast and passes Address.empty on to searchByAddress, so one failure does not end
     * the tap stream. flatMap lets taps made before an earlier geocode finishes run at the same
     * time.
     */
    private fun initReverseGeocode() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                com.jakewharton.rxbinding2.view.RxView.clicks(binding.contentContainer)
            }
            .flatMap {
                reverseGeocodeLatLng()
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                    .onErrorResumeNext { _: Throwable ->
                        showGeocodeError()
                        Observable.just(Address.empty)
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                searchByAddress(it)
            }, {
                showGeocodeError()
            })
            .let { compositeDisposable.add(it) }
    }

    private fun showGeocodeError() {
        ViewUtils.showShortToast(
            this,
            getString(R.string.failed_get_address)
        )
    }

    /**
     * The flag must be set before setText, because setText fires the afterTextChange event at
     * once.
     */
    private fun setSearchText(s: String) {
        cameraChangeSuppressed = true
        binding.inputField.getEditText().setText(s)
    }

    @SuppressLint("CheckResult")
    private fun searchByAddress(address: Address) {
        Observable.just(address.address)
            .filter { !it.isBlank() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                addMarker(cameraLatLng)
                showLoading()
                getAddressAdapter()?.clearItems()
            }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .switchMap { query ->
                searchAddresses(query, cameraLatLng)
            }
            .filter {
                it.isNotEmpty()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                fromSearch = false
                showSearchResults(it)
            }, {
                showSearchError(it)
            }, {
                Logger.info(TAG, "Complete in search shipping address")
            })
            .let { compositeDisposable.add(it) }
    }

    /**
     * Passes null when the map is not ready yet.
     */
    private fun saveLastCameraPosition() {
        shippingPresenter.setCoordinates(maps?.cameraPosition?.target)
    }

    /**
     * Read-and-clear. Example: setSearchText sets the flag, the next text event sees true and is
     * dropped, and the flag goes back to false so the following keystroke is searched.
     */
    private fun isCameraChangeSuppressed(): Boolean {
        val result = cameraChangeSuppressed
        if (result) cameraChangeSuppressed = false

        return result
    }

    /**
     * Shows the message line and hides the spinner and the list. The error type picks the text.
     */
    private fun showSearchError(it: Throwable) {
        binding.secondaryText.show()
        binding.loadingView.hide()
        binding.recyclerView.hide()

        when (it) {
            is ResultEmptyError -> {
                // An empty result gets a different message for origin and destination sources.
                if (ShippingSourceLabels.isOriginSource(locationPickerSource.orEmpty())) {
                    binding.secondaryText.text =
                        getString(R.string.shipping_location_picker_empty_error_message)
                } else {
                    binding.secondaryText.text =
                        getString(R.string.shipping_autocomplete_error_empty_destination)
                }
            }

            is NetworkError -> {
                binding.secondaryText.text =
                    getString(R.string.shipping_autocomplete_error_unexpected)
            }

            is NoInternetError -> {
                binding.secondaryText.text =
                    getString(R.string.shipping_autocomplete_error_connection)
            }

            else -> {
                binding.secondaryText.text =
                    getString(R.string.shipping_autocomplete_error_search_result)
            }
        }
    }

    /**
     * Replaces the adapter's items and shows the list with no spinner or message.
     */
    private fun showSearchResults(it: List<Address>) {
        binding.secondaryText.hide()
        binding.loadingView.hide()
        showResultsList()

        getAddressAdapter()?.setItems(it)
    }

    @SuppressLint("CheckResult")
    private fun initSearchTextStream() {
        // The adapter is created on CREATE before the text events are subscribed. Suppressed
        // events are dropped before the debounce. Only text left unchanged for 1 s is searched,
        // and blank text is dropped. switchMap discards a running search when a newer query
        // arrives. The debounce emits off the main thread, hence the observeOn before the UI work.
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                initLocationListAdapter()
            }
            .flatMap {
                com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(binding.inputField.getEditText())
            }
            .filter {
                isCameraChangeSuppressed().not()
            }
            .debounce(1000, TimeUnit.MILLISECONDS)
            .map {
                it.editable().toString()
            }
            .filter {
                !it.isBlank()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                showLoading()
                getAddressAdapter()?.clearItems()
            }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .switchMap { query ->
                searchAddresses(query)
            }
            .filter {
                it.isNotEmpty()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                // Marks the results as text-driven, so selecting one animates the camera to it.
                fromSearch = true
                showSearchResults(it)
            }, {
                showSearchError(it)
            }, {
                Logger.info(TAG, "Complete in search shipping address")
            })
            .let { compositeDisposable.add(it) }
    }

    /**
     * Uses the cached last location. With no cached location or a failed task, the camera goes to
     * the default location and the my-location button is turned off.
     */
    private fun requestLastLocation() {
        try {
            if (locationPermissionGranted) {
                fusedLocationClient?.lastLocation
                    ?.addOnCompleteListener {
                        if (it.isSuccessful && it.result != null) {
                            currentLatLng = it.result.locationToLatLng()
                            animateCameraTo(currentLatLng)
                        } else {
                            animateCameraTo()
                            maps?.uiSettings?.isMyLocationButtonEnabled = false
                        }
                    }
            }
        } catch (e: SecurityException) {
            Logger.error(TAG, "Exception: ${e.message.orEmpty()}", e)
        }
    }

    /**
     * ProductFilterConstants.defaultLocation doubles as "no point given". The camera target is read on the main
     * thread because GoogleMap may only be used there.
     */
    private fun reverseGeocodeLatLng(latLng: LatLng = ProductFilterConstants.defaultLocation): Observable<Address> =
        Observable.just(true).observeOn(AndroidSchedulers.mainThread())
            .map {
                // The default location means "use the current map center"
                if (latLng == ProductFilterConstants.defaultLocation) {
                    maps?.cameraPosition?.target ?: ProductFilterConstants.defaultLocation
                } else {
                    latLng
                }
            }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .map { midLatLng ->
                val list = geocoder.getFromLocation(
                    midLatLng.latitude,
                    midLatLng.longitude,
                    1
                )

                if (list.isNullOrEmpty()) throw EmptyAddressError()
                else list[0].toAddressModel()
            }

    /**
     * The source-specific return runs after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        onBackRequested()
    }

    /**
     * Only a significant move replaces cameraLatLng, and that value is then used for saved
     * coordinates, the marker and search bias.
     */
    override fun onCameraIdle() {
        val cameraLocation = maps?.cameraPosition?.target ?: ProductFilterConstants.defaultLocation
        if (isCameraMovedSignificantly(cameraLocation)) cameraLatLng = cameraLocation
    }

    /**
     * The camera moves before the permission flow. The move-start listener sends every drag back
     * to center-pointer mode and hides the list. The permission request comes after the listeners
     * are set, so its follow-ups find the map ready.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        maps = googleMap

        if (locationPermissionGranted) {
            animateCameraTo(currentLatLng)
        } else {
            animateCameraTo()
        }

        maps?.uiSettings?.isTiltGesturesEnabled = false
        maps?.uiSettings?.isRotateGesturesEnabled = false

        showCenterPointer()

        maps
            ?.setOnCameraMoveStartedListener {
                showCenterPointer()
                hideLocationList()
            }

        maps?.setOnMarkerClickListener(this)
        maps?.setOnCameraIdleListener(this)

        updateMyLocation()

        requestLocationPermission()

        maps?.setOnMyLocationButtonClickListener(this)
    }

    /**
     * Returning true consumes the click, so the map's default marker handling does not run. The
     * current address text is shown without starting a search, and marker mode comes back.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        setSearchText(shippingPresenter.getAddressOrDefault().address.orEmpty())
        showMarkerMode()

        return true
    }

    /**
     * Returning true replaces the map's default centering with requestLastLocation, which also
     * covers a missing last location.
     */
    override fun onMyLocationButtonClick(): Boolean {
        requestLastLocation()
        return true
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Cleared first, so any request code other than 2093, or a denial, leaves the permission
        // marked as not granted.
        locationPermissionGranted = false
        when (requestCode) {
            2093 -> {
                // Index 0 is fine and index 1 is coarse location, the same order as the array
                // passed in requestLocationPermission. Either one counts as granted.
                if (grantResults.isNotEmpty() &&
                    (
                        grantResults[0] == PackageManager.PERMISSION_GRANTED ||
                            grantResults[1] == PackageManager.PERMISSION_GRANTED
                        )
                ) {
                    locationPermissionGranted = true
                    requestLocationSettings()
                }
            }
        }
        // Runs for every result, so a denial turns off the my-location layer and clears
        // currentLatLng.
        updateMyLocation()
    }

    /**
     * Only fine location is checked here. When it is missing, the system dialog asks for both
     * permissions, and the answer arrives in onRequestPermissionsResult with code 2093.
     */
    private fun requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                ACCESS_FINE_LOCATION
            ) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            locationPermissionGranted = true
            requestLocationSettings()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION),
                2093
            )
        }
    }

    /**
     * The three origin sources share the origin hints, and only the settings source gets the
     * settings title. Any other value, including null, gets the destination defaults.
     */
    private fun setupTitleForSource() {
        when (locationPickerSource) {
            "keyboard_shipping_cost_origin" -> {
                setDefaultTitle()
                setOriginHints()
            }

            "dashboard_shipping_cost_origin" -> {
                setDefaultTitle()
                setOriginHints()
            }

            "settings_shipping_origin" -> {
                setSettingsTitle()
                setOriginHints()
            }
            else -> {
                setDefaultTitle()
                setDefaultHints()
            }
        }
    }

    /**
     * The leading image finishes the activity and then runs the same source-specific return as a
     * back press.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // The screen's own title (titleText) stands in the toolbar, not the app's name.
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.leadingImage.setOnClickListener {
            finish()
            onBackRequested()
        }
    }

    /**
     * Null until initLocationListAdapter has run.
     */
    private fun getAddressAdapter() =
        binding.recyclerView.adapter as? ShippingAddressAdapter

    private fun setupTextInputFocus() {
        binding.inputField.setupKeyboardFocus(this)
    }

    @SuppressLint("CheckResult")
    private fun onCreateListener() {
        // binding must exist before the toolbar, map and titles are set up. setCustomTitle runs
        // after setupTitleForSource, so a non-blank custom title overrides the source title.
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                initBinding()

                setupToolbar()

                initMap()

                setupTitleForSource()
                setCustomTitle()

                binding.inputField.requestFocus()
            }.let { compositeDisposable.add(it) }
    }

    /**
     * Once the user accepts the settings resolution, the my-location layer is refreshed and a
     * fresh one-off fix is requested in place of the cached location.
     */
    private fun initLocationRequest() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.ACTIVITY_RESULT)
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                it.isResolutionOk()
            }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                updateMyLocation()
                requestCurrentLocation()
            }, {
                Logger.error(TAG, "Error on initLocationRequest", it)
            })
            .let { compositeDisposable.add(it) }
    }

    /**
     * 1928 matches the request code passed to startResolutionForResult.
     */
    private fun ActivityResult.isResolutionOk(): Boolean =
        requestCode() == 1928 && resultCode() == Activity.RESULT_OK

    /**
     * Hides the tappable center area as well, so it cannot start a reverse geocode while results
     * are loading.
     */
    private fun showLoading() {
        binding.container.show()
        binding.secondaryText.hide()
        binding.contentContainer.hide()
        binding.loadingView.show()
    }

    private fun showResultsList() {
        binding.recyclerView.show()
    }

    private fun setCustomTitle() {
        if (!locationPickerCustomTitle.isNullOrBlank()) {
            binding.titleText.text = locationPickerCustomTitle
        }
    }

    /**
     * The map arrives later in onMapReady. The fused client is created here, right after
     * requesting the map.
     */
    private fun initMap() {
        (supportFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment).also {
            it.getMapAsync(this)
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
    }

    /**
     * Clears the origin or destination dialog flag to match the source the dialog emitted.
     */
    private fun dismissPickerDialog(searchSource: String) {
        if (ShippingSourceLabels.isOriginSource(searchSource)) {
            shippingPresenter.dismissOriginPickerDialog()
        } else {
            shippingPresenter.dismissDestinationPickerDialog()
        }
    }
}
