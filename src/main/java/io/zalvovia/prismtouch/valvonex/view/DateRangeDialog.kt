/*
 * Dialog for picking a start and end date, returned as a Joda Interval through the confirm
 * callback or dropped through the cancel callback. Each method called in init subscribes to this
 * dialog's own Navi events. On CREATE the layout is inflated, the dates are preset and the click
 * streams of four views are attached. Every stream ends at STOP. Picked dates are kept as Calendar
 * objects in the tags of addressLabel (start) and emailLabel (end), which validation, the end
 * picker's bounds and buildInterval all read. The start picker's measured size is stored through
 * the presenter and applied to this dialog's window on START.
 */
package io.zalvovia.prismtouch.valvonex.view

import android.app.Activity
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.FragmentManager
import app.ui.binding.InfoRowsBinding
import com.trello.navi2.Event
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import app.util.Logger
import io.zalvovia.prismtouch.base.view.NaviDialog
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter
import java.util.Calendar
import java.util.Locale
import org.joda.time.Interval

class DateRangeDialog(
  activity: Activity,
  val statisticType: String,
  val fragmentManager: FragmentManager?,
  val onConfirmDialogClicked: (interval: Interval) -> Unit,
  val onCancelDialogClicked: () -> Unit,
  val interval: Interval
) :
    NaviDialog(activity) {

  companion object {
    /**
     * Tag used for Logger output.
     */
    val TAG = DateRangeDialog::class.java.simpleName
    // Interval for which no dates are preset
    val DEFAULT_INTERVAL = Interval(0L, 1L)
  }

  /**
   * Looked up from the activity's Hilt components on first use rather than at construction.
   */
  private val valvoNexPresenter by lazy { createPresenter(activity) }
  /**
   * Locale applied to both date pickers.
   */
  private val indonesiaLocale by lazy { Locale("in") }
  private val naviComponent = this
  /**
   * The two picker references are kept so that a repeated click while a picker is showing does not
   * open a second one.
   */
  private var startDatePicker: DatePickerDialog? = null
  private var endDatePicker: DatePickerDialog? = null
  private lateinit var binding: InfoRowsBinding

  /**
   * Hilt entry point through which the dialog obtains its presenter.
   */
  interface EntryPoint {
    fun valvoNexPresenter(): ValvoNexPresenter
  }

  private fun createPresenter(activity: Activity): ValvoNexPresenter =
      dagger.hilt.android.EntryPointAccessors.fromActivity(activity, EntryPoint::class.java).valvoNexPresenter()

  /**
   * Runs at construction, so every lifecycle subscription exists before CREATE and START are
   * emitted.
   */
  init {
    applyWindowLayout()
    observeBinding()
    observeConfirmClick()
    observeCancelClick()
    observeStartDateClick()
    observeEndDateClick()
  }

  private fun applyWindowLayout() {
    val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.START).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.STOP))
        .subscribe {
          // The values stored by saveStartPickerSize are passed as width and height, so after a
          // start date has been picked, later starts size the window like that picker.
          window?.setLayout(
              valvoNexPresenter.getSavedRangeIndex(),
              valvoNexPresenter.getSavedStatisticType()
          )
        }
    compositeDisposable.add(disposable)
  }

  private fun observeBinding() {
    // binding must be set by this handler before the click chains below use it; this chain is
    // subscribed first in init.
    val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.STOP)).subscribe {
          val themedInflater = ViewUtils.createThemedInflater(context)
          if (themedInflater != null) {
            binding = InfoRowsBinding.inflate(themedInflater)
            setContentView(binding.root)
          }
          setCancelable(false)
          // Preset dates can only be written once binding exists.
          initDates()
        }
    compositeDisposable.add(disposable)
  }

  private fun observeConfirmClick() {
    val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.nameValue) }
        .filter {
          // Drops confirm clicks while either date is blank; validation shows the matching error
          // view.
          validateDates()
        }.takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.STOP)).subscribe {
          // Closes the dialog before handing the interval to the caller.
          dismiss()
          onConfirmDialogClicked(buildInterval())
        }
    compositeDisposable.add(disposable)
  }

  private fun observeCancelClick() {
    val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.nameText) }
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.STOP)).subscribe {
          dismiss()
          onCancelDialogClicked()
        }
    compositeDisposable.add(disposable)
  }

  private fun observeStartDateClick() {
    val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.addressLabel) }
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.STOP)).subscribe { showStartDatePicker() }
    compositeDisposable.add(disposable)
  }

  private fun observeEndDateClick() {
    val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.emailLabel) }
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.STOP)).subscribe { showEndDatePicker() }
    compositeDisposable.add(disposable)
  }

  private fun showStartDatePicker() {

    // Opens at the previously picked start, or at today when none has been picked.
    val startCalendar: Calendar? = if (binding.addressLabel.tag is Calendar) {
      binding.addressLabel.tag as Calendar
    } else {
      null
    }

    val today = Calendar.getInstance()
    // Returns early if the picker is already attached, so a second click does not stack another
    // one.
    if (startDatePicker?.isAdded == true) return

    startDatePicker = if (startCalendar != null) {
      DatePickerDialog.newInstance(
          { _, year, monthOfYear, dayOfMonth ->
            setStartDate(year, monthOfYear, dayOfMonth)
            // Stores the picker's size after each pick, for use on the next START.
            saveStartPickerSize()
          },
          startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH),
          startCalendar.get(Calendar.DAY_OF_MONTH)
      )
    } else {
      DatePickerDialog.newInstance(
          { _, year, monthOfYear, dayOfMonth ->
            setStartDate(year, monthOfYear, dayOfMonth)
            saveStartPickerSize()
          },
          today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)
      )
    }
    startDatePicker?.setLocale(indonesiaLocale)
    // The start cannot be later than today.
    startDatePicker?.setMaxDate(today)
    startDatePicker?.setVersion(DatePickerDialog.Version.VERSION_2)
    fragmentManager?.let { startDatePicker?.show(it, "StartDatePickerDialog") }
  }

  private fun saveStartPickerSize() {
    // If the picker has no dialog, window or decor view yet, the fallback values are stored
    // instead.
    val width = startDatePicker?.dialog?.window?.decorView?.width ?: -1
    val height = startDatePicker?.dialog?.window?.decorView?.height ?: -2
    valvoNexPresenter.saveRangeIndex(width)
    valvoNexPresenter.saveStatisticType(height)
  }

  private fun showEndDatePicker() {

    val endCalendar: Calendar? = if (binding.emailLabel.tag is Calendar) {
      binding.emailLabel.tag as Calendar
    } else {
      null
    }
    val today = Calendar.getInstance()

    if (endDatePicker?.isAdded == true) return

    endDatePicker = if (endCalendar != null) {
      DatePickerDialog.newInstance(
          { _, year, monthOfYear, dayOfMonth -> setEndDate(year, monthOfYear, dayOfMonth) },
          endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH),
          endCalendar.get(Calendar.DAY_OF_MONTH)
      )
    } else {
      DatePickerDialog.newInstance(
          { _, year, monthOfYear, dayOfMonth -> setEndDate(year, monthOfYear, dayOfMonth) },
          today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)
      )
    }

    // Requires a start date. setStartDate is the only place in this class that enables the end
    // label.
    val minDate = binding.addressLabel.tag as Calendar
    // An end earlier than the start cannot be picked.
    endDatePicker?.setMinDate(minDate)

    val maxDate = minDate.clone() as Calendar
    // The earlier of maxDate and today is used. A start in month 0 gives a maxDate in month 3, and
    // Calendar.add carries past month 11 into the next year.
    maxDate.add(Calendar.MONTH, 3)

    if (maxDate.before(today)) {
      endDatePicker?.setMaxDate(maxDate)
    } else {
      endDatePicker?.setMaxDate(today)
    }
    endDatePicker?.setLocale(indonesiaLocale)
    endDatePicker?.setVersion(DatePickerDialog.Version.VERSION_2)
    fragmentManager?.let { endDatePicker?.show(it, "EndDatePickerDialog") }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requestWindowFeature(Window.FEATURE_NO_TITLE)
  }

  private fun initDates() {
    // DEFAULT_INTERVAL means nothing is preset. Joda months run 1 to 12 and Calendar months 0 to
    // 11, so March (3) becomes 2.
    if (interval != DEFAULT_INTERVAL) {
      // The start is set first because setStartDate may clear an existing end. Here the end tag is
      // still empty at that point, so the end set next is kept.
      setStartDate(interval.start.year, interval.start.monthOfYear - 1, interval.start.dayOfMonth)
      setEndDate(interval.end.year, interval.end.monthOfYear - 1, interval.end.dayOfMonth)
    }
  }

  private fun buildInterval(): Interval {
    // Both casts rely on validateDates. A label's text and tag are only set together and cleared
    // together, so non-blank text means a Calendar tag.
    val start = binding.addressLabel.tag as Calendar
    val end = binding.emailLabel.tag as Calendar
    // Each Calendar keeps the time of day at which it was created, so the bounds are not at
    // midnight.
    return Interval(start.timeInMillis, end.timeInMillis)
  }

  private fun setEndDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
    // A picked end removes the end error view.
    binding.emailValue.hide()
    binding.emailLabel.text = valvoNexPresenter.formatDate(year, monthOfYear, dayOfMonth)
    // getInstance starts from the current moment; only year, month and day are replaced.
    val cal = Calendar.getInstance()
    cal.set(Calendar.YEAR, year)
    cal.set(Calendar.MONTH, monthOfYear)
    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
    binding.emailLabel.tag = cal
  }

  private fun setStartDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
    Logger.log(TAG, "year $year")
    Logger.log(TAG, "monthOfYear $monthOfYear")
    Logger.log(TAG, "dayOfMonth $dayOfMonth")
    binding.addressValue.hide()
    binding.addressLabel.text = valvoNexPresenter.formatDate(year, monthOfYear, dayOfMonth)
    val cal = Calendar.getInstance()
    cal.set(Calendar.YEAR, year)
    cal.set(Calendar.MONTH, monthOfYear)
    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
    binding.addressLabel.tag = cal
    // The end label becomes usable once a start exists.
    binding.emailLabel.isEnabled = true

    if (binding.emailLabel.tag != null) {
      val endCal = binding.emailLabel.tag as Calendar
      val startCal = binding.addressLabel.tag as Calendar

      val maxCal = startCal.clone() as Calendar
      maxCal.add(Calendar.MONTH, 3)
      // An end more than three months after the new start, or before it, is dropped. For example,
      // start Jan 10 and end Apr 20 give a limit of Apr 10, so the end is cleared.
      if (endCal.after(maxCal) || endCal.before(startCal)) {
        // The cleared text makes validateEndDate fail until a new end is picked.
        binding.emailLabel.text = ""
        binding.emailLabel.tag = null
      }
    }
  }

  private fun validateDates(): Boolean {
    // Short-circuits, so while the start is blank the end is not checked and only the start error
    // appears.
    return validateStartDate() && validateEndDate()
  }

  private fun validateEndDate(): Boolean {
    // Checks the visible text, not the tag. A blank end logs the failure with statisticType and
    // shows the end error view.
    return if (binding.emailLabel.text.toString().isBlank()) {
      valvoNexPresenter.logRangeSelectionFailed("Empty date range", statisticType)
      binding.emailValue.show()
      false
    } else {
      binding.emailValue.hide()
      true
    }
  }

  private fun validateStartDate(): Boolean {
    // Same check for the start. A blank start is reported with the same message as a blank end.
    return if (binding.addressLabel.text.toString().isBlank()) {
      valvoNexPresenter.logRangeSelectionFailed("Empty date range", statisticType)
      binding.addressValue.show()
      false
    } else {
      binding.addressValue.hide()
      true
    }
  }
}
