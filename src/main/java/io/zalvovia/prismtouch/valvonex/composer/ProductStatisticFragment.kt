/*
 * Shows product sales statistics for a chosen date range: a bar chart of top products, a product
 * list and a sold total with its percentage change. Range changes from the spinner, the header
 * label or the custom-range dialog become DateRange values. Each one moves the view into the
 * loading state, is fetched through ValvoNexPresenter on the IO scheduler and is rendered on the
 * main thread by showStatistics. The last chosen range is stored as the tag of the header text, so
 * the retry buttons and header clicks can read it again later. Every Rx chain is built anew for
 * each view and disposed through compositeDisposable or ended at Event.DESTROY_VIEW.
 */
package io.zalvovia.prismtouch.valvonex.composer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.valvonex.model.DateRange
import io.zalvovia.prismtouch.valvonex.model.ProductData
import io.zalvovia.prismtouch.valvonex.model.ProductStatistic
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter
import io.zalvovia.prismtouch.valvonex.view.DateRangeDialog
import io.zalvovia.prismtouch.valvonex.view.ProductTopMarkerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import adapter.ProductStatisticAdapter
import adapter.TextSpinnerAdapter
import app.ui.binding.StoreStatisticsBinding
import app.util.Logger
import app.util.SpanTextHelper
import app.datetime.DateRangeHelper
import app.valvonex.di.HiltProductStatisticFragment
import store.statistic.ui.BarValueFormatter
import javax.inject.Inject
import org.joda.time.Interval

class ProductStatisticFragment : HiltProductStatisticFragment() {
    /**
     * Lifecycle source passed to every RxNavi.observe call in this class, both for VIEW_CREATED
     * triggers and for the DESTROY_VIEW cut-offs.
     */
    private val owner: ProductStatisticFragment = this

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: StoreStatisticsBinding? = null

    /**
     * The !! makes any access outside the view's lifetime throw, rather than touch views that are
     * gone.
     */
    private val binding: StoreStatisticsBinding
        get() = _binding!!

    @Inject
    lateinit var valvoNexPresenter: ValvoNexPresenter

    /**
     * Every chain reads binding only after RxNavi emits Event.VIEW_CREATED. The chains are subscribed from
     * onCreateView for each new view, before that event fires. Each chain ends at Event.DESTROY_VIEW.
     */
    private fun subscribeViewChains() {
        // The only chain that installs the spinner adapter and reacts to spinner selections, so it
        // produces the first data load for each view.
        subscribeAnalyticsLoad()
        subscribeRangeSection()
        subscribeDetailSection()
        subscribeTotalSection()
        subscribeTopProductSection()
        subscribeHeaderSection()
        subscribeLoadingSection()
        subscribeAllProductSection()
        subscribeClickableArea()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Assigned before the chains are subscribed, because every chain body dereferences binding
        // once VIEW_CREATED arrives.
        _binding = StoreStatisticsBinding.inflate(inflater, container, false)
        subscribeViewChains()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; any later binding access throws.
        _binding = null
    }

    private fun getSelectedRangeIndex(): Int {
        // A selected item that is not a String falls back to an empty label, which the presenter
        // maps to an index for DateRangeHelper.createInterval.
        return valvoNexPresenter.getRangeIndex(binding.spinner.selectedItem as? String ?: "")
    }

    private fun updateRangeLabel() {
        // Picks the footer wording from the stored range: 0 uses the fixed today text, 5 lets the
        // presenter format a day count from the interval, and every other value reuses the spinner
        // label.
        when (getSelectedDateRange().timeRange) {
            0 -> {
                binding.footerText.text = getString(R.string.top_sold_today)
            }
            5 -> {
                binding.footerText.text = valvoNexPresenter.formatDayCount(context, getSelectedDateRange().interval)
            }
            else -> {
                // Removes the last_statistic_text portion from the spinner label so that only the
                // remaining range wording is inserted into top_sold_for_custom.
                val label = binding.spinner.selectedItem.toString().replace(getString(R.string.last_statistic_text), "")
                binding.footerText.text = getString(R.string.top_sold_for_custom, label)
            }
        }
    }

    /**
     * Valid only after applyDateRangeToSpinner has stored a DateRange in this tag; until then the
     * cast fails.
     */
    private fun getSelectedDateRange(): DateRange = binding.headerInclude.primaryText.tag as DateRange

    private fun refreshStatistics() {
        // Header click: a label matching none of the preset strings reopens the date dialog seeded
        // with the current interval, and otherwise the spinner dropdown is opened.
        if (isDefaultRangeSelected()) {
            // Same path as subscribeAnalyticsLoad, but the range is always passed to
            // trackRangeSelection, and flatMap is enough because the dialog emits at most one
            // range.
            createRangeObservable(getSelectedDateRange().interval)
                .doOnNext { range ->
                    applyDateRangeToSpinner(range)
                    // Runs on the main thread before the switch to IO, because it changes view
                    // visibility.
                    showLoadingState()
                }
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(::trackRangeSelection)
                .flatMap(::fetchStatisticsForRange)
                .filter { it.isNotEmpty() }.observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(owner, Event.DESTROY_VIEW))
                .subscribe({
                    showStatistics(it)
                }, ::handleAnalyticsError).let {
                    // Held in the shared composite so it is disposed together with the other
                    // subscriptions.
                    compositeDisposable.add(it)
                }
        } else {
            binding.spinner.performClick()
        }
    }

    // True when the shown range label is none of the preset range labels
    private fun isDefaultRangeSelected(): Boolean {
        val dateRange = binding.headerInclude.primaryText.text

        // The header text compared here is written only by applyDateRangeToSpinner.
        return !(dateRange == getString(R.string.today_top_sold) ||
                dateRange == getString(R.string.top_sold_last_7_days) ||
                dateRange == getString(R.string.top_sold_last_30_days) ||
                dateRange == getString(R.string.top_sold_last_365_days) ||
                dateRange == getString(R.string.top_sold_last_90_days))
    }

    /**
     * Spinner position 5 is the entry that opens the date dialog instead of mapping straight to an
     * interval.
     */
    private fun isCustomRangeSelected() = binding.spinner.selectedItemPosition == 5

    /**
     * Each subscription builds a new dialog. Confirming emits DateRange(5, chosen interval) and
     * completes. Cancelling completes with no item, so in a flatMap the outer chain simply waits
     * for the next selection.
     */
    private fun createRangeObservable(interval: Interval = DEFAULT_INTERVAL): Observable<DateRange> =
        Observable.create { subscriber ->
            DateRangeDialog(
                requireActivity(),
                "product",
                parentFragmentManager,
                {
                    binding.spinner.onDetachedFromWindow()
                    // Timeline 5 matches isCustomRangeSelected and the custom branches of
                    // updateRangeLabel and applyDateRangeToSpinner.
                    subscriber.onNext(DateRange(5, it))
                    subscriber.onComplete()
                },
                { subscriber.onComplete() },
                interval
            ).also { dialog ->
                binding.spinner.postDelayed(
                    { showDateRangeDialog(dialog) },
                    100
                )
            }
        }

    private fun showDateRangeDialog(dialog: DateRangeDialog) {
        // Clicks the spinner first and then shows the dialog with cancelable set to false, so only
        // its confirm or cancel callback completes the observable.
        binding.spinner.performClick()
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun openAllProductStatistic() {
        // Opens the full product list screen; both actionButton and titleText lead here.
        startActivity(Intent(context, AllProductStatisticActivity::class.java))
    }

    private fun subscribeTopProductSection() {
        // flatMap on VIEW_CREATED subscribes to iconView clicks of the current view, and takeUntil
        // ends the stream when that view is destroyed.
        RxNavi.observe(owner, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.iconView) }
            .takeUntil(RxNavi.observe(owner, Event.DESTROY_VIEW))
            .subscribe({
                showProductInfoDialog()
            }, { error ->
                Logger.logError(TAG, "errorOnInitTopProductSectionDialog", error)
            }).let {
                compositeDisposable.add(it)
            }
    }

    private fun subscribeTotalSection() {
        // Clicks on footerValue explain the total figure, not the product list.
        RxNavi.observe(owner, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.footerValue) }
            .takeUntil(RxNavi.observe(owner, Event.DESTROY_VIEW))
            .subscribe({
                showTotalInfoDialog()
            }, { error ->
                Logger.logError(TAG, "error in initTotalProductSectionDialog", error)
            }).let {
                compositeDisposable.add(it)
            }
    }

    private fun subscribeAllProductSection() {
        // Click stream on actionButton for the current view.
        RxNavi.observe(owner, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.actionButton) }
            .takeUntil(RxNavi.observe(owner, Event.DESTROY_VIEW))
            .subscribe({
                openAllProductStatistic()
            }, { error ->
                Logger.logError(TAG, "errorOnInitProductListSectionDialog", error)
            }).let {
                compositeDisposable.add(it)
            }
    }

    private fun subscribeLoadingSection() {
        // Despite the chain name, this listens to titleText clicks and opens the same activity as
        // actionButton.
        RxNavi.observe(owner, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.titleText) }
            .takeUntil(RxNavi.observe(owner, Event.DESTROY_VIEW))
            .subscribe({
                openAllProductStatistic()
            }, { error ->
                Logger.logError(TAG, "errorOnInitAllProductStatisticActivity", error)
            }).let {
                compositeDisposable.add(it)
            }
    }

    private fun subscribeClickableArea() {
        // Header label clicks go through refreshStatistics, which either reopens the custom dialog
        // or opens the spinner.
        RxNavi.observe(owner, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.headerInclude.primaryText) }
            .takeUntil(RxNavi.observe(owner, Event.DESTROY_VIEW))
            .subscribe({
                refreshStatistics()
            }, { error ->
                Logger.logError(TAG, "Error in initClickAbleArea", error)
            }).let {
                compositeDisposable.add(it)
            }
    }

    private fun subscribeRangeSection() {
        // Retry path for the errorView shown on NetworkError and NoInternetError: a click reloads
        // the range already stored on the header tag.
        RxNavi.observe(owner, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { createClickableAreaObservable() }
            .doOnNext {
                // The loading state is shown before the range is read, so a failure in the fetch
                // replaces it with the error view through showError.
                showLoadingState()
            }
            .map {
                // Reuses the last range; no analytics tracking is done on retry.
                getSelectedDateRange()
            }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap(::fetchStatisticsForRange)
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(owner, Event.DESTROY_VIEW))
            .subscribe({
                // Errors from the fetch itself never reach here, because fetchStatisticsForRange
                // turns them into an empty result.
                showStatistics(it)
            }, { error ->
                handleAnalyticsError(error)
            }).let {
                compositeDisposable.add(it)
            }
    }

    private fun subscribeDetailSection() {
        // Same retry flow as subscribeRangeSection, triggered by the action of errorOverlay, which
        // showError uses for error types it does not match.
        RxNavi.observe(owner, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { createChartObservable() }
            .doOnNext {
                showLoadingState()
            }
            .map {
                getSelectedDateRange()
            }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap(::fetchStatisticsForRange)
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(owner, Event.DESTROY_VIEW))
            .subscribe({
                showStatistics(it)
            }, { error ->
                handleAnalyticsError(error)
            }).let {
                compositeDisposable.add(it)
            }
    }

    private fun subscribeHeaderSection() {
        // Clicks on dateText show the same product info dialog as iconView.
        RxNavi.observe(owner, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.dateText) }
            .takeUntil(RxNavi.observe(owner, Event.DESTROY_VIEW))
            .subscribe({
                showProductInfoDialog()
            }, { error ->
                Logger.logError(TAG, "errorOnInitProductListSectionDialog", error)
            }).let {
                compositeDisposable.add(it)
            }
    }

    private fun subscribeAnalyticsLoad() {
        // Main load chain: it installs the adapter, then turns each spinner selection into a
        // DateRange, updates the header, fetches and renders.
        RxNavi.observe(owner, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Runs on each VIEW_CREATED, so a new view gets a fresh adapter and the
                // initial-selection tag.
                setupSpinnerAdapter()
            }
            .flatMap { com.jakewharton.rxbinding2.widget.RxAdapterView.itemSelections(binding.spinner).skipInitialValue() }
            .flatMap {
                // Position 5 waits for the dialog result. Other positions build
                // DateRange(position, interval) at once; for example, position 1 gives
                // DateRange(1, createInterval(getRangeIndex(label))).
                if (isCustomRangeSelected()) {
                    createRangeObservable()
                } else {
                    val interval = DateRangeHelper.createInterval(getSelectedRangeIndex())
                    Observable.just(DateRange(binding.spinner.selectedItemPosition, interval))
                }
            }
            .doOnNext { range ->
                applyDateRangeToSpinner(range)
                // Runs after applyDateRangeToSpinner, so the header already shows the new range
                // while the shimmer is visible.
                showLoadingState()
            }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnNext(::applyRangeAndFetch)
            .switchMap(::fetchStatisticsForRange)
            .filter { it.isNotEmpty() }.observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(owner, Event.DESTROY_VIEW))
            .subscribe({
                // switchMap drops the result of an older request when a newer selection arrives,
                // so only the latest range is rendered.
                showStatistics(it)
            }, ::handleAnalyticsError).let {
                compositeDisposable.add(it)
            }
    }

    /**
     * This never completes. Each click emits until the listener is replaced or the chain ends at
     * Event.DESTROY_VIEW.
     */
    private fun createClickableAreaObservable() = Observable.create<View> { subscriber ->
        binding.errorView.setActionOnClickListener {
            // Each retry click becomes one item; the view passed in is ignored downstream.
            subscriber.onNext(it)
        }
    }

    private fun createChartObservable() = Observable.create<View> { subscriber ->
        binding.errorOverlay.setActionOnClickListener {
            // Retry clicks on errorOverlay, handled the same way as those on errorView.
            subscriber.onNext(it)
        }
    }

    /**
     * Moves to the main thread before onErrorResumeNext, so showError touches views on the UI
     * thread. The error is then swallowed as ProductStatistic.empty, so the outer chain keeps
     * running.
     */
    private fun fetchStatisticsForRange(range: DateRange) =
        valvoNexPresenter.getProductStatisticObservable(range)
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { error: Throwable ->
                showError(error)

                // Downstream filters pass only results whose isNotEmpty() is true, so this
                // placeholder leaves whatever showError displayed in place.
                Observable.just(ProductStatistic.empty)
            }

    private fun applyRangeAndFetch(range: DateRange) {
        // The selection made by setupSpinnerAdapter is not tracked
        if (binding.spinner.tag == "initial spinner selection") {
            binding.spinner.tag = null
        } else {
            // Reports the chosen timeline and interval to the presenter under the product
            // statistic title.
            valvoNexPresenter.applyPresetRange(
                context,
                getString(R.string.store_statistic_product_title),
                range.timeRange,
                range.interval
            )
        }
    }

    /**
     * Unlike applyRangeAndFetch, this has no initial-selection check; it is used by the header
     * refresh path.
     */
    private fun trackRangeSelection(range: DateRange) {
        valvoNexPresenter.applyPresetRange(
            context,
            getString(R.string.store_statistic_product_title),
            range.timeRange,
            range.interval
        )
    }

    /**
     * Used as the terminal error handler: it shows the error state, then logs.
     */
    private fun handleAnalyticsError(error: Throwable) {
        showError(error)
        Logger.logError(TAG, "Error in initLoadAnalyticsData", error)
    }

    private fun showError(e: Throwable) {
        // Resets every panel first, so exactly one panel remains visible after the branch below.
        hideLoadingState()
        binding.chartContainer.makeGone()
        // Network and no-internet errors use errorView with a message, ResultEmptyError shows
        // contentLayout, and any other type shows errorOverlay.
        when (e) {
            is NetworkError -> {
                binding.errorView.setDescription(getString(R.string.error_network))
                binding.errorView.makeVisible()
            }
            is NoInternetError -> {
                binding.errorView.setDescription(getString(R.string.error_no_internet))
                binding.errorView.makeVisible()
            }
            is ResultEmptyError -> {
                // An empty result is not an error screen; contentLayout is shown instead and no
                // retry button is involved.
                binding.contentLayout.makeVisible()
            }
            else -> {
                binding.errorOverlay.makeVisible()
            }
        }
    }

    /**
     * Hides the shimmer and all error panels, and leaves chartContainer visible.
     */
    private fun hideLoadingState() {
        binding.shimmerView.makeGone()
        binding.chartContainer.makeVisible()
        binding.errorView.makeGone()
        binding.errorOverlay.makeGone()
        binding.contentLayout.makeGone()
    }

    /**
     * Inverse of hideLoadingState: only the shimmer is visible.
     */
    private fun showLoadingState() {
        binding.shimmerView.makeVisible()
        binding.chartContainer.makeGone()
        binding.errorView.makeGone()
        binding.errorOverlay.makeGone()
        binding.contentLayout.makeGone()
    }

    /**
     * The spinner labels come from the presenter; getRangeIndex maps them back to indices later.
     */
    private fun setupSpinnerAdapter() {
        binding.spinner.adapter = TextSpinnerAdapter(requireContext(), R.layout.simple_spinner_item_dropdown, R.id.spinner_text, valvoNexPresenter.getRangeLabels())
        // Selects position 1 after setting the adapter; itemSelections later skips its own initial
        // value.
        binding.spinner.setSelection(1)
        // Marker string that applyRangeAndFetch compares against to skip tracking once.
        binding.spinner.tag = "initial spinner selection"
    }

    private fun applyDateRangeToSpinner(range: DateRange) {
        // Stores the range so retries and header refresh can read it back through
        // getSelectedDateRange.
        binding.headerInclude.primaryText.tag = range
        // A custom range shows its formatted interval, and a preset range shows the spinner's
        // label text.
        if (range.timeRange == 5) {
            binding.headerInclude.primaryText.text = valvoNexPresenter.formatInterval(range.interval)
        } else {
            binding.headerInclude.primaryText.text = binding.spinner.selectedItem.toString()
        }
    }

    /**
     * The OK dialog observable is cut off when the view is destroyed and its subscription is kept
     * in the composite.
     */
    private fun showTotalInfoDialog() {
        ViewUtils.createOkDialog(requireContext(), getString(R.string.product_statistic_total_info_title), getString(R.string.product_statistic_total_info_desc))
            .takeUntil(RxNavi.observe(owner, Event.DESTROY_VIEW))
            .subscribe()
            .let {
                compositeDisposable.add(it)
            }
    }

    /**
     * Called on every render, so each result gets a new layout manager and a new adapter.
     */
    fun setupProductList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = ProductStatisticAdapter()
    }

    fun renderProductList(statistic: ProductStatistic?) {
        setupProductList()

        // A null statistic or product list clears the adapter with an empty list.
        getProductAdapter()?.replaceItems(statistic?.productList ?: ArrayList())
    }

    fun renderTotal(statistic: ProductStatistic?) {
        binding.valueText.text = statistic?.totalSold
        binding.labelText.text = statistic?.totalSoldPercentage
        // A percentage text containing a minus sign counts as a decrease; for example, "-12%" is
        // true, and "8%" or a null value is false.
        val isDecrease = statistic?.totalSoldPercentage?.contains("-") == true
        // Decreases use sunglo and every other case uses mantis.
        binding.labelText.setTextColor(if (isDecrease) ContextCompat.getColor(requireContext(), R.color.sunglo) else ContextCompat.getColor(requireContext(), R.color.mantis))

        // Reads the range from the header tag, so applyDateRangeToSpinner must have run for this
        // result.
        updateRangeLabel()
    }

    fun hideXAxis() {
        binding.chart.xAxis.isEnabled = false
    }

    fun styleLeftAxis() {
        val yAxisLeft = binding.chart.axisLeft
        yAxisLeft.setDrawAxisLine(false)
        yAxisLeft.setDrawGridLines(false)
        yAxisLeft.isGranularityEnabled = true
        // Bars start from zero, and granularity keeps labels from repeating between integer steps.
        yAxisLeft.axisMinimum = 0F
        yAxisLeft.typeface = SpanTextHelper.getLightFont(context)
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        yAxisLeft.textColor = ContextCompat.getColor(requireContext(), R.color.kilamanjaro)
    }

    fun hideRightAxis() {
        binding.chart.axisRight.isEnabled = false
    }

    /**
     * Product i becomes x = count - 1 - i. With three products, i=0 gives x=2, i=1 gives x=1 and
     * i=2 gives x=0, so the first product is the rightmost bar.
     */
    private fun createSalesBarDataSet(topProduct: List<ProductData?>?): BarDataSet {
        val entriesCount = (topProduct?.size ?: 0)
        val yVals1 = ArrayList<BarEntry>()
        // Entries are prepended, so the list ends up in ascending x order
        for (i in 0 until entriesCount) {
            // A null product or sold value becomes a zero-height bar instead of being skipped, so
            // x positions stay continuous.
            yVals1.add(0, BarEntry((entriesCount - 1 - i).toFloat(), topProduct?.get(i)?.sold?.toFloat() ?: 0F))
        }
        val set1 = BarDataSet(yVals1, "")
        set1.valueTypeface = SpanTextHelper.getLightFont(context)
        set1.color = ContextCompat.getColor(requireContext(), R.color.dim_gray)
        set1.valueFormatter = BarValueFormatter()
        set1.valueTextSize = 12F
        // This list replaces the single color set above; MPAndroidChart picks a bar color by index
        // modulo the list size, so bars past five reuse the colors.
        set1.colors = listOf(
            ContextCompat.getColor(requireContext(), R.color.small_chart_color_1),
            ContextCompat.getColor(requireContext(), R.color.small_chart_color_2),
            ContextCompat.getColor(requireContext(), R.color.small_chart_color_3),
            ContextCompat.getColor(requireContext(), R.color.mantis),
            ContextCompat.getColor(requireContext(), R.color.small_chart_color_5),
        )

        return set1
    }

    fun renderChart(statistic: ProductStatistic?) {
        // X Axis
        hideXAxis()
        // Left Axis
        styleLeftAxis()
        // Right Axis
        hideRightAxis()
        // Makes sure the chart is visible and contentLayout is hidden, even after an earlier
        // ResultEmptyError showed it.
        binding.chart.makeVisible()
        binding.contentLayout.makeGone()
        binding.chart.description.isEnabled = false
        binding.chart.legend.isEnabled = false

        val dataSets = arrayOf<IBarDataSet>(
            createSalesBarDataSet(statistic?.topProducts)
        )
        val data = BarData(*dataSets)
        binding.chart.data = data
        binding.chart.invalidate()
        // The marker gets the same topProducts list that fed the bars, or an empty list when it is
        // null.
        binding.chart.marker = ProductTopMarkerView(statistic?.topProducts ?: ArrayList(), requireContext(), R.layout.layout_product_markerview)
    }

    /**
     * Render order: the loading state is cleared first, and renderTotal runs last because it reads
     * the range stored on the header tag.
     */
    fun showStatistics(statistic: ProductStatistic?) {
        hideLoadingState()
        renderChart(statistic)
        renderProductList(statistic)
        renderTotal(statistic)
    }

    /**
     * Returns null if the RecyclerView has no adapter or one of another type, in which case
     * renderProductList adds nothing.
     */
    fun getProductAdapter(): ProductStatisticAdapter? {
        return binding.recyclerView.adapter as? ProductStatisticAdapter?
    }

    /**
     * Shared by the iconView and dateText clicks, and tied to the view lifetime like
     * showTotalInfoDialog.
     */
    fun showProductInfoDialog() {
        ViewUtils.createOkDialog(requireContext(), getString(R.string.product_statistic_info_title), getString(R.string.product_statistic_info_desc))
            .takeUntil(RxNavi.observe(owner, Event.DESTROY_VIEW))
            .subscribe()
            .let {
                compositeDisposable.add(it)
            }
    }

    companion object {
        /**
         * Log tag used by every Logger.logError call in this class.
         */
        val TAG = ProductStatisticFragment::class.java.simpleName

        /**
         * Interval from 0 to 1 millisecond, used when createRangeObservable is called without an
         * interval from the spinner path.
         */
        val DEFAULT_INTERVAL = Interval(0, 1)

        /**
         * Sets an empty arguments bundle; nothing in this class reads arguments.
         */
        fun newInstance() = ProductStatisticFragment().apply {
            arguments = Bundle()
        }
    }
}
