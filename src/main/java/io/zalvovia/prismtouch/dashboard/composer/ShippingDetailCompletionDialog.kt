/*
 * Lets the user choose a shipping provider and service for a transaction and hands a copy of the
 * transaction carrying that choice to a callback. The constructor sets up three Rx chains, each
 * started by the dialog's CREATE event and ended by STOP: one inflates the layout, fills the
 * provider spinner and writes the summary text; one dismisses on a cancel click; and one saves on
 * a done click. Picking a provider reloads the service spinner with that provider's services. Each
 * subscription is added to the inherited compositeDisposable.
 */
package io.zalvovia.prismtouch.dashboard.composer

import app.dashboard.view.ShippingProviderAdapter
import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import com.google.gson.Gson
import com.trello.navi2.Event
import app.ui.binding.FilterBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.view.NaviDialog
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.dashboard.model.Shipping
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import app.util.Logger
import shipping.display.ShippingInfoFormatter

/**
 * Dialog for completing shipping details for a transaction.
 */
class ShippingDetailCompletionDialog(
        context: Activity,
        private val transaction: Transaction,
        private val onShippingInfoUpdated: (Transaction) -> Unit
) : NaviDialog(context) {

    /**
     * Kept as a property so the lazy entry-point lookups and the inflater can use the activity
     * after construction.
     */
    private val activity = context

    // Supplies the dialog's dependencies
    interface DialogComponent {
        fun gson(): Gson
        fun presenter(): TransactionPresenter
    }

    /**
     * Resolved on first use, which is during CREATE handling in updateSummaryText; each lazy
     * property does its own entry-point lookup.
     */
    private val gson by lazy {
        dagger.hilt.android.EntryPointAccessors.fromActivity(
                activity,
                DialogComponent::class.java
        ).gson()
    }

    private val transactionPresenter by lazy {
        dagger.hilt.android.EntryPointAccessors.fromActivity(
                activity,
                DialogComponent::class.java
        ).presenter()
    }

    /**
     * An alias of the dialog, used as the STOP lifecycle source in bindProviders and loadServices.
     */
    private val self = this

    /**
     * Assigned only when the CREATE handler runs and the themed inflater is non-null; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FilterBinding

    /**
     * These calls only subscribe, and nothing runs until CREATE; bindLayout is registered first,
     * while the click chains read binding's views when CREATE reaches them.
     */
    init {
        bindLayout()
        bindDone()
        bindCancel()
    }

    private fun bindCancel() {
        // Each click on labelOne dismisses the dialog; clicks stop counting once STOP arrives.
        com.trello.navi2.rx.RxNavi
                .observe(this, Event.CREATE)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.labelOne) }
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(this, Event.STOP))
                .subscribe(
                        { this.dismiss() },
                        { Logger.logError(TAG, "Error in initCancelButton", it) }
                )
                .apply(compositeDisposable::add)
    }

    private fun bindDone() {
        // Each labelThree click starts its own save through flatMap; an error ends the whole
        // chain, so later clicks do nothing.
        com.trello.navi2.rx.RxNavi
                .observe(this, Event.CREATE)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.labelThree) }
                .flatMap { saveShippingInfo() }
                .doOnNext {
                    // Re-reads the provider spinner after the save has emitted on the main thread.
                    transactionPresenter.logSelectShippingProviderSucceeded(getSelectedProvider())
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(this, Event.STOP))
                .subscribe(
                        {
                            Logger.log(TAG, "Next in initDoneButton")
                            // Dismisses after every successful save.
                            this.dismiss()
                        },
                        { Logger.logError(TAG, "Error in initDoneButton", it) },
                        { Logger.log(TAG, "Complete in initDoneButton") }
                )
                .apply(compositeDisposable::add)
    }

    private fun bindLayout() {
        com.trello.navi2.rx.RxNavi
                .observe(this, Event.CREATE)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(this, Event.STOP))
                .subscribe(
                        {
                            // When no inflater is returned, no content view is set and binding
                            // stays unassigned.
                            ViewUtils.createThemedInflater(activity)?.let {
                                binding = FilterBinding.inflate(it)
                                setContentView(binding.root)
                            }
                            // Providers are loaded only after the views exist, because the chain
                            // writes to the spinners.
                            bindProviders(transaction)
                            // Display names come from the presenter's request manager, are joined
                            // by joinWithConjunction, and are placed into the summary string
                            // resource.
                            updateSummaryText()
                        },
                        { Logger.logError(TAG, "Error in initLayout", it) }
                )
                .apply(compositeDisposable::add)
    }

    private fun updateSummaryText() {
        binding.labelTwo.text = activity.getString(
                R.string.payment_details_summary_detail,
                StringUtils.joinWithConjunction(
                        ShippingInfoFormatter.getProviderDisplayNames(
                                activity,
                                gson,
                                transactionPresenter.getRequestManager()
                        )
                )
        )
    }

    private fun bindProviders(transaction: Transaction) {
        // A missing shipping object gives empty strings, which selectProvider and selectService
        // treat as no preselection.
        val shippingProvider = transaction.shipping?.shippingProvider ?: ""
        val shippingService = transaction.shipping?.shippingService ?: ""

        // Empty provider lists are dropped, and names are uppercased for display;
        // getSelectedProvider lowercases them back, so "ups" shows as "UPS" and is read back as
        // "ups".
        transactionPresenter
                .loadShippingProviders()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter { it.isNotEmpty() }
                .map { list ->
                    ShippingProviderAdapter(
                            activity,
                            R.layout.text_view,
                            list.map { it.uppercase() }.toMutableList()
                    )
                }
                .doOnNext { adapter ->
                    binding.spinnerOne.adapter = adapter
                    // Services are loaded here directly because skipInitialValue below drops the
                    // spinner's first selection event; only later user picks reach loadServices
                    // through the subscriber.
                    selectProvider(shippingProvider, shippingService, adapter)
                }
                .flatMap { adapter ->
                    com.jakewharton.rxbinding2.widget.RxAdapterView
                            .itemSelections(binding.spinnerOne)
                            .skipInitialValue()
                }
                .map { _ ->
                    binding.spinnerOne.selectedItem as? String
                }
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(self, Event.STOP))
                .subscribe(
                        { provider -> loadServices(provider ?: "", shippingService) },
                        { Logger.logError(TAG, "Error in select shipping provider", it) }
                )
                .apply(compositeDisposable::add)
    }

    /**
     * Each emission replaces spinnerTwo's adapter and re-applies the service passed in, which from
     * bindProviders is always the transaction's saved service.
     */
    private fun loadServices(provider: String?, service: String) {
        transactionPresenter
                .observeEnabledProviders(provider?.lowercase() ?: "")
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map {
                    ShippingProviderAdapter(activity, R.layout.text_view, it)
                }
                .doOnNext { adapter ->
                    binding.spinnerTwo.adapter = adapter
                    // Re-selects the saved service inside each newly built adapter.
                    selectService(service, adapter)
                }
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(self, Event.STOP))
                .subscribe(
                        { Logger.log(TAG, "Succeeded select shipping service") },
                        { Logger.logError(TAG, "Error in select shipping service", it) }
                )
                .apply(compositeDisposable::add)
    }

    /**
     * Both spinner values are captured when the method is called, that is at click time, before
     * the Observable is subscribed.
     */
    private fun saveShippingInfo(): io.reactivex.Observable<Boolean> {
        val selectedProvider = getSelectedProvider()
        val selectedService = getSelectedService()

        return io.reactivex.Observable.just(true)
                .map {
                    // The original transaction is left unchanged, and the shipping object is
                    // replaced whole, with its last two fields set to null.
                    transaction.copy(
                            shipping = Shipping(
                                    selectedProvider,
                                    selectedService,
                                    null,
                                    null
                            )
                    )
                }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(onShippingInfoUpdated)
                .map { true }
    }

    /**
     * Removes the title bar and makes the window full width, with its height wrapping the content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun selectProvider(
            provider: String,
            service: String,
            adapter: ShippingProviderAdapter
    ) {
        // Only a non-empty provider is preselected, and its services are loaded at once so the
        // saved service can be selected too.
        if (provider.isNotEmpty() == true) {
            adapter.indexOfProvider(provider).let { position ->
                binding.spinnerOne.setSelection(position)
                loadServices(provider, service)
            }
        }
    }

    private fun selectService(service: String, adapter: ShippingProviderAdapter) {
        if (service.isNotEmpty() == true) {
            // The service's position is found with the same indexOfProvider lookup used for
            // providers.
            adapter.indexOfProvider(service).let { position ->
                binding.spinnerTwo.setSelection(position)
            }
        }
    }

    /**
     * Lowercased to match the form passed to observeEnabledProviders; it is null when nothing is
     * selected.
     */
    private fun getSelectedProvider(): String? =
            binding.spinnerOne.selectedItem?.toString()?.lowercase()

    /**
     * Kept in its displayed case, and empty when nothing is selected.
     */
    private fun getSelectedService(): String =
            binding.spinnerTwo.selectedItem?.toString() ?: ""

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG = ShippingDetailCompletionDialog::class.java.simpleName
    }
}
