/*
 * Builds one shipping booking per transaction for a booking form, lets the form edit each booking,
 * and checks every field against rules that depend on the shipping provider.
 * setBookingsFromTransactions fills bookings. Whole-list changes such as selection, insurance,
 * validity and removal replace the list with copies, while field setters change the nested
 * shipping, customer or storefront objects in place. The form-wide checks ask
 * ShippingProviderFactory(provider).get() about the provider of the booking at index 0, so they
 * need at least one booking. Cost estimates, address, customer and product searches return RxJava
 * observables, and remote config JSON parsed by Gson supplies dimensions, categories and booking
 * times.
 */
package io.zalvovia.prismtouch.shipping.booking.presenter

import analytics3.AnalyticsHub
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import app.dashboard.DashboardBase
import shipping.display.ShippingInfoFormatter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import common.ColorUtils
import app.util.DateFormatter
import app.util.LocationSource
import app.util.RxBus
import common.SpanUtils
import common.capitalizeWords
import app.util.getFormattedString as getSpannableString
import app.util.gramsToKilograms
import common.isNotNullOrEmptyList
import common.isNullOrEmptyList
import app.util.isPhoneNumber
import app.util.isZero
import app.util.joinToSpannable
import app.util.kilogramsToGrams
import common.normalizePhone
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.model.RequestPermissionResultStatus
import io.zalvovia.prismtouch.base.model.ShippingProviderItem
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel
import io.zalvovia.prismtouch.products.list.data.ProductDataLoader
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.settings.shipping.model.AddressRequest
import io.zalvovia.prismtouch.settings.shipping.model.LocationPickerResultEvent
import io.zalvovia.prismtouch.shipping.booking.model.BookingCategoriesConfig
import io.zalvovia.prismtouch.shipping.booking.model.BookingCustomer
import io.zalvovia.prismtouch.shipping.booking.model.BookingDimension
import io.zalvovia.prismtouch.shipping.booking.model.BookingDimensionConfig
import io.zalvovia.prismtouch.shipping.booking.model.BookingEstimateCostRequest
import io.zalvovia.prismtouch.shipping.booking.model.BookingPickup
import io.zalvovia.prismtouch.shipping.booking.model.BookingShipping
import io.zalvovia.prismtouch.shipping.booking.model.BookingStorefront
import io.zalvovia.prismtouch.shipping.booking.model.BookingTime
import io.zalvovia.prismtouch.shipping.booking.model.BookingTimeConfig
import io.zalvovia.prismtouch.shipping.booking.model.BookingTransaction
import io.zalvovia.prismtouch.shipping.booking.model.DimensionDetail
import io.zalvovia.prismtouch.shipping.booking.model.PackageDetailViewEntity
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorSenderViewEntity
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorViewModel
import io.zalvovia.prismtouch.shipping.booking.model.ShippingFieldValidation
import io.zalvovia.prismtouch.shipping.booking.review.repository.BookingMethodEntity
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import kotlin.math.ceil
import app.data.LocalDataRepository
import app.shipping2.ShippingCostCalculator
import org.joda.time.DateTime
import org.joda.time.Interval
import org.json.JSONException
import app.server.ServerRequestManager
import rx.handleServerError

/**
 * localRequestManager and analyticsManager override members of DashboardBase. The local repository
 * supplies storefront data, the default weight, saved address notes and the shown or acknowledged
 * flags. The server manager handles cost estimates, address, customer and product searches, and
 * insurance fee lookups.
 */
class ZalvoNorPresenter(
    override val localRequestManager: LocalDataRepository,
    private val serverRequestManager: ServerRequestManager,
    override val analyticsManager: AnalyticsHub,
    private val locationUtils: LocationSource,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val gson: Gson,
    private val productDataLoader: ProductDataLoader
) : DashboardBase() {

    /**
     * Only markRefreshRequired writes this, and nothing in this class sets it back to false.
     */
    var isRefreshRequired = false
        private set

    /**
     * Selection, insurance, validity and removal reassign this list with copies.
     * setItemDescription, setOrigin and the other setters mutate nested objects of an existing
     * element instead. Because data-class copy is shallow, a list read earlier sees later nested
     * field edits but not later selection or validity changes.
     */
    var bookings: List<ZalvoNorViewModel> = emptyList()
        private set

    var bookingMethod: BookingMethodEntity? = null

    fun markRefreshRequired() {
        isRefreshRequired = true
    }

    fun getBookingCount(): Int {
        return bookings.size
    }

    /**
     * Throws IndexOutOfBoundsException for any index outside bookings, including the -1 returned
     * by findSelectedBookingIndex when nothing is selected.
     */
    fun getBooking(bookingIndex: Int): ZalvoNorViewModel {
        return bookings[bookingIndex]
    }

    /**
     * Returns the first selected index, or -1 when no booking is selected. createBooking selects
     * only index 0, and toggleSelectedBookings keeps at most one booking selected.
     */
    fun findSelectedBookingIndex(): Int {
        bookings.forEachIndexed { index, bookingViewModel ->
            if (bookingViewModel.isSelected) {
                return index
            }
        }
        return -1
    }

    /**
     * Precondition: a booking must be selected. With none selected the index is -1 and getBooking
     * throws before a Pair is built.
     */
    fun findSelectedBooking(): Pair<Int, ZalvoNorViewModel> {
        val selectedIndex = findSelectedBookingIndex()
        return Pair(selectedIndex, getBooking(selectedIndex))
    }

    /**
     * Only the element at index is copied with the new flag. An index outside the list matches
     * nothing, so the list comes back unchanged.
     */
    fun setInsuranceChecked(index: Int, isInsuranceChecked: Boolean) {
        bookings = bookings.mapIndexed { i, bookingViewModel ->
            if (i == index) {
                bookingViewModel.copy(isInsuranceChecked = isInsuranceChecked)
            } else {
                bookingViewModel
            }
        }
    }

    /**
     * Makes `to` the only selected booking and returns just the indexes whose flag flipped, so
     * callers can refresh those rows alone. Example: selection [true, false, false] with to = 2
     * gives [false, false, true] and returns [0, 2]. Toggling to the booking that is already
     * selected returns an empty list. A `to` outside the list clears every selection.
     */
    fun toggleSelectedBookings(to: Int): List<Int> {
        val changedIndexes = mutableListOf<Int>()
        bookings = bookings.mapIndexed { i, bookingViewModel ->
            if (bookingViewModel.isSelected && i != to) {
                changedIndexes.add(i)
                bookingViewModel.copy(isSelected = false)
            } else if (!bookingViewModel.isSelected && i == to) {
                changedIndexes.add(i)
                bookingViewModel.copy(isSelected = true)
            } else {
                bookingViewModel
            }
        }
        return changedIndexes
    }

    fun setBookingsFromTransactions(
        context: Context,
        transactions: ArrayList<Transaction>,
        originAddress: Address?,
        destinationAddress: Address?,
        weight: String?,
        shippingCost: ShippingCostViewModel?
    ) {
        // Every transaction gets the same initial origin, destination, weight and shipping cost.
        // The list position becomes the index, so only the first transaction starts selected.
        bookings = transactions.mapIndexed { index, transaction ->
            createBooking(context, index, transaction, originAddress, destinationAddress, weight, shippingCost)
        }
    }

    /**
     * Assembles one booking from a transaction and provider rules. Sender and receiver zip codes
     * are filled only when the provider needs them. The package price is kept only when it is
     * needed and within the maximum. The dimension is matched against the remote-config options
     * for the transaction's service.
     */
    fun createBooking(
        context: Context,
        index: Int,
        transaction: Transaction,
        initialOriginAddress: Address?,
        initialDestinationAddress: Address?,
        initialWeightInGrams: String?,
        initialSelectedShippingCost: ShippingCostViewModel?
    ): ZalvoNorViewModel {
        // Provider and service come from the transaction's shipping data, not from
        // initialSelectedShippingCost. A transaction without shipping data leaves both null, and
        // the factory then receives a null provider.
        val bookingTransaction = BookingTransaction(transaction.id)
        val shippingProvider = transaction.shipping?.shippingProvider
        val shippingService = transaction.shipping?.shippingService
        // Each getter reads getStorefront() on its own. A missing id, name or phone becomes an
        // empty string rather than null.
        val storefront = BookingStorefront(getStorefrontId(), getStorefrontName(), getStorefrontPhone())
        // The origin is resolved before the zip code is taken, so the zip comes from the final
        // address, including the saved-origin fallback.
        val originAddress = getOriginAddress(initialOriginAddress)
        val senderZipCode = getSenderZipCode(originAddress, shippingProvider)

        // The contact is normalized with normalizePhone. A null contact stays null instead of
        // becoming an empty string.
        val customer = BookingCustomer(
            transaction.customer?.channel,
            transaction.customer?.name,
            transaction.customer?.contact?.normalizePhone()
        )

        val destinationAddress = getDestinationAddress(transaction, initialDestinationAddress)
        val receiverZipCode = getReceiverZipCode(destinationAddress, shippingProvider)

        val itemDescription = getItemDescriptionFromTransaction(transaction)
        // The weight stays a gram string. A null or blank input falls back to the stored default
        // weight, converted with toString.
        val weightInGrams = getWeightOrDefault(initialWeightInGrams)
        val packagePrice = getPackagePriceFromTransaction(transaction, shippingProvider)
        val dimension = getDimensionForTransaction(context, transaction, initialSelectedShippingCost)

        return ZalvoNorViewModel(
            bookingTransaction,
            storefront,
            customer,
            BookingShipping(
                shippingProvider,
                shippingService,
                0,
                0,
                null,
                "vt_web",
                itemDescription,
                weightInGrams,
                packagePrice?.toString(),
                originAddress,
                senderZipCode,
                null,
                destinationAddress,
                receiverZipCode,
                null,
                BookingPickup(null),
                dimension,
                null
            ),
            ArrayList(),
            index == 0, // the first transaction starts selected
            null
        )
    }

    fun getStorefrontName(): String {
        return localRequestManager.getStorefront().name.orEmpty()
    }

    fun getStorefrontId(): String {
        return localRequestManager.getStorefront().id.orEmpty()
    }

    fun getStorefrontPhone(): String {
        return localRequestManager.getStorefront().storePhone?.fullPhoneNumber.orEmpty()
    }

    /**
     * Uses a non-empty initial address. If its rawAddress is blank, that field is filled from the
     * saved address detail, looked up by the address text. A null or empty initial address falls
     * back to the saved shipping origin, and then to Address.empty.
     */
    fun getOriginAddress(initialOriginAddress: Address?): Address {
        // `?.isEmpty() == false` holds only for a non-null address whose isEmpty() is false. A
        // null address gives null here and takes the else branch. The comparison also smart-casts
        // initialOriginAddress to non-null inside the first branch.
        return if (initialOriginAddress?.isEmpty() == false) {
            if (initialOriginAddress.rawAddress.isNullOrBlank()) {
                initialOriginAddress.copy(rawAddress = localRequestManager.getAddressDetail(initialOriginAddress.address.orEmpty()))
            } else {
                initialOriginAddress
            }
        } else {
            localRequestManager.getShippingOriginAddress().address ?: Address.empty
        }
    }

    fun getDestinationAddress(
        transaction: Transaction,
        initialDestinationAddress: Address?
    ): Address {
        // The fallback differs from getOriginAddress. Instead of a saved address it builds an
        // empty Address whose rawAddress is the transaction's free-text shipping address, or an
        // empty string when that is null.
        return if (initialDestinationAddress?.isEmpty() == false) {
            if (initialDestinationAddress.rawAddress.isNullOrBlank()) {
                initialDestinationAddress.copy(rawAddress = localRequestManager.getAddressDetail(initialDestinationAddress.address.orEmpty()))
            } else {
                initialDestinationAddress
            }
        } else {
            Address.empty.copy(rawAddress = transaction.shippingAddress.orEmpty())
        }
    }

    /**
     * When the provider needs a zip code, a missing one becomes an empty string. So "" means
     * needed but absent, and null means the provider does not need it. getReceiverZipCode follows
     * the same rule for the destination.
     */
    fun getSenderZipCode(senderAddress: Address, shippingProvider: String?): String? {
        return if (isSenderPostalCodeNeeded(shippingProvider)) {
            senderAddress.zipCode.orEmpty()
        } else {
            null
        }
    }

    fun getReceiverZipCode(receiverAddress: Address, shippingProvider: String?): String? {
        return if (isReceiverPostalCodeNeeded(shippingProvider)) {
            receiverAddress.zipCode.orEmpty()
        } else {
            null
        }
    }

    /**
     * Joins the simple item texts with ", ". Items A, B and C give "A, B, C". The first step
     * ignores the empty accumulator, so no leading comma appears. An empty list gives the initial
     * "", and null items give "" through orEmpty.
     */
    fun getItemDescriptionFromTransaction(transaction: Transaction): String {
        return transaction.items?.foldIndexed("") { index, acc, item ->
            if (index == 0) {
                item.getSimpleTransactionItem()
            } else {
                acc + ", " + item.getSimpleTransactionItem()
            }
        }.orEmpty()
    }

    fun getWeightOrDefault(initialWeightInGrams: String?): String {
        return if (initialWeightInGrams.isNullOrBlank()) {
            localRequestManager.getShippingWeightDefault().toString()
        } else {
            initialWeightInGrams
        }
    }

    /**
     * Package price is the transaction total converted with toInt, minus the shipping cost parsed
     * as an Int. An unparsable or missing cost counts as 0. Example: total 150000 and shipping
     * cost "20000" give 130000, but with a provider maximum of 100000 takeIf turns it into null. A
     * provider that needs no price also yields null.
     */
    fun getPackagePriceFromTransaction(
        transaction: Transaction,
        shippingProvider: String?
    ): Int? {
        return (if (isPackagePriceNeeded(shippingProvider)) {
            (transaction.totalAmount?.toInt() ?: 0) - (transaction.shippingCost?.toIntOrNull() ?: 0)
        } else {
            null
        }).takeIf { it != null && it <= getMaxPackagePrice(shippingProvider) }
    }

    /**
     * Returns BookingDimension.empty when the provider needs no dimension. Otherwise it derives a
     * name from the selected cost's service, or from the transaction's service, and looks it up in
     * the options list that has the placeholder at index 0.
     */
    fun getDimensionForTransaction(context: Context, transaction: Transaction, initialSelectedShippingCost: ShippingCostViewModel?): BookingDimension {
        if (!isDimensionNeeded(transaction.shipping?.shippingProvider)) {
            return BookingDimension.empty
        }

        val shippingService = if (initialSelectedShippingCost == null) {
            transaction.shipping?.shippingService
        } else {
            initialSelectedShippingCost.serviceName
        }
        // Payment method suffixes are not part of the dimension names
        val dimensionToSearch = shippingService.orEmpty().lowercase().removeSuffix("cash").removeSuffix("gopay")
        val options = getDimensionOptions(context, transaction.shipping?.shippingProvider)

        // An exact name match comes first and a substring match second. An exact match whose
        // dimension is null also falls through to the substring search. A blank service name first
        // matches the placeholder, whose dimension is null, so the result is
        // BookingDimension.empty.
        return options.find {
            it.name.lowercase() == dimensionToSearch
        }?.dimension ?: options.find {
            it.name.lowercase().contains(dimensionToSearch, ignoreCase = true)
        }?.dimension ?: BookingDimension.empty
    }

    /**
     * Each provider query here and below builds a fresh ShippingProviderFactory for the given name
     * and asks its strategy. A null or empty provider name goes to the factory unchanged.
     */
    fun getMaxPackagePrice(shippingProvider: String?): Int {
        return ShippingProviderFactory(shippingProvider).get().getMaxPackagePrice()
    }

    fun isPackagePriceNeeded(shippingProvider: String?): Boolean {
        return ShippingProviderFactory(shippingProvider).get().isPackagePriceNeededForBooking()
    }

    fun isDimensionNeeded(shippingProvider: String?): Boolean {
        return ShippingProviderFactory(shippingProvider).get().isDimensionNeededForBooking()
    }

    fun isSenderPostalCodeNeeded(shippingProvider: String?): Boolean {
        return ShippingProviderFactory(shippingProvider).get().isSenderPostalCodeNeededForBooking()
    }

    fun isReceiverPostalCodeNeeded(shippingProvider: String?): Boolean {
        return ShippingProviderFactory(shippingProvider).get().isReceiverPostalCodeNeededForBooking()
    }

    /**
     * Inserts a placeholder at index 0 that has an empty name and a null dimension. This keeps
     * list positions aligned with the indexes that getDimensionIndex and createDimension treat as
     * "none chosen". It uses the provider argument, while getDimensionOptionsForBooking uses the
     * provider of booking 0.
     */
    fun getDimensionOptions(context: Context, shippingProvider: String?): MutableList<DimensionDetail> {
        return getDimensionsForProvider(shippingProvider).apply {
            add(index = 0, element = DimensionDetail("", context.getString(2131952200), null))
        }
    }

    /**
     * The remote config string is parsed with Gson on every call, and the provider strategy
     * selects its own dimension list from the parsed config. Malformed JSON makes Gson throw
     * JsonSyntaxException, which propagates to the caller.
     */
    fun getDimensionsForProvider(shippingProvider: String?): MutableList<DimensionDetail> {
        val response = firebaseRemoteConfig.getString("prod_shipping_booking_dimension")

        val config = gson.fromJson(response, BookingDimensionConfig::class.java)

        val dimensions = ShippingProviderFactory(shippingProvider)
            .get()
            .getBookingDimensions(config)
            .dimensions
        return dimensions
    }

    /**
     * Reads the provider of the booking at index 0, not the booking found by
     * findSelectedBookingIndex, and throws when bookings is empty.
     */
    fun getDimensionsForSelectedProvider(): MutableList<DimensionDetail> {
        val selectedBooking = getBooking(0)
        val provider = selectedBooking.shipping.shippingProvider
        return getDimensionsForProvider(provider)
    }

    /**
     * A null or empty dimension maps to 0, the placeholder. Any other dimension is looked up by
     * equality in the list that includes the placeholder, and one not found there maps to the last
     * option. Example: options [placeholder, small, large, custom] and a dimension matching none
     * give 3.
     */
    fun getDimensionIndex(context: Context, dimension: BookingDimension?): Int {
        return if (dimension == null || dimension.isEmpty()) {
            0
        } else {
            val options = getDimensionOptionsForBooking(context)
            val selectedIndex = options.indexOfFirst { it.dimension == dimension }
            when {
                selectedIndex == -1 -> options.lastIndex
                else -> selectedIndex
            }
        }
    }

    fun getMaxWeightInKg(provider: String) = ShippingProviderFactory(provider).get().getMaxWeightInKg()

    /**
     * Parses the endTime string of the provider's main booking time from remote config with
     * DateFormatter.parse. getBookingStartTime does the same for startTime.
     */
    fun getBookingEndTime(provider: String): DateTime {
        val time = getBookingTime(provider)
        return DateFormatter.parse(time.endTime)
    }

    /**
     * True when the origin is null or its address text is null or blank. The rawAddress detail is
     * not considered.
     */
    fun isOriginAddressEmpty(position: Int): Boolean {
        return getBooking(position).shipping.origin?.address.isNullOrBlank()
    }

    fun validatePackagePriceAt(
        context: Context,
        insuranceChecked: Boolean,
        position: Int,
        trackError: Boolean
    ): ShippingFieldValidation {
        return validatePackagePrice(
            context,
            insuranceChecked,
            getBooking(position).shipping.packagePrice.orEmpty(),
            trackError
        )
    }

    /**
     * Each server response becomes one list. Rates with an error message or no services are
     * dropped, and every service of the remaining rates becomes a ShippingCostViewModel. Each view
     * model carries its rate's name and origin and destination codes, and its service name is
     * capitalized with capitalizeWords.
     */
    fun getEstimatedBookingObservable(
        shippingOrigin: Address?,
        shippingDestination: Address?,
        provider: String,
        weight: String,
        dimension: BookingDimension?
    ): io.reactivex.Observable<List<ShippingCostViewModel>> {
        val request = BookingEstimateCostRequest(shippingDestination, shippingOrigin, provider, weight, dimension)
        // The rates are sorted by name. A response without data or rates fails the
        // stream.
        return serverRequestManager
            .getEstimatedBookingCost(request)
            .map { response ->
                response.data!!.rates!!.sortedBy { it.name }
            }
            .flatMap {
                // toList gathers all services of a single response into one emission. Example:
                // rate A with services x and y, plus rate B with an error message, emits [A/x,
                // A/y]. If every rate is filtered out, an empty list is emitted.
                io.reactivex.Observable.fromIterable(it)
                    .filter { shippingCostDetail ->
                        shippingCostDetail.errorMessage.isNullOrBlank() &&
                            !shippingCostDetail.services.isNullOrEmptyList()
                    }
                    .flatMap { shippingRate ->
                        io.reactivex.Observable.fromIterable(shippingRate.services).map { shippingCostService ->
                            ShippingCostViewModel(
                                shippingRate.name,
                                shippingCostService.basePrice,
                                shippingCostService.price,
                                shippingCostService.maxPrice,
                                shippingCostService.name?.capitalizeWords(),
                                shippingCostService.estimatedDeliveryTimeInDays,
                                shippingCostService.estimatedDeliveryTimeInHours,
                                discount = shippingCostService.discount,
                                originCode = shippingRate.origin,
                                destinationCode = shippingRate.destination
                            )
                        }
                    }
                    .toList()
                    .toObservable()
            }
            .handleServerError { }
    }

    /**
     * True only for the two source tags listed. Any other source returns false.
     */
    fun isOriginLocationEvent(event: LocationPickerResultEvent): Boolean {
        return event.source == "settings_shipping_origin" || event.source == "shipping_booking_form_origin"
    }

    /**
     * Checks run in a fixed order and the first failing check decides the message. A provider that
     * needs no price returns the three-argument result with false, the form this class uses for
     * fields a provider does not need. An uninsured package is valid unless the provider makes the
     * price mandatory. Then come blank, below minimum and above maximum. Analytics events are sent
     * only when trackError is true.
     */
    fun validatePackagePrice(
        context: Context,
        insuranceChecked: Boolean,
        packagePrice: String,
        trackError: Boolean
    ): ShippingFieldValidation {
        if (!isPackagePriceNeededForBooking()) {
            return ShippingFieldValidation(true, null, false)
        }
        if (!insuranceChecked && !isPackagePriceMandatoryForNonInsurance()) {
            return ShippingFieldValidation(true, null)
        }
        if (packagePrice.isBlank()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty package price")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952233))
        }
        // An unparsable price such as "abc" gives a null Long, which counts as below the minimum,
        // so it reports the minimum message and never reaches the maximum check. Example: with a
        // minimum of 1000, "500" fails here.
        if (isPackagePriceBelowMin(packagePrice)) {
            if (trackError) {
                trackBookingDetailsFailed("Package price under min value")
            }
            return ShippingFieldValidation(
                false,
                context.getSpannableString(2131953327, NumberUtils.formatCurrencyText(getCurrentMinPackagePrice().toString()))
            )
        }
        if (isPackagePriceAboveMax(packagePrice)) {
            if (trackError) {
                trackBookingDetailsFailed("Package price exceed max value")
            }
            return ShippingFieldValidation(
                false,
                context.getSpannableString(2131953326, NumberUtils.formatCurrencyText(getCurrentMaxPackagePrice().toString()))
            )
        }
        return ShippingFieldValidation(true, null)
    }

    /**
     * Uses the first booking only. Its provider name is lowercased, and an unparsable or missing
     * package price counts as 0. With no bookings, the provider passed on is null.
     */
    fun isInsuranceEnabled(): Boolean {
        val booking = bookings.firstOrNull()
        val shippingProvider = booking?.shipping?.shippingProvider?.lowercase()
        val packagePrice = booking?.shipping?.packagePrice?.toIntOrNull() ?: 0
        return isInsuranceEnabledForProvider(shippingProvider, packagePrice)
    }

    /**
     * A failure to get the last location is replaced by a (null, null) pair, so the search still
     * runs without coordinates. The map with an explicit type widens the pair to nullable Doubles
     * so the fallback value fits the stream type.
     */
    fun searchShippingAddressObservable(query: String, provider: String): io.reactivex.Observable<List<Address>> {
        return locationUtils.getLastLocation()
            .toObservable()
            .map<Pair<Double?, Double?>> { it }
            .onErrorResumeNext { _: Throwable -> io.reactivex.Observable.just(Pair<Double?, Double?>(null, null)) }
            .flatMap { latLongPair ->
                serverRequestManager
                    .searchAddress(
                        AddressRequest(
                            query,
                            provider,
                            latitude = latLongPair.first?.toString(),
                            longitude = latLongPair.second?.toString()
                        )
                    )
                    .handleServerError { }
                    .map { it.data!!.address!! }
            }
    }

    fun validatePackageWeightAt(context: Context, position: Int, trackError: Boolean): ShippingFieldValidation {
        return validatePackageWeight(context, getBooking(position).shipping.weightInGrams, trackError)
    }

    fun isInsuranceEnabledForProvider(shippingProvider: String?, packagePrice: Int): Boolean {
        return ShippingProviderFactory(shippingProvider).get().isInsuranceForBookingEnabled(packagePrice)
    }

    /**
     * Weight is checked as the stored gram string. A provider that needs no weight returns the
     * three-argument result with false. After that come the blank check and the zero check.
     */
    fun validatePackageWeight(context: Context, packageWeight: String, trackError: Boolean): ShippingFieldValidation {
        if (!isWeightNeededForBooking()) {
            return ShippingFieldValidation(true, null, false)
        }
        if (packageWeight.isBlank()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty weight")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952233))
        }
        // Only the exact string "0" counts as zero. setPackageWeight stores integer gram strings,
        // so a kilogram entry that truncates below one gram is stored as "0" and caught here.
        if (isZeroWeight(packageWeight)) {
            if (trackError) {
                trackBookingDetailsFailed("Invalid 0 weight")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131954374))
        }
        return ShippingFieldValidation(true, null)
    }

    fun isInsuranceFeeEmpty(position: Int): Boolean {
        return bookings[position].shipping.insuranceFee == null
    }

    /**
     * A provider that needs no typed receiver address returns the three-argument result with
     * false. Otherwise only a blank value fails, and it reports a failure reason only when
     * trackError is set.
     */
    fun validateReceiverAddress(
        context: Context,
        receiverAddress: String,
        trackError: Boolean = false
    ): ShippingFieldValidation {
        if (!isReceiverAddressNeededForBooking()) {
            return ShippingFieldValidation(true, null, false)
        }
        if (receiverAddress.isBlank()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty receiver address")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952293))
        }
        return ShippingFieldValidation(true, null)
    }

    /**
     * The limit is exclusive: a length equal to maxLength already counts as too long. Example:
     * with maxLength 200, a 200-character detail fails and 199 characters pass.
     */
    fun isAddressDetailTooLong(addressDetail: String, maxLength: Int): Boolean {
        return addressDetail.length >= maxLength
    }

    /**
     * Names of 30 characters or more fail, so 29 characters is the longest name accepted by
     * validateReceiverName and validateSenderName.
     */
    fun isNameTooLong(name: String): Boolean {
        return name.length >= 30
    }

    fun validateReceiverAddressNotes(
        context: Context,
        receiverAddressNotes: String,
        trackError: Boolean = false
    ): ShippingFieldValidation {
        if (!isReceiverAddressNotesNeededForBooking()) {
            return ShippingFieldValidation(true, null, false)
        }
        if (receiverAddressNotes.isBlank()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty receiver address notes")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952233))
        }
        return ShippingFieldValidation(true, null)
    }

    /**
     * Formats the fee stored by loadInsuranceFee into a string resource. It returns "" while the
     * fee is null, before a load or after a failed one.
     */
    fun getInsuranceFeeText(context: Context, position: Int): String {
        val insuranceFee = bookings[position].shipping.insuranceFee?.toString()
        return if (insuranceFee != null) {
            context.getString(2131953322, NumberUtils.formatCurrencyText(insuranceFee))
        } else {
            ""
        }
    }

    /**
     * Exclusive like the other length checks: a 60-character description fails and 59 characters
     * pass.
     */
    fun isPackageDetailTooLong(packageDetail: String): Boolean {
        return packageDetail.length >= 60
    }

    /**
     * The provider comes from the first booking, lowercased, and the strategy builds the
     * observable using the server manager. loadInsuranceFee rounds each emitted value up.
     */
    fun getInsurancePercentageFee(packagePrice: Int): io.reactivex.Observable<Double> {
        val shippingProvider = getShippingProvider().lowercase()
        return ShippingProviderFactory(shippingProvider).get()
            .getBookingInsurancePercentageFee(serverRequestManager, packagePrice)
    }

    /**
     * Only a side exactly equal to 0 fails. A null dimension passes, because each safe-call
     * comparison becomes null == 0, which is false. Sides that createDimension could not parse
     * become 0 and fail here.
     */
    fun isDimensionInvalid(packageDimension: BookingDimension?): Boolean {
        return packageDimension?.length == 0 ||
            packageDimension?.width == 0 ||
            packageDimension?.height == 0
    }

    /**
     * After the need and blank checks, the length limit comes from the strategy for
     * getShippingProvider(), which is the first booking's provider or "". The error message is
     * built with getString and turned into a Spannable with SpanUtils.
     */
    fun validateReceiverDetailAddress(
        context: Context,
        receiverDetailAddress: String,
        trackError: Boolean = false
    ): ShippingFieldValidation {
        if (!isReceiverDetailAddressNeededForBooking()) {
            return ShippingFieldValidation(true, null, false)
        }
        if (receiverDetailAddress.isBlank()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty receiver detail address")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952233))
        }
        val detailAddressMaxLength = ShippingProviderFactory(getShippingProvider()).get().getDetailAddressMaxLength()
        if (isAddressDetailTooLong(receiverDetailAddress, detailAddressMaxLength)) {
            if (trackError) {
                trackBookingDetailsFailed("Receiver detail address exceed character limit")
            }
            val message = context.getString(2131952421, detailAddressMaxLength)
            return ShippingFieldValidation(false, SpanUtils.toSpannable(context, message))
        }
        return ShippingFieldValidation(true, null)
    }

    /**
     * Builds three separate strategies for the same provider, one per side. It returns the length,
     * width and height maxima as Longs, in that order.
     */
    fun getDimensionMaxSize(provider: String): Triple<Long, Long, Long> {
        return Triple(
            ShippingProviderFactory(provider).get().getDimensionMaxLength(),
            ShippingProviderFactory(provider).get().getDimensionMaxWidth(),
            ShippingProviderFactory(provider).get().getDimensionMaxHeight()
        )
    }

    fun isZeroWeight(weight: String): Boolean {
        return weight == "0"
    }

    fun hasMultipleBookings(): Boolean {
        return bookings.size >= 2
    }

    fun getCurrentMaxPackagePrice(): Int {
        return getMaxPackagePrice(getShippingProvider())
    }

    /**
     * Returns as soon as any booking reports non-empty storefront, customer or shipping data. It
     * returns false for an empty list.
     */
    fun hasAnyInput(): Boolean {
        for (booking in bookings) {
            if (booking.storefront.isNotEmpty() || booking.customer.isNotEmpty() || booking.shipping.isNotEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Sends one analytics event per booking, tagged with its index. The provider and service in
     * each event come from the first booking for every index. All validations run with trackError
     * off, so no failure events are sent. Results the provider does not need are dropped, and each
     * label maps to whether its field was valid.
     */
    fun trackBookingDetailsCancelled(context: Context) {
        bookings.forEachIndexed { index, booking ->
            val properties = mapOf(
                "Event category" to "Shipping",
                "Shipping provider" to getShippingProvider(),
                "Shipping service" to getShippingService(),
                "Shipping item index" to index
            )
            // The labels in the four lists are all distinct, so associate keeps every entry. None
            // of the labels collide with the property keys merged in by `properties +
            // validations`.
            val validations = (getPackageValidations(context, booking.shipping, booking.isInsuranceChecked) +
                getSenderValidations(context, booking.shipping, booking.storefront) +
                getReceiverValidations(context, booking.shipping, booking.customer) +
                getServiceValidations(booking.shipping))
                .filter { it.second.isValidationNeeded }
                .associate { it.first to it.second.isValid }
            analyticsManager.trackEvent("Complete shipping booking details cancelled", properties + validations)
        }
    }

    fun validateReceiverMapAddress(
        context: Context,
        receiverAddress: String,
        trackError: Boolean = false
    ): ShippingFieldValidation {
        if (!isReceiverMapAddressNeededForBooking()) {
            return ShippingFieldValidation(true, null, false)
        }
        if (receiverAddress.isBlank()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty receiver address")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952233))
        }
        return ShippingFieldValidation(true, null)
    }

    @Throws(JSONException::class)
    fun shouldShowBookingTimeInfo(provider: String): Boolean {
        // Evaluation stops early: if the provider's booking time was never acknowledged, the
        // remote-config time window is not read or parsed at all.
        return !isBookingTimeAcknowledged(provider) || isOutsideBookingTime(provider)
    }

    /**
     * The failure reason is sent along with the provider and service of the first booking, both of
     * which fall back to "" when there are no bookings.
     */
    fun trackBookingDetailsFailed(reason: String) {
        analyticsManager.trackEvent(
            "Complete shipping booking details failed",
            mapOf(
                "Event category" to "Shipping",
                "Shipping provider" to getShippingProvider(),
                "Shipping service" to getShippingService(),
                "Failed reason" to reason
            )
        )
    }

    /**
     * getBooking(0) throws when bookings is empty. The other isXNeededForBooking methods that read
     * booking 0 have the same precondition.
     */
    fun isCategoryNeededForBooking(): Boolean {
        val shippingProvider = getBooking(0).shipping.shippingProvider
        return ShippingProviderFactory(shippingProvider).get().isCategoryNeededForBooking()
    }

    fun trackBookingDetailsSucceeded(nextScreen: String) {
        analyticsManager.trackEvent(
            "Complete shipping booking details succeeded",
            mapOf(
                "Event category" to "Shipping",
                "Next screen" to nextScreen,
                "Shipping provider" to getShippingProvider(),
                "Shipping service" to getShippingService()
            )
        )
    }

    /**
     * Unlike most other checks, the receiver name is always checked, whatever the provider. A
     * blank name fails first, then a length of 30 or more.
     */
    fun validateReceiverName(
        context: Context,
        receiverName: String,
        trackError: Boolean = false
    ): ShippingFieldValidation {
        if (receiverName.isBlank()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty receiver name")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952233))
        }
        if (isNameTooLong(receiverName)) {
            if (trackError) {
                trackBookingDetailsFailed("Receiver name exceed character limit")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131953277))
        }
        return ShippingFieldValidation(true, null)
    }

    fun getCurrentMinPackagePrice(): Int {
        return getMinPackagePrice(getShippingProvider())
    }

    fun isPackageDetailNeededForBooking(): Boolean {
        val shippingProvider = getBooking(0).shipping.shippingProvider
        return ShippingProviderFactory(shippingProvider).get().isPackageDetailNeededForBooking()
    }

    /**
     * Customer source is "Phonebook" only when the channel equals "contacts", and "Previous
     * transaction" otherwise, including when the channel is null. The suggestion source is "name"
     * or "contact", capitalized.
     */
    fun trackCustomerSuggestionSelected(customer: Customer, isNameFocused: Boolean) {
        analyticsManager.trackEvent(
            "Select customer suggestion succeeded",
            mapOf(
                "Event category" to "Customer",
                "Customer name" to customer.name.orEmpty(),
                "Customer channel" to customer.channel.orEmpty(),
                "Customer contact" to customer.contact.orEmpty(),
                "Customer address" to customer.address.orEmpty(),
                "Suggestion source" to getSuggestionSource(isNameFocused).capitalizeWords(),
                "Event source" to "Transaction detail",
                if (customer.channel == "contacts") {
                    "Customer source" to "Phonebook"
                } else {
                    "Customer source" to "Previous transaction"
                }
            )
        )
    }

    fun getMinPackagePrice(shippingProvider: String?): Int {
        return ShippingProviderFactory(shippingProvider).get().getMinPackagePrice()
    }

    fun isDimensionNeededForBooking(): Boolean {
        return isDimensionNeeded(getBooking(0).shipping.shippingProvider)
    }

    /**
     * Both branches send the same properties. Only the event name shows whether the read-contact
     * permission was granted.
     */
    fun trackContactPermissionResult(resultStatus: RequestPermissionResultStatus) {
        if (resultStatus.isGranted) {
            analyticsManager.trackEvent(
                "Allow permission succeeded",
                mapOf(
                    "Event category" to "Permission",
                    "Event source" to "Dashboard",
                    "Permission name" to "Read contact"
                )
            )
        } else {
            analyticsManager.trackEvent(
                "Allow permission cancelled",
                mapOf(
                    "Event category" to "Permission",
                    "Event source" to "Dashboard",
                    "Permission name" to "Read contact"
                )
            )
        }
    }

    /**
     * A blank phone fails first with the shared empty-field message, then a value that
     * isPhoneNumber rejects. The phone is not normalized here.
     */
    fun validateReceiverPhone(
        context: Context,
        receiverPhone: String,
        trackError: Boolean = false
    ): ShippingFieldValidation {
        if (receiverPhone.isBlank()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty receiver phone")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952233))
        }
        if (!receiverPhone.isPhoneNumber()) {
            if (trackError) {
                trackBookingDetailsFailed("Invalid receiver phone")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952274))
        }
        return ShippingFieldValidation(true, null)
    }

    /**
     * "From keyboard invoice" is true exactly when addressId is blank. "From map" is always false
     * for suggestions tracked here.
     */
    fun trackAddressSuggestionSelected(address: String, addressId: String, purpose: String) {
        analyticsManager.trackEvent(
            "Select address suggestion succeeded",
            mapOf(
                "Event category" to "Shipping",
                "Address for" to purpose,
                "Address suggestion" to address,
                "From keyboard invoice" to addressId.isBlank(),
                "From map" to false,
                "Event source" to "Shipping booking form"
            )
        )
    }

    fun isPackagePriceNeededForBooking(): Boolean {
        return isPackagePriceNeeded(getBooking(0).shipping.shippingProvider)
    }

    fun trackOpenMap() {
        analyticsManager.trackEvent(
            "Open map succeeded",
            mapOf(
                "Event category" to "Shipping",
                "Event source" to "Shipping booking form"
            )
        )
    }

    fun validateReceiverPostalCode(
        context: Context,
        postalCode: String,
        trackError: Boolean = false
    ): ShippingFieldValidation {
        if (!isReceiverPostalCodeNeededForBooking()) {
            return ShippingFieldValidation(true, null, false)
        }
        if (postalCode.isBlank()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty receiver postal code")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952233))
        }
        return ShippingFieldValidation(true, null)
    }

    /**
     * A blank stored description is replaced by the item_description string for display. The
     * stored value itself is not changed.
     */
    fun getItemDescriptionOrDefault(context: Context, bookingData: ZalvoNorViewModel): String {
        var itemDescription = bookingData.shipping.itemDescription
        if (itemDescription.isBlank()) {
            itemDescription = context.getString(R.string.item_description)
        }
        return itemDescription
    }

    /**
     * The weight is converted to kilograms for the form with gramsToKilograms, after an unparsable
     * gram string becomes 0.0. The category is given as an index into getCategoryOptions, where 0
     * is the placeholder.
     */
    fun getPackageDetailViewEntity(
        context: Context,
        bookingData: ZalvoNorViewModel,
        insuranceChecked: Boolean
    ): PackageDetailViewEntity {
        return PackageDetailViewEntity(
            bookingData.shipping.shippingProvider.orEmpty(),
            insuranceChecked,
            bookingData.shipping.itemDescription,
            (bookingData.shipping.weightInGrams.toDoubleOrNull() ?: 0.0).gramsToKilograms().toString(),
            bookingData.shipping.packageDimension,
            bookingData.shipping.packagePrice.orEmpty(),
            getCategoryIndex(context, bookingData)
        )
    }

    fun isReceiverAddressNeededForBooking(): Boolean {
        val shippingProvider = getBooking(0).shipping.shippingProvider
        return ShippingProviderFactory(shippingProvider).get().isReceiverAddressNeededForBooking()
    }

    fun validateSenderAddress(
        context: Context,
        senderAddress: String,
        trackError: Boolean = false
    ): ShippingFieldValidation {
        if (!isSenderAddressNeededForBooking()) {
            return ShippingFieldValidation(true, null, false)
        }
        if (senderAddress.isBlank()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty sender address")
            }
            return ShippingFieldValidation(false, context.getSpannableString(R.string.shipping_origin_error))
        }
        return ShippingFieldValidation(true, null)
    }

    fun getPackageInfo(context: Context): Spannable {
        val shippingProvider = getBooking(0).shipping.shippingProvider
        return ShippingProviderFactory(shippingProvider).get().getPackageInfoForBooking(context)
    }

    fun isReceiverAddressNotesNeededForBooking(): Boolean {
        return isReceiverAddressNotesNeeded(getBooking(0).shipping.shippingProvider)
    }

    /**
     * An unparsable or missing package price counts as 0. Each fee is rounded up with ceil, so
     * 1234.2 becomes 1235. doOnNext stores the fee on the booking and doOnError clears it to null,
     * which is what isInsuranceFeeEmpty and getInsuranceFeeText read. These side effects happen
     * only while the observable is subscribed.
     */
    fun loadInsuranceFee(position: Int): io.reactivex.Observable<Int> {
        val packagePrice = bookings[position].shipping.packagePrice?.toIntOrNull() ?: 0
        return getInsurancePercentageFee(packagePrice)
            .map { ceil(it).toInt() }
            .doOnNext { bookings[position].shipping.insuranceFee = it }
            .doOnError { bookings[position].shipping.insuranceFee = null }
    }

    fun getPackageSummary(context: Context, bookingData: ZalvoNorViewModel): String {
        val builder = StringBuilder()
        if (isWeightNeededForBooking()) {
            builder.append("${(bookingData.shipping.weightInGrams.toDoubleOrNull() ?: 0.0).gramsToKilograms()} kg \u00b7 ")
        }
        if (isCategoryNeededForBooking()) {
            val categoryIndex = getCategoryIndex(context, bookingData)
            // The category and dimension come from the lists that include the placeholder at index
            // 0, so an unset category or dimension appears as the placeholder text.
            builder.append("${getCategoryOptions(context)[categoryIndex]} \u00b7 ")
        }
        if (isDimensionNeededForBooking()) {
            val dimensionIndex = getSelectedDimensionIndex(context, bookingData)
            builder.append("${getDimensionOptionsForBooking(context)[dimensionIndex].displayName} \u00b7 ")
        }
        if (isPackagePriceNeededForBooking()) {
            builder.append("${NumberUtils.formatCurrencyText(bookingData.shipping.packagePrice ?: "-")} \u00b7 ")
        }
        // Drops the trailing separator
        return builder.substring(0, builder.length - 3)
    }

    fun isReceiverAddressNotesNeeded(provider: String?): Boolean {
        return ShippingProviderFactory(provider).get().isReceiverAddressNotesNeededForBooking()
    }

    fun validateSenderAddressNotes(
        context: Context,
        senderAddressNotes: String,
        trackError: Boolean = false
    ): ShippingFieldValidation {
        if (!isSenderAddressNotesNeededForBooking()) {
            return ShippingFieldValidation(true, null, false)
        }
        if (senderAddressNotes.isBlank()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty sender address notes")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952233))
        }
        return ShippingFieldValidation(true, null)
    }

    /**
     * Prefers the structured address text and falls back to rawAddress. It returns "" when both
     * are blank or the destination is null.
     */
    fun getDestinationAddressText(position: Int): String {
        val booking = bookings[position]
        val address = booking.shipping.destination?.address.orEmpty()
        val rawAddress = booking.shipping.destination?.rawAddress.orEmpty()
        return when {
            address.isNotBlank() -> address
            rawAddress.isNotBlank() -> rawAddress
            else -> ""
        }
    }

    fun isReceiverDetailAddressNeededForBooking(): Boolean {
        val shippingProvider = getBooking(0).shipping.shippingProvider
        return ShippingProviderFactory(shippingProvider).get().isReceiverDetailAddressNeededForBooking()
    }

    fun getShippingProviderDisplayName(context: Context): String {
        return ShippingProviderFactory(getShippingProvider()).get().getDisplayName(context)
    }

    fun isReceiverMapAddressNeededForBooking(): Boolean {
        val shippingProvider = getBooking(0).shipping.shippingProvider
        return ShippingProviderFactory(shippingProvider).get().isReceiverMapAddressNeededForBooking()
    }

    fun validateSenderDetailAddress(
        context: Context,
        senderDetailAddress: String,
        trackError: Boolean = false
    ): ShippingFieldValidation {
        if (!isSenderDetailAddressNeededForBooking()) {
            return ShippingFieldValidation(true, null, false)
        }
        if (senderDetailAddress.isBlank()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty sender detail address")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952233))
        }
        val detailAddressMaxLength = ShippingProviderFactory(getShippingProvider()).get().getDetailAddressMaxLength()
        if (isAddressDetailTooLong(senderDetailAddress, detailAddressMaxLength)) {
            if (trackError) {
                trackBookingDetailsFailed("Sender detail address exceed character limit")
            }
            val message = context.getString(2131952421, detailAddressMaxLength)
            return ShippingFieldValidation(false, SpanUtils.toSpannable(context, message))
        }
        return ShippingFieldValidation(true, null)
    }

    fun getServiceLabel(shippingCostViewModel: ShippingCostViewModel): String {
        return if (shippingCostViewModel.discount?.type == "direct") {
            val baseCost = StringUtils.strikeThroughText(NumberUtils.formatCurrencyText(shippingCostViewModel.baseCost.orEmpty()))
            val cost = NumberUtils.formatCurrencyText(shippingCostViewModel.cost.orEmpty())
            "${shippingCostViewModel.serviceName} \u00b7 $baseCost \u00b7 $cost"
        } else {
            val cost = NumberUtils.formatCurrencyText(shippingCostViewModel.cost.orEmpty())
            "${shippingCostViewModel.serviceName} \u00b7 $cost"
        }
    }

    /**
     * Notes are looked up in saved address details by the destination's address text. Null is
     * returned when the provider needs no receiver notes, and callers can tell that apart from a
     * blank string.
     */
    fun getReceiverAddressNotes(addressDestination: Address?, shippingProvider: String?): String? {
        return if (isReceiverAddressNotesNeeded(shippingProvider)) {
            val addressNotes = localRequestManager.getAddressDetail(addressDestination?.address.orEmpty())
            // Without saved notes or an address id, the address itself is used
            if (addressNotes.isBlank() && addressDestination?.id.isNullOrBlank()) {
                addressDestination?.address.orEmpty()
            } else {
                addressNotes
            }
        } else {
            null
        }
    }

    fun isReceiverPostalCodeNeededForBooking(): Boolean {
        return isReceiverPostalCodeNeeded(getBooking(0).shipping.shippingProvider)
    }

    /**
     * The chosen option's text becomes a one-element category list. Index 0 clears categories to
     * null, which validatePackageCategories then reports as empty. An index past the options list
     * throws.
     */
    fun setItemCategory(context: Context, position: Int, categoryIndex: Int) {
        // Index 0 is the empty hint
        val categories = if (categoryIndex == 0) null else listOf(getCategoryOptions(context)[categoryIndex])
        bookings[position].shipping.itemCategories = categories
    }

    /**
     * Every check runs with trackError false, so building this list sends no analytics. The labels
     * become event property keys in trackBookingDetailsCancelled.
     */
    fun getPackageValidations(
        context: Context,
        shipping: BookingShipping,
        isInsuranceChecked: Boolean
    ): List<Pair<String, ShippingFieldValidation>> {
        return listOf(
            "Valid package description" to validatePackageDescription(context, shipping.itemDescription, false),
            "Valid package weight" to validatePackageWeight(context, shipping.weightInGrams, false),
            "Valid package dimension" to validatePackageDimension(shipping.packageDimension, false),
            "Valid package category" to validatePackageCategories(shipping.itemCategories, false),
            "Valid package price" to validatePackagePrice(
                context,
                isInsuranceChecked,
                shipping.packagePrice.orEmpty(),
                false
            )
        )
    }

    /**
     * Only the first stored category is used. A blank category, or one not found in the current
     * options, maps to 0, the placeholder.
     */
    fun getCategoryIndex(context: Context, bookingData: ZalvoNorViewModel): Int {
        val category = bookingData.shipping.itemCategories?.firstOrNull().orEmpty()
        if (category.isBlank()) {
            return 0
        }
        val index = getCategoryOptions(context).indexOfFirst { it == category }
        return if (index == -1) 0 else index
    }

    fun setItemDescription(position: Int, description: String) {
        bookings[position].shipping.itemDescription = description
    }

    fun validateSenderMapAddress(
        context: Context,
        senderAddress: String,
        trackError: Boolean = false
    ): ShippingFieldValidation {
        if (!isSenderMapAddressNeededForBooking()) {
            return ShippingFieldValidation(true, null, false)
        }
        if (senderAddress.isBlank()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty sender address")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952233))
        }
        return ShippingFieldValidation(true, null)
    }

    /**
     * Detail address and address notes are both checked against destination.rawAddress, which is
     * the field that setDestinationAddressNotes and setDestinationAddressDetail both write. The
     * typed and map address checks both read destination.address.
     */
    fun getReceiverValidations(
        context: Context,
        shipping: BookingShipping,
        customer: BookingCustomer
    ): List<Pair<String, ShippingFieldValidation>> {
        return listOf(
            "Valid receiver address via input" to
                validateReceiverAddress(context, shipping.destination?.address.orEmpty()),
            "Valid receiver address via map" to
                validateReceiverMapAddress(context, shipping.destination?.address.orEmpty()),
            "Valid receiver detail address" to
                validateReceiverDetailAddress(context, shipping.destination?.rawAddress.orEmpty()),
            "Valid receiver address notes" to
                validateReceiverAddressNotes(context, shipping.destination?.rawAddress.orEmpty()),
            "Valid receiver postal code" to
                validateReceiverPostalCode(context, shipping.destinationPostalCode.orEmpty()),
            "Valid receiver name" to validateReceiverName(context, customer.name.orEmpty()),
            "Valid receiver phone" to validateReceiverPhone(context, customer.phone.orEmpty())
        )
    }

    fun isSenderAddressNeededForBooking(): Boolean {
        val shippingProvider = getBooking(0).shipping.shippingProvider
        return ShippingProviderFactory(shippingProvider).get().isSenderAddressNeededForBooking()
    }

    /**
     * Setters run in a fixed order. Weight, dimension and price are each skipped when the provider
     * does not need them. Description and category are always written.
     */
    fun setPackageDetail(context: Context, position: Int, packageDetailViewEntity: PackageDetailViewEntity) {
        setItemDescription(position, packageDetailViewEntity.description)
        setPackageWeight(position, packageDetailViewEntity.weight)
        setPackageDimension(position, packageDetailViewEntity.dimension)
        setPackagePrice(position, packageDetailViewEntity.price)
        setItemCategory(context, position, packageDetailViewEntity.categoryIndex)
    }

    /**
     * Mirrors getReceiverValidations for the origin. The sender name and phone come from the
     * storefront, which setSenderName and setSenderPhone can overwrite per booking.
     */
    fun getSenderValidations(
        context: Context,
        shipping: BookingShipping,
        storefront: BookingStorefront
    ): List<Pair<String, ShippingFieldValidation>> {
        return listOf(
            "Valid sender address via input" to
                validateSenderAddress(context, shipping.origin?.address.orEmpty()),
            "Valid sender address via map" to
                validateSenderMapAddress(context, shipping.origin?.address.orEmpty()),
            "Valid sender detail address" to
                validateSenderDetailAddress(context, shipping.origin?.rawAddress.orEmpty()),
            "Valid sender address notes" to
                validateSenderAddressNotes(context, shipping.origin?.rawAddress.orEmpty()),
            "Valid sender postal code" to
                validateSenderPostalCode(context, shipping.originPostalCode.orEmpty()),
            "Valid sender name" to validateSenderName(context, storefront.name),
            "Valid sender phone" to validateSenderPhone(context, storefront.phone)
        )
    }

    fun getSelectedDimensionIndex(context: Context, bookingData: ZalvoNorViewModel): Int {
        return getDimensionIndex(context, bookingData.shipping.packageDimension)
    }

    fun isSenderAddressNotesNeededForBooking(): Boolean {
        return isSenderAddressNotesNeeded(getBooking(0).shipping.shippingProvider)
    }

    /**
     * A provider that needs no dimension leaves the stored dimension unchanged. It is not cleared.
     */
    fun setPackageDimension(position: Int, dimension: BookingDimension?) {
        if (!isDimensionNeededForBooking()) {
            return
        }
        bookings[position].shipping.packageDimension = dimension
    }

    fun validateSenderName(
        context: Context,
        senderName: String,
        trackError: Boolean = false
    ): ShippingFieldValidation {
        if (senderName.isBlank()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty sender name")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952233))
        }
        if (isNameTooLong(senderName)) {
            if (trackError) {
                trackBookingDetailsFailed("Sender name exceed character limit")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131953277))
        }
        return ShippingFieldValidation(true, null)
    }

    /**
     * A null price counts as valid. Only a price of zero fails, which is what
     * getShippingProviderItems stores when no shipping costs are available.
     */
    fun getServiceValidations(shipping: BookingShipping): List<Pair<String, ShippingFieldValidation>> {
        return listOf("Valid service" to validateShippingService(shipping.price))
    }

    fun isSenderAddressNotesNeeded(provider: String?): Boolean {
        return ShippingProviderFactory(provider).get().isSenderAddressNotesNeededForBooking()
    }

    /**
     * Skipped when the provider needs no price. A null packagePrice is stored as given.
     */
    fun setPackagePrice(position: Int, packagePrice: String?) {
        if (!isPackagePriceNeededForBooking()) {
            return
        }
        bookings[position].shipping.packagePrice = packagePrice
    }

    fun isSenderDetailAddressNeededForBooking(): Boolean {
        val shippingProvider = getBooking(0).shipping.shippingProvider
        return ShippingProviderFactory(shippingProvider).get().isSenderDetailAddressNeededForBooking()
    }

    /**
     * Skipped when the provider needs no weight. A non-blank but unparsable entry such as "abc"
     * becomes 0.0 and is stored as "0", which validatePackageWeight rejects. Fractional grams are
     * truncated by toInt. A blank entry is stored as is, so the blank-weight check applies.
     */
    fun setPackageWeight(position: Int, weight: String) {
        if (!isWeightNeededForBooking()) {
            return
        }
        // The weight is entered in kilograms and stored in grams
        if (weight.isNotBlank()) {
            bookings[position].shipping.weightInGrams = (weight.toDoubleOrNull() ?: 0.0).kilogramsToGrams().toInt().toString()
        } else {
            bookings[position].shipping.weightInGrams = weight
        }
    }

    fun validateSenderPhone(
        context: Context,
        senderPhone: String,
        trackError: Boolean = false
    ): ShippingFieldValidation {
        if (senderPhone.isBlank()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty sender phone")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952233))
        }
        if (!senderPhone.isPhoneNumber()) {
            if (trackError) {
                trackBookingDetailsFailed("Invalid sender phone")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952274))
        }
        return ShippingFieldValidation(true, null)
    }

    /**
     * The suffixes are stripped as in getDimensionForTransaction, then an exact case-insensitive
     * match is tried before a substring match. When nothing matches, or the list is empty, it
     * returns 0, so the first service is chosen. A blank search term matches the first entry that
     * has a non-null name through the substring test.
     */
    fun getSelectedShippingCostIndex(position: Int, initialSelectedShippingCost: ShippingCostViewModel?): Int {
        val shippingService = if (initialSelectedShippingCost == null) {
            bookings[position].shipping.shippingService
        } else {
            initialSelectedShippingCost.serviceName
        }
        // Payment method suffixes are not part of the service names
        val serviceToSearch = shippingService.orEmpty().lowercase().removeSuffix("cash").removeSuffix("gopay")
        val exactIndex = bookings[position].shippingCostList.indexOfFirst {
            it.serviceName?.lowercase() == serviceToSearch
        }
        val partialIndex = bookings[position].shippingCostList.indexOfFirst {
            it.serviceName?.contains(serviceToSearch, ignoreCase = true) == true
        }
        return when {
            exactIndex != -1 -> exactIndex
            partialIndex != -1 -> partialIndex
            else -> 0
        }
    }

    fun isSenderMapAddressNeededForBooking(): Boolean {
        val shippingProvider = getBooking(0).shipping.shippingProvider
        return ShippingProviderFactory(shippingProvider).get().isSenderMapAddressNeededForBooking()
    }

    fun setDestination(position: Int, address: Address?) {
        bookings[position].shipping.destination = address
    }

    /**
     * Parses the category config from remote config with Gson on every call. getCategories and
     * getDefaultItemSuggestions both call it.
     */
    fun getBookingCategoriesConfig(): BookingCategoriesConfig {
        val config = firebaseRemoteConfig.getString("prod_shipping_booking_categories")
        return gson.fromJson(config, BookingCategoriesConfig::class.java)
    }

    /**
     * Joins rawAddress and the formatted address with ", ", skipping blank parts. The Int in the
     * pair differs between the empty case and the filled case. The filled one is the same id that
     * getSenderText passes to ColorUtils.getColor.
     */
    fun getSenderAddressText(context: Context, bookingData: ZalvoNorViewModel): Pair<String, Int> {
        val address = listOf(
            bookingData.shipping.origin?.rawAddress.orEmpty(),
            ShippingCostCalculator.formatAddress(bookingData.shipping.origin)
        ).filter { it.isNotBlank() }.joinToString(", ")
        return if (address.isBlank()) {
            Pair(context.getString(2131953777), 2131100646)
        } else {
            Pair(address, 2131099730)
        }
    }

    fun isSenderPostalCodeNeededForBooking(): Boolean {
        return isSenderPostalCodeNeeded(getBooking(0).shipping.shippingProvider)
    }

    /**
     * Skipped when the provider needs no receiver notes. The notes replace rawAddress through
     * copy, and a null destination stays null.
     */
    fun setDestinationAddressNotes(position: Int, addressNotes: String) {
        if (!isReceiverAddressNotesNeededForBooking()) {
            return
        }
        bookings[position].shipping.destination =
            bookings[position].shipping.destination?.copy(rawAddress = addressNotes)
    }

    fun validateSenderPostalCode(
        context: Context,
        postalCode: String,
        trackError: Boolean = false
    ): ShippingFieldValidation {
        if (!isSenderPostalCodeNeededForBooking()) {
            return ShippingFieldValidation(true, null, false)
        }
        if (postalCode.isBlank()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty sender postal code")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952233))
        }
        return ShippingFieldValidation(true, null)
    }

    /**
     * Index -1 or 0, the placeholder, gives BookingDimension.empty. The entry named "custom"
     * builds a dimension from the three text fields, and an unparsable side becomes 0, which
     * isDimensionInvalid rejects. Any other preset returns its own dimension, or empty when that
     * is null.
     */
    fun createDimension(
        context: Context,
        selectedIndex: Int,
        length: String,
        width: String,
        height: String
    ): BookingDimension {
        return if (selectedIndex != -1 && selectedIndex != 0) {
            val detail = getDimensionOptionsForBooking(context)[selectedIndex]
            if (detail.name == "custom") {
                BookingDimension(
                    length.toIntOrNull() ?: 0,
                    width.toIntOrNull() ?: 0,
                    height.toIntOrNull() ?: 0
                )
            } else {
                detail.dimension ?: BookingDimension.empty
            }
        } else {
            BookingDimension.empty
        }
    }

    /**
     * Unlike getReceiverAddressNotes, there is no fallback to the address text. Blank saved notes
     * are returned as they are.
     */
    fun getSenderAddressNotes(addressOrigin: Address?, shippingProvider: String?): String? {
        return if (isSenderAddressNotesNeeded(shippingProvider)) {
            localRequestManager.getAddressDetail(addressOrigin?.address.orEmpty())
        } else {
            null
        }
    }

    fun setDestinationAddressDetail(position: Int, addressDetail: String) {
        if (!isReceiverDetailAddressNeededForBooking()) {
            return
        }
        bookings[position].shipping.destination =
            bookings[position].shipping.destination?.copy(rawAddress = addressDetail)
    }

    fun getSenderText(context: Context, storefront: BookingStorefront): SpannableStringBuilder {
        return listOf<CharSequence>(
            SpanUtils.applyColor(context, storefront.name, ColorUtils.getColor(context, 2131099730)),
            storefront.phone
        ).filter { it.isNotBlank() }.joinToSpannable(" \u00b7 ")
    }

    fun isWeightNeededForBooking(): Boolean {
        val shippingProvider = getBooking(0).shipping.shippingProvider
        return ShippingProviderFactory(shippingProvider).get().isWeightNeededForBooking()
    }

    fun setReceiverName(position: Int, name: String) {
        bookings[position].customer.name = name
    }

    /**
     * trackError defaults to false, so getServiceValidations never sends a failure event.
     */
    fun validateShippingService(price: Int?, trackError: Boolean = false): ShippingFieldValidation {
        if (price != null && price.isZero()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty shipping service")
            }
            return ShippingFieldValidation(false, null)
        }
        return ShippingFieldValidation(true, null)
    }

    /**
     * The categories of booking 0's provider, with the placeholder inserted at index 0. All
     * category indexes in this class refer to this list.
     */
    fun getCategoryOptions(context: Context): List<String> {
        val categories = getCategories().toMutableList()
        categories.add(0, context.getString(2131952198))
        return categories
    }

    fun getServiceInfo(context: Context): Spannable {
        val shippingProvider = getBooking(0).shipping.shippingProvider
        return ShippingProviderFactory(shippingProvider).get().getServiceInfoForBooking(context)
    }

    fun isPriceChanged(oldPrice: String, newPrice: String): Boolean {
        return oldPrice != newPrice
    }

    fun setReceiverPhone(position: Int, phone: String) {
        bookings[position].customer.phone = phone
    }

    /**
     * Reads booking 0's provider, so getCategoryOptions, setItemCategory and getCategoryIndex all
     * throw when bookings is empty.
     */
    fun getCategories(): List<String> {
        val shippingProvider = getBooking(0).shipping.shippingProvider
        return ShippingProviderFactory(shippingProvider).get()
            .getBookingCategories(getBookingCategoriesConfig())
            .categories
    }

    /**
     * Returns only the main booking time from the strategy's result, reading remote config again
     * on every call. getBookingTimeInfo also reads per-service times.
     */
    fun getBookingTime(provider: String?): BookingTime {
        val response = firebaseRemoteConfig.getString("prod_shipping_booking_time")
        val config = gson.fromJson(response, BookingTimeConfig::class.java)
        val strategy = ShippingProviderFactory(provider).get()
        return strategy.getBookingTime(config).main
    }

    /**
     * Like isPackagePriceBelowMin, an unparsable price counts as out of range. The Int maximum is
     * widened to Long for the comparison.
     */
    fun isPackagePriceAboveMax(packagePrice: String): Boolean {
        val price = packagePrice.toLongOrNull()
        val shippingProvider = getBooking(0).shipping.shippingProvider
        return price == null || price > getMaxPackagePrice(shippingProvider)
    }

    fun setDestinationPostalCode(position: Int, postalCode: String) {
        if (!isReceiverPostalCodeNeededForBooking()) {
            return
        }
        bookings[position].shipping.destinationPostalCode = postalCode
    }

    /**
     * Returns "" when there are no bookings or the provider is null. Callers pass that "" straight
     * to ShippingProviderFactory.
     */
    fun getShippingProvider(): String {
        return bookings.firstOrNull()?.shipping?.shippingProvider ?: ""
    }

    fun isPackagePriceMandatoryForNonInsurance(): Boolean {
        return ShippingProviderFactory(getShippingProvider()).get().isPackagePriceMandatoryForNonInsurance()
    }

    /**
     * setOrigin replaces the address first, so the notes and detail are copied onto the new
     * address. setOriginAddressNotes and setOriginAddressDetail both write origin.rawAddress, so
     * when a provider needs both, the detail value wins because it is applied last.
     */
    fun setSender(position: Int, zalvoNorSenderViewEntity: ZalvoNorSenderViewEntity) {
        setSenderName(position, zalvoNorSenderViewEntity.name)
        setSenderPhone(position, zalvoNorSenderViewEntity.phone)
        setOrigin(position, zalvoNorSenderViewEntity.address)
        setOriginPostalCode(position, zalvoNorSenderViewEntity.postalCode)
        setOriginAddressNotes(position, zalvoNorSenderViewEntity.addressNotes)
        setOriginAddressDetail(position, zalvoNorSenderViewEntity.addressDetails)
    }

    fun getShippingProviderFromTransactions(transactionList: ArrayList<Transaction>?): String {
        return transactionList?.firstOrNull()?.shipping?.shippingProvider ?: ""
    }

    fun isPackagePriceBelowMin(packagePrice: String): Boolean {
        val price = packagePrice.toLongOrNull()
        val shippingProvider = getBooking(0).shipping.shippingProvider
        return price == null || price < getMinPackagePrice(shippingProvider)
    }

    fun setOrigin(position: Int, address: Address?) {
        bookings[position].shipping.origin = address
    }

    fun getShippingService(): String {
        return bookings.firstOrNull()?.shipping?.shippingService ?: ""
    }

    /**
     * Listens on the shared RxBus subject and passes on only location picker results.
     * isOriginLocationEvent tells origin picks apart from the rest.
     */
    fun listenLocationPickerResult(): io.reactivex.Observable<LocationPickerResultEvent> {
        return RxBus.busPublishSubject
            .filter { it is LocationPickerResultEvent }
            .map { it as LocationPickerResultEvent }
    }

    fun setOriginAddressNotes(position: Int, addressNotes: String?) {
        if (!isSenderAddressNotesNeededForBooking()) {
            return
        }
        bookings[position].shipping.origin =
            bookings[position].shipping.origin?.copy(rawAddress = addressNotes)
    }

    /**
     * The Boolean is true when the returned items are a single hint rather than real options. An
     * empty cost list also zeroes basePrice and price, which makes validateShippingService fail
     * for that booking. Discounted entries use getServiceLabel and are flagged when the discount
     * type is "cashback".
     */
    fun getShippingProviderItems(
        context: Context,
        position: Int,
        throwable: Throwable?
    ): Pair<Boolean, List<ShippingProviderItem>> {
        val shippingCostList = bookings[position].shippingCostList
        return if (shippingCostList.isNullOrEmptyList()) {
            bookings[position].shipping.basePrice = 0
            bookings[position].shipping.price = 0
            Pair(true, getEmptyShippingProviderItems(context, position, throwable))
        } else {
            Pair(false, shippingCostList.map { shippingCost ->
                val discount = shippingCost.discount
                if (discount != null && discount.isDiscountApplicable()) {
                    ShippingProviderItem(getServiceLabel(shippingCost), discount.type == "cashback")
                } else {
                    ShippingProviderItem(
                        "${shippingCost.serviceName} \u00b7 ${NumberUtils.formatCurrencyText(shippingCost.cost.orEmpty())}",
                        false
                    )
                }
            })
        }
    }

    /**
     * Product names are loaded on the io scheduler and mapped on computation. A load error becomes
     * an empty list, and an empty list is replaced by the paxel categories from remote config. If
     * that list is empty too, the filter emits nothing.
     */
    fun getDefaultItemSuggestions(): io.reactivex.Observable<List<String>> {
        return productDataLoader.getProductData2(0)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.computation())
            .map { products -> products.map { it.name.orEmpty() } }
            .onErrorReturnItem(emptyList())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .map { if (it.isEmpty()) getBookingCategoriesConfig().paxel.categories else it }
            .filter { it.isNotEmpty() }
    }

    fun setOriginAddressDetail(position: Int, addressDetail: String?) {
        if (!isSenderDetailAddressNeededForBooking()) {
            return
        }
        bookings[position].shipping.origin =
            bookings[position].shipping.origin?.copy(rawAddress = addressDetail)
    }

    fun getBookingStartTime(provider: String): DateTime {
        val time = getBookingTime(provider)
        return DateFormatter.parse(time.startTime)
    }

    fun setSenderName(position: Int, name: String) {
        bookings[position].storefront.name = name
    }

    fun setSenderPhone(position: Int, phone: String) {
        bookings[position].storefront.phone = phone
    }

    fun setOriginPostalCode(position: Int, postalCode: String?) {
        if (!isSenderPostalCodeNeededForBooking()) {
            return
        }
        bookings[position].shipping.originPostalCode = postalCode
    }

    fun getTermsAndConditionsAgreement(context: Context): Spannable {
        return ShippingProviderFactory(getShippingProvider()).get().getBookingTermsAndConditionsAgreement(context)
    }

    /**
     * A blank query shows default suggestions. Any other query searches products on the server.
     */
    fun getItemSuggestions(query: String): io.reactivex.Observable<List<String>> {
        return if (query.isBlank()) getDefaultItemSuggestions() else searchProductNames(query)
    }

    /**
     * Copies the chosen cost's base cost, cost, service name and origin and destination codes into
     * the booking. Nothing happens when bookings or the cost list is empty. An index past the cost
     * list throws. toInt throws NumberFormatException if a cost string is not a whole number.
     */
    fun selectShippingCost(position: Int, shippingCostIndex: Int) {
        if (bookings.isNotNullOrEmptyList()) {
            val booking = bookings[position]
            if (booking.shippingCostList.isNotNullOrEmptyList()) {
                booking.shipping.basePrice = booking.shippingCostList[shippingCostIndex].baseCost?.toInt()
                booking.shipping.price = booking.shippingCostList[shippingCostIndex].cost?.toInt()
                booking.shipping.shippingService = booking.shippingCostList[shippingCostIndex].serviceName
                booking.shipping.originCode = booking.shippingCostList[shippingCostIndex].originCode
                booking.shipping.destinationCode = booking.shippingCostList[shippingCostIndex].destinationCode
            }
        }
    }

    @Throws(JSONException::class)
    fun isBookingTimeAcknowledged(provider: String): Boolean {
        return localRequestManager.isBookingTimeAcknowledged(provider)
    }

    /**
     * Builds a new list without that index, so later bookings shift down by one. An index outside
     * the list leaves it unchanged.
     */
    fun removeBooking(position: Int) {
        bookings = bookings.filterIndexed { index, _ -> index != position }
    }

    fun setShippingCostList(position: Int, shippingCostList: List<ShippingCostViewModel>) {
        bookings[position].shippingCostList = shippingCostList
    }

    fun isBookingInfoShown(): Boolean {
        return localRequestManager.isBookingInfoShown()
    }

    @Throws(JSONException::class)
    fun setBookingTimeAcknowledged(provider: String) {
        localRequestManager.setBookingTimeAcknowledged(provider)
    }

    /**
     * Marks exactly the listed indexes invalid and every other booking valid, and returns only the
     * indexes that flipped. Example: validity [true, true, false] with itemsPosition [1] gives
     * [true, false, true] and returns [1, 2].
     */
    fun updateInvalidBookings(itemsPosition: List<Int>): List<Int> {
        val changedIndexes = mutableListOf<Int>()
        bookings = bookings.mapIndexed { index, booking ->
            val isValid = !itemsPosition.contains(index)
            if (booking.isValid != isValid) {
                changedIndexes.add(index)
                booking.copy(isValid = isValid)
            } else {
                booking
            }
        }
        return changedIndexes
    }

    /**
     * The config comes from ShippingInfoFormatter rather than this class's remote-config read.
     * Per-service times are summarized when the provider has any. Otherwise the main time is used
     * for the caption.
     */
    fun getBookingTimeInfo(context: Context, provider: String): String {
        val config = ShippingInfoFormatter.getBookingTimeConfig(gson)
        val strategy = ShippingProviderFactory(provider).get()
        val bookingTime = strategy.getBookingTime(config)
        val displayName = strategy.getDisplayName(context)
        return if (bookingTime.services.isEmpty()) {
            ShippingInfoFormatter.getMainBookingTimeCaption(context, displayName, bookingTime.main)
        } else {
            ShippingInfoFormatter.getBookingTimesSummary(context, displayName, bookingTime.services)
        }
    }

    /**
     * Matches the service by case-insensitive name. It is true only when a match exists and its
     * base cost differs. A missing match returns false and is left to
     * isSelectedShippingCostUnavailable.
     */
    fun isSelectedShippingCostChanged(
        shippingCostResults: List<ShippingCostViewModel>,
        selectedShippingCost: ShippingCostViewModel?
    ): Boolean {
        if (selectedShippingCost != null && !shippingCostResults.isNullOrEmptyList()) {
            val baseCost = shippingCostResults.find {
                it.serviceName?.lowercase() == selectedShippingCost.serviceName?.lowercase()
            }?.baseCost
            return baseCost != null && baseCost != selectedShippingCost.baseCost
        }
        return false
    }

    fun markBookingInfoShown() {
        localRequestManager.setBookingInfoShown()
    }

    fun setBookingValid(position: Int, isValid: Boolean) {
        bookings = bookings.mapIndexed { index, booking ->
            if (index == position) {
                booking.copy(isValid = isValid)
            } else {
                booking
            }
        }
    }

    fun getBookingInfoTitle(context: Context): String {
        return context.getString(2131952150)
    }

    /**
     * With no selected cost, the result is false. With one selected, the result is true when the
     * results are empty or none has the same service name, compared case-insensitively.
     */
    fun isSelectedShippingCostUnavailable(
        shippingCostResults: List<ShippingCostViewModel>,
        selectedShippingCost: ShippingCostViewModel?
    ): Boolean {
        if (selectedShippingCost != null) {
            if (shippingCostResults.isNullOrEmptyList()) {
                return true
            }
            val serviceNames = shippingCostResults.map { it.serviceName?.lowercase() }
            if (!serviceNames.contains(selectedShippingCost.serviceName?.lowercase())) {
                return true
            }
        }
        return false
    }

    /**
     * Any error becomes an empty list, so searchCustomers still gets a value from this side of its
     * zip when the server fails.
     */
    fun searchCustomerFromServer(query: String, type: String): io.reactivex.Observable<List<Customer>> {
        return serverRequestManager.searchCustomers(query, type)
            .handleServerError { }
            .map { it.data?.customers ?: emptyList() }
            .onErrorResumeNext { _: Throwable -> io.reactivex.Observable.just(listOf()) }
    }

    /**
     * Without categories needed, the result is the not-needed form. A null or empty list fails
     * with no message, and an event is sent only when trackError is set.
     */
    fun validatePackageCategories(packageCategories: List<String>?, trackError: Boolean): ShippingFieldValidation {
        if (!isCategoryNeededForBooking()) {
            return ShippingFieldValidation(true, null, false)
        }
        if (packageCategories.isNullOrEmpty()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty package categories")
            }
            return ShippingFieldValidation(false, null)
        }
        return ShippingFieldValidation(true, null)
    }

    /**
     * Index-based callers use this list: getDimensionIndex, createDimension, isCustomDimensionAt
     * and getPackageSummary. Index 0 is always the placeholder, and the options follow booking 0's
     * provider.
     */
    fun getDimensionOptionsForBooking(context: Context): MutableList<DimensionDetail> {
        val dimensions = getDimensionsForSelectedProvider()
        dimensions.add(0, DimensionDetail("", context.getString(2131952200), null))
        return dimensions
    }

    /**
     * Joda's Interval includes its start and excludes its end, so the exact end time counts as
     * outside. Creating the Interval throws IllegalArgumentException if the parsed end is before
     * the start.
     */
    fun isOutsideBookingTime(provider: String): Boolean {
        val startTime = getBookingStartTime(provider)
        val endTime = getBookingEndTime(provider)
        return !Interval(startTime, endTime).contains(DateTime.now())
    }

    fun isPackageCategoryValid(position: Int, trackError: Boolean): Boolean {
        return validatePackageCategories(getBooking(position).shipping.itemCategories, trackError).isValid
    }

    fun validatePackageDescriptionAt(context: Context, position: Int, trackError: Boolean): ShippingFieldValidation {
        return validatePackageDescription(context, getBooking(position).shipping.itemDescription, trackError)
    }

    fun isCustomDimensionAt(context: Context, dimensionIndex: Int): Boolean {
        return isCustomDimension(getDimensionOptionsForBooking(context)[dimensionIndex])
    }

    /**
     * zip pairs one emission from each source. The merged customers are sorted by name, and null
     * names sort first.
     */
    fun searchCustomers(context: Context, query: String, type: String): io.reactivex.Observable<List<Customer>> {
        return io.reactivex.Observable.zip(
            searchCustomerFromServer(query, type),
            TransactionUtils.searchCustomers(context, query, type)
        ) { serverCustomers, contactsCustomers ->
            (serverCustomers + contactsCustomers).sortedBy { it.name }
        }
    }

    /**
     * A provider that needs no package detail returns the not-needed form. Otherwise a blank
     * description fails first, then one of 60 characters or more.
     */
    fun validatePackageDescription(context: Context, description: String, trackError: Boolean): ShippingFieldValidation {
        if (!isPackageDetailNeededForBooking()) {
            return ShippingFieldValidation(true, null, false)
        }
        if (description.isBlank()) {
            if (trackError) {
                trackBookingDetailsFailed("Empty package detail")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131952233))
        }
        if (isPackageDetailTooLong(description)) {
            if (trackError) {
                trackBookingDetailsFailed("Package detail exceed character limit")
            }
            return ShippingFieldValidation(false, context.getSpannableString(2131953320))
        }
        return ShippingFieldValidation(true, null)
    }

    fun isCustomDimension(selectedDimension: DimensionDetail): Boolean {
        return selectedDimension.name == "custom"
    }

    /**
     * Returns the three-argument result with false when the provider needs no dimension. Otherwise
     * it fails only when isDimensionInvalid finds a zero side.
     */
    fun validatePackageDimension(packageDimension: BookingDimension?, trackError: Boolean): ShippingFieldValidation {
        if (!isDimensionNeededForBooking()) {
            return ShippingFieldValidation(true, null, false)
        }
        if (isDimensionInvalid(packageDimension)) {
            if (trackError) {
                trackBookingDetailsFailed("Invalid package dimension")
            }
            return ShippingFieldValidation(false, null)
        }
        return ShippingFieldValidation(true, null)
    }

    /**
     * An error decides the hint by its type, and any other throwable gets a generic message.
     * Without an error, a missing origin is reported before a missing destination. The last
     * fallback uses the same string resource as the ResultEmptyError case.
     */
    fun getEmptyShippingProviderItems(
        context: Context,
        position: Int,
        throwable: Throwable?
    ): List<ShippingProviderItem> {
        val item = if (throwable != null) {
            val message = when (throwable) {
                is ResultEmptyError -> context.getString(2131952204)
                is NetworkError -> context.getString(2131952260)
                is NoInternetError -> context.getString(2131952266)
                else -> context.getString(2131952310)
            }
            ShippingProviderItem(message, false)
        } else if (isOriginAddressEmpty(position)) {
            ShippingProviderItem(context.getString(R.string.incomplete_origin_shipping_service_hint), false)
        } else if (isDestinationAddressEmpty(position)) {
            ShippingProviderItem(context.getString(R.string.incomplete_destination_shipping_service_hint), false)
        } else {
            ShippingProviderItem(context.getString(2131952204), false)
        }
        return listOf(item)
    }

    /**
     * Checks only the destination's address text, as isOriginAddressEmpty does for the origin.
     * rawAddress is not considered.
     */
    fun isDestinationAddressEmpty(position: Int): Boolean {
        return getBooking(position).shipping.destination?.address.isNullOrBlank()
    }

    /**
     * Server errors become an empty list, and empty results are filtered out, so a search with no
     * names emits nothing.
     */
    fun searchProductNames(query: String): io.reactivex.Observable<List<String>> {
        return serverRequestManager.searchProducts(query, 0, 100)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.computation())
            .map { response -> response.data?.products?.map { it.name.orEmpty() } ?: emptyList() }
            .onErrorReturnItem(emptyList())
            .filter { it.isNotEmpty() }
    }

    fun isPackageDimensionValid(position: Int, trackError: Boolean): Boolean {
        return validatePackageDimension(getBooking(position).shipping.packageDimension, trackError).isValid
    }

    fun getSuggestionSource(isNameFocused: Boolean): String {
        return if (isNameFocused) "name" else "contact"
    }

    companion object

    /**
     * The sender may go straight to the map once the update-origin question has been answered.
     */
    fun canPickSenderLocation(): Boolean = localRequestManager.isGosendUpdateOriginDialogShown()

    /**
     * Sets the repository flag that canPickSenderLocation reads.
     */
    fun onOriginConfirmationAnswered() {
        localRequestManager.markGosendUpdateOriginDialogShown()
    }
}
