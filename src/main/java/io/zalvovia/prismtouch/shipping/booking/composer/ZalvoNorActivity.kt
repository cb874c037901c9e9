/*
 * A booking form over the list of shipment bookings held by ZalvoNorPresenter. The pager shows one
 * summary page per booking, while the single form below it is bound to the booking at the pager's
 * current position. A page change selects that booking in the presenter and rebinds the form
 * through bindPage. Text fields, the insurance box and the courier spinner write to the presenter
 * at currentPosition and then validate again; courier services are fetched anew after route,
 * weight or size changes, and only the newest request is kept. isFilling stops values set from the
 * model from being written back as edits.
 */
package io.zalvovia.prismtouch.shipping.booking.composer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jakewharton.rxbinding2.widget.RxTextView
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityZalvoNorBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.shipping.booking.model.ShippingFieldValidation
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorSenderViewEntity
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorViewModel
import io.zalvovia.prismtouch.shipping.booking.presenter.ZalvoNorPresenter
import io.zalvovia.prismtouch.shipping.booking.review.presentation.ZalvoNorReviewActivity
import io.zalvovia.prismtouch.shipping.booking.review.repository.BookingMethodEntity
import app.util.Logger
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The booking form: one pager page per transaction, and below it the sections of the shipment on
 * screen (sender, receiver, package, courier service). Every edit is written to the presenter at
 * once; Next checks all shipments and opens the review with them.
 */
@AndroidEntryPoint
class ZalvoNorActivity : Hilt_ZalvoNorActivity() {

    companion object {
        /**
         * Tag for the error log lines written by the Rx subscriptions.
         */
        private val TAG = ZalvoNorActivity::class.java.simpleName

        /**
         * Extra keys that start writes and onCreate reads; both must use the same constants.
         */
        private const val KEY_TRANSACTION_LIST = "transaction.list"
        private const val KEY_SELECTED_SHIPPING_COST = "selected.shipping.cost"
        private const val KEY_INITIAL_ORIGIN_ADDRESS = "initial.origin.address"
        private const val KEY_INITIAL_DESTINATION_ADDRESS = "initial.destination.address"
        private const val KEY_INITIAL_WEIGHT_IN_GRAMS = "initial.weight.in.grams"
        /**
         * Request code that onActivityResult checks to pick out the review screen's result.
         */
        private const val REQUEST_REVIEW = 4101

        /** How long typing must pause before the receiver area is searched. */
        private const val ADDRESS_SEARCH_DEBOUNCE_MILLIS = 400L

        /**
         * A null transaction list goes out as an empty one; if the presenter then builds no
         * bookings from it, onCreate closes the screen at once.
         */
        fun start(
            context: Context,
            transactionList: ArrayList<Transaction>?,
            selectedShippingCost: ShippingCostViewModel?,
            originAddress: Address?,
            destinationAddress: Address?,
            weightInGrams: String?
        ) {
            val intent = Intent(context, ZalvoNorActivity::class.java).apply {
                putParcelableArrayListExtra(KEY_TRANSACTION_LIST, transactionList ?: ArrayList())
                putExtra(KEY_SELECTED_SHIPPING_COST, selectedShippingCost)
                putExtra(KEY_INITIAL_ORIGIN_ADDRESS, originAddress)
                putExtra(KEY_INITIAL_DESTINATION_ADDRESS, destinationAddress)
                putExtra(KEY_INITIAL_WEIGHT_IN_GRAMS, weightInGrams)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set by Hilt during super.onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var zalvoNorPresenter: ZalvoNorPresenter

    /**
     * Set in onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: ActivityZalvoNorBinding

    /**
     * Holds the text watchers, the address search and the insurance fee loads; cleared in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so that each new services request can dispose the one before it.
     * A late reply for an old route then cannot overwrite the newer list.
     */
    private var serviceDisposable: Disposable? = null
    /**
     * Backs the address results list; an item click indexes into it, so showAddressResults
     * replaces it together with the adapter.
     */
    private var addressResults: List<Address> = emptyList()

    /** Set while fields are filled from the model, so the fill is not written back. */
    private var isFilling = false

    /**
     * Read from the intent once; null when the extra is missing or is not a ShippingCostViewModel.
     * It is used as the preferred service each time a services list arrives.
     */
    private val selectedShippingCost by lazy {
        intent.getSerializableExtra(KEY_SELECTED_SHIPPING_COST) as? ShippingCostViewModel
    }

    /**
     * Every input listener writes to the booking at this index, so the form must be rebound
     * whenever the page changes.
     */
    private val currentPosition: Int
        get() = binding.pager.currentItem

    /**
     * Reads the count and the bookings from the presenter each time it is asked, so it always
     * reflects the current list.
     */
    private val pagerAdapter = BookingPagerAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZalvoNorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.zalvo_nor_title)

        // Bookings are built from the extras only when the presenter holds none, so bookings it
        // already has are not replaced.
        if (zalvoNorPresenter.getBookingCount() == 0) {
            zalvoNorPresenter.setBookingsFromTransactions(
                this,
                intent.getParcelableArrayListExtra(KEY_TRANSACTION_LIST) ?: ArrayList(),
                intent.getSerializableExtra(KEY_INITIAL_ORIGIN_ADDRESS) as? Address,
                intent.getSerializableExtra(KEY_INITIAL_DESTINATION_ADDRESS) as? Address,
                intent.getStringExtra(KEY_INITIAL_WEIGHT_IN_GRAMS),
                selectedShippingCost
            )
        }
        // With still no bookings there is nothing to edit; the early return also skips
        // bindPage(0), which would ask for booking 0.
        if (zalvoNorPresenter.getBookingCount() == 0) {
            finish()
            return
        }

        binding.pager.adapter = pagerAdapter
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // The presenter's selection is updated first, then the form is refilled from the newly
            // shown booking.
            override fun onPageSelected(position: Int) {
                zalvoNorPresenter.toggleSelectedBookings(position)
                bindPage(position)
            }
        })
        // The listeners are attached once. The first page is bound by hand because ViewPager does
        // not call onPageSelected for its initial item.
        bindInputs()
        bindPage(0)
    }

    override fun onDestroy() {
        // serviceDisposable is not part of disposables, so it has to be disposed on its own.
        serviceDisposable?.dispose()
        disposables.clear()
        super.onDestroy()
    }

    /**
     * The up arrow records the cancel before closing the screen; any other item goes to the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        zalvoNorPresenter.trackBookingDetailsCancelled(this)
        finish()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    @Deprecated("The review screen hands back the chosen booking method")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the review counts. A missing or differently typed extra leaves
        // bookingMethod unchanged; the stored method is passed back to the review on the next
        // Next.
        if (requestCode == REQUEST_REVIEW && resultCode == RESULT_OK) {
            (data?.getSerializableExtra("booking_method_entity") as? BookingMethodEntity)?.let {
                zalvoNorPresenter.bookingMethod = it
            }
        }
    }

    // ---- listeners' entry points -----------------------------------------------------------

    /** The page's delete button: the shipment leaves the booking; the last one closes the form. */
    fun removePage(position: Int) {
        // The presenter drops the booking first. When none are left the screen closes, so the
        // pager is never asked for a page that does not exist.
        zalvoNorPresenter.removeBooking(position)
        if (zalvoNorPresenter.getBookingCount() == 0) {
            finish()
            return
        }
        pagerAdapter.notifyDataSetChanged()
        // The page to show is clamped to the new last index. Example: with 3 bookings, deleting
        // index 2 leaves 2 and shows index 1; deleting index 0 shows the booking that moved into
        // index 0.
        val next = position.coerceAtMost(zalvoNorPresenter.getBookingCount() - 1)
        zalvoNorPresenter.toggleSelectedBookings(next)
        binding.pager.setCurrentItem(next, false)
        bindPage(next)
    }

    /**
     * A new price with insurance on changes the insurance fee, so the fee is loaded again for the
     * new price.
     */
    fun applyPackagePrice(model: ZalvoNorViewModel, position: Int, price: String) {
        // An unchanged price changes nothing, so no fee is loaded.
        if (!zalvoNorPresenter.isPriceChanged(model.shipping.packagePrice.orEmpty(), price)) {
            return
        }
        zalvoNorPresenter.setPackagePrice(position, price)
        // Without insurance the fee does not count, so it is not loaded.
        if (model.isInsuranceChecked) {
            loadInsuranceFee(position)
        }
    }

    fun bindSender(model: ZalvoNorViewModel) {
        binding.senderText.text = zalvoNorPresenter.getSenderText(this, model.storefront)
        // getSenderAddressText returns a pair; only its first part is shown here.
        binding.senderAddressText.text = zalvoNorPresenter.getSenderAddressText(this, model).first
    }

    fun bindPackageDetail(model: ZalvoNorViewModel) {
        binding.packageSummaryText.text = zalvoNorPresenter.getPackageSummary(this, model)
        // isFilling makes the checkbox listener return early, so setting the box from the model
        // neither writes back nor loads a fee.
        isFilling = true
        binding.insuranceCheckBox.isChecked = model.isInsuranceChecked
        isFilling = false
        binding.insuranceCheckBox.visibility =
            if (zalvoNorPresenter.isInsuranceEnabled()) View.VISIBLE else View.GONE
        // The fee text is read for currentPosition, so this method must only be called with the
        // current booking.
        binding.insuranceFeeText.text = zalvoNorPresenter.getInsuranceFeeText(this, currentPosition)
    }

    /** After a sender change the route changed, so the courier services are loaded again. */
    fun refreshSenderSection(position: Int, showErrors: Boolean) {
        val booking = zalvoNorPresenter.getBooking(position)
        // The first error's text is always set; it becomes visible only when showErrors is true.
        showFirstError(
            binding.senderErrorText,
            zalvoNorPresenter.getSenderValidations(this, booking.shipping, booking.storefront),
            showErrors
        )
        // A changed sender means a changed route, so services are loaded again.
        loadServices(position)
    }

    /** Weight and size decide the cost, so the courier services are loaded again. */
    fun refreshPackageSection(position: Int, showErrors: Boolean) {
        val booking = zalvoNorPresenter.getBooking(position)
        showFirstError(
            binding.packageErrorText,
            zalvoNorPresenter.getPackageValidations(this, booking.shipping, booking.isInsuranceChecked),
            showErrors
        )
        loadServices(position)
    }

    /** The total of all shipments: service price, plus the insurance fee where insured. */
    fun refreshSummary() {
        // A missing price or fee counts as 0. Example: bookings priced 10000 and 15000, the second
        // insured with a fee of 500, give a total of 25500.
        val total = zalvoNorPresenter.bookings.sumOf { booking ->
            (booking.shipping.price ?: 0) +
                if (booking.isInsuranceChecked) booking.shipping.insuranceFee ?: 0 else 0
        }
        binding.summaryText.text = getString(R.string.zalvo_nor_total, NumberUtils.formatCurrencyText(total.toString()))
    }

    /** Marks every shipment valid or not; Next is enabled only when all are valid. */
    fun refreshBookingState() {
        // Checks every booking, not just the one on screen. notifyDataSetChanged rebuilds the
        // pages, so each status text follows the new result.
        val invalid = invalidPositions()
        zalvoNorPresenter.updateInvalidBookings(invalid)
        pagerAdapter.notifyDataSetChanged()
        binding.nextButton.isEnabled = invalid.isEmpty()
    }

    // ---- page --------------------------------------------------------------------------------

    private fun bindPage(position: Int) {
        // The fields are filled first, then each section is validated with its errors hidden.
        // refreshSenderSection already loads services for this page, so package errors are
        // computed directly rather than through refreshPackageSection, which would load them a
        // second time.
        val model = zalvoNorPresenter.getBooking(position)
        bindSender(model)
        bindReceiver(model)
        bindPackageDetail(model)
        refreshSenderSection(position, false)
        refreshReceiverSection(position, false)
        showFirstError(
            binding.packageErrorText,
            zalvoNorPresenter.getPackageValidations(this, model.shipping, model.isInsuranceChecked),
            false
        )
        refreshSummary()
        refreshBookingState()
    }

    private fun bindReceiver(model: ZalvoNorViewModel) {
        // The text watchers run during setText and drop every change while isFilling is set, so
        // these values are not saved as edits and no address search starts.
        isFilling = true
        binding.receiverNameField.setText(model.customer.name.orEmpty())
        binding.receiverPhoneField.setText(model.customer.phone.orEmpty())
        binding.receiverAddressField.setText(model.shipping.destination?.address.orEmpty())
        binding.receiverDetailField.setText(model.shipping.destination?.rawAddress.orEmpty())
        binding.receiverPostalCodeField.setText(model.shipping.destinationPostalCode.orEmpty())
        // Results from an earlier search are hidden on every refill.
        binding.receiverAddressResults.visibility = View.GONE
        isFilling = false
    }

    private fun refreshReceiverSection(position: Int, showErrors: Boolean) {
        val booking = zalvoNorPresenter.getBooking(position)
        showFirstError(
            binding.receiverErrorText,
            zalvoNorPresenter.getReceiverValidations(this, booking.shipping, booking.customer),
            showErrors
        )
    }

    /**
     * Shows the message of the first failing check only. Example: [(name, valid), (phone, invalid
     * "Phone required")] sets "Phone required"; when every check passes, the text is cleared and
     * the view hidden.
     */
    private fun showFirstError(
        view: TextView,
        validations: List<Pair<String, ShippingFieldValidation>>,
        showErrors: Boolean
    ) {
        val error = validations.firstOrNull { !it.second.isValid }?.second?.errorMessage
        view.text = error ?: ""
        view.visibility = if (showErrors && error != null) View.VISIBLE else View.GONE
    }

    /**
     * Returns the index of each booking with any failed check across sender, receiver, package and
     * service. Example: 3 bookings where only the middle one lacks a service give [1].
     */
    private fun invalidPositions(): List<Int> = zalvoNorPresenter.bookings.indices.filter { index ->
        val booking = zalvoNorPresenter.getBooking(index)
        val validations = zalvoNorPresenter.getSenderValidations(this, booking.shipping, booking.storefront) +
            zalvoNorPresenter.getReceiverValidations(this, booking.shipping, booking.customer) +
            zalvoNorPresenter.getPackageValidations(this, booking.shipping, booking.isInsuranceChecked) +
            zalvoNorPresenter.getServiceValidations(booking.shipping)
        validations.any { !it.second.isValid }
    }

    // ---- inputs ------------------------------------------------------------------------------

    private fun bindInputs() {
        // The dialogs and the review always work on the page shown at the time of the click.
        binding.senderEditButton.setOnClickListener { openSenderDialog(currentPosition) }
        binding.packageEditButton.setOnClickListener { openPackageDialog(currentPosition) }
        binding.nextButton.setOnClickListener { openReview() }
        // Ticking the box loads the fee, and that load refreshes the summary when it returns;
        // unticking only refreshes the summary, since the fee no longer counts. The fee text is
        // updated at once either way.
        binding.insuranceCheckBox.setOnCheckedChangeListener { _, checked ->
            if (isFilling) return@setOnCheckedChangeListener
            zalvoNorPresenter.setInsuranceChecked(currentPosition, checked)
            if (checked) loadInsuranceFee(currentPosition) else refreshSummary()
            binding.insuranceFeeText.text = zalvoNorPresenter.getInsuranceFeeText(this, currentPosition)
        }
        onTextChanged(binding.receiverNameField) { zalvoNorPresenter.setReceiverName(currentPosition, it) }
        onTextChanged(binding.receiverPhoneField) { zalvoNorPresenter.setReceiverPhone(currentPosition, it) }
        onTextChanged(binding.receiverDetailField) {
            zalvoNorPresenter.setDestinationAddressDetail(currentPosition, it)
        }
        onTextChanged(binding.receiverPostalCodeField) {
            zalvoNorPresenter.setDestinationPostalCode(currentPosition, it)
        }
        bindAddressSearch()
        // Stores the chosen service for the current booking, then updates the total and whether
        // Next is enabled.
        binding.serviceSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
                zalvoNorPresenter.selectShippingCost(currentPosition, index)
                refreshSummary()
                refreshBookingState()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    /**
     * skipInitialValue drops the text that textChanges emits when it subscribes. Once the user
     * types, receiver errors are shown. An error is logged and ends this watcher.
     */
    private fun onTextChanged(field: android.widget.EditText, save: (String) -> Unit) {
        disposables.add(
            RxTextView.textChanges(field)
                .skipInitialValue()
                .filter { !isFilling }
                .subscribe({
                    save(it.toString())
                    refreshReceiverSection(currentPosition, true)
                    refreshBookingState()
                }, { Logger.logError(TAG, "Error in receiver input", it) })
        )
    }

    /** The typed area is looked up; choosing a result sets the destination and reloads services. */
    private fun bindAddressSearch() {
        // Queries shorter than 3 characters are ignored, and a query is sent only after a 400 ms
        // pause in typing. switchMap drops the search still running for an older query. A failed
        // search becomes an empty list, which hides the results and keeps the stream alive. The
        // provider is read again for each query.
        disposables.add(
            RxTextView.textChanges(binding.receiverAddressField)
                .skipInitialValue()
                .filter { !isFilling && it.length >= 3 }
                .debounce(ADDRESS_SEARCH_DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS)
                .switchMap { query ->
                    val provider = zalvoNorPresenter.getBooking(currentPosition).shipping.shippingProvider.orEmpty()
                    zalvoNorPresenter.searchShippingAddressObservable(query.toString(), provider)
                        .subscribeOn(Schedulers.io())
                        .onErrorReturnItem(emptyList())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showAddressResults(it) }, { Logger.logError(TAG, "Error in receiver address search", it) })
        )
        // Indexes into the list last shown. The destination and its zip code are saved, the fields
        // are refilled from the model with results hidden, and services are reloaded for the new
        // route.
        binding.receiverAddressResults.setOnItemClickListener { _, _, index, _ ->
            val address = addressResults[index]
            zalvoNorPresenter.setDestination(currentPosition, address)
            zalvoNorPresenter.setDestinationPostalCode(currentPosition, address.zipCode.orEmpty())
            bindReceiver(zalvoNorPresenter.getBooking(currentPosition))
            refreshReceiverSection(currentPosition, true)
            loadServices(currentPosition)
        }
    }

    /**
     * An empty list hides the results view.
     */
    private fun showAddressResults(addresses: List<Address>) {
        addressResults = addresses
        binding.receiverAddressResults.adapter =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, addresses.map { it.address.orEmpty() })
        binding.receiverAddressResults.visibility = if (addresses.isEmpty()) View.GONE else View.VISIBLE
    }

    // ---- dialogs -----------------------------------------------------------------------------

    private fun openSenderDialog(position: Int) {
        val booking = zalvoNorPresenter.getBooking(position)
        val shipping = booking.shipping
        // A booking without an origin is given Address.empty. The listener is given the position,
        // so the dialog's result goes to the booking that was open when it started.
        val entity = ZalvoNorSenderViewEntity(
            booking.storefront.name,
            booking.storefront.phone,
            shipping.origin ?: Address.empty,
            shipping.originPostalCode.orEmpty(),
            shipping.origin?.rawAddress.orEmpty(),
            shipping.origin?.rawAddress.orEmpty(),
            shipping.shippingProvider.orEmpty()
        )
        ZalvoNorSenderDialog(this, entity, zalvoNorPresenter, ShippingSenderSelectedListener(this, position)).show()
    }

    private fun openPackageDialog(position: Int) {
        val booking = zalvoNorPresenter.getBooking(position)
        // The dialog starts from the booking's package detail and insurance state; its listener
        // also holds that booking and its position.
        val entity = zalvoNorPresenter.getPackageDetailViewEntity(this, booking, booking.isInsuranceChecked)
        ZalvoNorPackageDialog(this, zalvoNorPresenter, entity, PackageDetailSelectedListener(this, booking, position)).show()
    }

    // ---- services, insurance, review -----------------------------------------------------------

    private fun loadServices(position: Int) {
        // The booking's shipping is read when the call is made, so a request built for an old
        // route or package is disposed and replaced by one for the current values.
        val shipping = zalvoNorPresenter.getBooking(position).shipping
        serviceDisposable?.dispose()
        // On failure an empty list is stored and the error is passed on, so the spinner can show
        // that error.
        serviceDisposable = zalvoNorPresenter.getEstimatedBookingObservable(
            shipping.origin,
            shipping.destination,
            shipping.shippingProvider.orEmpty(),
            shipping.weightInGrams,
            shipping.packageDimension
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ costs ->
                zalvoNorPresenter.setShippingCostList(position, costs)
                showServices(position, null)
            }, { error ->
                zalvoNorPresenter.setShippingCostList(position, emptyList())
                showServices(position, error)
            })
    }

    private fun showServices(position: Int, error: Throwable?) {
        // If the user moved to another page while this was loading, the list is stored but not
        // shown; the new page loads its own.
        if (position != currentPosition) return
        val (isEmpty, items) = zalvoNorPresenter.getShippingProviderItems(this, position, error)
        binding.serviceSpinner.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, items.map { it.providerName })
        binding.serviceSpinner.isEnabled = !isEmpty
        if (!isEmpty) {
            // The preferred service's index is clamped into the list. Example: with 3 items, 5
            // becomes 2 and -1 becomes 0. This runs only when the list is not empty.
            val index = zalvoNorPresenter.getSelectedShippingCostIndex(position, selectedShippingCost)
                .coerceIn(0, items.size - 1)
            binding.serviceSpinner.setSelection(index)
            zalvoNorPresenter.selectShippingCost(position, index)
        }
        refreshSummary()
        refreshBookingState()
    }

    private fun loadInsuranceFee(position: Int) {
        // Success and failure both refresh the fee text and the total, so the text shows whatever
        // fee the presenter now holds for the page on screen.
        disposables.add(
            zalvoNorPresenter.loadInsuranceFee(position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding.insuranceFeeText.text = zalvoNorPresenter.getInsuranceFeeText(this, currentPosition)
                    refreshSummary()
                }, {
                    binding.insuranceFeeText.text = zalvoNorPresenter.getInsuranceFeeText(this, currentPosition)
                    refreshSummary()
                })
        )
    }

    /** With a shipment still missing details, its page is shown with the errors instead. */
    private fun openReview() {
        // setCurrentItem runs first: its page change rebinds the form with errors hidden, and the
        // showFirstError calls after it then reveal the errors of the first invalid booking.
        val invalid = invalidPositions()
        if (invalid.isNotEmpty()) {
            val position = invalid.first()
            binding.pager.setCurrentItem(position, true)
            val booking = zalvoNorPresenter.getBooking(position)
            showFirstError(binding.senderErrorText,
                zalvoNorPresenter.getSenderValidations(this, booking.shipping, booking.storefront), true)
            refreshReceiverSection(position, true)
            showFirstError(binding.packageErrorText,
                zalvoNorPresenter.getPackageValidations(this, booking.shipping, booking.isInsuranceChecked), true)
            zalvoNorPresenter.trackBookingDetailsFailed("Invalid booking details")
            return
        }
        // The review gets a copy of the bookings list and the current booking method; its result
        // comes back through onActivityResult.
        zalvoNorPresenter.trackBookingDetailsSucceeded("Review")
        @Suppress("DEPRECATION")
        startActivityForResult(
            ZalvoNorReviewActivity.createIntent(this, ArrayList(zalvoNorPresenter.bookings), zalvoNorPresenter.bookingMethod),
            REQUEST_REVIEW
        )
    }

    /** One page per shipment: customer, destination and whether it is ready to book. */
    private inner class BookingPagerAdapter : PagerAdapter() {
        /**
         * Called with a page's position when that page's delete button is tapped.
         */
        private val deleteRequestListener = PagerDeleteRequestListener(this@ZalvoNorActivity)

        override fun getCount(): Int = zalvoNorPresenter.getBookingCount()

        /**
         * Each page's view is itself the key object returned by instantiateItem.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean = view === item

        /**
         * Returning POSITION_NONE makes each notifyDataSetChanged destroy and rebuild every page,
         * so status texts and the positions captured by delete buttons follow removals and
         * validation.
         */
        override fun getItemPosition(item: Any): Int = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = LayoutInflater.from(container.context).inflate(R.layout.item_zalvo_nor_page, container, false)
            val booking = zalvoNorPresenter.getBooking(position)
            page.findViewById<TextView>(R.id.customerText)?.text = booking.customer.name.orEmpty()
            page.findViewById<TextView>(R.id.addressText)?.text = zalvoNorPresenter.getDestinationAddressText(position)
            // A booking not yet checked (isValid null) is shown as valid.
            page.findViewById<TextView>(R.id.statusText)?.text = getString(
                if (booking.isValid == false) R.string.zalvo_nor_booking_invalid else R.string.zalvo_nor_booking_valid
            )
            page.findViewById<Button>(R.id.deleteButton)?.apply {
                // The delete button is shown only when the presenter reports multiple bookings.
                visibility = if (zalvoNorPresenter.hasMultipleBookings()) View.VISIBLE else View.GONE
                setOnClickListener { deleteRequestListener(position) }
            }
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // The page view is the item object, so it is removed directly.
            container.removeView(item as View)
        }
    }
}
