/*
 * Runs the keyboard's pending-transaction panel. It loads, searches and pages a horizontal list of
 * transactions in the keyboard footer, and moves the footer between list, summary, detail, loading
 * and error states by showing and hiding views of the panel binding. Keys typed while the panel is
 * open reach its search field through the InputView methods, and a debounced RxJava chain turns
 * that text into search or reload requests. From a transaction's detail view the user can mark it
 * paid, copy payment info, open a bank app or page, or send a reminder that commits a message and
 * an invoice image into the host app. Most chains do their work on Schedulers.io(), stop on the
 * keyboard's Event.DESTROY, and add their disposable to the keyboard's compositeDisposable.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.composer

import io.zalvovia.prismtouch.R
import app.notification.ui.TransactionAdapter
import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.KeyboardPanelBinding
import com.trello.navi2.Event
import androidx.core.content.ContextCompat
import invoice.share.InvoiceMapper
import invoice.share.WhatsAppHelper
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.customer.details.model.ChannelFactory
import io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsActivity
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.InvalidTokenError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InputView
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowPendingViewEvent
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.KeyPendingTrxPresenter
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import app.receipt.Receipt
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.getTextOrEmpty
import app.ui.EndlessScrollListener
import app.util.BankTransferHelper
import app.util.DateFormatter
import app.util.Logger
import app.util.hasThreeDashParts
import util.normalize

/**
 * softKeyboardView may be null. In that case footer, summary and payment are all null, and most
 * view steps below do nothing. As an InputView, this class receives the keyboard's commit, delete
 * and enter actions while the panel is in use.
 */
class PendingTrxComposer(
    private val softKeyboard: SoftKeyboard,
    private val softKeyboardView: KeyboardPanelBinding?,
    private val keyPendingTrxPresenter: KeyPendingTrxPresenter,
    private val transactionPresenter: TransactionPresenter
) : InputView {

    companion object {
        private val TAG = PendingTrxComposer::class.java.simpleName
    }

    /**
     * This getter is read again on every access, so summary and payment always follow the current
     * footerSection of the binding.
     */
    private val footer
        get() = softKeyboardView?.footerSection

    /**
     * The listener is created on first use, at addOnScrollListener in setupResultsList. By then
     * that method has already set the list's LinearLayoutManager, so the listener receives that
     * manager and not null. Each page it requests goes to searchPending.
     */
    private val endlessScrollListener: EndlessScrollListener by lazy {
        EndlessScrollListener(footer?.itemList?.layoutManager, 1) { page ->
            searchPending(page)
        }
    }

    // Text events of the search input are skipped while this is true; the first non-blank query clears it.
    private var searchEnabled: Boolean = true

    /**
     * These calls wire the listeners once, at construction. setupResultsList installs the adapter
     * that getResultsAdapter later casts. scheduleLayoutUpdate defers the height work instead of
     * running it now.
     */
    init {
        setupAutotextClick()
        subscribeToShowEvents()
        bindToggleButton()
        setupTouchListener()
        setupEditFocus()
        setupResultsList()
        setupSearchInput()
        scheduleLayoutUpdate()
    }

    private fun onSearchComplete() {
        Logger.d(TAG, "Complete in searchPendingTransactionsObservable")
    }

    /**
     * On finger lift, and only while no load is running, the keyboard keys come back and the
     * footer content and detail views are hidden. The method returns false, so the EditText still
     * handles the touch itself, for example to place the cursor.
     */
    private fun onEditTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && !isLoadingVisible()) {
            softKeyboard.showKeyboard()
            footer?.contentLayout?.hide()
            payment?.detailsLayout?.hide()
            payment?.methodsLayout?.hide()
            payment?.scrollView?.hide()
        }
        return false
    }

    /**
     * Both the content area and the loading view get the same height: a dimension resource plus
     * the current keyboard height. For example, a 600px keyboard and a 120px dimension give 720px.
     * With no current keyboard, only the dimension is used. The params are assigned back so the
     * view lays itself out again.
     */
    private fun updateLayoutHeights() {
        val keyboardHeight = softKeyboard.currentKeyboard?.height ?: 0
        footer?.contentLayout?.layoutParams?.also { params ->
            params.height =
                softKeyboard.applicationContext.resources.getDimensionPixelSize(2131166186) + keyboardHeight
        }?.let { params -> footer?.contentLayout?.layoutParams = params }
        footer?.loadingView?.layoutParams?.also { params ->
            params.height =
                keyboardHeight + softKeyboard.applicationContext.resources.getDimensionPixelSize(2131166186)
        }?.let { params -> footer?.loadingView?.layoutParams = params }
    }

    /**
     * If the pending hint is shown, the panel opens and the search text is cleared. While
     * searchEnabled is still true, that blank text is dropped by the search chain, so only the
     * load started by showSearchInput runs. If the hint is not shown, the app is opened instead.
     */
    private fun onAutotextClick(view: View) {
        keyPendingTrxPresenter.trackOpenKeyboardMenuSucceeded()
        softKeyboardView?.keypadSection?.root?.hide()
        if (keyPendingTrxPresenter.isPendingHintShown) {
            keyPendingTrxPresenter.notifyPendingTransactionScreenOpened()
            showSearchInput()
            footer?.searchInput?.setText("")
        } else {
            softKeyboard.openApp("Keyboard pending")
        }
    }

    private fun onConfirmClick(transaction: Transaction) {
        confirmPendingTransaction(transaction)
    }

    /**
     * Sets skipInitKeyboard and opens the panel. subscribeToShowEvents clears the flag again three
     * seconds later through onHidePendingEvent.
     */
    private fun onShowPendingEvent(event: ShowPendingViewEvent) {
        softKeyboard.skipInitKeyboard = true
        keyPendingTrxPresenter.notifyPendingTransactionScreenOpened()
        showSearchInput()
    }

    private fun onHidePendingEvent(event: ShowPendingViewEvent) {
        softKeyboard.skipInitKeyboard = false
    }

    private fun onDetailsClick(transaction: Transaction) {
        openTransactionDetails(transaction)
    }

    /**
     * The flag computed in remindTransaction is passed through unchanged as the first argument.
     */
    private fun requestInvoice(transaction: Transaction, it: Boolean) =
        transactionPresenter.generateInvoice(it, transaction)

    /**
     * Produces the string that onRemindSuccess later hands to commitImageUri as the invoice URI.
     */
    private fun readInvoiceFile(it: Receipt): String {
        return InvoiceMapper.renderInvoiceFile(it, softKeyboard.applicationContext)
    }

    /**
     * Order matters here: the reminder text and invoice image are committed into the host app
     * first, then the reminder event is sent, then success is tracked.
     */
    private fun onRemindSuccess(transaction: Transaction, invoiceUri: String) {
        Logger.d(TAG, "Success in remindPendingTransaction")
        commitInvoice(transaction, invoiceUri)
        remindPendingTransaction(transaction)
        keyPendingTrxPresenter.trackRemindCustomerSucceeded()
    }

    private fun onRemindError(e1: Throwable) {
        Logger.e(TAG, "Error in remindPendingTransaction", e1)
    }

    /**
     * Receives the copy of the transaction that carries the loaded invoice items.
     */
    private fun onItemLoaded(transaction: Transaction) {
        remindTransaction(transaction)
    }

    /**
     * A failed item load still sends the reminder, using the transaction as it was passed in,
     * without loaded items. The toast is skipped for ResultEmptyError.
     */
    private fun onItemsError(transaction: Transaction, e1: Throwable) {
        remindTransaction(transaction)
        showLoadProductError(e1)

        Logger.e(TAG, "Error in initGetInvoiceItemsFromServer", e1)
    }

    /**
     * A new query replaces the whole list and turns paging back on from a fresh start, so later
     * pages append to these results.
     */
    private fun onSearchNext(list: List<Transaction>) {
        Logger.d(TAG, "Next in searchPendingTransactionsObservable")
        resetViews()
        getResultsAdapter()?.replaceTransactions(list)
        resetEndlessScroll(true)
    }

    private fun onSearchFailed(e1: Throwable) {
        Logger.e(TAG, "Error in searchPendingTransactionsObservable", e1)
        showErrorState(e1)
    }

    /**
     * Same as onSearchNext, but for the unfiltered first page.
     */
    private fun onInitialLoad(list: List<Transaction>) {
        Logger.d(TAG, "Next in initialPendingTransactionsObservable")
        resetViews()
        getResultsAdapter()?.replaceTransactions(list)
        resetEndlessScroll(true)
    }

    private fun onInitialError(e1: Throwable) {
        Logger.e(TAG, "Error in initialPendingTransactionsObservable", e1)
        showErrorState(e1)
    }

    private fun onInitialComplete() {
        Logger.d(TAG, "Complete in searchPendingTransactionsObservable")
    }

    private fun onReminderCreated(wrapper: ServerResponseWrapper<Any>) {
        Logger.d(TAG, "Next in createReminderEventObservable")
    }

    /**
     * An invalid token logs the keyboard session out. Other errors are only logged.
     */
    private fun onReminderError(e1: Throwable) {
        Logger.e(TAG, "Error in createReminderEventObservable", e1)
        if (e1 is InvalidTokenError) {
            softKeyboard.logout()
        }
    }

    private fun onReminderComplete() {
        Logger.d(TAG, "Complete in createReminderEventObservable")
    }

    private fun onLoadError(e1: Throwable) {
        Logger.e(TAG, "Error in loadPendingTransactionsObservable", e1)
        showErrorState(e1)
    }

    private fun onLoadInvoiceClick(transaction: Transaction) {
        loadInvoiceItems(transaction)
    }

    private fun onPayClick(transaction: Transaction) {
        payTransaction(transaction)
    }

    private fun onBindDetailsClick(transaction: Transaction) {
        bindTransactionDetails(transaction)
    }

    private fun onBindPaymentClick(transaction: Transaction) {
        bindTransactionDetails(transaction)
    }

    private fun onShareClick(transaction: Transaction) {
        shareTransaction(transaction)
    }

    /**
     * Removes the confirmed row. If it was the last one, checkEmptyResults switches the panel to
     * the empty state. It then restores the confirm trigger and shows a toast.
     */
    private fun onConfirmSuccess(transaction: Transaction, b1: Boolean) {
        Logger.d(TAG, "Next in confirmPendingTransactionObservable")
        removeTransactionFromAdapter(transaction)
        checkEmptyResults()
        hideConfirmInProgress()
        ViewUtils.showShortToast(
            softKeyboard.applicationContext,
            softKeyboard.applicationContext.getString(2131952030)
        )

        keyPendingTrxPresenter.trackUpdateTransactionSucceeded(transaction)
    }

    /**
     * The toast text depends on the error type. An invalid token logs out without a toast. Every
     * case restores the confirm trigger first and tracks the failure together with its error.
     */
    private fun onConfirmError(transaction: Transaction, e1: Throwable) {
        Logger.e(TAG, "Error in confirmPendingTransactionObservable", e1)
        hideConfirmInProgress()
        when (e1) {
            is InvalidTokenError -> softKeyboard.logout()
            is NetworkError -> ViewUtils.showShortToast(
                softKeyboard.applicationContext,
                softKeyboard.applicationContext.getString(2131952260)
            )
            is NoInternetError -> ViewUtils.showShortToast(
                softKeyboard.applicationContext,
                softKeyboard.applicationContext.getString(2131952266)
            )
            else -> ViewUtils.showShortToast(
                softKeyboard.applicationContext,
                softKeyboard.applicationContext.getString(2131952027)
            )
        }

        keyPendingTrxPresenter.trackUpdateTransactionFailed(transaction, e1)
    }

    private fun onConfirmComplete() {
        Logger.d(TAG, "Complete in confirmPendingTransactionObservable")
    }

    private fun logListenError(e1: Throwable) {
        Logger.e(TAG, "Error in listenShowPendingViewEvent", e1)
    }

    private fun onTransactionSelected(transaction: Transaction) {
        onTransactionSaved(transaction)
    }

    /**
     * The keyboard's text goes into the panel's search field, not into the host app's editor.
     */
    override fun commitText(text: String) {
        setEditorText(text)
    }

    override fun deleteCharacter() {
        deleteText()
    }

    /**
     * Enter is forwarded to the search field through ViewUtils.pressEnter.
     */
    override fun enterCharacter() {
        showCursor()
    }

    /**
     * Returns null when there is no footer, so no caps mode is applied.
     */
    override fun getCursorCapsMode(inputType: Int): Int? {
        return ViewUtils.getAutoCapsMode(footer?.searchInput, inputType)
    }

    override fun getInputType(currentInputEditorInfo: EditorInfo?): Int? {
        return footer?.searchInput?.inputType
    }

    /**
     * headerBinding holds the summary state: header, body, content, and the confirm trigger with
     * its progress frame.
     */
    private val summary
        get() = footer?.headerBinding

    /**
     * emptyBinding holds the detail state: details, methods and scroll layouts plus the
     * transaction fields.
     */
    private val payment
        get() = footer?.emptyBinding

    /**
     * If the customer or the name is missing or blank, a string resource is shown instead.
     */
    private fun bindCustomerName(transaction: Transaction) {
        payment?.totalText?.text = if (!transaction.customer?.name.isNullOrBlank()) {
            transaction.customer?.name
        } else {
            softKeyboard.applicationContext.getString(2131954181)
        }
    }

    /**
     * If the customer or the contact is missing or blank, a string resource is shown instead.
     */
    private fun bindCustomerContact(transaction: Transaction) {
        payment?.priceText?.text = if (!transaction.customer?.contact.isNullOrBlank()) {
            transaction.customer?.contact
        } else {
            softKeyboard.applicationContext.getString(2131954180)
        }
    }

    private fun bindTransaction(transaction: Transaction) {
        bindCustomerName(transaction)
        bindCustomerContact(transaction)
        // The time shown comes from the first status entry. With no status list, an empty string
        // is passed to the formatter.
        val createdAt = transaction.status?.firstOrNull()?.createdAt.orEmpty()
        val time = DateFormatter.formatDate(createdAt)
        payment?.feeText?.text = time
        // totalAmount is parsed from text. A null or unparsable value shows as zero. For example,
        // "150000" becomes 150000.0 before formatting.
        val totalAmount = transaction.totalAmount?.toDoubleOrNull() ?: 0.0
        payment?.noteText?.text = NumberUtils.formatWithoutDecimals(totalAmount)
        bindStatus(transaction)
        bindChannelIcon(transaction)
        bindPaymentLogo(transaction)
        // The listener is replaced on each bind, so it always opens the transaction bound last.
        payment?.detailsLayout?.setOnClickListener {
            onDetailsClick(transaction)
        }
    }

    /**
     * The text and background change together. A null view changes nothing.
     */
    private fun setStatusView(
        m: TextView?,
        applicationContext: Context,
        textResId: Int,
        drawableResId: Int
    ) {
        m?.text = applicationContext.getString(textResId)
        if (m != null) {
            m.setBackgroundDrawable(ContextCompat.getDrawable(applicationContext, drawableResId))
        }
    }

    /**
     * paymentType is split on "-", and the first part picks the logo. For "bank_transfer-…", and
     * only when hasThreeDashParts returns true, the second part is upper-cased with Locale.ROOT,
     * so the match does not depend on the device language. "bca" becomes "BCA" and gets a
     * drawable. A bank not in the list, such as "permata", is shown as its own text. An unknown
     * first part, or a null paymentType, leaves the provider view unchanged.
     */
    private fun bindPaymentLogo(transaction: Transaction) {
        val paymentTypes = transaction.paymentType?.split("-")
        paymentTypes?.get(0)?.also {
            when (it) {
                "cash" -> {
                    payment?.providerView?.setPaymentRes(2131232521)
                }
                "bank_transfer" -> {
                    if (transaction.paymentType.hasThreeDashParts()) {
                        val paymentType = paymentTypes[1]
                        val logoRes = when (paymentType.uppercase(Locale.ROOT)) {
                            "BCA" -> 2131232489
                            "BNI" -> 2131232495
                            "MANDIRI" -> 2131232658
                            "BRI" -> 2131232508
                            else -> null
                        }
                        logoRes?.let { payment?.providerView?.setPaymentRes(it) }
                            ?: payment?.providerView?.setPaymentText(paymentType)
                    }
                }
                "vt_web" -> {
                    payment?.providerView?.setPaymentRes(2131232683)
                }
                "selly_payment" -> {
                    payment?.providerView?.setPaymentRes(2131232750)
                }
            }
        }

    }

    /**
     * Only the first status entry counts. Any status not listed here, including none, leaves the
     * label's text and background as they were.
     */
    private fun bindStatus(transaction: Transaction) {
        val status = transaction.status?.firstOrNull()?.status.orEmpty()
        val applicationContext = softKeyboard.applicationContext
        val m = payment?.secondaryText
        when (status) {
            "pending-payment" -> {
                setStatusView(
                    m,
                    applicationContext,
                    2131954083,
                    2131232960
                )
            }
            "failed" -> {
                setStatusView(
                    m,
                    applicationContext,
                    2131954080,
                    2131232148
                )
            }
            "processed" -> {
                setStatusView(
                    m,
                    applicationContext,
                    2131954084,
                    2131232969
                )
            }
            "done" -> {
                setStatusView(
                    m,
                    applicationContext,
                    2131954081,
                    2131230969
                )
            }
            "paid" -> {
                setStatusView(m, applicationContext, 2131954082, 2131232956)
            }
            "shipped" -> {
                setStatusView(
                    m,
                    applicationContext,
                    2131954085,
                    2131232993
                )
            }
        }
    }

    /**
     * The channel of the customer, which may be null, picks the strategy that draws the icon to
     * the left of the customer name.
     */
    private fun bindChannelIcon(transaction: Transaction) {
        val channelStrategy =
            ChannelFactory(transaction.customer?.channel).get()
        channelStrategy.applyCompoundDrawableLeft(payment?.totalText)
    }

    /**
     * This works only while the footer root is visible. Otherwise the error changes nothing on
     * screen. It shows the search field and the message and hides the list and the detail and
     * summary views. An empty result also stops paging. An invalid token logs out and leaves the
     * message text as it was.
     */
    private fun showErrorState(e1: Throwable) {
        if (isContainerVisible()) {
            hideLoading()
            hideAll()
            footer?.getRoot()?.show()
            footer?.contentLayout?.show()
            footer?.emptyText?.show()
            footer?.searchInput?.show()
            footer?.itemList?.hide()
            payment?.detailsLayout?.hide()
            payment?.methodsLayout?.hide()
            payment?.scrollView?.hide()
            summary?.header?.hide()
            summary?.body?.hide()
            summary?.content?.hide()
            when (e1) {
                is ResultEmptyError -> {
                    footer?.emptyText?.setText(2131953468)
                    resetEndlessScroll(false)
                }
                is NetworkError -> {
                    footer?.emptyText?.setText(2131952260)
                }
                is NoInternetError -> {
                    footer?.emptyText?.setText(2131952266)
                }
                is InvalidTokenError -> {
                    softKeyboard.logout()
                }
                else -> {
                    footer?.emptyText?.setText(2131952310)
                }
            }
        }
    }

    private fun isContainerVisible(): Boolean {
        return footer?.getRoot()?.isVisible() == true
    }

    /**
     * Only the keyboard's candidates view is hidden. The panel views are handled by the caller.
     */
    private fun hideAll() {
        softKeyboard.hideCandidatesView()
    }

    /**
     * Shows the list state: the list and the search field, with the message and the detail and
     * summary views hidden. Like showErrorState, it does nothing while the footer root is hidden.
     */
    private fun resetViews() {
        if (isContainerVisible()) {
            hideLoading()
            hideAll()
            footer?.getRoot()?.show()
            footer?.contentLayout?.show()
            footer?.itemList?.show()
            footer?.searchInput?.show()
            footer?.emptyText?.hide()
            payment?.detailsLayout?.hide()
            payment?.methodsLayout?.hide()
            payment?.scrollView?.hide()
            summary?.header?.hide()
            summary?.body?.hide()
            summary?.content?.hide()
        }
    }

    /**
     * A missing adapter counts as zero items. An empty list is reported as a synthetic
     * ResultEmptyError, which shows the empty message and turns paging off.
     */
    private fun checkEmptyResults() {
        val itemCount = getResultsAdapter()?.itemCount ?: 0
        if (itemCount == 0) {
            showErrorState(ResultEmptyError(Throwable()))
        } else {
            resetViews()
        }
    }

    private fun hideLoading() {
        footer?.loadingView?.hide()
    }

    /**
     * The adapter is set in setupResultsList. A null adapter gives null, while an adapter of
     * another type would throw ClassCastException.
     */
    private fun getResultsAdapter(): TransactionAdapter? {
        return footer?.itemList?.adapter as TransactionAdapter?
    }

    private fun openTransactionDetails(transaction: Transaction) {
        TransactionDetailsActivity.launch(
            context = softKeyboard.applicationContext,
            transaction = transaction,
            isFromShareTransaction = true,
            source = "Keyboard pending transaction"
        )
    }

    /**
     * Inserts the text through ViewUtils, which works on the field directly instead of through an
     * input connection.
     */
    private fun setEditorText(string: String) {
        footer?.searchInput?.let {
            ViewUtils.insertCharacter(it, string)
        }
    }

    private fun deleteText() {
        footer?.searchInput?.let {
            ViewUtils.deleteCharacter(it)
        }
    }

    /**
     * The loading view replaces the content area. onEditTouch ignores touches while this view is
     * visible.
     */
    private fun showLoadingState() {
        footer?.loadingView?.show()
        softKeyboard.prepareComposer()
        payment?.detailsLayout?.hide()
        payment?.methodsLayout?.hide()
        payment?.scrollView?.hide()
        footer?.contentLayout?.hide()
    }

    /**
     * Shows only the search field, asks for focus both ways, which triggers setupEditFocus, and
     * then loads the first page.
     */
    private fun showSearchInput() {
        hideAll()
        footer?.getRoot()?.show()
        footer?.searchInput?.show()
        footer?.contentLayout?.hide()
        payment?.detailsLayout?.hide()
        payment?.methodsLayout?.hide()
        payment?.scrollView?.hide()
        summary?.header?.hide()
        summary?.body?.hide()
        summary?.content?.hide()
        footer?.searchInput?.requestFocus()
        footer?.searchInput?.requestFocusFromTouch()
        loadPendingTransactions()
    }

    /**
     * Only the first emitted list is used. An error updates the panel through onLoadError and is
     * then replaced by an empty list, so subscribers see a normal completion instead of an error.
     */
    private fun loadPendingObservable() = keyPendingTrxPresenter.loadInitialPendingTransactionsObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .take(1)
        .onErrorResumeNext { error: Throwable ->
            onLoadError(error)
            Observable.just(arrayListOf<Transaction>())
        }

    /**
     * Empty lists are filtered out, so onInitialLoad only ever gets rows, and an empty list just
     * completes the chain without changing the view.
     */
    fun loadPendingTransactions() {
        showLoadingState()
        val disposable = loadPendingObservable()
            .filter { hasItems(it) }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(softKeyboard, Event.DESTROY))
            .subscribe({
                onInitialLoad(it)
            }, {
                onInitialError(it)
            }, {
                onInitialComplete()
            })

        softKeyboard.compositeDisposable.add(disposable)
    }

    /**
     * Success is tracked for each emitted list before it moves to the main thread. An error is
     * tracked, shown, and replaced by an empty list. This stops the outer concatMap chain in
     * setupSearchInput from ending, and the later isNotEmpty filter then drops that list.
     */
    private fun searchPendingTransactions(query: String) =
        keyPendingTrxPresenter.searchPendingTransactionsObservable(query)
            .doOnNext {
                keyPendingTrxPresenter.trackSearchTransactionsSucceeded(query)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { error: Throwable ->
                Logger.e(TAG, "Error in searchPendingTransactionsObservable", error)
                keyPendingTrxPresenter.trackSearchTransactionsFailed(error, query)
                showErrorState(error)
                Observable.just(arrayListOf<Transaction>())
            }

    /**
     * Switches to the summary state. The body is sized to the keyboard plus the dimension, as in
     * getContentOffset. The title opens the full details and the subtitle confirms payment. Both
     * listeners are replaced on each call, so they act on this transaction.
     */
    fun bindTransactionDetails(transaction: Transaction) {
        hideAll()
        footer?.getRoot()?.show()
        summary?.header?.show()
        summary?.body?.show()
        summary?.content?.show()
        payment?.detailsLayout?.hide()
        payment?.methodsLayout?.hide()
        payment?.scrollView?.hide()
        footer?.contentLayout?.hide()
        ViewUtils.setViewHeight(summary?.body, getContentOffset())
        summary?.titleText?.setOnClickListener {
            keyPendingTrxPresenter.trackOpenTransactionSucceeded(transaction)
            showTransactionDetails(transaction)
        }
        summary?.subtitleText?.setOnClickListener {
            onConfirmClick(transaction)
        }
        summary?.footerText?.text = softKeyboard.applicationContext.getString(2131952028)
    }

    /**
     * Uses the same formula as updateLayoutHeights: the keyboard height, or 0 with no keyboard,
     * plus the same dimension resource.
     */
    private fun getContentOffset(): Int {
        val kView = softKeyboard.currentKeyboard
        val kHeight = kView?.height ?: 0
        val iconHeight =
            softKeyboard.applicationContext.resources.getDimensionPixelSize(2131166186)
        return kHeight + iconHeight
    }

    fun confirmPendingTransaction(transaction: Transaction) {
        // Hides the confirm trigger and shows the frame while the request runs. onConfirmSuccess
        // and onConfirmError both call hideConfirmInProgress to undo this.
        showConfirmInProgress()

        // Only the first result is used, and the chain ends when the keyboard is destroyed.
        val disposable = keyPendingTrxPresenter.markAsPaid(transaction)
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(softKeyboard, Event.DESTROY))
            .subscribe({
                onConfirmSuccess(transaction, it)
            }, {
                onConfirmError(transaction, it)
            }, {
                onConfirmComplete()
            })

        softKeyboard.compositeDisposable.add(disposable)
    }

    /**
     * Payment types are checked in order. An available payment type shows only the copy-payment
     * button. Otherwise cash shows only the title, which leads back to the summary. Anything else
     * also shows the amount button, which opens banking through shareTransaction. The invoice
     * button always loads the items and then sends a reminder.
     */
    private fun showTransactionDetails(transaction: Transaction) {
        hideAll()
        footer?.getRoot()?.show()
        payment?.detailsLayout?.show()
        payment?.methodsLayout?.show()
        payment?.scrollView?.show()
        summary?.header?.hide()
        summary?.body?.hide()
        summary?.content?.hide()
        footer?.contentLayout?.hide()
        ViewUtils.setViewHeight(payment?.methodsLayout, getContentOffset())
        bindTransaction(transaction)

        payment?.primaryText?.setOnClickListener {
            onLoadInvoiceClick(transaction)
        }

        when {
            keyPendingTrxPresenter.isAvailablePaymentType(transaction) -> {
                payment?.subtitleText?.show()
                payment?.titleText?.hide()
                payment?.totalAmountText?.hide()

                payment?.subtitleText?.setOnClickListener {
                    onPayClick(transaction)
                }
            }
            keyPendingTrxPresenter.isCashPaymentType(transaction) -> {
                payment?.titleText?.show()
                payment?.subtitleText?.hide()
                payment?.totalAmountText?.hide()

                payment?.titleText?.setOnClickListener {
                    onBindDetailsClick(transaction)
                }
            }
            else -> {
                payment?.titleText?.show()
                payment?.subtitleText?.hide()
                payment?.totalAmountText?.show()

                payment?.titleText?.setOnClickListener {
                    onBindPaymentClick(transaction)
                }

                payment?.totalAmountText?.setOnClickListener {
                    onShareClick(transaction)
                }
            }
        }
    }

    /**
     * Each result shows its own toast, and the tracking also receives the payment type.
     */
    private fun payTransaction(transaction: Transaction) {
        val context = softKeyboard.applicationContext

        if (keyPendingTrxPresenter.copyPaymentInfo(
                context,
                transaction
            )
        ) {
            showCopyLinkSuccess()

            keyPendingTrxPresenter.trackCopyPaymentLinkSucceeded(transaction.paymentType)
        } else {
            showCopyLinkFailed()

            keyPendingTrxPresenter.trackCopyPaymentLinkFailed(transaction.paymentType)
        }
    }

    /**
     * There is no observeOn, so these callbacks run off the main thread and must not touch views.
     */
    private fun remindPendingTransaction(transaction: Transaction) {
        val context = softKeyboard.applicationContext
        val disposable = keyPendingTrxPresenter.createReminderEvent(context, transaction)
            .take(1)
            .subscribeOn(Schedulers.io())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(softKeyboard, Event.DESTROY))
            .subscribe({
                onReminderCreated(it)
            }, {
                onReminderError(it)
            }, {
                onReminderComplete()
            })

        softKeyboard.compositeDisposable.add(disposable)
    }

    private fun isLoadingVisible(): Boolean {
        return footer?.loadingView?.isVisible() == true
    }

    private fun setupTouchListener() {
        footer?.searchInput?.setOnTouchListener { view, event ->
            onEditTouch(view, event)
        }
    }

    /**
     * When the search field gains focus, the keyboard mode is worked out again from the current
     * editor info and the field's imeOptions, so the keys fit the search field.
     */
    private fun setupEditFocus() {
        footer?.searchInput?.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                val newEditorInfo = softKeyboard.currentInputEditorInfo
                val inputType = softKeyboard.getKeyboardMode(newEditorInfo)
                softKeyboard.setKeyboardMode(inputType, (view as EditText).imeOptions)
                softKeyboard.updateKeyboardView()
            }
        }
    }

    /**
     * The horizontal list's adapter routes taps to onTransactionSelected, and the scroll listener
     * requests more pages.
     */
    private fun setupResultsList() {
        footer?.itemList?.layoutManager =
            LinearLayoutManager(softKeyboard.applicationContext, RecyclerView.HORIZONTAL, false)
        footer?.itemList?.adapter = TransactionAdapter { transaction ->
            onTransactionSelected(transaction)
        }
        footer?.itemList?.addOnScrollListener(endlessScrollListener)

        footer?.itemList?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                // Each row gets a bottom margin. The first row gets the outer margin on the left,
                // the last row gets it on the right, and the others get the spacing on both sides.
                // With a 16px margin and 4px spacing, you get first (16,0,4,16), middle (4,0,4,16)
                // and last (4,0,16,16). With one row, the first-row case wins.
                val position = parent.getChildAdapterPosition(view)

                if (position != RecyclerView.NO_POSITION) {
                    val margin =
                        softKeyboard.applicationContext.resources.getDimensionPixelSize(2131165817)
                    val spaceWidth =
                        softKeyboard.applicationContext.resources.getDimensionPixelSize(R.dimen.suggestion_max_height)

                    val lastPosition = getResultsAdapter()?.lastPosition

                    when {
                        position == 0 -> outRect.set(margin, 0, spaceWidth, margin)
                        lastPosition != null && position == lastPosition -> outRect.set(
                            spaceWidth,
                            0,
                            margin,
                            margin
                        )
                        else -> outRect.set(spaceWidth, 0, spaceWidth, margin)
                    }
                }
            }
        })
    }

    /**
     * A null id is sent as an empty string. Each emitted item list is copied into the transaction
     * and starts a reminder. Errors also start a reminder, through onItemsError.
     */
    fun loadInvoiceItems(transaction: Transaction) {
        val disposable = keyPendingTrxPresenter.loadInvoiceItemsObservable(transaction.id.orEmpty())
            .subscribeOn(Schedulers.io())
            .map { items -> transaction.copy(items = items) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(softKeyboard, Event.DESTROY))
            .subscribe({
                onItemLoaded(it)
            }, {
                onItemsError(transaction, it)
            })

        softKeyboard.compositeDisposable.add(disposable)
    }

    private fun removeTransactionFromAdapter(transaction: Transaction) {
        getResultsAdapter()?.removeTransaction(transaction)
    }

    private fun showCursor() {
        footer?.searchInput?.let {
            ViewUtils.pressEnter(it)
        }
    }

    /**
     * Setting this to true makes the search chain drop queries again until the next non-blank one.
     */
    fun setSearchEnabled(enabled: Boolean) {
        this.searchEnabled = enabled
    }

    /**
     * Resets the listener's paging state and either allows or blocks further page requests.
     */
    private fun resetEndlessScroll(isLoadingEnabled: Boolean) {
        endlessScrollListener.reset()
        endlessScrollListener.setLoadingEnabled(isLoadingEnabled)
    }

    /**
     * A placeholder row is added on the main thread before the request, and showResults or
     * handleSearchError removes it. The query comes from the current field text, normalized, and
     * decides between the search and the unfiltered load. Empty pages are dropped.
     */
    fun searchPending(page: Int) {
        val query =
            footer?.searchInput?.getTextOrEmpty()?.normalize().orEmpty()
        Observable.just(query)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { getResultsAdapter()?.addEmptyItem() }
            .flatMap {
                searchOrLoadPending(query, page, it)
            }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(softKeyboard, Event.DESTROY))
            .subscribe({
                showResults(it)
            }, {
                handleSearchError(it)
            }).also {
                softKeyboard.compositeDisposable.add(it)
            }
    }

    private fun isNotEmpty(it: List<Transaction>): Boolean = it.isNotEmpty()

    private fun hasItems(it: List<Transaction>): Boolean = it.isNotEmpty()

    /**
     * Appends the page after the existing rows, unlike onSearchNext, which replaces them.
     */
    private fun showResults(it: List<Transaction>) {
        getResultsAdapter()?.removeEmptyItems()
        getResultsAdapter()?.addTransactions(it)
    }

    /**
     * ResultEmptyError means there are no more pages, so paging stops without a toast. Other
     * errors show a toast picked by type and report the failure to the scroll listener.
     */
    fun handleSearchError(e1: Throwable) {
        getResultsAdapter()?.removeEmptyItems()
        when (e1) {
            is ResultEmptyError -> endlessScrollListener.setLoadingEnabled(false)
            is NetworkError -> {
                ViewUtils.showShortToast(
                    softKeyboard.applicationContext,
                    softKeyboard.applicationContext.getString(2131952260)
                )
                endlessScrollListener.onLoadFailed()
            }
            is NoInternetError -> {
                ViewUtils.showShortToast(
                    softKeyboard.applicationContext,
                    softKeyboard.applicationContext.getString(2131952266)
                )
                endlessScrollListener.onLoadFailed()
            }
            else -> {
                ViewUtils.showShortToast(
                    softKeyboard.applicationContext,
                    softKeyboard.applicationContext.getString(2131952310)
                )
                endlessScrollListener.onLoadFailed()
            }
        }
    }

    private fun sendUri(invoiceUri: String) {
        softKeyboard.commitImageUri(invoiceUri)
    }

    /**
     * The reminder text goes to the host app's input connection with cursor position 1, which
     * places the cursor after the text. If there is no connection, nothing is committed.
     */
    private fun commitTransactionText(transaction: Transaction) {
        val text = keyPendingTrxPresenter.buildReminderMessage(transaction)
        softKeyboard.currentInputConnection?.apply {
            commitText(text, 1)
        }
    }

    /**
     * Search pipeline. Text events are debounced by one second and cleaned. onQueryChanged runs
     * before the filter, so the first non-blank query clears searchEnabled and is itself let
     * through. After that, a blank query reloads the unfiltered list and any other text runs a
     * search. concatMap runs one request at a time in arrival order. Empty lists, including those
     * substituted for errors, are dropped, so the list keeps its last results. The chain ends when
     * the keyboard emits Event.DESTROY.
     */
    private fun setupSearchInput() {
        // Example: typing "inv" quickly and then pausing gives one event, "inv", one second after
        // the last keystroke. observeOn(Schedulers.io()) comes before concatMap, so each inner
        // request is subscribed on an io thread.
        footer?.searchInput?.let { com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(it) }
            ?.debounce(1, TimeUnit.SECONDS)
            ?.map { toTrimmedQuery(it.editable()) }
            ?.doOnNext { onQueryChanged(it) }
            ?.filter { isQueryBlocked(it) }
            ?.observeOn(Schedulers.io())
            ?.concatMap { searchForQuery(it) }
            ?.filter { isNotEmpty(it) }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.takeUntil(com.trello.navi2.rx.RxNavi.observe(softKeyboard, Event.DESTROY))
            ?.subscribe({
                onSearchNext(it)
            }, {
                onSearchFailed(it)
            }, {
                onSearchComplete()
            })
    }

    private fun toTrimmedQuery(text: Any?) =
        text.toString().normalize()

    /**
     * This only ever clears the flag. setSearchEnabled is the only way to turn it back on.
     */
    private fun onQueryChanged(it: String) {
        if (!it.isBlank()) {
            searchEnabled = false
        }
    }

    /**
     * Returns true, letting the query through, once searchEnabled has been cleared.
     */
    private fun isQueryBlocked(it: String): Boolean = !searchEnabled

    /**
     * A blank query reloads the unfiltered first page through loadPendingObservable, including its
     * take(1) and error handling.
     */
    private fun searchForQuery(it: String) =
        if (it.isBlank()) loadPendingObservable() else searchPendingTransactions(it)

    private fun setupAutotextClick() {
        softKeyboardView?.navIconThree?.setOnClickListener(this::onAutotextClick)
    }

    /**
     * query and it hold the same normalized text. An error is handled here and replaced by an
     * empty list, which the caller's filter drops, so the paging chain completes without an error.
     */
    private fun searchOrLoadPending(query: String, page: Int, it: String) =
        if (!it.isBlank()) {
            keyPendingTrxPresenter.searchPendingTransactionsObservable(query, page)
        } else {
            keyPendingTrxPresenter.loadInitialPendingTransactionsObservable(page)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { error: Throwable ->
                handleSearchError(error)
                Observable.just(arrayListOf<Transaction>())
            }

    fun showCopyLinkFailed() {
        val message = softKeyboard.applicationContext.getString(2131952048)
        ViewUtils.showShortToast(softKeyboard.applicationContext, message)
    }

    /**
     * post defers the height work to the view's message queue, so it runs after construction
     * instead of during it.
     */
    private fun scheduleLayoutUpdate() {
        footer?.contentLayout?.post(this::updateLayoutHeights)
    }

    /**
     * The flag is true only when the app being typed into is WhatsApp and the device runs API 25
     * or later. It is passed to generateInvoice unchanged. The invoice file is rendered on the
     * Schedulers.io() thread, and the result returns to the main thread to be committed.
     */
    private fun remindTransaction(transaction: Transaction) {
        val disposable = Observable
            .just(
                WhatsAppHelper.isWhatsAppPackage(SoftKeyboard.packageName.orEmpty()) &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
            )
            .observeOn(Schedulers.io())
            .flatMap {
                requestInvoice(transaction, it)
            }
            .map {
                // The rendered invoice string becomes the URI that onRemindSuccess commits as an
                // image.
                readInvoiceFile(it)
            }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(softKeyboard, Event.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onRemindSuccess(transaction, it)
            }, {
                onRemindError(it)
            })

        softKeyboard.compositeDisposable.add(disposable)
    }

    /**
     * If the content area or the keyboard is visible, the keyboard is refreshed. Otherwise the
     * list state is restored, which happens only while the footer root is visible.
     */
    fun bindToggleButton() {
        footer?.iconLeft?.setOnClickListener { _ ->
            if (footer?.contentLayout?.isVisible() == true || softKeyboard.isKeyboardVisible() == true) {
                softKeyboard.refreshKeyboard()
            } else {
                resetViews()
            }
        }
    }

    /**
     * Each event opens the panel at once and clears skipInitKeyboard three seconds later. For
     * example, an event at 0s sets the flag and resets it at 3s. An error is logged and ends this
     * subscription.
     */
    fun subscribeToShowEvents() {
        val disposable =
            keyPendingTrxPresenter.pendingViewEvent
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    onShowPendingEvent(it)
                }
                .delay(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(softKeyboard, Event.DESTROY))
                .subscribe({
                    onHidePendingEvent(it)
                }, {
                    logListenError(it)
                })

        softKeyboard.compositeDisposable.add(disposable)
    }

    /**
     * Hides the whole footer and its search field.
     */
    fun hideDetailsPanel() {
        footer?.getRoot()?.hide()
        footer?.searchInput?.hide()
    }

    /**
     * The text is committed before the invoice image URI.
     */
    fun commitInvoice(transaction: Transaction, invoiceUri: String) {
        commitTransactionText(transaction)

        sendUri(invoiceUri)
    }

    /**
     * Paired with hideConfirmInProgress: the trigger is hidden while the frame is shown, and the
     * reverse afterwards.
     */
    fun showConfirmInProgress() {
        summary?.subtitleText?.hide()
        summary?.frame?.show()
    }

    fun hideConfirmInProgress() {
        summary?.frame?.hide()
        summary?.subtitleText?.show()
    }

    fun showCopyLinkSuccess() {
        val message = softKeyboard.applicationContext.getString(2131952049)
        ViewUtils.showShortToast(softKeyboard.applicationContext, message)
    }

    /**
     * An empty item result is silent. Any other error shows one fixed toast.
     */
    fun showLoadProductError(e1: Throwable) {
        when (e1) {
            is ResultEmptyError -> {
            }
            else -> {
                ViewUtils.showShortToast(
                    softKeyboard.applicationContext,
                    softKeyboard.applicationContext.getString(2131953469)
                )
            }
        }
    }

    /**
     * If there is no bank app intent, the bank page opens instead. If the activity cannot be
     * found, the error is only logged and no success is tracked.
     */
    fun shareTransaction(transaction: Transaction) {
        val bankAppIntent = BankTransferHelper.getBankAppIntent(transaction, softKeyboard)
        if (null == bankAppIntent) {
            BankTransferHelper.openBankPage(transaction, softKeyboard)

            keyPendingTrxPresenter.trackOpenEbankingSucceeded()
        } else {
            try {
                softKeyboard.startActivity(bankAppIntent)

                keyPendingTrxPresenter.trackOpenEbankingSucceeded()
            } catch (e: ActivityNotFoundException) {
                Logger.e(TAG, "ActivityNotFoundException", e)
            }
        }
    }

    /**
     * A tapped list row ends here through onTransactionSelected and opens the full detail view.
     */
    fun onTransactionSaved(transaction: Transaction) {
        showTransactionDetails(transaction)
    }

}
