/*
 * Shows shipping statistics for a chosen date range: an average cost with its percentage change, a
 * bar chart of top shipping entries and a shipping list, all loaded through ValvoNexPresenter. For
 * each new view, onCreateView builds eight Rx chains that wait for the VIEW_CREATED event and stop
 * at DESTROY_VIEW. Three of them load data, on a spinner pick or on one of two retry actions, and
 * five open the picker, the spinner, dialogs or another screen. The chosen DateRange is kept as
 * the tag of the summary primary text, written by applyDateRange and read back by
 * currentDateRange, so every reload uses the last applied range. Loads run on the io scheduler,
 * and each result or error is handled on the main thread, where showStatistic or handleLoadError
 * switches between the loading, content, empty and retry views.
 */
package io.zalvovia.prismtouch.valvonex.composer

import adapter.ShippingStatisticAdapter
import adapter.TextSpinnerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.datetime.DateRangeHelper
import app.valvonex.di.HiltShippingStatisticFragment
import app.ui.binding.StatisticsBinding
import app.util.Logger
import app.util.SpanTextHelper
import com.trello.navi2.rx.RxNavi
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.content.ContextCompat
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.valvonex.model.DateRange
import io.zalvovia.prismtouch.valvonex.model.ShippingData
import io.zalvovia.prismtouch.valvonex.model.ShippingStatistic
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter
import io.zalvovia.prismtouch.valvonex.view.DateRangeDialog
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers
import org.joda.time.Interval
import io.reactivex.Observable
import store.statistic.ui.BarValueFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxAdapterView

@AndroidEntryPoint
class ShippingStatisticFragment : HiltShippingStatisticFragment() {

    /**
     * Holds the inflated views only between onCreateView and onDestroyView; it is null outside
     * that window.
     */
    private var binding: StatisticsBinding? = null

    @Inject
    lateinit var valvoNexPresenter: ValvoNexPresenter

    /**
     * The fragment itself is passed to RxNavi.observe as the source of lifecycle events for every
     * chain.
     */
    private val naviComponent = this

    /**
     * Throws once onDestroyView has nulled the binding, until the next onCreateView, so it must
     * only be read inside chains bounded by Event.VIEW_CREATED and Event.DESTROY_VIEW.
     */
    private val requireBinding: StatisticsBinding
        get() = binding!!

    /**
     * All eight chains are built here, from onCreateView for each new view, but each waits for
     * Event.VIEW_CREATED before touching requireBinding, and each ends at Event.DESTROY_VIEW, so no view is
     * read before the binding exists.
     */
    private fun subscribeViewChains() {
        subscribeSpinnerStatistic()
        subscribeDateRangePickerStatistic()
        subscribeRetryClickStatistic()
        subscribeDateRangeViewClick()
        subscribeAverageCostInfoClick()
        subscribeValueLabelClick()
        subscribeTotalLabelClick()
        subscribeFooterClick()
    }

    /**
     * Loads statistics whenever the user picks a period. setupSpinner runs first on VIEW_CREATED,
     * and skipInitialValue drops the selection RxAdapterView reports on subscribe, so loads follow
     * later selection events. Position 5 opens the date range picker, and a dismissed picker
     * completes without a value, so nothing is loaded. Any other position builds a DateRange from
     * that position and the interval DateRangeHelper gives for the presenter's index of its label.
     */
    private fun subscribeSpinnerStatistic() {
        RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { setupSpinner() }
            .flatMap { RxAdapterView.itemSelections(requireBinding.periodSpinner).skipInitialValue() }
            .flatMap {
                if (isCustomRangeSelected()) {
                    createDateRangeObservable()
                } else {
                    Observable.just(
                        DateRange(
                            requireBinding.periodSpinner.selectedItemPosition,
                            DateRangeHelper.createInterval(currentSpinnerIndex())
                        )
                    )
                }
            }
            .doOnNext { range ->
                applyDateRange(range)
                // The range is stored on the summary text before the io hop, so a later retry
                // reloads this same range; tracking through onSpinnerDateRangeSelected then runs
                // on the io thread.
                showLoadingState()
            }
            .observeOn(Schedulers.io())
            .doOnNext { range -> onSpinnerDateRangeSelected(range) }
            .flatMap { range ->
                valvoNexPresenter
                    .getShippingStatisticObservable(range)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { error: Throwable ->
                        handleLoadError(error)
                        // A failed load is shown through handleLoadError and replaced by the empty
                        // statistic, which the isNotEmpty filter drops; this keeps the outer chain
                        // alive so later selections still load. Because flatMap is used, a newer
                        // pick does not cancel an older load, and results are shown in the order
                        // they finish.
                        Observable.just(ShippingStatistic.empty)
                    }
            }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe(
                { statistic -> showStatistic(statistic) },
                { e ->
                    handleLoadError(e)
                    // Reached only by errors outside the per-load fallback, such as in spinner
                    // setup or in the picker; this chain then ends until the next view is created.
                    Logger.logError(TAG, "Error in initLoadAnalyticsData", e)
                }
            ).also { compositeDisposable.add(it) }
    }

    /**
     * Reloads the last applied range when the emptyState action is pressed, a view that
     * handleLoadError shows for NetworkError and NoInternetError. No tracking call is made on this
     * path.
     */
    private fun subscribeDateRangePickerStatistic() {
        RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { networkRetryClicks() }
            .doOnNext { showLoadingState() }
            .map { currentDateRange() }
            .observeOn(Schedulers.io())
            .flatMap { range ->
                valvoNexPresenter
                    .getShippingStatisticObservable(range)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { error: Throwable ->
                        handleLoadError(error)
                        // Same fallback as the spinner chain: the error is shown, then turned into
                        // an empty statistic that the filter drops.
                        Observable.just(ShippingStatistic.empty)
                    }
            }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe(
                { statistic -> showStatistic(statistic) },
                { e ->
                    handleLoadError(e)
                    Logger.logError(TAG, "Error in initLoadAnalyticsData", e)
                }
            ).also { compositeDisposable.add(it) }
    }

    /**
     * Same reload as subscribeDateRangePickerStatistic, but fed by the retryView action, which
     * handleLoadError shows for errors of any other type.
     */
    private fun subscribeRetryClickStatistic() {
        RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { unknownRetryClicks() }
            .doOnNext { showLoadingState() }
            .map { currentDateRange() }
            .observeOn(Schedulers.io())
            .flatMap { range ->
                valvoNexPresenter
                    .getShippingStatisticObservable(range)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { error: Throwable ->
                        handleLoadError(error)
                        Observable.just(ShippingStatistic.empty)
                    }
            }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe(
                { statistic -> showStatistic(statistic) },
                { e ->
                    handleLoadError(e)
                    Logger.logError(TAG, "Error in initLoadAnalyticsData", e)
                }
            ).also { compositeDisposable.add(it) }
    }

    /**
     * Tapping the summary primary text either reopens the custom picker or opens the period
     * spinner, as decided in refreshOrPickDateRange.
     */
    private fun subscribeDateRangeViewClick() {
        RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxView.clicks(requireBinding.summarySection.primaryText) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe(
                { refreshOrPickDateRange() },
                { e -> Logger.logError(TAG, "Error in initDirectOpenDateRange", e) }
            ).also { compositeDisposable.add(it) }
    }

    /**
     * The dateLabel opens the average shipping cost explanation dialog.
     */
    private fun subscribeAverageCostInfoClick() {
        RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxView.clicks(requireBinding.dateLabel) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe(
                { showAverageCostDialog() },
                { e -> Logger.logError(TAG, "error in initAverageShippingCostDialog", e) }
            ).also { compositeDisposable.add(it) }
    }

    /**
     * valueLabel and totalLabel both open the same provider dialog.
     */
    private fun subscribeValueLabelClick() {
        RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxView.clicks(requireBinding.valueLabel) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe(
                { showProviderDialog() },
                { e -> Logger.logError(TAG, "errorOnInitTopShippingSectionDialog", e) }
            ).also { compositeDisposable.add(it) }
    }

    private fun subscribeTotalLabelClick() {
        RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxView.clicks(requireBinding.totalLabel) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe(
                { showProviderDialog() },
                { e -> Logger.logError(TAG, "errorOnInitShippingListSectionDialog", e) }
            ).also { compositeDisposable.add(it) }
    }

    /**
     * The footer opens AllShippingStatisticActivity.
     */
    private fun subscribeFooterClick() {
        RxNavi.observe(naviComponent, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxView.clicks(requireBinding.footerText) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe(
                { openAllShippingStatistics() },
                { e -> Logger.logError(TAG, "errorOnInitAllShippingStatisticActivity", e) }
            ).also { compositeDisposable.add(it) }
    }

    /**
     * Called on every showShippingList, so each result installs a fresh layout manager and adapter
     * rather than reusing the previous ones.
     */
    private fun setupShippingList() {
        requireBinding.list.layoutManager = LinearLayoutManager(context)
        requireBinding.list.adapter = ShippingStatisticAdapter()
    }

    /**
     * Fills the spinner with the presenter's range labels and preselects position 1.
     */
    private fun setupSpinner() {
        val adapter = TextSpinnerAdapter(
            requireContext(),
            R.layout.spinner_date_list_item,
            R.id.titleTextView,
            valvoNexPresenter.getRangeLabels()
        )
        requireBinding.periodSpinner.adapter = adapter
        requireBinding.periodSpinner.setSelection(1)
        // Marks the selection event caused by setSelection(1), so onSpinnerDateRangeSelected skips
        // tracking it once and then clears the tag.
        requireBinding.periodSpinner.tag = "initial spinner selection"
    }

    /**
     * Emits the clicked view each time the emptyState action is pressed; the emitter never
     * completes, and each subscription installs a new listener in place of the old one.
     */
    private fun networkRetryClicks(): Observable<View> {
        return Observable.create<View> { emitter ->
            requireBinding.emptyState.setActionOnClickListener { view -> emitter.onNext(view) }
        }
    }

    /**
     * Same as networkRetryClicks, for the retryView action.
     */
    private fun unknownRetryClicks(): Observable<View> {
        return Observable.create<View> { emitter ->
            requireBinding.retryView.setActionOnClickListener { view -> emitter.onNext(view) }
        }
    }

    /**
     * Decides by the summary text, not by the spinner position: any text other than the five
     * preset labels counts as a custom range. For a custom range it reopens the picker seeded with
     * the stored interval, then stores, tracks and loads the chosen range as the spinner chain
     * does, except that tracking always happens here.
     */
    private fun refreshOrPickDateRange() {
        if (isDateTextCustom()) {
            // Each click adds one more subscription to disposables; it finishes when the picker
            // completes or at Event.DESTROY_VIEW.
            createDateRangeObservable(currentDateRange().interval)
                .doOnNext { range ->
                    applyDateRange(range)
                    showLoadingState()
                }
                .observeOn(Schedulers.io())
                .doOnNext { range ->
                    valvoNexPresenter.applyPresetRange(
                        context,
                        getString(R.string.store_statistic_shipping_title),
                        range.timeRange,
                        range.interval
                    )
                }
                .flatMap { range ->
                    valvoNexPresenter
                        .getShippingStatisticObservable(range)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext { error: Throwable ->
                            handleLoadError(error)
                            Observable.just(ShippingStatistic.empty)
                        }
                }
                .filter { it.isNotEmpty() }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
                .subscribe(
                    { statistic -> showStatistic(statistic) },
                    { e ->
                        handleLoadError(e)
                        Logger.logError(TAG, "Error in initLoadAnalyticsData", e)
                    }
                ).also { compositeDisposable.add(it) }
        } else {
            // For a preset range the spinner dropdown opens, and the spinner chain handles the
            // pick.
            requireBinding.periodSpinner.performClick()
        }
    }

    private fun updateNoteText() {
        // Time range 0 is today, 5 is a custom date range
        when (currentDateRange().timeRange) {
            0 -> requireBinding.note.text = getString(R.string.num_orders_today)
            // Custom ranges describe the stored interval's day count through the presenter.
            5 -> requireBinding.note.text = valvoNexPresenter.formatDayCount(
                context,
                currentDateRange().interval
            )
            else -> {
                // Other ranges take the spinner title, remove every occurrence of the
                // last_statistic_text string, and insert the rest into num_orders_format_txt.
                val title = requireBinding.periodSpinner.selectedItem.toString()
                val t = title.replace(getString(R.string.last_statistic_text), "")
                requireBinding.note.text = getString(R.string.num_orders_format_txt, t)
            }
        }
    }

    /**
     * Order matters: showContentState first reveals the container and hides the loading and error
     * views, then each section is filled. A null statistic shows a zero cost, an empty chart and
     * an empty list.
     */
    private fun showStatistic(statistic: ShippingStatistic?) {
        showContentState()
        showAverageCost(statistic)
        showChart(statistic)
        showShippingList(statistic)
    }

    /**
     * Runs on the io thread in the spinner chain, after applyDateRange has stored the range.
     */
    private fun onSpinnerDateRangeSelected(range: DateRange) {
        // Do not track spinner changes triggered programmatically during initial UI setup
        if (requireBinding.periodSpinner.tag == "initial spinner selection") {
            requireBinding.periodSpinner.tag = null
        } else {
            valvoNexPresenter.applyPresetRange(
                context,
                getString(R.string.store_statistic_shipping_title),
                range.timeRange,
                range.interval
            )
        }
    }

    private fun hideXAxis() {
        requireBinding.chart.xAxis.isEnabled = false
    }

    /**
     * The left axis starts at 0 with granularity enabled. It draws no axis line or grid lines and
     * places its labels outside the chart, in the light font and textColor.
     */
    private fun styleLeftAxis() {
        requireBinding.chart.axisLeft.apply {
            setDrawAxisLine(false)
            setDrawGridLines(false)
            isGranularityEnabled = true
            axisMinimum = 0f
            typeface = SpanTextHelper.getLightFont(context)
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            textColor = ContextCompat.getColor(requireContext(), R.color.textColor)
        }
    }

    private fun hideRightAxis() {
        requireBinding.chart.axisRight.isEnabled = false
    }

    /**
     * Builds one bar per item. Each entry is inserted at the front with x = size - 1 - i, so the
     * list ends sorted by ascending x and the first item gets the highest x. For three items, i =
     * 0 adds x = 2, i = 1 puts x = 1 before it, and i = 2 puts x = 0 first, giving the order 0, 1,
     * 2 with the first item's bar at x = 2. A null item or count gives height 0, and a null or
     * empty list gives no bars.
     */
    private fun createShippingBarDataSet(topProvider: List<ShippingData>?): BarDataSet {
        val size = topProvider?.size ?: 0
        val values = arrayListOf<BarEntry>()

        for (i in 0 until size) {
            val item = topProvider?.get(i)
            val x = size - 1 - i
            val y = item?.count?.toFloat() ?: 0f
            values.add(0, BarEntry(x.toFloat(), y))
        }

        return BarDataSet(values, "").apply {
            valueTypeface = SpanTextHelper.getLightFont(context)
            color = ContextCompat.getColor(requireContext(), R.color.colorTextPrimary)
            valueFormatter = BarValueFormatter()
            valueTextSize = 12f
            // Setting colors replaces the single color set above; MPAndroidChart gives entry j the
            // color colors[j % 5], so with more than five bars the colors repeat.
            colors = listOf(
                ContextCompat.getColor(requireContext(), R.color.send_color),
                ContextCompat.getColor(requireContext(), R.color.local_color),
                ContextCompat.getColor(requireContext(), R.color.holding_color),
                ContextCompat.getColor(requireContext(), R.color.completed_color),
                ContextCompat.getColor(requireContext(), R.color.colorTextSecondary)
            )
        }
    }

    /**
     * The dialog subscription ends at DESTROY_VIEW and is not added to compositeDisposable.
     */
    private fun showAverageCostDialog() {
        ViewUtils.createOkDialog(
            requireContext(),
            getString(R.string.shipping_cost_average_dialog_title),
            getString(R.string.shipping_cost_average_dialog_desc)
        ).takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Same pattern as showAverageCostDialog, with the provider title and description.
     */
    private fun showProviderDialog() {
        ViewUtils.createOkDialog(
            requireContext(),
            getString(R.string.shipping_provider_dialog_title),
            getString(R.string.shipping_provider_dialog_desc)
        ).takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Shows the date range picker and emits one DateRange with timeRange 5 and the picked
     * interval, then completes. The second callback completes with no value, so downstream steps
     * do nothing. The interval seeds the picker, and callers that pass none get defaultInterval.
     */
    private fun createDateRangeObservable(interval: Interval = defaultInterval): Observable<DateRange> {
        return Observable.create<DateRange> { subscriber ->
            val dialog = DateRangeDialog(
                requireActivity(),
                "shipping",
                parentFragmentManager,
                { interval ->
                    requireBinding.periodSpinner.onDetachedFromWindow()
                    subscriber.onNext(DateRange(5, interval))
                    subscriber.onComplete()
                },
                { subscriber.onComplete() },
                interval
            )
            // After a 100 ms delay on the spinner's queue, the spinner is clicked and the dialog
            // is made non-cancelable before it is shown.
            requireBinding.periodSpinner.postDelayed({
                requireBinding.periodSpinner.performClick()
                dialog.setCancelable(false)
                dialog.show()
            }, 100)
        }
    }

    /**
     * Valid only after applyDateRange has stored a range; with no DateRange tag the cast throws.
     */
    private fun currentDateRange(): DateRange {
        return requireBinding.summarySection.primaryText.tag as DateRange
    }

    /**
     * The tag is the only store of the current range. Custom ranges (timeRange 5) show the
     * formatted interval, and others show the spinner label, which is the text isDateTextCustom
     * later compares with the preset strings.
     */
    private fun applyDateRange(dateRange: DateRange) {
        requireBinding.summarySection.primaryText.tag = dateRange
        if (dateRange.timeRange == 5) {
            requireBinding.summarySection.primaryText.text =
                valvoNexPresenter.formatInterval(dateRange.interval)
        } else {
            requireBinding.summarySection.primaryText.text =
                requireBinding.periodSpinner.selectedItem.toString()
        }
    }

    /**
     * A null statistic or shipping list clears the list.
     */
    private fun showShippingList(statistic: ShippingStatistic?) {
        setupShippingList()
        currentShippingAdapter()?.replaceItems(statistic?.shippingList ?: arrayListOf())
    }

    /**
     * Used for ResultEmptyError: shows the container with errorState in place of the chart, plus
     * an empty list.
     */
    private fun showNoShippingList() {
        requireBinding.container.makeVisible()
        requireBinding.errorState.makeVisible()
        requireBinding.chart.makeGone()
        showShippingList(null)
    }

    /**
     * The subtitle shows the average cost, or 0 when it is missing. The heading shows the
     * percentage text in red when it contains a minus sign and in completed_color otherwise, so
     * "-3%" is red and "3%" is not; the note is then refreshed for the stored range.
     */
    private fun showAverageCost(statistic: ShippingStatistic?) {
        requireBinding.subtitle.text =
            NumberUtils.formatNumber(statistic?.averageShippingCost?.toDouble() ?: 0.0)
        requireBinding.heading.text = statistic?.averageShippingCostPercentage

        when {
            statistic?.averageShippingCostPercentage?.contains("-")
                == true -> requireBinding.heading.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.red
                )
            )
            else -> requireBinding.heading.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.completed_color
                )
            )
        }

        updateNoteText()
    }

    /**
     * The axes are restyled on every result, and errorState is hidden because showNoShippingList
     * may have shown it. invalidate redraws the chart with the new data.
     */
    private fun showChart(statistic: ShippingStatistic?) {
        hideXAxis()
        styleLeftAxis()
        hideRightAxis()

        requireBinding.chart.makeVisible()
        requireBinding.errorState.makeGone()

        requireBinding.chart.description.isEnabled = false
        requireBinding.chart.legend.isEnabled = false
        val dataSet = createShippingBarDataSet(statistic?.topShipping)
        requireBinding.chart.data = BarData(dataSet)
        requireBinding.chart.invalidate()
    }

    private fun showContentState() {
        requireBinding.loadingView.makeGone()
        requireBinding.container.makeVisible()
        requireBinding.emptyState.makeGone()
        requireBinding.retryView.makeGone()
    }

    private fun showLoadingState() {
        requireBinding.loadingView.makeVisible()
        requireBinding.container.makeGone()
        requireBinding.emptyState.makeGone()
        requireBinding.retryView.makeGone()
    }

    /**
     * showContentState first hides the loading view, emptyState and retryView, and the container
     * is then hidden, so only the view chosen below shows. Network and no-internet errors show
     * emptyState with a message, and its action feeds networkRetryClicks. ResultEmptyError shows
     * the empty list layout, and any other error shows retryView.
     */
    private fun handleLoadError(e: Throwable) {
        showContentState()
        requireBinding.container.makeGone()
        when (e) {
            is NetworkError -> {
                requireBinding.emptyState.setDescription(getString(R.string.error_network))
                requireBinding.emptyState.makeVisible()
            }
            is NoInternetError -> {
                requireBinding.emptyState.setDescription(getString(R.string.error_no_internet))
                requireBinding.emptyState.makeVisible()
            }
            is ResultEmptyError -> {
                showNoShippingList()
            }
            else -> requireBinding.retryView.makeVisible()
        }
    }

    private fun currentShippingAdapter(): ShippingStatisticAdapter? {
        return requireBinding.list.adapter as? ShippingStatisticAdapter
    }

    /**
     * Maps the selected label to the presenter's range index; a non-String item is looked up as an
     * empty string.
     */
    private fun currentSpinnerIndex(): Int {
        return valvoNexPresenter.getRangeIndex(
            requireBinding.periodSpinner.selectedItem as? String ?: ""
        )
    }

    private fun isCustomRangeSelected(): Boolean {
        // Position 5 of the period spinner is the custom date range
        return requireBinding.periodSpinner.selectedItemPosition == 5
    }

    /**
     * Compares the displayed text, not the stored tag, with the five preset labels.
     */
    private fun isDateTextCustom(): Boolean {
        val dateRangeString = requireBinding.summarySection.primaryText.text
        return dateRangeString != getString(R.string.today) &&
                dateRangeString != getString(R.string.last_7_days) &&
                dateRangeString != getString(R.string.last_30_days) &&
                dateRangeString != getString(R.string.last_90_days) &&
                dateRangeString != getString(R.string.last_180_days)
    }

    private fun openAllShippingStatistics() {
        startActivity(Intent(context, AllShippingStatisticActivity::class.java))
    }

    /**
     * The chains are subscribed before the view is returned, and they read views only once
     * VIEW_CREATED arrives.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = StatisticsBinding.inflate(inflater, container, false)
        subscribeViewChains()
        return requireBinding.root
    }

    /**
     * Clears the binding after super.onDestroyView; requireBinding throws from here until the next
     * onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private val TAG = ShippingStatisticFragment::class.java.simpleName
        private val defaultInterval = Interval(0, 1)

        /**
         * Creates the fragment with an empty argument bundle.
         */
        fun newInstance(): ShippingStatisticFragment {
            val args = Bundle()
            val fragment = ShippingStatisticFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
