package io.zalvovia.prismtouch.dashboard.composer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.view.TimelineAdapter
import app.ui.binding.DetailScreenBinding3
import app.util.Logger
import io.zalvovia.prismtouch.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.model.Status
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.shipping.tracking.composer.ShippingTrackingActivity
import io.zalvovia.prismtouch.shipping.tracking.model.TrackingDetail
import javax.inject.Inject

/**
 * One transaction: its customer, status, items and timeline. The primary button moves it to the
 * next status (a paid transaction is shipped through the shipping info dialog), the secondary
 * button shares its invoice. The dialog's result (a resi, or an instant courier's driver) is sent
 * to the customer once the order is shipped, in the store's "Send resi" or "Send driver info"
 * message.
 */
@AndroidEntryPoint
class TransactionDetailsActivity : Hilt_TransactionDetailsActivity() {

    companion object Navigator {
        private val TAG = TransactionDetailsActivity::class.java.simpleName
        private const val EXTRA_TRANSACTION = "extra.transaction"
        private const val EXTRA_SOURCE = "Event source"
        private const val EXTRA_FROM_NOTIFICATION = "extra.from.notification"
        private const val EXTRA_FROM_SHARE_TRANSACTION = "extra.from.share.transaction"
        private const val REQUEST_EDIT = 2042

        /**
         * A context that is not an activity (application, service, keyboard) starts the screen in
         * a new task.
         */
        fun createIntent(
            context: Context,
            transaction: Transaction?,
            source: String,
            fromNotification: Boolean = false,
            isFromShareTransaction: Boolean = false,
        ): Intent = Intent(context, TransactionDetailsActivity::class.java).apply {
            putExtra(EXTRA_TRANSACTION, transaction)
            putExtra(EXTRA_SOURCE, source)
            putExtra(EXTRA_FROM_NOTIFICATION, fromNotification)
            putExtra(EXTRA_FROM_SHARE_TRANSACTION, isFromShareTransaction)
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        fun launch(
            context: Context,
            transaction: Transaction?,
            source: String,
            isFromShareTransaction: Boolean = false,
        ) {
            context.startActivity(
                createIntent(context, transaction, source, isFromShareTransaction = isFromShareTransaction)
            )
        }
    }

    @Inject
    lateinit var presenter: TransactionPresenter

    private lateinit var binding: DetailScreenBinding3
    private var transaction: Transaction? = null
    /** The driver the shipping info dialog sent, kept on the shipped order's shipping attribute. */
    private var driver: TrackingDetail? = null
    /** Builds the message for the customer from the shipped order, after the dialog's result. */
    private var shippedMessage: ((Transaction?) -> String)? = null
    /** Adds the sent message to the order's timeline, as the invoice share does. */
    private var shippedEvent: ((Context, Transaction) -> Observable<Boolean>)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailScreenBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        transaction = intent.getParcelableExtra(EXTRA_TRANSACTION)
        presenter.logOpenTransactionDetail(intent.getStringExtra(EXTRA_SOURCE))
        binding.primaryButton.setOnClickListener { transaction?.let { moveToNextStatus(it) } }
        binding.secondaryButton.setOnClickListener { transaction?.let { shareInvoice(it) } }
        binding.descriptionText.setOnClickListener { transaction?.let { openTracking(it) } }
        binding.errorView.setActionOnClickListener { load() }
        transaction?.id?.let { id ->
            compositeDisposable.add(presenter.observeResiResult(id).subscribe {
                driver = null
                shippedMessage = presenter::buildResiMessage
                shippedEvent = presenter::createResiSentEvent
            })
            // No live tracking link: the tracking screen hides its button only for an empty one.
            compositeDisposable.add(presenter.observeDriverInfoResult(id).subscribe {
                driver = TrackingDetail(null, null, null, "", it.driverName, it.driverPhoneNumber, null, null, null, null, null, null)
                shippedMessage = presenter::buildDriverInfoMessage
                shippedEvent = presenter::createDriverInfoCreatedEvent
            })
        }
        transaction?.let { render(it) }
        load()
    }

    /**
     * The edit item opens the invoice editor on this transaction; the editor returns the saved
     * transaction.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.button_edit)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else if (item.itemId == Menu.FIRST) {
            transaction?.let { startActivityForResult(
                Intent(this, TransactionDetailsEditActivity::class.java)
                    .putExtra(TransactionDetailsEditActivity.EXTRA_TRANSACTION, it), REQUEST_EDIT) }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            data?.getParcelableExtra<Transaction>(EXTRA_TRANSACTION)?.let { transaction = it; render(it) }
        }
    }

    /**
     * True once the transaction is on its way: shipped or done.
     */
    fun inOrderStatus(): Boolean =
        presenter.getLatestStatus(transaction).let { it == Status.STATUS_SHIPPED || it == Status.STATUS_DONE }

    /**
     * Saves the shipping info the dialog returned (with the driver it sent), marks the transaction
     * shipped and hands the customer's message on.
     */
    fun showInOrderStatus(updated: Transaction) {
        val id = updated.id ?: return
        val shipped = driver?.let { updated.copy(shipping = updated.shipping?.copy(attribute = it)) } ?: updated
        compositeDisposable.add(
            presenter.updateTransaction(shipped)
                .flatMap { saved -> presenter.updateShippingStatus(id, Status.STATUS_SHIPPED).map { saved } }
                .flatMap { saved -> (shippedEvent?.invoke(this, saved) ?: Observable.just(true)).map { saved } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ saved ->
                    shippedMessage?.let { share(it(saved)) }
                    load()
                }, { error ->
                    Logger.logError(TAG, "Error in showInOrderStatus", error)
                    showError()
                })
        )
    }

    /**
     * Shows the shipping info (provider, service and resi number) the dialog returned.
     */
    fun setShippingVariantResiNumber(updated: Transaction) {
        transaction = updated
        render(updated)
    }

    private fun load() {
        val id = transaction?.id ?: intent.getParcelableExtra<Transaction>(EXTRA_TRANSACTION)?.id ?: return
        if (transaction == null) showLoading()
        compositeDisposable.add(
            presenter.loadTransactionObservable(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    transaction = it
                    render(it)
                }, { error ->
                    Logger.logError(TAG, "Error in load", error)
                    showError()
                })
        )
        compositeDisposable.add(
            presenter.loadTimelines(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ binding.recyclerView.adapter = TimelineAdapter(it.toMutableList()) }, {
                    Logger.logError(TAG, "Error in loadTimelines", it)
                })
        )
    }

    private fun render(transaction: Transaction) {
        binding.loadingView.hide()
        binding.errorView.hide()
        binding.retryErrorView.hide()
        binding.emptyErrorView.hide()
        binding.scrollView.show()
        binding.titleText.text = presenter.formatCustomerNameAndContact(this, transaction)
        binding.descriptionText.text = listOf(
            presenter.getStatusDescription(this, transaction),
            presenter.getItemsSummary(this, transaction),
            listOfNotNull(transaction.shipping?.shippingProvider, transaction.shipping?.shippingService)
                .joinToString(" ")
        ).filter { it.isNotBlank() }.joinToString("\n")
        val status = presenter.getLatestStatus(transaction)
        if (status == Status.STATUS_DONE || status == Status.STATUS_ARCHIVED || status == Status.STATUS_DELETED) {
            binding.primaryButton.hide()
        } else {
            binding.primaryButton.show()
        }
    }

    /**
     * pending-payment goes to paid, paid is shipped through the dialog, shipped goes to done.
     */
    private fun moveToNextStatus(transaction: Transaction) {
        val id = transaction.id ?: return
        when (presenter.getLatestStatus(transaction)) {
            Status.STATUS_PAID, Status.STATUS_PROCESSED ->
                ShippingInfoDialog(this, transaction, ShippingInfoSendResiCallback(this), "send-resi").show()
            Status.STATUS_PENDING -> updateStatus(id, Status.STATUS_PAID)
            Status.STATUS_SHIPPED -> updateStatus(id, Status.STATUS_DONE)
        }
    }

    private fun updateStatus(id: String, status: String) {
        compositeDisposable.add(
            presenter.updateShippingStatus(id, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ load() }, { error ->
                    Logger.logError(TAG, "Error in updateStatus($status)", error)
                    showError()
                })
        )
    }

    private fun share(message: String) {
        val share = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, message)
        }
        startActivity(Intent.createChooser(share, null))
    }

    private fun shareInvoice(transaction: Transaction) {
        share(presenter.getInvoiceUrl(transaction))
        compositeDisposable.add(
            presenter.createInvoiceCreatedEvent(this, transaction)
                .subscribeOn(Schedulers.io())
                .subscribe({ presenter.logSendInvoiceSucceeded(transaction) }, {
                    presenter.logSendInvoiceFailed(transaction, it.javaClass.simpleName)
                })
        )
    }

    /**
     * The shipping line (courier and service) opens the shipment's tracking once it has a tracking
     * number or a driver.
     */
    private fun openTracking(transaction: Transaction) {
        if (transaction.shipping?.trackingNumber.isNullOrBlank() && transaction.shipping?.attribute?.driverName.isNullOrBlank()) return
        startActivity(
            Intent(this, ShippingTrackingActivity::class.java).putExtra("extra.transaction", transaction)
        )
    }

    private fun showLoading() {
        binding.loadingView.show()
        binding.scrollView.hide()
        binding.errorView.hide()
    }

    private fun showError() {
        binding.loadingView.hide()
        binding.errorView.show()
    }
}
