package io.zalvovia.prismtouch.dashboard.composer

import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.view.HiltFragmentBase
import app.dashboard.view.ShippingProviderAdapter
import app.errors2.StateListener
import app.ui.EndlessScrollListener
import app.ui.binding.ListLayoutBinding
import app.util.Logger
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.model.Status
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.model.TransactionFilter
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.shipping.booking.composer.PreBookingActivity
import io.zalvovia.prismtouch.shipping.cost.search.composer.ShippingCostSearchActivity
import io.zalvovia.prismtouch.shippinglabel.composer.MultipleShippingLabelActivity
import javax.inject.Inject

/**
 * One page of the transaction list: the transactions of a single status, loaded 20 a page from the
 * server as the list scrolls. A long press starts the selection mode, whose menu moves the selected
 * transactions to another status, prints their labels or books their shipping. While the list
 * screen's filter is on, the page shows the courier, payment and label pickers above the list and
 * loads only the transactions they choose.
 */
class TransactionFragment : HiltFragmentBase() {

    companion object {
        private val TAG = TransactionFragment::class.java.simpleName
        private const val KEY_STATUS = "status"

        fun newInstance(status: String) = TransactionFragment().apply {
            arguments = Bundle().apply { putString(KEY_STATUS, status) }
        }
    }

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var transactionPresenter: TransactionPresenter

    /**
     * The selected transactions. TransactionActionModeCallback empties it when the selection mode
     * ends.
     */
    val transactionsList: MutableList<Transaction> = mutableListOf()

    private var binding: ListLayoutBinding? = null
    private var actionMode: ActionMode? = null
    private var actionMenu: Menu? = null
    private var statusMenu: Menu? = null
    private var scrollListener: EndlessScrollListener? = null

    /**
     * The filter every page load sends; null while the filter is off.
     */
    private var transactionFilter: TransactionFilter? = null

    /**
     * The store's payment methods in the payment picker's order, the "all" entry first.
     */
    private var paymentMethods: List<PaymentMethod> = emptyList()

    private val filterChoiceListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = applyFilter(chosenFilter())
        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }

    private val status: String by lazy { arguments?.getString(KEY_STATUS).orEmpty() }

    private val adapter: TransactionsAdapter by lazy {
        TransactionsAdapter(
            status,
            TransactionSelectionListener(this),
            TransactionSelectionPredicate(this),
            ShowPromotionsAction(this),
            StatusChangeListener(this),
            context
        )
    }

    fun bindingOf(): ListLayoutBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListLayoutBinding.inflate(inflater, container, false)
        return bindingOf().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindingOf().itemList.layoutManager = LinearLayoutManager(context)
        bindingOf().itemList.adapter = adapter
        scrollListener = EndlessScrollListenerFactory(this).invoke().also {
            bindingOf().itemList.addOnScrollListener(it)
        }
        bindingOf().itemList.addOnScrollListener(TransactionScrollListener(this))
        bindingOf().refreshLayout.setOnRefreshListener { reload() }
        bindingOf().thirdErrorView.setDescription(getString(R.string.transaction_list_empty))
        bindingOf().secondErrorView.setActionOnClickListener { transactionPresenter.postRetryListEvent() }
        subscribeRefreshEvents()
        subscribeFilterEvents()
        subscribeBookingSucceeded()
        reload()
    }

    override fun onDestroyView() {
        actionMode?.finish()
        binding = null
        super.onDestroyView()
    }

    /**
     * Pages start at 1; page 1 replaces the list, later pages are appended behind a load-more row.
     */
    fun loadTransactionsAt(page: Int) {
        if (page > 1) adapter.addLoadMore() else showLoading()
        compositeDisposable.add(
            transactionPresenter.loadTransactionsObservable(status, page, transactionFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ transactions ->
                    adapter.hideLoadMore()
                    if (page > 1) adapter.addTransactions(transactions) else adapter.setTransactions(transactions)
                    showList()
                }, { error ->
                    Logger.logError(TAG, "Error in loadTransactionsAt($page)", error)
                    adapter.hideLoadMore()
                    showError()
                })
        )
    }

    /**
     * The scroll state goes to the hosting screen, which shrinks its button while the list moves.
     */
    fun setLoadingState(scrolling: Boolean) {
        (activity as? StateListener)?.onStateChanged(scrolling)
    }

    /**
     * A tap opens the transaction, or toggles it while the selection mode is on.
     */
    fun toggleSelectionFromAdapter(transaction: Transaction) {
        if (actionMode == null) {
            TransactionDetailsActivity.launch(requireContext(), transaction, source = "Dashboard")
        } else {
            toggleSelection(transaction)
        }
    }

    /**
     * A long press starts the selection mode if it is off and toggles the transaction.
     */
    fun toggleSelectionFromFragment(transaction: Transaction): Boolean {
        if (actionMode == null) {
            setActionModeFromFragment(activity?.startActionMode(TransactionActionModeCallback(this)))
        }
        toggleSelection(transaction)
        return true
    }

    /**
     * The row's booking button: a transaction whose shipping is incomplete is completed first.
     */
    fun handleStatusFromMenu(status: String, transaction: Transaction) {
        val activity = activity ?: return
        if (transactionPresenter.hasProviderWithoutShipping(listOf(transaction))) {
            ShippingDetailCompletionDialog(activity, transaction, ShippingDetailSavedListener(this)).show()
        } else {
            openPreBookingOfTransaction(transaction)
        }
    }

    fun showPromotionsFromMenu() {
        startActivity(Intent(context, ShippingCostSearchActivity::class.java))
    }

    fun onTransactionSaveRequest(transaction: Transaction) {
        compositeDisposable.add(
            transactionPresenter.updateTransaction(transaction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adapter.updateTransaction(it) }, {
                    Logger.logError(TAG, "Error in onTransactionSaveRequest", it)
                })
        )
    }

    fun openPreBookingOfTransaction(transaction: Transaction) {
        PreBookingActivity.startWithTransactions(requireContext(), arrayListOf(transaction))
    }

    fun onMenuCreated(menu: Menu?) {
        statusMenu = menu
    }

    fun setMenuFromFragment(menu: Menu?) {
        actionMenu = menu
    }

    fun setActionModeFromFragment(mode: ActionMode?) {
        actionMode = mode
    }

    /**
     * Moves every selected transaction to status; label is the menu text, used for the log.
     */
    fun changeTransactionStatus(label: String, status: String) {
        val selected = transactionsList.toList()
        if (selected.isEmpty()) return
        compositeDisposable.add(
            transactionPresenter.updateMultipleTransactionStatus(selected.mapNotNull { it.id }, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    transactionPresenter.logMultiStatusSucceeded(this.status, status)
                    actionMode?.finish()
                    reload()
                }, { error ->
                    Logger.logError(TAG, "Error in changeTransactionStatus($label)", error)
                    transactionPresenter.logMultiStatusFailed(this.status, status, error)
                })
        )
    }

    /**
     * Prints the labels of the selected transactions, newest first.
     */
    fun sortAndPrintFromFragment() {
        printLabels(transactionsList)
        actionMode?.finish()
    }

    /** Opens the label screen with the transactions, newest first. */
    private fun printLabels(transactions: List<Transaction>) {
        startActivity(Intent(context, MultipleShippingLabelActivity::class.java).apply {
            putParcelableArrayListExtra("transaction.list", ArrayList(transactions.sortedWith(TransactionDateComparator())))
        })
    }

    fun clearSelectionFromFragment() {
        actionMode?.finish()
    }

    fun openZalvoNorFlow() {
        PreBookingActivity.startWithTransactions(requireContext(), ArrayList(transactionsList))
        actionMode?.finish()
    }

    fun restoreToolbarFromFragment() {
        actionMenu = null
        statusMenu = null
    }

    fun refreshSelectionFromFragment() {
        adapter.selectedTransactions = transactionsList.toMutableList()
        adapter.notifyDataSetChanged()
        actionMode?.title = transactionsList.size.toString()
    }

    private fun toggleSelection(transaction: Transaction) {
        if (transactionsList.any { it.id == transaction.id }) {
            transactionsList.removeAll { it.id == transaction.id }
        } else {
            transactionsList.add(transaction)
        }
        if (transactionsList.isEmpty()) actionMode?.finish() else refreshSelectionFromFragment()
    }

    private fun reload() {
        scrollListener?.reset()
        loadTransactionsAt(1)
    }

    private fun subscribeRefreshEvents() {
        compositeDisposable.add(
            transactionPresenter.observeRefreshList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reload() }, { Logger.logError(TAG, "Error in observeRefreshList", it) })
        )
        compositeDisposable.add(
            transactionPresenter.observeRetryList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reload() }, { Logger.logError(TAG, "Error in observeRetryList", it) })
        )
        compositeDisposable.add(
            transactionPresenter.observePrintLabel()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reload() }, { Logger.logError(TAG, "Error in observePrintLabel", it) })
        )
    }

    /**
     * The booking-done screen's print action: the processed page, where the shipping list opens
     * under that screen (one such page at a time), opens the labels of the booked transactions,
     * loaded by id, newest first.
     */
    private fun subscribeBookingSucceeded() {
        if (status != Status.STATUS_PROCESSED) return
        compositeDisposable.add(
            transactionPresenter.observeBookingSucceeded()
                .observeOn(Schedulers.io())
                .flatMapSingle { event ->
                    Observable.fromIterable(event.transactionList).concatMap { transactionPresenter.loadTransactionObservable(it) }.toList()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ printLabels(it) }, { Logger.logError(TAG, "Error in observeBookingSucceeded", it) })
        )
    }

    /**
     * On, the pickers show and the page reloads with what they choose; off, they hide and the page
     * reloads unfiltered. The pickers are filled the first time the filter is turned on.
     */
    private fun showFilter(active: Boolean) = binding?.apply {
        if (active && firstSpinner.adapter == null) bindFilterChoices()
        if (active) tabScroll.show() else tabScroll.hide()
        applyFilter(chosenFilter())
    }

    /**
     * The store's couriers, its payment methods and the label states, each after its "all" entry.
     */
    private fun bindFilterChoices() = binding?.apply {
        val context = requireContext()
        paymentMethods = transactionPresenter.getPaymentMethods(context) ?: listOf(transactionPresenter.getAllPaymentMethod(context))
        firstSpinner.adapter = ShippingProviderAdapter(context, R.layout.text_view, paymentMethods.map {
            transactionPresenter.getPaymentMethodName(context, it) ?: it.information?.bankName.orEmpty()
        })
        secondSpinner.adapter = ShippingProviderAdapter(context, R.layout.text_view, transactionPresenter.getFilterLabels(context))
        listOf(firstSpinner, secondSpinner, thirdSpinner).forEach { it.onItemSelectedListener = filterChoiceListener }
        compositeDisposable.add(
            transactionPresenter.getShippingProvidersObservable("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ providers ->
                    thirdSpinner.adapter = ShippingProviderAdapter(context, R.layout.text_view,
                        listOf(getString(R.string.all_shipping_provider)) + providers.map { it.uppercase() })
                }, { Logger.logError(TAG, "Error in getShippingProvidersObservable", it) })
        )
    }

    /**
     * What the pickers choose while they show ("all" entries give null fields); null while hidden.
     */
    private fun chosenFilter(): TransactionFilter? = binding?.takeIf { it.tabScroll.visibility == View.VISIBLE }?.run {
        TransactionFilter(
            transactionPresenter.nullIfDefaultProvider(requireContext(), thirdSpinner.selectedItem as String?)?.lowercase(),
            paymentMethods.getOrNull(firstSpinner.selectedItemPosition)?.let { transactionPresenter.getPaymentMethodName(requireContext(), it) },
            transactionPresenter.parsePrintStatus(requireContext(), secondSpinner.selectedItem as String?)
        )
    }

    private fun applyFilter(filter: TransactionFilter?) {
        if (filter == transactionFilter) return
        transactionFilter = filter
        reload()
    }

    private fun subscribeFilterEvents() {
        compositeDisposable.add(
            transactionPresenter.observeFilterEvent()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showFilter(it.filterActive) }, { Logger.logError(TAG, "Error in observeFilterEvent", it) })
        )
        // Filled pickers are filled again when the settings change the store's payment methods or couriers.
        compositeDisposable.add(
            Observable.merge(transactionPresenter.observePaymentMethodsUpdated(), transactionPresenter.observeShippingProvidersUpdated())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (binding?.firstSpinner?.adapter != null) bindFilterChoices() }, { Logger.logError(TAG, "Error in observePaymentMethodsUpdated or observeShippingProvidersUpdated", it) })
        )
    }

    private fun showLoading() = binding?.apply {
        refreshLayout.isRefreshing = true
        itemList.hide()
        thirdErrorView.hide()
        secondErrorView.hide()
    }

    private fun showList() = binding?.apply {
        refreshLayout.isRefreshing = false
        secondErrorView.hide()
        if (adapter.isEmpty()) {
            itemList.hide()
            thirdErrorView.show()
        } else {
            thirdErrorView.hide()
            itemList.show()
        }
    }

    private fun showError() = binding?.apply {
        refreshLayout.isRefreshing = false
        itemList.hide()
        thirdErrorView.hide()
        secondErrorView.show()
    }
}
