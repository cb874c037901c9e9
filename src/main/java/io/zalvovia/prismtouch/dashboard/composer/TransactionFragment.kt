package io.zalvovia.prismtouch.dashboard.composer

import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.view.HiltFragmentBase
import app.errors2.StateListener
import app.ui.EndlessScrollListener
import app.ui.binding.ListBinding
import app.util.Logger
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.shipping.booking.composer.PreBookingActivity
import io.zalvovia.prismtouch.shipping.cost.search.composer.ShippingCostSearchActivity
import io.zalvovia.prismtouch.shippinglabel.composer.MultipleShippingLabelActivity
import javax.inject.Inject

/**
 * One page of the transaction list: the transactions of a single status, loaded 20 a page from the
 * server as the list scrolls. A long press starts the selection mode, whose menu moves the selected
 * transactions to another status, prints their labels or books their shipping.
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

    private var binding: ListBinding? = null
    private var actionMode: ActionMode? = null
    private var actionMenu: Menu? = null
    private var statusMenu: Menu? = null
    private var scrollListener: EndlessScrollListener? = null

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

    fun bindingOf(): ListBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListBinding.inflate(inflater, container, false)
        return bindingOf().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindingOf().recyclerView.layoutManager = LinearLayoutManager(context)
        bindingOf().recyclerView.adapter = adapter
        scrollListener = EndlessScrollListenerFactory(this).invoke().also {
            bindingOf().recyclerView.addOnScrollListener(it)
        }
        bindingOf().recyclerView.addOnScrollListener(TransactionScrollListener(this))
        subscribeRefreshEvents()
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
            transactionPresenter.loadTransactionsObservable(status, page, null)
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
        val sorted = ArrayList(transactionsList.sortedWith(TransactionDateComparator()))
        startActivity(Intent(context, MultipleShippingLabelActivity::class.java).apply {
            putParcelableArrayListExtra("transaction.list", sorted)
        })
        actionMode?.finish()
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
    }

    private fun showLoading() = binding?.apply {
        loadingView.show()
        recyclerView.hide()
        emptyErrorView.hide()
        errorView.hide()
        errorView2.hide()
    }

    private fun showList() = binding?.apply {
        loadingView.hide()
        errorView.hide()
        errorView2.hide()
        if (adapter.isEmpty()) {
            recyclerView.hide()
            emptyErrorView.setDescription(getString(io.zalvovia.prismtouch.R.string.transaction_list_empty))
            emptyErrorView.show()
        } else {
            emptyErrorView.hide()
            recyclerView.show()
        }
    }

    private fun showError() = binding?.apply {
        loadingView.hide()
        recyclerView.hide()
        emptyErrorView.hide()
        errorView2.hide()
        errorView.setActionOnClickListener { transactionPresenter.postRetryListEvent() }
        errorView.show()
    }
}
