/*
 * Runs a booking method picker dialog that asks for a method and, for pickup, a pickup date and
 * time, step by step. Each spinner pick and button press is sent through intentEmitter as a
 * SelectionEvent to the view model, which acts as presenter. render then answers each returned
 * picker state by filling the next spinner, showing or hiding the pickup row, setting labels or
 * confirming. onCreate must run first, since setupWindow inflates binding before the first event
 * is sent. The two pending flags let the presenter tell selection callbacks caused by a preset
 * position from those caused by the user.
 */
package io.zalvovia.prismtouch.shipping.booking.review.presentation

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.view.ViewGroup
import android.view.Window
import app.booking.flow.BookingAction
import app.booking.flow.ReviewState
import app.ui.binding.FilterFormBinding
import adapter.TextSpinnerAdapter
import listeners.onItemSelectedListener
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.mvi.MviBaseDialog
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.shipping.booking.review.repository.BookingMethodEntity
import mvi.MviPresenter
import org.joda.time.DateTime
import payment.BookingReviewState
import payment.PaymentAction
import pickup.PickupSpinnerAdapter

class ZalvoNorReviewBookingMethodDialog(
    context: Context,
    private val zalvoNorReviewViewModel: ZalvoNorReviewViewModel,
    private val positiveButtonClickListener: (booking: BookingMethodEntity) -> Unit
) : MviBaseDialog<PaymentAction, BookingAction, ReviewState, BookingReviewState>(context) {

    private lateinit var binding: FilterFormBinding
    /**
     * Set just before setSelection applies a preset method position, so the next method callback
     * reports it as preset. That callback clears it again.
     */
    private var methodSelectionPending: Boolean = false
    private var pickupDateSelectionPending: Boolean = false

    /**
     * The view model passed to the constructor is the presenter that the base dialog works with.
     */
    override val presenter: MviPresenter<PaymentAction, BookingAction, ReviewState, BookingReviewState>
        get() = zalvoNorReviewViewModel

    override fun render(viewState: BookingReviewState) {
        // Each branch handles one picker state. Any other state type leaves the dialog as it is.
        when (viewState) {
            is BookingReviewState.BookingMethodPickerState.MethodListState -> {
                showBookingMethods(viewState.methods, viewState.enabledSelection, viewState.initialMethodPosition)
            }
            is BookingReviewState.BookingMethodPickerState.PickupMethodState.PickupMethodSelectedState -> {
                hidePickupAndSetMethod(viewState.method)
            }
            is BookingReviewState.BookingMethodPickerState.PickupMethodState.PickupDetailState.PickupDetailEmptyState -> {
                hidePickupAndSetMethodLabel(viewState.method)
            }
            is BookingReviewState.BookingMethodPickerState.PickupMethodState.PickupDetailState.PickupDetailLoadedState -> {
                showPickupDetails(viewState.method, viewState.pickupInfo, viewState.pickupDates, viewState.initialPickupDatePosition)
            }
            is BookingReviewState.BookingMethodPickerState.PickupDateSelectedState -> {
                showPickupDateAndTimes(viewState.formattedSelectedDate, viewState.pickupTimes, viewState.timeInRange, viewState.initialPickupTimePosition)
            }
            is BookingReviewState.BookingMethodPickerState.PickupTimeSelectedState -> {
                showNote(viewState.formattedSelectedTime)
            }
            is BookingReviewState.BookingMethodPickerState.BookingMethodDetailState.BookingMethodEntityState -> {
                confirmSelection(viewState.bookingMethodEntity)
            }
            is BookingReviewState.BookingMethodPickerState.BookingMethodDetailState.BookingMethodEmptyState.BookingMethodEmptyItemState -> {
                showPickupHourError()
            }
            // The review screen's own states are drawn by ZalvoNorReviewActivity.
            else -> Unit
        }
    }

    private fun showBookingMethods(methods: List<String>, enabledSelection: Boolean, initialMethodPosition: Int?) {
        // Listeners are attached when a method list arrives, not in onCreate, so no spinner
        // callback is sent before the first list is shown.
        initListeners()
        setupMethodSpinner(methods, enabledSelection, initialMethodPosition)
        // Reads the spinner's item after the preset selection is applied. If the list is empty,
        // selectedItem is null and the label becomes empty.
        setMethodText(binding.category.selectedItem as String? ?: "")
    }

    private fun hidePickupAndSetMethod(method: String) {
        // row2 holds the pickup details. It is hidden when the state carries a method with no
        // pickup details to show.
        binding.row2.hide()
        setMethodText(method)
    }

    private fun hidePickupAndSetMethodLabel(method: String) {
        binding.row2.hide()
        setMethodText(method)
    }

    private fun showPickupDetails(
        method: String,
        pickupInfo: Spannable,
        pickupDates: List<Pair<DateTime, DateTime>>,
        initialPickupDatePosition: Int?
    ) {
        // The row is shown again before it is filled, so a method picked after a non-pickup method
        // brings the pickup fields back.
        binding.row2.show()
        setMethodText(method)
        setPickupInfo(pickupInfo)
        setupPickupDateSpinner(pickupDates, initialPickupDatePosition)
    }

    private fun showPickupDateAndTimes(
        formattedSelectedDate: String,
        pickupTimes: List<Pair<DateTime, DateTime>>,
        timeInRange: Boolean,
        initialPickupTimePosition: Int?
    ) {
        setPickupDate(formattedSelectedDate)
        setupPickupTimeSpinner(pickupTimes, timeInRange, initialPickupTimePosition)
    }

    private fun showNote(note: String) {
        setNote(note)
    }

    private fun showPickupHourError() {
        // value3 stays visible until a later state confirms a method, which hides it in
        // confirmSelection.
        binding.value3.show()
    }

    private fun confirmSelection(method: BookingMethodEntity) {
        // Order matters: the error is hidden, then the caller gets the entity, then the dialog
        // closes. So the callback runs while the dialog is still showing.
        binding.value3.hide()
        positiveButtonClickListener(method)
        dismiss()
    }

    private fun setupMethodSpinner(methods: List<String>, enabled: Boolean, initialMethodPosition: Int?) {
        // spinner item layout and the id of its text view
        binding.category.adapter = TextSpinnerAdapter(context, 2131558784, 2131363243, methods)
        initialMethodPosition?.also {
            // The flag is raised before setSelection because the selection callback arrives later.
            // When it does, the event still sees true.
            methodSelectionPending = true
            binding.category.setSelection(it) }

        // Enabled state and drop-down icon are applied 100 ms after the adapter and selection are
        // set. The icon is shown when selection is enabled and hidden otherwise.
        binding.category.postDelayed({
            binding.category.isEnabled = enabled
            if(enabled) {
                binding.icon1.show()
            } else {
                binding.icon1.hide()
            }
        }, 100)
    }

    private fun setupPickupDateSpinner(pickupDates: List<Pair<DateTime, DateTime>>, initialPickupDatePosition: Int?) {
        binding.sort.adapter = createPickupDateAdapter(pickupDates)
        // Uses the same pattern as the method spinner, with its own flag. A null position leaves
        // the adapter's default selection and no preset flag.
        initialPickupDatePosition?.also {
            pickupDateSelectionPending = true
            binding.sort.setSelection(it)
        }
    }

    private fun setPickupInfo(pickupInfo: Spannable) {
        binding.status.text = pickupInfo
    }

    private fun setupPickupTimeSpinner(pickupTimes: List<Pair<DateTime, DateTime>>, timeInRange: Boolean, initialPickupTimePosition: Int?) {
        // A new time list resets the note to the no-pickup-time text. Otherwise the note from an
        // earlier date would stay until a time is picked.
        resetNote()
        binding.region.adapter = createPickupTimeAdapter(pickupTimes, timeInRange)
        // Time picks carry no preset flag, so an initial time position is reported like a user
        // choice.
        initialPickupTimePosition?.also { binding.region.setSelection(it) }
    }

    private fun setPickupDate(dateInfo: String) {
        binding.detail2.text = dateInfo
    }

    private fun setMethodText(methodText: String) {
        binding.detail1.text = methodText
    }

    private fun setNote(note: String?) {
        binding.caption.text = note
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window and binding must exist before requestInitialData sends the first event.
        super.onCreate(savedInstanceState)
        setupWindow()
        requestInitialData()
    }

    private fun resetNote() {
        setNote(context.getString(R.string.shipping_booking_no_pickup_time))
    }

    /**
     * Both adapters copy their list with toList and differ only in type and isTimeInRange. The
     * date adapter passes null for the range flag.
     */
    private fun createPickupDateAdapter(pickupDateList: List<Pair<DateTime, DateTime>>) =
        PickupSpinnerAdapter(
            context = context,
            resource = 2131558784,
            textViewResourceId = 2131363243,
            objects = pickupDateList.toList(),
            type = 1,
            isTimeInRange = null
        )

    private fun createPickupTimeAdapter(pickupTimeList: List<Pair<DateTime, DateTime>>, timeInRange: Boolean) =
        PickupSpinnerAdapter(
            context = context,
            resource = 2131558784,
            textViewResourceId = 2131363243,
            objects = pickupTimeList.toList(),
            type = 2,
            isTimeInRange = timeInRange
        )

    private fun requestInitialData() {
        // This is the first event the dialog sends. It is emitted only once, from onCreate.
        intentEmitter.onNext(PaymentAction.SelectionEvent.Dismissed)
    }

    private fun setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Content is set only when a themed inflater is returned.
        ViewUtils.createThemedInflater(context)?.also {
            binding = FilterFormBinding.inflate(it)
            setContentView(binding.root)
        }
        // Runs after setContentView, so the window uses full width and a height that wraps its
        // content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back press and outside touch do not close the dialog; only the cancel view or
        // confirmSelection call dismiss.
        setCancelable(false)
    }

    private fun initListeners() {
        binding.category.onItemSelectedListener {
            // The position is sent together with the flag, and then the flag is cleared. For
            // example, a preset position 2 sends (2, true), and a later user pick of 0 sends (0,
            // false).
            onItemSelected { _, _, position , _ ->
                intentEmitter.onNext(PaymentAction.SelectionEvent.MethodPositionSelected(position, methodSelectionPending))
                methodSelectionPending = false
            }
        }

        binding.sort.onItemSelectedListener {
            // Sends the selected item rather than the position. as? gives null when there is no
            // item or the item is not a Pair.
            onItemSelected { _, _, _ , _ ->
                intentEmitter.onNext(PaymentAction.SelectionEvent.PickupDateSelected(
                    date = binding.sort.selectedItem as? Pair<DateTime, DateTime>,
                    fromInitialPickupDate = pickupDateSelectionPending
                ))
                pickupDateSelectionPending = false
            }
        }

        binding.region.onItemSelectedListener {
            // Every time pick goes to the presenter. A PickupTimeSelectedState in reply updates
            // the note.
            onItemSelected { _, _, _ , _ ->
                intentEmitter.onNext(PaymentAction.SelectionEvent.PickupTimeSelected(
                    time = binding.region.selectedItem as? Pair<DateTime, DateTime>
                ))
            }
        }

        // label cancels the dialog and message confirms it. These are the only click handlers set
        // here.
        binding.label.setOnClickListener { onCancelClick() }
        binding.message.setOnClickListener { onConfirmClick() }
    }

    /**
     * The event carries the current spinner positions and the caption text. The dialog stays
     * open until a resulting state confirms the selection.
     */
    private fun onConfirmClick() {
        // selectedItemPosition is -1 when the method spinner has nothing selected. pickupTime is
        // null when the time spinner has no item. The caption holds either the chosen time note or
        // the reset text.
        intentEmitter.onNext(
            PaymentAction.SelectionEvent.PickerOpened(
                selectedMethodPosition = binding.category.selectedItemPosition,
                pickupTime = binding.region.selectedItem as Pair<DateTime, DateTime>?,
                placeholderText = binding.caption.text.toString()
            )
        )
    }

    private fun onCancelClick() {
        // Closes without calling positiveButtonClickListener, so the caller gets no method.
        dismiss()
    }
}
