/*
 * Shows transaction statistics for a chosen date range: a two-line chart plus revenue,
 * transaction-count and status totals. Each Rx flow waits for the VIEW_CREATED event on
 * naviComponent and then listens to a view, such as the spinner, the error actions, the labels or
 * the range text. It fetches a TransactionStatistic through the presenter on the io scheduler and
 * renders it on the main thread, stopping at DESTROY_VIEW. The selected DateRange lives in the tag
 * of binding.state.primaryText, written by applyRange and read by currentRange, so applyRange must
 * run before any fetch or render. Every flow's disposable goes into compositeDisposable.
 */
package io.zalvovia.prismtouch.valvonex.composer

import adapter.TextSpinnerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import store.statistic.ui.TransactionChartAxisFormatter
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.itemSelections
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import app.ui.binding.ChartScreenBinding
import app.datetime.DateRangeHelper
import app.valvonex.di.HiltTransactionStatisticFragment
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.valvonex.model.DateRange
import io.zalvovia.prismtouch.valvonex.model.TransactionChart
import io.zalvovia.prismtouch.valvonex.model.TransactionStatistic
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter
import io.zalvovia.prismtouch.valvonex.view.DateRangeDialog
import io.zalvovia.prismtouch.valvonex.view.TransactionTopMarkerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.joda.time.Interval
import app.util.isNotEmptyList
import app.util.Logger
import app.util.SpanTextHelper

/**
 * Marker put in the spinner's tag by initSpinner; onRangeChanged compares the tag with it using ==
 * to recognise the first range change after setup.
 */
private const val InitialSpinnerSelection = "initial spinner selection"

private fun Throwable.logInitError() {
  Logger.error(TransactionStatisticFragment.TAG, "Error in initLoadAnalyticsData", this)
}

/**
 * Used before each fetch: the shimmer placeholder replaces the content, and both error views are
 * cleared.
 */
private fun TransactionStatisticFragment.showLoading() {
  binding.shimmer.show()
  binding.container.hide()
  binding.errorTop.hide()
  binding.errorFooter.hide()
}

/**
 * Baseline visible state that renderStatistic and showError both start from: content shown,
 * shimmer and both error views hidden.
 */
private fun TransactionStatisticFragment.hideLoadingState() {
  binding.shimmer.hide()
  binding.container.show()
  binding.errorTop.hide()
  binding.errorFooter.hide()
}

/**
 * Sends the TransactionStatistic.empty constant through the normal render path, so an empty result
 * shows the summary views instead of an error view.
 */
private fun TransactionStatisticFragment.showNoData() {
  renderStatistic(TransactionStatistic.empty)
}

/**
 * Keeps the summary visible but puts errorBottom where the chart would be, used when the statistic
 * has no chart points.
 */
private fun TransactionStatisticFragment.showDataOrNoChart() {
  binding.container.show()
  binding.errorBottom.show()
  binding.chart.hide()
}

/**
 * Hides shimmer and content first, then picks a view by error type. Network and no-internet errors
 * set errorTop's description, ResultEmptyError renders an empty statistic (which shows the
 * container again), and any other error shows errorFooter.
 */
private fun TransactionStatisticFragment.showError(error: Throwable) {
  hideLoadingState()
  binding.container.hide()
  when (error) {
    is NetworkError ->
      with(binding.errorTop) {
        setDescription(getString(R.string.error_network))
        show()
      }
    is NoInternetError ->
      with(binding.errorTop) {
        setDescription(getString(R.string.error_no_internet))
        show()
      }
    is ResultEmptyError -> showNoData()
    else -> binding.errorFooter.show()
  }
}

/**
 * Emits the clicked view on every tap of errorTop's action. The emitter never completes, so the
 * chain that uses it ends only through its own takeUntil.
 */
private fun TransactionStatisticFragment.errorTopClicks(): Observable<View> {
  return Observable.create { emitter ->
    binding.errorTop.setActionOnClickListener { emitter.onNext(it) }
  }
}

/**
 * Same bridge as errorTopClicks, for the action on errorFooter.
 */
private fun TransactionStatisticFragment.errorFooterClicks(): Observable<View> {
  return Observable.create { emitter ->
    binding.errorFooter.setActionOnClickListener { emitter.onNext(it) }
  }
}

/**
 * Retry path for errorTop: each tap shows loading, rereads the stored range, refetches on io and
 * renders on the main thread.
 */
private fun TransactionStatisticFragment.initDateRangeFlow() {
  val disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
      .observeOn(AndroidSchedulers.mainThread())
      .flatMap { errorTopClicks() }
      .doOnNext { showLoading() }
      .map { currentRange() }
      .observeOn(Schedulers.io())
      .flatMap {
        // fetchStatistic returns to the main thread itself and, on failure, shows the error and
        // emits TransactionStatistic.emptyData, which the isNotEmpty filter below then checks.
        fetchStatistic(it)
      }
      .filter { it.isNotEmpty() }
      .observeOn(AndroidSchedulers.mainThread())
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
      .subscribe(
        { renderStatistic(it) },
        {
          // Reaching onError terminates this chain, so later taps do nothing until a new view
          // subscribes the flow again.
          showError(it)
          it.logInitError()
        }
      )
  compositeDisposable.add(disposable)
}

/**
 * Same retry pipeline as initDateRangeFlow, triggered by the action on errorFooter instead of
 * errorTop.
 */
private fun TransactionStatisticFragment.initCustomRangeFlow() {
  val disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
      .observeOn(AndroidSchedulers.mainThread())
      .flatMap { errorFooterClicks() }
      .doOnNext { showLoading() }
      .map { currentRange() }
      .observeOn(Schedulers.io())
      .flatMap {
        fetchStatistic(it)
      }
      .filter { it.isNotEmpty() }
      .observeOn(AndroidSchedulers.mainThread())
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
      .subscribe(
        { renderStatistic(it) },
        {
          showError(it)
          it.logInitError()
        }
      )
  compositeDisposable.add(disposable)
}

/**
 * Each tap on label2 opens the revenue explanation dialog; no data is fetched.
 */
private fun TransactionStatisticFragment.initRevenueInfoFlow() {
  val disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
      .observeOn(AndroidSchedulers.mainThread())
      .flatMap {
        binding.label2.clicks()
      }
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
      .subscribe(
        { showRevenueInfo() },
        { Logger.error(TransactionStatisticFragment.TAG, "errorOnInitRevenueSectionDialog", it) }
      )
  compositeDisposable.add(disposable)
}

/**
 * Each tap on label1 opens the transaction-count explanation dialog.
 */
private fun TransactionStatisticFragment.initTransactionInfoFlow() {
  val disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
      .observeOn(AndroidSchedulers.mainThread())
      .flatMap {
        binding.label1.clicks()
      }
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
      .subscribe(
        { showTransactionCountInfo() },
        { Logger.error(TransactionStatisticFragment.TAG, "errorOnInitRevenueSectionDialog", it) }
      )
  compositeDisposable.add(disposable)
}

/**
 * Tapping the range text hands over to loadStatistic, which opens either the custom date dialog or
 * the spinner dropdown.
 */
private fun TransactionStatisticFragment.initDirectOpenDateRange() {
  val disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
      .observeOn(AndroidSchedulers.mainThread())
      .flatMap {
        binding.state.primaryText.clicks()
      }
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
      .subscribe(
        { loadStatistic() },
        { Logger.error(TransactionStatisticFragment.TAG, "Error in initDirectOpenDateRange", it) }
      )
  compositeDisposable.add(disposable)
}

/**
 * The dialog observable is subscribed with no callbacks and is cut off when the view is destroyed.
 */
private fun TransactionStatisticFragment.showRevenueInfo() {
  ViewUtils.createOkDialog(
    requireContext(),
    getString(R.string.revenue_info_title),
    getString(R.string.revenue_info_desc)
  )
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
      .subscribe()
}

private fun TransactionStatisticFragment.showTransactionCountInfo() {
  ViewUtils.createOkDialog(
    requireContext(),
    getString(R.string.transaction_count_info_title),
    getString(R.string.transaction_count_info_desc)
  )
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
      .subscribe()
}

/**
 * Wraps the presenter call so failures never reach the caller's chain: the error is shown on the
 * main thread and replaced by TransactionStatistic.emptyData.
 */
private fun TransactionStatisticFragment.fetchStatistic(currentRange: DateRange): Observable<TransactionStatistic> {
  return valvoNexPresenter.getTransactionStatisticObservable(currentRange)
      .observeOn(AndroidSchedulers.mainThread())
      .onErrorResumeNext { error: Throwable ->
        showError(error)
        Observable.just(TransactionStatistic.emptyData)
      }
}

/**
 * Accepts null, since every step below uses safe calls. Order matters: loading state off first,
 * then chart or placeholder, then the summary, which ends by updating the range labels.
 */
fun TransactionStatisticFragment.renderStatistic(transactionStatistic: TransactionStatistic?) {
  hideLoadingState()
  renderChartOrNoData(transactionStatistic)
  renderSummary(transactionStatistic)
}

private fun TransactionStatisticFragment.renderChartOrNoData(transactionStatistic: TransactionStatistic?) {
  // A null statistic, a null chart list or an empty one all take the no-chart branch.
  if (transactionStatistic.hasCharts()) {
    renderChart(transactionStatistic)
  } else {
    showDataOrNoChart()
  }
}

/**
 * Only reached when hasCharts is true. Builds both line sets, styles the three axes, replaces the
 * chart data and installs a marker that receives the current interval and the same chart list used
 * for the points.
 */
private fun TransactionStatisticFragment.renderChart(transactionStatistic: TransactionStatistic?) {

  // Fallback only matters for null input, which hasCharts already excludes before this method is
  // called.
  val transactionChartList = transactionStatistic?.transactionCharts ?: ArrayList()

  val dataSets = buildChartData(transactionChartList)

  val data = LineData(dataSets).apply {
    setDrawValues(false)
  }

  configureXAxis(transactionStatistic)
  configureLeftAxis()
  configureRightAxis()

  binding.chart.show()
  binding.errorBottom.hide()
  // Old data is cleared before the new LineData is assigned, so entries from a previous range are
  // not kept.
  binding.chart.clear()
  binding.chart.data = data
  binding.chart.description.isEnabled = false
  binding.chart.legend.isEnabled = false
  // The marker is built again on every render, so it always gets the interval and chart list of
  // the current range.
  binding.chart.marker = TransactionTopMarkerView(
      currentRange().interval,
      transactionChartList,
      requireContext(),
      R.layout.marker_view_top_transaction
  )
}

/**
 * Builds two series from the same list, value and count. The x index is reversed: for three items
 * [a, b, c], the entries become (0,c), (1,b), (2,a), so the list's first item is plotted
 * rightmost. Inserting each entry at index 0 leaves the entries sorted by ascending x.
 */
private fun TransactionStatisticFragment.buildChartData(transactionChartList: List<TransactionChart>): MutableList<ILineDataSet> {
  val dataSets: MutableList<ILineDataSet> = mutableListOf()
  val totalSize = transactionChartList.size

  val yValueOtherCurrency = mutableListOf<Entry>()
  for (i in 0 until totalSize) {
    yValueOtherCurrency.add(0, Entry((totalSize - 1 - i).toFloat(), transactionChartList[i].value.toFloat()))
  }
  // Value series uses chart type 1, so it sits on the left axis in the balance colour.
  val dataSet1 = createDataSet(yValueOtherCurrency, 1)
  dataSets.add(0, dataSet1)

  val yValueCbCurrency = mutableListOf<Entry>()
  for (i in 0 until totalSize) {
    yValueCbCurrency.add(0, Entry((totalSize - 1 - i).toFloat(), transactionChartList[i].count.toFloat()))
  }
  // Count series uses chart type 0 and goes on the right axis. Because it is inserted at index 0,
  // it comes first in the returned list.
  val dataSet2 = createDataSet(yValueCbCurrency, 0)
  dataSets.add(0, dataSet2)
  return dataSets
}

/**
 * Right axis, scaling the count series: starts at zero, with labels drawn inside the plot area and
 * no axis or grid lines.
 */
private fun TransactionStatisticFragment.configureRightAxis() {
  binding.chart.axisRight.apply {
    setDrawAxisLine(false)
    setDrawGridLines(false)
    isGranularityEnabled = true
    axisMinimum = 0f
    typeface = SpanTextHelper.getLightFont(context)
    setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
    textColor = ContextCompat.getColor(requireContext(), R.color.color_primary_300)
  }
}

/**
 * Left axis, scaling the value series, styled the same as the right one so the two scales look
 * alike.
 */
private fun TransactionStatisticFragment.configureLeftAxis() {
  binding.chart.axisLeft.apply {
    setDrawAxisLine(false)
    setDrawGridLines(false)
    isGranularityEnabled = true
    axisMinimum = 0.0f
    typeface = SpanTextHelper.getLightFont(context)
    setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
    textColor = ContextCompat.getColor(requireContext(), R.color.color_primary_300)
  }
}

/**
 * Labels sit below the plot; the formatter receives the current range and the statistic as a Pair
 * to turn x indexes into labels.
 */
private fun TransactionStatisticFragment.configureXAxis(transactionStatistic: TransactionStatistic?) {
  binding.chart.xAxis.apply {
    position = XAxis.XAxisPosition.BOTTOM
    setAvoidFirstLastClipping(false)
    setDrawGridLines(false)
    isGranularityEnabled = true
    setDrawAxisLine(false)
    typeface = SpanTextHelper.getLightFont(context)
    valueFormatter = TransactionChartAxisFormatter(currentRange() to transactionStatistic)
  }
}

/**
 * Chart type 0 selects the right axis and the main colour; any other value selects the left axis
 * and the balance colour. The set label is TAG, which never shows because the legend is disabled
 * in renderChart.
 */
private fun TransactionStatisticFragment.createDataSet(
  yValue: MutableList<Entry>,
  chartType: Int
): LineDataSet {
  val chartColor = chartColor(chartType)
  return LineDataSet(yValue, TransactionStatisticFragment.TAG).apply {
    if (chartType == 0) {
      this.axisDependency = YAxis.AxisDependency.RIGHT
    } else {
      this.axisDependency = YAxis.AxisDependency.LEFT
    }
    this.color = chartColor
    this.setDrawCircles(true)
    this.setDrawCircleHole(false)
    this.setCircleColor(chartColor)
    this.circleRadius = 1.5f
    this.lineWidth = 3f
    this.isHighlightEnabled = true
    this.setDrawHighlightIndicators(true)
    this.setDrawHorizontalHighlightIndicator(false)
    this.highLightColor = ContextCompat.getColor(requireContext(), R.color.color_primary_400)
    // Horizontal bezier smooths the line between points; highlighting shows only the vertical
    // indicator line.
    this.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
  }
}

/**
 * Both colours are resolved on every call; type 0 gets the main colour and any other value gets
 * the balance colour.
 */
private fun TransactionStatisticFragment.chartColor(chartType: Int): Int {
  val mainColor = ContextCompat.getColor(requireContext(), R.color.primary_pink_transaction_cc)
  val balanceColor = ContextCompat.getColor(requireContext(), R.color.blue_balance)
  return if (chartType == 0) mainColor else {
    balanceColor
  }
}

/**
 * Null revenue is shown as NumberUtils.formatNumber(0.0). A percentage string containing a minus
 * sign turns red, for example "-12%". Any other value turns teal, for example "8%", and so does
 * null, since the safe call then yields null and == true fails.
 */
private fun TransactionStatisticFragment.renderSummary(transactionStatistic: TransactionStatistic?) {
  val revenueData = transactionStatistic?.revenueData
  binding.subtitle.text = NumberUtils.formatNumber((revenueData?.revenue?.toDouble()) ?: 0.0)
  binding.title.text = revenueData?.revenuePercentage

  if (revenueData?.revenuePercentage?.contains("-") == true) {
    binding.title.setTextColor(ContextCompat.getColor(requireContext(), R.color.carrot_red_e65))
  } else {
    binding.title.setTextColor(ContextCompat.getColor(requireContext(), R.color.greyish_teal_0e7))
  }

  val transactionCount = transactionStatistic?.transactionCount
  binding.text1.text = transactionCount?.totalCount
  binding.titleSecondary.text = transactionCount?.totalCountPercentage

  if (transactionCount?.totalCountPercentage?.contains("-") == true) {
    binding.titleSecondary.setTextColor(ContextCompat.getColor(requireContext(), R.color.carrot_red_e65))
  } else {
    binding.titleSecondary.setTextColor(ContextCompat.getColor(requireContext(), R.color.greyish_teal_0e7))
  }

  // Status totals map to text3 for paid, text4 for unpaid and text2 for cancelled.
  val statusCount = transactionStatistic?.transactionCount?.statusCount
  binding.text3.text = statusCount?.paid
  binding.text4.text = statusCount?.unpaid
  binding.text2.text = statusCount?.cancelled

  updateRangeLabels()
}

/**
 * Extension on a nullable receiver, so it can be called directly on the nullable statistic passed
 * to render.
 */
private fun TransactionStatistic?.hasCharts(): Boolean {
  val transactionCharts = this?.transactionCharts
  return transactionCharts != null && transactionCharts.isNotEmptyList()
}

/**
 * Both period labels always get the same text. Time range 5 uses the presenter's day count for the
 * stored interval, 0 shows today, and any other value strips the last_statistic_text part from the
 * spinner label and inserts the rest into days_dock.
 */
private fun TransactionStatisticFragment.updateRangeLabels() {
  when (currentRange().timeRange) {
    // custom range picked in the date range dialog
    5 -> {
      val interval = currentRange().interval
      binding.text5.text = valvoNexPresenter.formatDayCount(context, interval)
      binding.text6.text = valvoNexPresenter.formatDayCount(context, interval)
    }
    0 -> {
      binding.text5.text = getString(R.string.today)
      binding.text6.text = getString(R.string.today)
    }
    else -> {
      val spinnerText = binding.spinner.selectedItem.toString().replace(getString(R.string.last_statistic_text), "")
      binding.text5.text = getString(R.string.days_dock, spinnerText)
      binding.text6.text = getString(R.string.days_dock, spinnerText)
    }
  }
}

/**
 * Emits one DateRange with time range 5 and then completes when the dialog returns a range. It
 * completes without emitting when the dialog's second callback fires, so a switched-to empty
 * result fetches nothing. The dialog is created at once but shown 100 ms later through a post on
 * the spinner.
 */
private fun TransactionStatisticFragment.showDateRangeDialogObservable(interval: Interval = TransactionStatisticFragment.DEFAULT_INTERVAL) =
    Observable.create<DateRange> { subscriber ->
      val dialog = DateRangeDialog(requireActivity(), "transaction", parentFragmentManager, {
        binding.spinner.onDetachedFromWindow()
        subscriber.onNext(DateRange(5, it))
        subscriber.onComplete()
      }, {
        subscriber.onComplete()
      },
          interval)

      binding.spinner.postDelayed({
        performClickAndShow(dialog)
      }, 100L)
    }

/**
 * Position 5 is the custom entry and matches the time range 5 that showDateRangeDialogObservable
 * puts in its DateRange.
 */
private fun TransactionStatisticFragment.isCustomSelected(): Boolean {
  return binding.spinner.selectedItemPosition == 5
}

/**
 * Sets up the spinner, then reacts to each user selection. A custom pick opens the dialog; any
 * other pick builds an interval from the index the presenter derives from the label. The range is
 * stored and loading shown on the main thread, reported on io, then fetched and rendered.
 */
private fun TransactionStatisticFragment.initSpinnerFlow() {
  val disposable = RxNavi.observe(naviComponent, Event.VIEW_CREATED)
      .observeOn(AndroidSchedulers.mainThread())
      .doOnNext {
        initSpinner()
      }
      .flatMap {
        // skipInitialValue drops the selection already present at subscription, so only later
        // changes trigger a fetch.
        binding.spinner.itemSelections().skipInitialValue()
      }
      .flatMap {
        if (isCustomSelected()) {
          showDateRangeDialogObservable()
        } else {
          // selectedRangeIndex converts the spinner label to an index, and DateRangeHelper turns
          // that index into the query interval.
          val interval = DateRangeHelper.createInterval(selectedRangeIndex())
          Observable.just(DateRange(binding.spinner.selectedItemPosition, interval))
        }
      }
      .doOnNext {
        // The range must be stored before fetching, because rendering later reads it back through
        // currentRange.
        applyRange(it)
        showLoading()
      }
      .observeOn(Schedulers.io())
      .doOnNext {
        // Runs on the io scheduler and reads and writes the spinner tag from that thread.
        onRangeChanged(it)
      }
      .flatMap {
        fetchStatistic(it)
      }
      .filter { it.isNotEmpty() }
      .observeOn(AndroidSchedulers.mainThread())
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
      .subscribe(
        { renderStatistic(it) },
        {
          showError(it)
          it.logInitError()
        }
      )
  compositeDisposable.add(disposable)
}

/**
 * Labels come from the presenter. Position 1 is preselected, and the tag marks the next range
 * change as the setup one so onRangeChanged skips applyPresetRange once.
 */
private fun TransactionStatisticFragment.initSpinner() {
  binding.spinner.adapter =
      TextSpinnerAdapter(
          requireContext(),
          R.layout.row_selectable_account_type,
          R.id.txtAccountNumber, valvoNexPresenter.getRangeLabels()
      )
  binding.spinner.setSelection(1)
  binding.spinner.tag = InitialSpinnerSelection
}

/**
 * The first change after initSpinner only clears the marker; every later change passes the screen
 * title, time range and interval to applyPresetRange.
 */
private fun TransactionStatisticFragment.onRangeChanged(range: DateRange) {
  if (binding.spinner.tag == InitialSpinnerSelection) {
    binding.spinner.tag = null
  } else {
    valvoNexPresenter.applyPresetRange(
        context,
        getString(R.string.store_statistic_transaction_title),
        range.timeRange,
        range.interval
    )
  }
}

/**
 * A selected item that is not a String is passed to getRangeIndex as an empty string.
 */
private fun TransactionStatisticFragment.selectedRangeIndex() =
    valvoNexPresenter.getRangeIndex((binding.spinner.selectedItem as? String) ?: "")

/**
 * Hard cast of the stored tag: it throws if no DateRange has been stored yet, so applyRange must
 * have run first.
 */
private fun TransactionStatisticFragment.currentRange() =
    binding.state.primaryText.tag as DateRange

/**
 * Custom ranges show the presenter-formatted interval; preset ranges copy the spinner's current
 * label.
 */
private fun TransactionStatisticFragment.applyRange(range: DateRange) {
  binding.state.primaryText.tag = range
  if (range.timeRange == 5) {
    binding.state.primaryText.text = valvoNexPresenter.formatInterval(range.interval)
  } else {
    binding.state.primaryText.text = binding.spinner.selectedItem.toString()
  }
}

/**
 * True only when the range text equals none of the five listed strings; loadStatistic uses the
 * result to choose between the dialog and the spinner.
 */
private fun TransactionStatisticFragment.isPresetRange(): Boolean {
  val text = binding.state.primaryText.text
  return text != getString(R.string.select_custom) &&
      text != getString(R.string.last_3_day) &&
      text != getString(R.string.last_7_day) &&
      text != getString(R.string.last_14_day) &&
      text != getString(R.string.last_90_day)
}

/**
 * Opens the spinner first, then shows the dialog on top of it as non-cancelable.
 */
private fun TransactionStatisticFragment.performClickAndShow(dialog: DateRangeDialog) {
  binding.spinner.performClick()
  dialog.setCancelable(false)
  dialog.show()
}

/**
 * Hosts the flows above and the injected presenter. The view binding is valid only between
 * onCreateView and onDestroyView, which bounds when any flow may touch views.
 */
class TransactionStatisticFragment : HiltTransactionStatisticFragment() {

  @Inject
  lateinit var valvoNexPresenter: ValvoNexPresenter

  /**
   * Set in onCreateView and cleared in onDestroyView; binding throws through !! if read outside
   * that window.
   */
  var _binding: ChartScreenBinding? = null

  val binding: ChartScreenBinding
    get() = _binding!!

  /**
   * The fragment itself acts as the RxNavi event source that every flow observes for VIEW_CREATED
   * and DESTROY_VIEW.
   */
  @JvmField
  val naviComponent = this

  init {
    // These run in the constructor. None of them touches binding until Event.VIEW_CREATED is emitted on
    // naviComponent.
    initRevenueInfoFlow()
    initTransactionInfoFlow()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    // These run for each new view, as the view's end clears the fragment's subscriptions.
    initSpinnerFlow()
    initDateRangeFlow()
    initCustomRangeFlow()
    initRevenueInfoFlow()
    initTransactionInfoFlow()
    initDirectOpenDateRange()
    _binding = ChartScreenBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding releases the view hierarchy; any later access through binding throws.
    _binding = null
  }

  companion object {

    val TAG: String = TransactionStatisticFragment::class.java.simpleName

    /**
     * One-millisecond interval starting at the epoch, used when showDateRangeDialogObservable is
     * called without an interval.
     */
    val DEFAULT_INTERVAL = Interval(0L, 1L)

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    fun newInstance() = TransactionStatisticFragment().apply { arguments = Bundle() }
  }

  /**
   * When isPresetRange is true, opens the custom date dialog seeded with the current interval and
   * runs the same store, report, fetch and render steps as the spinner flow, but always calls
   * applyPresetRange. Otherwise it opens the spinner so the choice goes through initSpinnerFlow.
   */
  fun loadStatistic() {
    if (isPresetRange()) {
      val disposable = showDateRangeDialogObservable(currentRange().interval)
          .doOnNext {
            applyRange(it)
            showLoading()
          }
          .observeOn(Schedulers.io())
          .doOnNext {
            valvoNexPresenter.applyPresetRange(
                context,
                getString(R.string.store_statistic_transaction_title),
                it.timeRange,
                it.interval
            )
          }
          .flatMap {
            fetchStatistic(it)
          }
          .filter {
            it.isNotEmpty()
          }
          .observeOn(AndroidSchedulers.mainThread())
          .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
          .subscribe(
            {
              renderStatistic(it)
            },
            {
              showError(it)
              it.logInitError()
            }
          )
      compositeDisposable.add(disposable)
    } else {
      // Opening the dropdown leaves the fetch to initSpinnerFlow, which reacts to whatever item
      // the user selects.
      binding.spinner.performClick()
    }
  }
}
