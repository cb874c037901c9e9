/*
 * Shows admin statistics for a date range picked from a spinner or from a custom date dialog, with
 * shimmer, error and retry states. Each behaviour is its own Rx chain that starts on
 * Event.VIEW_CREATED and ends at Event.DESTROY_VIEW. The range chain turns a spinner choice into a
 * DateRange, stores it in the tag of summaryBlock.primaryText, shows the shimmer, reports the
 * range, loads data through ValvoNexPresenter and shows either the statistic or an error view. The
 * retry chains and the range-label tap reload data for the DateRange in that tag, so a range must
 * be stored before they can run. Load failures become AdminStatistic.empty after showError, and a
 * filter drops that value so the error view stays on screen.
 */
package io.zalvovia.prismtouch.valvonex.composer

import adapter.AdminStatisticAdapter
import adapter.TextSpinnerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.valvonex.di.HiltAdminStatisticFragment
import com.jakewharton.rxbinding2.view.RxView
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import app.ui.binding.ScrollContentBinding2
import app.datetime.DateRangeHelper
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.valvonex.model.AdminStatistic
import io.zalvovia.prismtouch.valvonex.model.DateRange
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter
import io.zalvovia.prismtouch.valvonex.view.DateRangeDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.util.Logger
import org.joda.time.Interval
import com.jakewharton.rxbinding2.widget.RxAdapterView

class AdminStatisticFragment : HiltAdminStatisticFragment() {

    companion object {
        val TAG: String = AdminStatisticFragment::class.java.simpleName

        /**
         * Starting interval for the custom range dialog when the caller passes none, as the range
         * chain does when the spinner lands on the custom entry.
         */
        val defaultInterval = Interval(0, 1)

        /**
         * Attaches an empty arguments bundle; the fragment reads no arguments.
         */
        fun newInstance(): AdminStatisticFragment {
            val args = Bundle()
            val fragment = AdminStatisticFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var valvoNexPresenter: ValvoNexPresenter

    private var binding: ScrollContentBinding2? = null

    /**
     * The fragment itself is passed to RxNavi.observe, so every chain follows this fragment's own
     * lifecycle events.
     */
    private val naviComponent = this

    /**
     * Runs from onCreateView for each new view. Each chain touches the binding only after
     * Event.VIEW_CREATED fires, and stops when Event.DESTROY_VIEW fires.
     */
    private fun subscribeViewChains() {
        initLoadAnalyticsDataFromEvent()
        initNetworkErrorRetry()
        initUnknownErrorRetry()
        initAdminConversionSectionDialog()
        initAdminSellingListSectionDialog()
        initAllAdminStatisticActivity()
        initAddAdminIfEmpty()
        initClickAbleArea()
    }

    /**
     * Throws when binding is null, which is before onCreateView and after onDestroyView. Every
     * caller must run inside the view's lifetime, which is why each chain ends with takeUntil on
     * Event.DESTROY_VIEW.
     */
    private fun getBinding(): ScrollContentBinding2 = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        binding = ScrollContentBinding2.inflate(inflater, container, false)
        subscribeViewChains()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means any chain still running afterwards would fail in
        // getBinding.
        binding = null
    }
    /**
     * This method used to initialize spinner
     */
    private fun initSpinner() {
        val context = requireContext()
        val rangeLabels = valvoNexPresenter.getRangeLabels()
        val adapter = TextSpinnerAdapter(context,
            R.layout.list_item_range_spinner,
            R.id.text,
            rangeLabels)
        getBinding().spinner.adapter = adapter
        // Position 1 is the preset selected on first show. Setting it fires a selection event, so
        // the tag set next marks that event for onSpinnerRangeSelected to skip once.
        getBinding().spinner.setSelection(1)
        getBinding().spinner.tag = "initial spinner selection"
    }

    /**
     * This method used to update selected data range
     */
    private fun updateSelectedRangeText(interval: Interval) {
        // timeRange 0 shows the custom label and 5 shows a day count for the interval. Any other
        // value takes the spinner label, removes the last_statistic_text part and puts what is
        // left into txt_last_period. For example, a label made of that prefix plus a period name
        // becomes the period name inside the txt_last_period template.
        when (selectedDateRange.timeRange) {
            0 -> {
                getBinding().lastText.text = getString(R.string.txt_custom)
            }
            5 -> {
                getBinding().lastText.text = valvoNexPresenter.formatDayCount(context, interval)
            }
            else -> {
                val text: String = getBinding().spinner.selectedItem.toString()
                val replace = text.replace(getString(R.string.last_statistic_text), "", false)
                getBinding().lastText.text = getString(R.string.txt_last_period, replace)
            }
        }
    }

    /**
     * This method used to load analytics data from event
     */
    private fun initLoadAnalyticsDataFromEvent() {

        // Load analytics data from event
        val disposable: Disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Re-run on every Event.VIEW_CREATED, which rebuilds the adapter and resets the selection to
                // position 1.
                initSpinner()
            }
            .flatMap {
                // Observe the selected spinner item
                RxAdapterView.itemSelections(getBinding().spinner)
            }
            .flatMap {
                // If the selected spinner item is custom then
                // open the calendar dialog or emit the DateRange
                if (isCustomRangeSelected) {
                    // Emits a single DateRange with timeRange 5 when the user confirms, or only
                    // completes on cancel. A cancelled dialog therefore loads nothing and leaves
                    // the old range in place.
                    showDateRangeDialogObservable()
                } else {
                    // The DateRange keeps the spinner position as its timeRange. Its interval
                    // comes from the presenter's index for the selected label.
                    val interval = DateRangeHelper.createInterval(selectedTimeRange)
                    Observable.just(DateRange(getBinding().spinner.selectedItemPosition, interval))
                }
            }
            .doOnNext {
                // Set the selected the range text view
                // Show shimmer view
                setSelectedRange(it)
                // setSelectedRange runs first so the tag already holds this range when retries or
                // updateStatisticTexts read it.
                showShimmer()
            }
            .observeOn(Schedulers.io())
            .doOnNext {
                // Report the selected range unless it is the initial selection
                onSpinnerRangeSelected(it)
            }
            .flatMap {
                // Load analytics data
                valvoNexPresenter.getAdminStatisticObservable(it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { error: Throwable ->
                        showError(error)
                        // Stands for a failed load whose error view is already shown; the filter
                        // below removes it so showStatistic does not overwrite that view.
                        Observable.just(AdminStatistic.empty)
                    }
            }
            .filter {
                // It must be not empty
                it.isNotEmpty()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe(
                { adminStatistics ->
                    // Load analytics data and update the UI
                    showStatistic(adminStatistics)
                },
                {
                    // Reached only for errors that the per-load onErrorResumeNext does not catch,
                    // such as a failure in the spinner or dialog steps. The chain then ends, so
                    // spinner changes are ignored until the next Event.VIEW_CREATED.
                    showError(it)
                    Logger.error(TAG, "Error in initLoadAnalyticsData", it)
                }
            )

        compositeDisposable.add(disposable)
    }

    private fun initNetworkErrorRetry() {
        // Each click on the errorView action reloads the range already stored in the tag. It does
        // not report the range again.
        val disposable: Disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Listen for clicks on the network error retry action
                createNetworkRetryObservable()
            }
            .doOnNext {
                // Show the shimmer and load the content
                showShimmer()
            }
            .map {
                // Create a DateRange that already selected before
                selectedDateRange
            }
            .observeOn(Schedulers.io())
            .flatMap {
                // Load Analytics data
                valvoNexPresenter.getAdminStatisticObservable(it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { error: Throwable ->
                        showError(error)
                        Observable.just(AdminStatistic.empty)
                    }
            }
            .filter {
                // The analytic data is must be not empty
                it.isNotEmpty()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe(
                {
                    // Load analytics data and update the UI
                    showStatistic(it)
                },
                {
                    showError(it)
                    Logger.error(TAG, "Error in initLoadAnalyticsData", it)
                }
            )

        compositeDisposable.add(disposable)
    }

    /**
     * Never completes and only emits. The flatMap keeps it alive until Event.DESTROY_VIEW.
     */
    private fun createNetworkRetryObservable() = Observable.create<View> { emit ->
        getBinding().errorView.setActionOnClickListener {
            // Emits the clicked view on every click and never completes. The outer flatMap keeps
            // listening until Event.DESTROY_VIEW.
            emit.onNext(it)
        }
    }

    /**
     * This method used to reload
     */
    private fun reload() {
        // The primary text is either a spinner label or a formatted custom interval written by
        // setSelectedRange. Any text outside the preset labels is treated as a custom range, and
        // the dialog is reopened seeded with the last interval. A preset label instead opens the
        // spinner dropdown.
        if (!isRangeTextDefault) {
            // Unlike the spinner chain, this one reports every confirmed range with no
            // initial-selection check. A cancelled dialog completes without loading.
            val disposable: Disposable = showDateRangeDialogObservable(selectedDateRange.interval)
                .doOnNext {
                    // Show the selected range and the shimmer
                    setSelectedRange(it)
                    showShimmer()
                }
                .observeOn(Schedulers.io())
                .doOnNext {
                    // Report the selected date range
                    valvoNexPresenter.applyPresetRange(getContext(),
                        getString(R.string.store_statistic_admin_title),
                        it.timeRange,
                        it.interval)
                }
                .flatMap {
                    // Load Analytics data
                    valvoNexPresenter.getAdminStatisticObservable(it)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext { error: Throwable ->
                            showError(error)
                            Observable.just(AdminStatistic.empty)
                        }
                }
                .filter {
                    // Analytic data is must be not empty
                    it.isNotEmpty()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
                .subscribe(
                    {
                        // Load Analytic data a display the UI
                        showStatistic(it)
                    },
                    {
                        showError(it)
                        Logger.error(TAG, "Error in initLoadAnalyticsData", it)
                    }
                )
            // Each tap on a custom range label adds a new disposable to compositeDisposable.
            compositeDisposable.add(disposable)
        } else {
            // Show dropdown panel
            getBinding().spinner.performClick()
        }
    }

    /**
     * Covers errors that showError routes to retryErrorView, meaning anything other than
     * NetworkError, NoInternetError or ResultEmptyError. It reloads the stored range.
     */
    private fun initUnknownErrorRetry() {
        val disposable: Disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Listen for clicks on the unknown error retry action
                createUnknownRetryObservable()
            }
            .doOnNext {
                // Show the shimmer and load the content
                showShimmer()
            }
            .map {
                // Create a DateRange that already selected before
                selectedDateRange
            }
            .observeOn(Schedulers.io())
            .flatMap {
                valvoNexPresenter.getAdminStatisticObservable(it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { error: Throwable ->
                        showError(error)
                        Observable.just(AdminStatistic.empty)
                    }
            }
            .filter {
                // The analytic data is must be not empty
                it.isNotEmpty()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe(
                {
                    // Load Analytic data and display the UI
                    showStatistic(it)
                },
                {
                    showError(it)
                    Logger.error(TAG, "Error in initLoadAnalyticsData", it)
                }
            )

        compositeDisposable.add(disposable)
    }

    private fun createUnknownRetryObservable() = Observable.create<View> { emit ->
        getBinding().retryErrorView.setActionOnClickListener {
            emit.onNext(it)
        }
    }

    /**
     * Reads the DateRange stored by setSelectedRange. The cast throws if no range has been stored
     * yet.
     */
    private val selectedDateRange: DateRange
        get() = getBinding().summaryBlock.primaryText.tag as DateRange

    private val selectedTimeRange: Int
        get() {
            val selectedItem = getBinding().spinner.selectedItem
            // A non-String item is looked up as an empty name.
            val timeRangeName: String = if (selectedItem is String) selectedItem else ""
            return valvoNexPresenter.getRangeIndex(timeRangeName)
        }

    private fun showContent() {
        getBinding().shimmerView.hide()
        getBinding().contentLayout.show()
        getBinding().errorView.hide()
        getBinding().retryErrorView.hide()
        getBinding().loadingLayout.hide()
    }

    /**
     * Position 5 is the custom entry, matching the timeRange 5 that the dialog emits and that
     * setSelectedRange checks.
     */
    private val isCustomRangeSelected: Boolean
        get() = getBinding().spinner.selectedItemPosition == 5

    private fun initAddAdminIfEmpty() {
        val disposable: Disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Click add admin button
                RxView.clicks(getBinding().actionButton)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe({
                // Open all admin statistic screen
                openAdminStatisticFromAdd()
            }, {
                Logger.error(TAG, "errorOnInitAddAdminIfEmpty", it)
            })

        compositeDisposable.add(disposable)
    }

    /**
     * Exact text match against the five preset labels. A formatted custom interval matches none of
     * them, so reload opens the dialog for it.
     */
    private val isRangeTextDefault get() =
        getBinding().summaryBlock.primaryText.text in listOf(
            getString(R.string.txt_all_time),
            getString(R.string.txt_last_week),
            getString(R.string.txt_last_30_days),
            getString(R.string.txt_last_90_days),
            getString(R.string.txt_last_year)
        )

    private fun showError(throwable: Throwable) {
        // showContent hides the shimmer, error, retry and loading views first. Hiding the content
        // afterwards leaves only the view picked below visible.
        showContent()
        getBinding().contentLayout.hide()
        // NetworkError and NoInternetError share errorView with different descriptions and are
        // retried by initNetworkErrorRetry. ResultEmptyError shows loadingLayout and has no retry
        // chain here. Anything else shows retryErrorView, which initUnknownErrorRetry handles.
        when (throwable) {
            is NetworkError -> {
                val description = getString(R.string.error_network)
                getBinding().errorView.setDescription(description)
                getBinding().errorView.show()
            }

            is NoInternetError -> {
                val description = getString(R.string.error_no_internet)
                getBinding().errorView.setDescription(description)
                getBinding().errorView.show()
            }

            is ResultEmptyError -> getBinding().loadingLayout.show()

            else -> getBinding().retryErrorView.show()
        }
    }

    private fun showStatistic(statistic: AdminStatistic) {
        showContent()
        updateStatisticTexts(statistic)
        updateAdminList(statistic)
    }

    private fun updateAdminList(statistic: AdminStatistic?) {
        // setupAdminList installs a fresh adapter on every call, so each result replaces the list
        // rather than adding to it.
        setupAdminList()
        val adapter = adminAdapter ?: return
        // A null statistic or a null list becomes an empty list, which clears the rows.
        val list = statistic?.adminList ?: arrayListOf()
        adapter.replaceItems(list)
    }

    private fun initAdminConversionSectionDialog() {
        val disposable: Disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Click on the conversion section info
                RxView.clicks(getBinding().iconImage)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe({
                // Show conversion section info dialog
                showConversionSectionDialog()
            }, {
                Logger.error(TAG, "errorOnInitAdminConversionSectionDialog", it)
            })

        compositeDisposable.add(disposable)
    }

    private fun updateStatisticTexts(statistic: AdminStatistic?) {
        getBinding().footerText.text = statistic?.totalAdmin
        getBinding().headerText.text = statistic?.averageConversion
        getBinding().boldHeader.text = statistic?.averageConversionChanges
        // Uses the stored DateRange, so setSelectedRange must have run earlier in the same chain.
        updateSelectedRangeText(selectedDateRange.interval)
    }

    private fun setSelectedRange(dateRange: DateRange) {
        // The tag is the single store for the current range. It is read by selectedDateRange in
        // the retry chains, in reload and in updateStatisticTexts.
        getBinding().summaryBlock.primaryText.tag = dateRange
        // A dialog result (timeRange 5) shows the formatted interval. Any other range shows the
        // current spinner label.
        if (dateRange.timeRange == 5) {
            getBinding().summaryBlock.primaryText.text = valvoNexPresenter
                .formatInterval(dateRange.interval)
        } else {
            getBinding().summaryBlock.primaryText.text = getBinding().spinner.selectedItem.toString()
        }
    }

    private fun showConversionSectionDialog() {
        val context = requireContext()
        val title = getString(R.string.admin_cunversion_section)
        val description = getString(R.string.admin_conversion_section_desc)
        // The dialog is returned as an observable, and it does nothing until it is subscribed
        // below.
        val dialog = ViewUtils.createOkDialog(context, title, description)

        // The dialog subscription ends at Event.DESTROY_VIEW.
        dialog.takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe()
    }

    private fun showSellingSectionDialog() {
        val context = requireContext()
        val title = getString(R.string.admin_selling_section)
        val description = getString(R.string.admin_selling_section_desc)
        val dialog = ViewUtils.createOkDialog(context, title, description)

        dialog.takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe()
    }

    private fun setupAdminList() {
        // Recreated together with the adapter on every call from updateAdminList.
        getBinding().list.layoutManager = LinearLayoutManager(context)
        getBinding().list.adapter = AdminStatisticAdapter()
    }

    /**
     * Null when the list has no adapter or one of another type. updateAdminList then returns
     * without changing the list.
     */
    private val adminAdapter get() = getBinding().list.adapter as? AdminStatisticAdapter

    /**
     * This method used to display date range
     */
    private fun showDateRangeDialogObservable(interval: Interval = defaultInterval) =
        Observable.create<DateRange> { subscriber ->
            val activity = requireActivity()
            val parentFragmentManager = parentFragmentManager
            val dialog = DateRangeDialog(activity,
                "admin",
                parentFragmentManager,
                {
                    // Called before the result is emitted, in the dialog's confirm callback.
                    getBinding().spinner.onDetachedFromWindow()
                    // 5 marks the range as custom, and setSelectedRange and
                    // updateSelectedRangeText both key on it.
                    subscriber.onNext(DateRange(5, it))
                    subscriber.onComplete()
                },
                {
                    // Cancel completes with no value, so downstream steps never run for it.
                    subscriber.onComplete()
                },
                interval)

            // Show the dialog after a short delay
            getBinding().spinner.postDelayed({
                // Runs 100 ms later through the spinner's view queue. The dialog is made
                // non-cancelable just before it is shown.
                getBinding().spinner.performClick()
                dialog.setCancelable(false)
                dialog.show()
            }, 100)
        }

    private fun initAdminSellingListSectionDialog() {
        // Taps on emptyText show the selling section info dialog.
        val disposable: Disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Click on no selling text
                RxView.clicks(getBinding().emptyText)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe({
                // Show selling section dialog
                showSellingSectionDialog()
            }, {
                Logger.error(TAG, "errorOnInitAdminSellingListSectionDialog", it)
            })

        compositeDisposable.add(disposable)
    }

    private fun showShimmer() {
        // The mirror of showContent: only the shimmer stays visible while a load runs.
        getBinding().shimmerView.show()
        getBinding().contentLayout.hide()
        getBinding().errorView.hide()
        getBinding().retryErrorView.hide()
        getBinding().loadingLayout.hide()
    }

    private fun initAllAdminStatisticActivity() {
        // Taps on priceText open AllAdminStatisticActivity, the same screen that actionButton
        // opens.
        val disposable: Disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Click the active admin text
                RxView.clicks(getBinding().priceText)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe({
                // Open the admin statistic
                openAdminStatisticFromList()
            }, {
                Logger.error(TAG, "errorOnInitAllAdminStatisticActivity", it)
            })

        compositeDisposable.add(disposable)
    }

    private fun openAdminStatisticFromAdd() {
        // Both open functions start the same activity with no extras.
        startActivity(Intent(context, AllAdminStatisticActivity::class.java))
    }

    private fun openAdminStatisticFromList() {
        startActivity(Intent(context, AllAdminStatisticActivity::class.java))
    }

    /**
     * Reports the selected range unless it comes from the initial spinner selection
     */
    private fun onSpinnerRangeSelected(selectedDateRange: DateRange) {
        // The first selection event after initSpinner carries this tag and is only consumed, not
        // reported. Clearing the tag lets later selections report. Because initSpinner runs again
        // on each Event.VIEW_CREATED, the skip applies once per new view.
        if (getBinding().spinner.tag == "initial spinner selection") {
            getBinding().spinner.tag = null
        } else {
            valvoNexPresenter.applyPresetRange(getContext(),
                getString(R.string.store_statistic_admin_title),
                selectedDateRange.timeRange,
                selectedDateRange.interval)
        }
    }

    /**
     * Taps on the selected range text call reload, which either reopens the custom dialog or opens
     * the spinner dropdown.
     */
    private fun initClickAbleArea() {
        val disposable: Disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Click on the selected range text
                RxView.clicks(getBinding().summaryBlock.primaryText)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe({
                reload()
            }, {
                Logger.error(TAG, "Error in initClickAbleArea", it)
            })

        compositeDisposable.add(disposable)
    }
}
