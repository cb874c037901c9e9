package io.zalvovia.prismtouch.report.composer

import android.os.Bundle
import android.view.MenuItem
import app.ui.binding.ProductDetailBinding
import com.trello.navi2.Event
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hideError
import io.zalvovia.prismtouch.base.view.showError
import io.zalvovia.prismtouch.datasource.server.model.LimitExceededError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import com.trello.navi2.rx.RxNavi
import app.reports.TransactionReportViewModel
import com.jakewharton.rxbinding2.view.RxView
import app.util.DateFormatter
import app.util.Logger

@AndroidEntryPoint
class TransactionReportActivity : BaseActivity() {

    companion object {
        val TAG = TransactionReportActivity::class.java.simpleName
    }

    @Inject
    internal lateinit var transactionReportPresenter: TransactionReportViewModel

    lateinit var binding: ProductDetailBinding
    var startDatePickerDialog: DatePickerDialog? = null
    var endDatePickerDialog: DatePickerDialog? = null

    /**
     * "in" is the older ISO 639 code for Indonesian, and java.util.Locale has long used it for
     * that language.
     */
    val indonesiaLocale: Locale by lazy { Locale("in") }

    /**
     * The order matters here. bindViewCreation is registered first so inflateLayout can assign
     * binding. The later flows read binding when their Event.CREATE arrives, and reading the lateinit
     * property before that throws UninitializedPropertyAccessException.
     */
    init {
        bindViewCreation()
        bindStartDateRequests()
        bindEndDateRequests()
        bindSubmitFlow()
    }

    // region User Intentions
    /**
     * bindViewCreation()
     * Binds intention of creating activity.
     */
    private fun bindViewCreation() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { inflateLayout(it) }
            .also { compositeDisposable.add(it) }
    }

    /**
     * bindStartDateRequests()
     *
     * Binds to a lifecycle observable and subscribes to start date picker
     * interactions, displaying the date picker.
     */
    private fun bindStartDateRequests() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { startDateChanges(it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { onStartDatePickerRequested(it) }
            .also { compositeDisposable.add(it) }

    }

    /**
     * inflateLayout()
     *
     * Uses the shared [ViewUtils.createThemedInflater] method to inflate the
     * view template associated with [TransactionReportActivity].
     */
    private fun inflateLayout(it: Bundle?) {
        val inflater = ViewUtils.createThemedInflater(this)
        inflater?.let {
            binding = ProductDetailBinding.inflate(it)
            setContentView(binding.root)
        }
        setupActionBar()
    }

    /**
     * startDateChanges()
     *
     * Create listener observing for when the start date picker should be
     * displayed.
     */
    private fun startDateChanges(it: Bundle): ObservableSource<Any> {
        return RxView.clicks(binding.price)
    }

    /**
     * onStartDatePickerRequested()
     * Handler for when start date picker is requested.
     */
    private fun onStartDatePickerRequested(it: Any) {
        showStartDatePicker()
    }

    /**
     * setupActionBar()
     *
     * Set the support action bar. We also allow the user
     * to navigate back to the previous view via the action bar.
     */
    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * updateEndDate()
     * Updates the end date field on the report generator.
     */
    private fun updateEndDate(year: Int, month: Int, day: Int) {
        // Clear the end date error message
        binding.description.hideError()

        binding.subtitle.setText(transactionReportPresenter.formatDate(year, month, day))

        val endDate = Calendar.getInstance()
        endDate.set(Calendar.YEAR, year)
        // The month is zero-based in both the picker callback and Calendar, so it is set without
        // adjustment.
        endDate.set(Calendar.MONTH, month)
        endDate.set(Calendar.DAY_OF_MONTH, day)

        // The tag keeps the chosen date as a Calendar for showEndDatePicker and updateStartDate.
        // Only year, month and day are set, and the time of day stays at the moment of selection.
        binding.subtitle.tag = endDate
    }

    /**
     * updateStartDate()
     * Updates the start date field on the report generator.
     */
    private fun updateStartDate(year: Int, month: Int, day: Int) {
        // Clear the start date error message
        binding.notes.hideError()

        binding.price.setText(transactionReportPresenter.formatDate(year, month, day))

        val startDate = Calendar.getInstance()
        startDate.set(Calendar.YEAR, year)
        startDate.set(Calendar.MONTH, month)
        startDate.set(Calendar.DAY_OF_MONTH, day)

        // showEndDatePicker reads this tag as the minimum end date.
        binding.price.tag = startDate

        // Enable the end date button, cause at this point the start date
        // should not be null
        binding.subtitle.isEnabled = true

        // The range check applies only when an end date was chosen earlier.
        val endDateTextTag = binding.subtitle.tag
        endDateTextTag?.let {
            val endDate = endDateTextTag as Calendar
            val modifiedStartDate = (binding.price.tag as Calendar).clone() as Calendar
            // Calendar.add clamps to the last valid day. For example, 30 Nov plus three months
            // gives 28 Feb, or 29 Feb in a leap year, and 15 Jan gives 15 Apr.
            modifiedStartDate.add(Calendar.MONTH, 3)

            // If there exists an end date, clear it if not inside the range
            if (DateFormatter.isAfter(endDate, modifiedStartDate) ||
                endDate.get(Calendar.YEAR) * 10000 + endDate.get(Calendar.MONTH) * 100 +
                endDate.get(Calendar.DAY_OF_MONTH) < year * 10000 + month * 100 + day) {
                // The text and the tag are cleared together. Validation reads the text, while the
                // end picker reads the tag.
                binding.subtitle.setText("")
                binding.subtitle.tag = null
            }
        }

    }

    /**
     * showEndDatePicker()
     * Creates a date range picker for selecting a new end date.
     */
    private fun showEndDatePicker() {
        // This is the end date already chosen, so the picker reopens on it. When no end date
        // exists, it opens on today.
        val start = binding.subtitle.tag as? Calendar

        val maxDate = Calendar.getInstance()
        // A repeated tap while the dialog is attached returns here, so a second dialog is never
        // stacked.
        if (endDatePickerDialog?.isAdded == true) {
            return
        }
        endDatePickerDialog =
            if (start != null) DatePickerDialog.newInstance(
                { _, year, month, dayOfMonth -> updateEndDate(year, month, dayOfMonth) },
                start.get(Calendar.YEAR),
                start.get(Calendar.MONTH),
                start.get(Calendar.DAY_OF_MONTH)
            ) else DatePickerDialog.newInstance(
                { _, year, month, dayOfMonth -> updateEndDate(year, month, dayOfMonth) },
                maxDate.get(Calendar.YEAR),
                maxDate.get(Calendar.MONTH),
                maxDate.get(Calendar.DAY_OF_MONTH)
            )

        // The earliest date is always start date of report
        val minDate = binding.price.tag as Calendar
        // The cast relies on a start date being set. The end date field is enabled only by
        // updateStartDate and is disabled again after a successful submit.
        endDatePickerDialog?.setMinDate(minDate)

        // The latest date is today or three months after the start date,
        // whichever comes first
        val fixedMax = minDate.clone() as Calendar
        fixedMax.add(Calendar.MONTH, 3)
        // Worked numbers: with a start of 1 Mar and today 20 Apr, the limit 1 Jun lies after
        // today, so the maximum is today. With a start of 1 Jan, the maximum is 1 Apr.
        if (DateFormatter.isAfter(fixedMax, maxDate)) {
            endDatePickerDialog?.setMaxDate(maxDate)
        } else {
            endDatePickerDialog?.setMaxDate(fixedMax)
        }

        // Use Indonesian locale
        endDatePickerDialog?.setLocale(indonesiaLocale)
        endDatePickerDialog?.setVersion(DatePickerDialog.Version.VERSION_2)
        endDatePickerDialog?.show(supportFragmentManager, "EndDatePickerDialog")
    }

    /**
     * showMessage()
     * Displays a message to users.
     */
    private fun showMessage(message: String) {
        // This subscription is not added to compositeDisposable. It ends through takeUntil on
        // Event.DESTROY.
        ViewUtils.createMessageDialog(this, message)
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe()
    }

    /**
     * showInvalidRangeError()
     * Shows a message to user that they have tried a selecting an invalid
     * date range.
     */
    private fun showInvalidRangeError(start: String, end: String) {
        transactionReportPresenter.logInvalidRangeFailure(start, end)
        showMessage(getString(R.string.error_invalid_date_range))
    }

    /**
     * showStartDatePicker()
     * Method for showing the startDatePicker which sets its maximum date to
     * today and opens on the current start date, or on today if none is set.
     */
    private fun showStartDatePicker() {
        val start = binding.price.tag as? Calendar

        val today = Calendar.getInstance()
        if (startDatePickerDialog?.isAdded == true) {
            return
        }
        startDatePickerDialog =
            if (start != null) DatePickerDialog.newInstance(
                { _, year, month, dayOfMonth -> updateStartDate(year, month, dayOfMonth) },
                start.get(Calendar.YEAR),
                start.get(Calendar.MONTH),
                start.get(Calendar.DAY_OF_MONTH)
            ) else DatePickerDialog.newInstance(
                { _, year, month, dayOfMonth -> updateStartDate(year, month, dayOfMonth) },
                today.get(Calendar.YEAR),
                today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH)
            )

        startDatePickerDialog?.setLocale(indonesiaLocale)
        // A start date can never be later than today.
        startDatePickerDialog?.setMaxDate(today)
        startDatePickerDialog?.setVersion(DatePickerDialog.Version.VERSION_2)
        startDatePickerDialog?.show(supportFragmentManager.beginTransaction(), "StartDatePickerDialog")
    }

    /**
     * validateDates()
     * Validate report dates by:
     *  - Checking if user has provided start date
     *  - Checking if user has provided end date
     *  - Checking if user has provided an acceptable range of dates
     */
    private fun validateDates(): Boolean {
        // The && short-circuits. The end date is checked only once a start date exists, and the
        // range is parsed only when both fields are non-blank. So each submit logs at most one
        // empty-range failure.
        return validateStartDate() && validateEndDate() && isDateRangeValid()
    }

    /**
     * isDateRangeValid()
     * Parse date ranges to verify if they are valid, showing an error
     * message when they are not.
     */
    private fun isDateRangeValid(): Boolean {
        val startText = binding.price.text.toString()
        val endText = binding.subtitle.text.toString()
        // Validate that report range is proper
        if (transactionReportPresenter.isValidDateRange(startText, endText)) {
            return true
        } else {
            showInvalidRangeError(startText, endText)
            return false
        }
    }

    /**
     * validateEndDate()
     * Verifies that the end date was set.
     */
    private fun validateEndDate(): Boolean {
        // isBlank treats whitespace-only text as empty.
        if (!binding.subtitle.text.toString().isBlank()) {
            binding.description.hideError()
            return true
        } else {
            transactionReportPresenter.logEmptyRangeFailure()
            binding.description.showError()
            return false
        }
    }

    /**
     * validateStartDate()
     * Verifies that the start date was set.
     */
    private fun validateStartDate(): Boolean {
        if (!binding.price.text.toString().isBlank()) {
            binding.notes.hideError()
            return true
        } else {
            transactionReportPresenter.logEmptyRangeFailure()
            binding.notes.showError()
            return false
        }
    }

    /**
     * checkReportState()
     * Shows the e-mail verification dialog when a logged-in user has not
     * verified their e-mail yet.
     */
    private fun checkReportState() {
        // This runs on every resume, so the dialog appears again each time the screen returns
        // while the e-mail is still unverified.
        if (transactionReportPresenter.isUserLoggedIn() && !transactionReportPresenter.isEmailVerified()) {
            showVerifyEmailDialog(true)
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                // The up arrow closes the screen. All other items go to the base class.
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()
        checkReportState()
    }

    private fun handleError(it: Throwable, start: String, end: String) {
        Logger.error(TAG, "Error in generating report", it)
        transactionReportPresenter.logExportFailure(it, start, end)
        // Loading stops on every failure so the form can be submitted again.
        binding.progressButton.showContent()
        // LimitExceededError supplies its own text. Any other unmatched error gets the generic
        // report failure message.
        if (it is NetworkError) {
            showMessage(getString(R.string.error_network))
        } else if (it is NoInternetError) {
            showMessage(getString(R.string.error_no_internet))
        } else if (it is LimitExceededError) {
            showMessage(it.getErrorMessage(this))
        } else {
            showMessage(getString(R.string.error_generate_report))
        }
    }

    private fun submitReport() {
        // The export is logged before the fields are cleared, so the log carries the submitted
        // dates. A missing "Event source" extra is logged as an empty string.
        transactionReportPresenter.logExportSuccess(
            binding.price.text.toString(),
            binding.subtitle.text.toString(),
            this.intent?.getStringExtra("Event source") ?: ""
        )
        binding.progressButton.showContent()
        // Clearing the tags makes both pickers open on today next time. Disabling the end field
        // forces a new start date first.
        binding.price.setText("")
        binding.price.tag = null
        binding.subtitle.setText("")
        binding.subtitle.tag = null
        binding.subtitle.isEnabled = false
        ViewUtils.createMessageDialog(this, getString(R.string.success_generate_report))
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe()
    }

    /**
     * bindEndDateRequests()
     *
     * Binds to a lifecycle observable and subscribes to end date picker
     * interactions, displaying the date picker.
     */
    private fun bindEndDateRequests() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { endDateChanges(it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { onEndDatePickerRequested(it) }
            .also { compositeDisposable.add(it) }

    }

    /**
     * endDateChanges()
     *
     * Create listener observing for when the end date picker should be
     * displayed.
     */
    private fun endDateChanges(it: Bundle): ObservableSource<Any> {
        return RxView.clicks(binding.subtitle)
    }

    /**
     * onEndDatePickerRequested()
     * Handler for when end date picker is requested.
     */
    private fun onEndDatePickerRequested(it: Any) {
        showEndDatePicker()
    }

    // endregion
    //
    // region Observables

    /**
     * enableSubmitButton()
     *
     * Allows the submit button to be re-enabled in the
     * event that it was clicked and disabled previously
     */
    private fun enableSubmitButton(it: Bundle): Unit {
        // The button is re-enabled on each Event.CREATE before any click is observed.
        return binding.progressButton.setEnabledState(true)
    }

    /**
     * submitClicks()
     *
     * Create listener observing for clicks on the submit button.
     */
    private fun submitClicks(it: Bundle): ObservableSource<Any> {
        return RxView.clicks(binding.progressButton)
    }

    // endregion

    // region Subscribers

    /**
     * showLoading()
     *
     * Shows the loading state of the submit button.
     */
    private fun showLoading(@Suppress("UNUSED_PARAMETER") it: Any) {
        binding.progressButton.showLoading()
    }

    // endregion

    // region Transformers

    /**
     * isFormValid()
     *
     * Validates the report dates provided by the user.
     */
    private fun isFormValid(it: Any): Boolean {
        return validateDates()
    }

    /**
     * onValidationResult()
     *
     * Callback for when validation results are received. This will stop
     * the loading state of the progress button if the form is invalid. This
     * is needed so that the form does not block users from filling in data.
     */
    private fun onValidationResult(it: Boolean): Unit {
        if (!it) {
            // showLoading has already run for this click, so an invalid form must stop loading
            // here. Otherwise the button stays busy with no request.
            binding.progressButton.showContent()
        }
    }

    /**
     * isValidFlag()
     *
     * Lets only valid forms pass.
     */
    private fun isValidFlag(it: Boolean): Boolean {
        return it
    }

    /**
     * requestReport()
     *
     * Requests a report for the current date selection provided by the user.
     *
     * Return observable of the request's success state
     */
    private fun requestReport(valid: Boolean): ObservableSource<Boolean> {
        val start = binding.price.text.toString()
        val end = binding.subtitle.text.toString()

        // Errors are handled here and turned into a failed result
        return transactionReportPresenter.requestCsvReport(start, end)
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Function { t ->
                val start = binding.price.text.toString()
                val end = binding.subtitle.text.toString()
                // A failure becomes false, so the outer chain never sees an error. An error
                // reaching subscribe would end the flow and ignore every later submit click.
                handleError(t, start, end)
                Observable.just(false)
            })
    }

    /**
     * isSuccessFlag()
     *
     * Lets only successful report requests pass.
     */
    private fun isSuccessFlag(it: Boolean): Boolean {
        // False results are dropped here because handleError has already reported them.
        return it
    }

    // endregion

    // region Flow Handlers

    /**
     * onReportGenerated()
     *
     * Resets the form and informs the user once the report was generated.
     */
    private fun onReportGenerated(it: Boolean): Unit {
        submitReport()
    }

    /**
     * onReportFailed()
     *
     * If report generation was not a success, then we must handle any
     * internal problems that may have occurred here.
     */
    private fun onReportFailed(it: Throwable): Unit {
        // This is reached only by errors not turned into false inside requestReport. It also
        // terminates the submit flow.
        val start = binding.price.text.toString()
        val end = binding.subtitle.text.toString()
        handleError(it, start, end)
    }

    // endregion

    // region Bindings


    /**
     * bindSubmitFlow()
     *
     * Core method which defines the data, report and event flow for all
     * user interactions used in the [TransactionReportActivity] view.
     */
    private fun bindSubmitFlow() {
        // The steps run per click in this order. The button shows loading, then the form is
        // validated. Invalid clicks stop loading and are filtered out. Valid ones request the
        // report, and only successful results reach onReportGenerated.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { enableSubmitButton(it) }
            .flatMap { submitClicks(it) }
            .doOnNext { showLoading(it) }
            .map { isFormValid(it) }
            .doOnNext { onValidationResult(it) }
            .filter { isValidFlag(it) }
            .observeOn(Schedulers.io())
            .flatMap { requestReport(it) }
            .filter { isSuccessFlag(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { onReportGenerated(it) },
                { onReportFailed(it) }
            ).also { compositeDisposable.add(it) }
    }

    // endregion
}
