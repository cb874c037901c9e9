/*
 * Shows customer statistics: a bar chart of top customers, a customer list, and a footer that
 * holds the chosen date range, with loading, error and empty panels switched around them.
 * onCreateView inflates the binding and starts Rx chains that each wait for Event.VIEW_CREATED and
 * end at Event.DESTROY_VIEW. Loads go through ValvoNexPresenter.getCustomerStatisticObservable and
 * are triggered by a spinner pick, the custom range dialog, or a retry click on one of the two
 * error views. The chosen DateRange is kept as the tag of the footer's primary text:
 * setDateRangeText writes it and selectedDateRange reads it back for retries. Requests run on the
 * io scheduler, and results and errors move back to the main thread before they touch binding.
 */
package io.zalvovia.prismtouch.valvonex.composer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.StatisticsScreenBinding
import app.valvonex.di.HiltCustomerStatisticFragment
import app.datetime.DateRangeHelper
import app.util.Logger
import app.util.SpanTextHelper
import app.util.getWindowSize
import adapter.CustomerStatisticAdapter
import adapter.TextSpinnerAdapter
import store.statistic.ui.BarValueFormatter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxAdapterView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.customer.list.composer.CustomerListActivity
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.valvonex.model.CustomerData
import io.zalvovia.prismtouch.valvonex.model.CustomerStatistic
import io.zalvovia.prismtouch.valvonex.model.DateRange
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter
import io.zalvovia.prismtouch.valvonex.view.CustomerTopMarkerView
import io.zalvovia.prismtouch.valvonex.view.DateRangeDialog
import javax.inject.Inject
import org.joda.time.Interval

/**
 * Subscriptions are added to compositeDisposable from the superclass, and every chain also ends
 * itself at Event.DESTROY_VIEW through takeUntil.
 */
class CustomerStatisticFragment : HiltCustomerStatisticFragment() {

    /**
     * Supplies range labels, range indices, interval formatting, preset storage and the statistics
     * Observable used by every loading chain.
     */
    @Inject lateinit var valvoNexPresenter: ValvoNexPresenter

    private var _binding: StatisticsScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that span the !! throws
     * NullPointerException, which is why chains that touch views end at Event.DESTROY_VIEW.
     */
    private val binding get() = _binding!!

    /**
     * The fragment itself, passed to RxNavi.observe as the source of lifecycle events.
     */
    private val naviComponent = this

    /**
     * Returns the list's adapter only when it is a CustomerStatisticAdapter, so before
     * setupCustomerList has run this is null and replaceItems is skipped.
     */
    private val customerAdapter: CustomerStatisticAdapter?
        get() {
            return if (binding.recyclerView.adapter is CustomerStatisticAdapter) {
                binding.recyclerView.adapter as CustomerStatisticAdapter
            } else {
                null
            }
    }

    /**
     * Reads back the DateRange that setDateRangeText stored as the footer tag; the retry chains
     * depend on it, so the tag must hold a DateRange before a retry is clicked or the cast throws.
     */
    private val selectedDateRange: DateRange
        get() {
            return binding.footerSection.primaryText.tag as DateRange
    }

    private val selectedRangeType: Int
        get() {
            // A missing or non-String selection becomes an empty string, which is passed to
            // getRangeIndex as is.
            val selectedString = binding.spinner.selectedItem as? String ?: ""
            return valvoNexPresenter.getRangeIndex(selectedString)
    }

    /**
     * These run from onCreateView for each new view. Each chain touches binding only after
     * Event.VIEW_CREATED is emitted and stops at Event.DESTROY_VIEW, so re-created views get fresh click subscriptions.
     */
    private fun subscribeViewChains() {
        subscribeSpinnerSelection()
        subscribeTopCustomerSection()
        subscribeTopCustomerSelection()
        subscribeCustomerList()
        subscribeTitle()
        subscribeCustomerListSection()
        subscribeTopCustomerRetry()
        subscribeClickableArea()
    }

    /**
     * Resets the screen to the loaded state; showError calls it first so that every other panel is
     * hidden before one error panel is shown.
     */
    private fun showContent() {
        binding.shimmerView.makeGone()
        binding.containerLayout.makeVisible()
        binding.errorView.makeGone()
        binding.secondaryErrorView.makeGone()
        binding.emptyStateLayout.makeGone()
    }

    // Position 5 of the spinner is the custom date range entry
    private fun isCustomRangeSelected(): Boolean {
        return binding.spinner.selectedItemPosition == 5
    }

    /**
     * Returns true only when the footer text matches none of the five preset labels, as with a
     * formatted custom interval; footer text equal to getString(R.string.today) gives false.
     * refreshStatistics uses this to choose between the date dialog and the spinner.
     */
    private fun hasDefaultRangeSelected(): Boolean {
        val selectedText = binding.footerSection.primaryText.text
        return !(selectedText == getString(R.string.today) ||
                        selectedText == getString(R.string.yesterday) ||
                        selectedText == getString(R.string.last_week) ||
                        selectedText == getString(R.string.today_month) ||
                        selectedText == getString(R.string.last_month))
    }

    /**
     * Maps the error type to a panel. NetworkError and NoInternetError share errorView with
     * different descriptions, so their retry feeds subscribeTopCustomerSection; ResultEmptyError
     * shows the empty state; anything else shows secondaryErrorView, whose retry feeds
     * subscribeTopCustomerSelection.
     */
    private fun showError(error: Throwable) {
        showContent()
        // showContent made the container visible, so it is hidden again here; the net result is
        // that the shimmer and all panels are hidden before the chosen one appears.
        binding.containerLayout.makeGone()
        when (error) {
            is NetworkError -> {
                binding.errorView.setDescription(getString(R.string.error_network))
                binding.errorView.makeVisible()
            }
            is NoInternetError -> {
                binding.errorView.setDescription(getString(R.string.error_no_internet))
                binding.errorView.makeVisible()
            }
            is ResultEmptyError -> {
                binding.emptyStateLayout.makeVisible()
            }
            else -> {
                binding.secondaryErrorView.makeVisible()
            }
        }
    }

    /**
     * Called on the main thread by the loading chains, only with a statistic whose isNotEmpty was
     * true.
     */
    private fun showStatistic(statistic: CustomerStatistic) {
        showContent()
        bindStatisticChart(statistic)
        showTopCustomers(statistic)
    }

    /**
     * Rebuilds the axes, data and marker on each call; a null statistic gives an empty data set
     * and a marker over an empty list.
     */
    private fun bindStatisticChart(statistic: CustomerStatistic?) {
        disableXAxis()
        configureLeftAxis()
        disableRightAxis()
        binding.chart.makeVisible()
        binding.emptyStateLayout.makeGone()
        binding.chart.description.isEnabled = false
        binding.chart.legend.isEnabled = false
        binding.chart.data = BarData(createBarDataSet(statistic?.topCustomers))
        // invalidate makes the chart redraw with the new data.
        binding.chart.invalidate()
        val topCustomer = statistic?.topCustomers ?: arrayListOf()
        // The marker is built from the same topCustomers list as the bars.
        binding.chart.marker = CustomerTopMarkerView(topCustomer, requireContext(), R.layout.customer_top_marker_view)
    }

    /**
     * setupCustomerList installs a fresh adapter on each call, so items from an earlier load are
     * not carried over; a null statistic or customerList gives an empty list.
     */
    private fun showTopCustomers(statistic: CustomerStatistic?) {
        setupCustomerList()
        customerAdapter?.replaceItems(statistic?.customerList ?: arrayListOf())
        adjustListHeaderWidths()
    }

    /**
     * Stores the range in the footer tag for selectedDateRange and sets the label. timeRange 5,
     * the value the custom dialog emits, shows the formatted interval; any other value shows the
     * spinner's current item text, such as the preset label that was picked.
     */
    private fun setDateRangeText(dateRange: DateRange) {
        binding.footerSection.primaryText.tag = dateRange
        if (dateRange.timeRange == 5) {
            binding.footerSection.primaryText.text = valvoNexPresenter.formatInterval(dateRange.interval)
        } else {
            binding.footerSection.primaryText.text = binding.spinner.selectedItem.toString()
        }
    }

    /**
     * Sizes the six header columns as fractions of the first value from getWindowSize: 0.1, 0.28,
     * 0.28, 0.2, 0.42 and 0.28. For a width of 1080 that gives 108, 302, 302, 216, 453 and 302
     * pixels, each truncated by toInt.
     */
    private fun adjustListHeaderWidths() {
        val width = requireContext().getWindowSize()[0]
        val widthQuarter = 0.2 * width.toDouble()
        val widthHalf = 0.42 * width.toDouble()

        val channelIconSize = (0.1 * width.toDouble()).toInt()
        setViewWidth(binding.headerSection.firstText, channelIconSize)
        val textSize = (0.28 * width.toDouble()).toInt()
        setViewWidth(binding.headerSection.secondText, textSize)
        setViewWidth(binding.headerSection.thirdText, textSize)

        setViewWidth(binding.headerSection.fourthText, widthQuarter.toInt())
        setViewWidth(binding.headerSection.fifthText, widthHalf.toInt())
        setViewWidth(binding.headerSection.sixthText, textSize)
    }

    /**
     * Assigning layoutParams back to the view, rather than only changing them, makes the view
     * request a new layout with the new width.
     */
    private fun setViewWidth(view: View, width: Int) {
        val params = view.layoutParams
        params.width = width
        view.layoutParams = params
    }

    /**
     * Called from showTopCustomers on every load, replacing both the layout manager and the
     * adapter.
     */
    private fun setupCustomerList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = CustomerStatisticAdapter()
    }

    private fun disableXAxis() {
        binding.chart.xAxis.isEnabled = false
    }

    /**
     * Clicks on the footer's date text go to refreshStatistics, which opens either the date dialog
     * or the spinner.
     */
    private fun subscribeClickableArea() {
        val disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                RxView.clicks(binding.footerSection.primaryText)
            }.takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
                .subscribe({
                    refreshStatistics()
                }, {
                    Logger.logError(TAG, "Error in initClickAbleArea", it)
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Counts start at zero, with labels outside the chart; with granularity enabled, the label
     * step cannot drop below the axis granularity.
     */
    private fun configureLeftAxis() {
        val yAxis = binding.chart.axisLeft
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawGridLines(false)
        yAxis.isGranularityEnabled = true
        yAxis.axisMinimum = 0f
        yAxis.typeface = SpanTextHelper.getLightFont(context)
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        yAxis.textColor = ContextCompat.getColor(requireContext(), R.color.prism_touch_orange)
    }

    /**
     * The chains are subscribed here, before the view is returned, so they are already listening
     * when Event.VIEW_CREATED is emitted for this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = StatisticsScreenBinding.inflate(inflater, container, false)
        subscribeViewChains()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on the binding getter throws; the chains stop at Event.DESTROY_VIEW through
        // takeUntil, so they stop using it.
        _binding = null
    }

    private fun disableRightAxis() {
        binding.chart.axisRight.isEnabled = false
    }

    /**
     * Reloads on each click of errorView's action, which showError displays for NetworkError and
     * NoInternetError. The range comes from the footer tag, so the reload repeats the last chosen
     * range.
     */
    private fun subscribeTopCustomerSection() {
        val disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // onNetworkErrorRetry never completes, so this inner stream lasts until takeUntil
                // ends the chain.
                onNetworkErrorRetry()
            }
            .doOnNext {
                showLoadingState()
            }
            .map {
                // Read on the main thread, before the switch to the io scheduler.
                selectedDateRange
            }
            .observeOn(Schedulers.io())
            .flatMap { selectedRange ->
                valvoNexPresenter.getCustomerStatisticObservable(selectedRange)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { error: Throwable ->
                        showError(error)
                        // Request errors are shown here, on the main thread because of the
                        // observeOn above, and replaced with CustomerStatistic.empty so the outer
                        // chain survives and later clicks still reload; the filter below passes
                        // only statistics whose isNotEmpty is true.
                        Observable.just(CustomerStatistic.empty)
                    }
            }.filter { statistic ->
                statistic.isNotEmpty()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe({
                showStatistic(it)
            }, {
                // Reached only by errors that escape the inner onErrorResumeNext; such an error
                // also ends this chain for the current view.
                showError(it)
                Logger.logError(TAG, "Error in initLoadAnalyticsData", it)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Starts CustomerListActivity with no extras; both actionButton and subtitleText clicks lead
     * here.
     */
    private fun openCustomerList() {
        startActivity(Intent(context, CustomerListActivity::class.java))
    }

    /**
     * Runs on the main thread. The marker written by initSpinner lets exactly one range through
     * without calling applyPresetRange; clearing it means every later range is applied.
     */
    private fun updateSpinnerRange(selectedDateRange: DateRange) {
        // The first selection is set programmatically and is not reported
        if (binding.spinner.tag == "initial spinner selection") {
            binding.spinner.tag = null
            return
        }
        // This doOnNext comes before the io switch, so applyPresetRange runs on the main thread
        // with the section title and the chosen range.
        valvoNexPresenter.applyPresetRange(context, getString(R.string.store_statistic_customer_title),
            selectedDateRange.timeRange, selectedDateRange.interval)
    }

    /**
     * Drives loading from the spinner. On each Event.VIEW_CREATED the spinner is rebuilt; each
     * later pick becomes a DateRange, updates the footer and shimmer, goes through
     * updateSpinnerRange and loads statistics.
     */
    private fun subscribeSpinnerSelection() {
        val disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                initSpinner()
            }
            .flatMap {
            // skipInitialValue drops the value that itemSelections emits on subscription; the
            // selection set by initSpinner can still arrive afterwards, and the tag check in
            // updateSpinnerRange absorbs it.
            RxAdapterView.itemSelections(binding.spinner).skipInitialValue()
        }.flatMap { selectedPosition ->
            if (isCustomRangeSelected()) {
                // For the custom entry the range comes from the dialog; if the dialog ends without
                // a range, nothing is emitted and the footer and data stay as they were.
                createDateRangeObservable()
            } else {
                // A preset entry maps its label to a range index and builds the interval from it;
                // the DateRange keeps the spinner position as timeRange.
                val interval = DateRangeHelper.createInterval(selectedRangeType)
                Observable.just(DateRange(binding.spinner.selectedItemPosition, interval))
                }
            }.doOnNext { selectedDateRange ->
                setDateRangeText(selectedDateRange)
                // The shimmer shows before the request starts; showContent hides it again from
                // showStatistic or showError.
                showLoadingState()
            }
            .doOnNext(::updateSpinnerRange)
            .observeOn(Schedulers.io())
            .flatMap { selectedRange ->
                valvoNexPresenter.getCustomerStatisticObservable(selectedRange)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { error: Throwable ->
                        showError(error)
                        // Handled as in the retry chains: the error is shown on the main thread,
                        // and the empty placeholder keeps the selection chain alive for later
                        // picks.
                        Observable.just(CustomerStatistic.empty)
                    }
            }.filter { statistic ->
                statistic.isNotEmpty()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe({ statistic ->
                showStatistic(statistic)
            }, {
                showError(it)
                Logger.logError(TAG, "Error in initLoadAnalyticsData", it)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Position 1 is selected each time the view is created, and the tag marks that selection so
     * that updateSpinnerRange does not pass it to applyPresetRange.
     */
    private fun initSpinner() {
        val spinnerAdapter = TextSpinnerAdapter(requireContext(), R.layout.prism_custom_spinner_item, R.id.spinner_item, valvoNexPresenter.getRangeLabels())
        binding.spinner.adapter = spinnerAdapter
        binding.spinner.setSelection(1)
        binding.spinner.tag = "initial spinner selection"
    }

    /**
     * Wraps DateRangeDialog in an Observable that emits at most one DateRange, always with
     * timeRange 5, and then completes. The spinner chain calls it with DEFAULT_INTERVAL, and
     * refreshStatistics calls it with the current range's interval.
     */
    private fun createDateRangeObservable(
        dateSelected: Interval = DEFAULT_INTERVAL): Observable<DateRange> {
        return Observable.create { subscriber ->
            val selectDateDialog = DateRangeDialog(requireActivity(), "customer", parentFragmentManager,
                {
                    dateInterval: Interval ->
                    binding.spinner.onDetachedFromWindow()
                    // timeRange 5 matches the custom spinner position, so setDateRangeText shows
                    // the formatted interval.
                    subscriber.onNext(DateRange(5, dateInterval))
                    subscriber.onComplete()
                },
                {
                    // This callback completes without a value, so callers receive nothing and make
                    // no request.
                    subscriber.onComplete()
                },
                dateSelected)
            // The spinner click and the showing of the dialog are posted 100 ms later on the
            // spinner, and the dialog is made non-cancelable.
            binding.spinner.postDelayed({
                binding.spinner.performClick()
                selectDateDialog.setCancelable(false)
                selectDateDialog.show()
            }, 100)
        }
    }

    /**
     * Emits each click on errorView's action and never completes, so the chains using it end only
     * through takeUntil.
     */
    private fun onNetworkErrorRetry(): Observable<View> {
        return Observable.create { emitter ->
            binding.errorView.setActionOnClickListener { view ->
                emitter.onNext(view)
            }
        }
    }

    /**
     * Same as onNetworkErrorRetry, but for secondaryErrorView, which showError uses for errors of
     * any other type.
     */
    private fun onUnknownErrorRetry(): Observable<View> {
        return Observable.create { emitter ->
            binding.secondaryErrorView.setActionOnClickListener { view ->
                emitter.onNext(view)
            }
        }
    }

    /**
     * Shows only the shimmer; every data and error panel stays hidden until showStatistic or
     * showError runs.
     */
    private fun showLoadingState() {
        binding.shimmerView.makeVisible()
        binding.containerLayout.makeGone()
        binding.errorView.makeGone()
        binding.secondaryErrorView.makeGone()
        binding.emptyStateLayout.makeGone()
    }

    /**
     * Footer click handler. With a custom range shown, the dialog opens set to the current
     * interval and a new subscription loads the chosen range; with a preset label shown, the
     * spinner opens instead and its selection chain handles the pick.
     */
    private fun refreshStatistics() {
        if (hasDefaultRangeSelected()) {
            val disposable = createDateRangeObservable(selectedDateRange.interval)
                .doOnNext {
                    setDateRangeText(it)
                    showLoadingState()
                }
                .observeOn(Schedulers.io())
                .doOnNext {
                    // Unlike updateSpinnerRange, this applyPresetRange call runs on the io
                    // scheduler, after the switch above, and has no first-selection skip.
                    valvoNexPresenter.applyPresetRange(context, getString(R.string.store_statistic_customer_title), it.timeRange, it.interval)
                }
                .flatMap { selectedRange ->
                    valvoNexPresenter.getCustomerStatisticObservable(selectedRange)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext { error: Throwable ->
                            showError(error)
                            // The error is shown and replaced with the empty placeholder, which
                            // the filter then drops.
                            Observable.just(CustomerStatistic.empty)
                        }
                }
                .filter { statistic ->
                    statistic.isNotEmpty()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
                .subscribe(
                    {
                        showStatistic(it)
                    },
                    {
                        showError(it)
                        Logger.logError(TAG, "Error in initLoadAnalyticsData", it)
                    }
                )
            // Each refresh adds a new subscription, which ends at Event.DESTROY_VIEW.
            compositeDisposable.add(disposable)
        } else {
            // performClick opens the spinner; a new pick then loads through
            // subscribeSpinnerSelection.
            binding.spinner.performClick()
        }
    }

    /**
     * summaryText clicks open the customer info dialog, the same one that titleText opens.
     */
    private fun subscribeCustomerList() {
        val disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                RxView.clicks(binding.summaryText)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe({
                showCustomerInfoDialog()
            }, {
                Logger.logError(TAG, "errorOnInitTopCustomerSectionDialog", it)
            })
        compositeDisposable.add(disposable)
    }

    private fun showCustomerInfoDialog() {
        // Not added to disposables. It lives until the dialog completes or Event.DESTROY_VIEW fires.
        ViewUtils.createOkDialog(requireContext(), getString(R.string.customer_info_title), getString(
            R.string.customer_info_desc))
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Retry path for secondaryErrorView, the panel showError uses for errors that are not network,
     * no-internet or empty-result errors; otherwise it matches subscribeTopCustomerSection and
     * reloads the range stored in the footer tag.
     */
    private fun subscribeTopCustomerSelection() {
        val disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                onUnknownErrorRetry()
            }
            .doOnNext {
                showLoadingState()
            }
            .map {
                selectedDateRange
            }
            .observeOn(Schedulers.io())
            .flatMap { selectedRange ->
                valvoNexPresenter.getCustomerStatisticObservable(selectedRange)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { error: Throwable ->
                        showError(error)
                        Observable.just(CustomerStatistic.empty)
                    }
            }
            .filter { statistic ->
                statistic.isNotEmpty()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe({ statistic ->
                showStatistic(statistic)
            }, {
                showError(it)
                Logger.logError(TAG, "Error in initLoadAnalyticsData", it)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Turns the top customers into bars whose height is each customer's count, or 0 when the count
     * is null.
     */
    private fun createBarDataSet(topCustomer: List<CustomerData>?): BarDataSet {
        val count = topCustomer?.size ?: 0
        val barEntries = ArrayList<BarEntry>()
        // Entries are inserted in reverse so the first customer ends up at the highest x position
        for (i in 0 until count) {
            val value = topCustomer?.get(i)?.count?.toFloat() ?: 0f
            // With three customers, i 0 adds x 2, i 1 adds x 1 before it, and i 2 adds x 0 before
            // that, so the list ends in increasing x order with the first customer at x 2.
            barEntries.add(0, BarEntry((count - 1 - i).toFloat(), value))
        }

        val barDataSet = BarDataSet(barEntries, "")
        barDataSet.valueTypeface = SpanTextHelper.getLightFont(context)
        barDataSet.color = ContextCompat.getColor(requireContext(), R.color.prism_cool_grey)
        barDataSet.valueFormatter = BarValueFormatter()
        barDataSet.valueTextSize = 12f
        // MPAndroidChart picks a bar's color by entry index modulo the list size, so with five
        // colors a sixth bar reuses the first color.
        barDataSet.colors = listOf(
            ContextCompat.getColor(requireContext(), R.color.prism_dark_peach),
            ContextCompat.getColor(requireContext(), R.color.prism_lavender_blue),
            ContextCompat.getColor(requireContext(), R.color.prism_pale_salmon),
            ContextCompat.getColor(requireContext(), R.color.prism_reddish_pink),
            ContextCompat.getColor(requireContext(), R.color.prism_cool_grey_light)
        )
        return barDataSet
    }

    /**
     * actionButton clicks open the customer list.
     */
    private fun subscribeTopCustomerRetry() {
        val disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                RxView.clicks(binding.actionButton)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe({
                openCustomerList()
            }, {
                Logger.logError(TAG, "errorOnInitProductListSectionDialog", it)
            })
        compositeDisposable.add(disposable)

    }

    /**
     * subtitleText clicks also open the customer list.
     */
    private fun subscribeCustomerListSection() {
        val disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                RxView.clicks(binding.subtitleText)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe({
                openCustomerList()
            }, {
                Logger.logError(TAG, "errorOnInitAllCustomerStatisticActivity", it)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * titleText clicks show the customer info dialog.
     */
    private fun subscribeTitle() {
        val disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                RxView.clicks(binding.titleText)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe({
                showCustomerInfoDialog()
            }, {
                Logger.logError(TAG, "errorOnInitCustomerListSectionDialog", it)

            })
        compositeDisposable.add(disposable)
    }

    companion object {

        private val TAG = CustomerStatisticFragment::class.java.simpleName

        /**
         * Returns a fragment with an empty arguments Bundle; the fragment reads no arguments
         * itself.
         */
        fun newInstance(): CustomerStatisticFragment {
            val args = Bundle()
            val customerStatisticFragment = CustomerStatisticFragment()
            customerStatisticFragment.arguments = args
            return customerStatisticFragment
        }

        /**
         * Interval used by createDateRangeObservable when no current range is passed, as for the
         * spinner's custom entry.
         */
        private val DEFAULT_INTERVAL = Interval(0L, 1L)
    }
}
