/*
 * Drives a screen that edits and prints a batch of shipping labels, one per transaction passed in
 * the intent. A ViewPager shows one page per label, while a single form outside the pages edits
 * the label at the pager's current page. Every field, checkbox and spinner writes back through
 * ShippingLabelBatchViewModel by that index, and selectPage rebinds the form whenever the page
 * changes. Setup is driven by RxNavi lifecycle events subscribed in init, so nothing touches views
 * until CREATE fires and inflateBinding has run. Printing validates every label and highlights
 * each page, then calls the presenter on the io scheduler and finishes after a success dialog.
 */
package io.zalvovia.prismtouch.shippinglabel.composer

import android.view.MenuItem
import androidx.viewpager.widget.ViewPager
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityMultipleShippingLabelBinding
import databinding.ItemShippingLabelBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.model.ShippingProviderItem
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.datasource.server.model.LimitExceededError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.shippinglabel.model.IncompleteLabelError
import javax.inject.Inject
import labelpager.ShippingLabelPagerAdapter
import com.trello.navi2.rx.RxNavi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxAdapterView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.schedulers.Schedulers
import shippinglabel.ShippingLabelBatchViewModel
import shipping.provider.ShippingProviderAdapter
import app.util.ImageHelper
import app.util.Logger
import app.util.ResourceUtils
import app.util.StringUtils2
import app.util.getFormattedString

/**
 * Hilt injects shippingLabelPresenter through the generated Hilt_MultipleShippingLabelActivity
 * base before the activity's own lifecycle chains run.
 */
@AndroidEntryPoint
class MultipleShippingLabelActivity : Hilt_MultipleShippingLabelActivity() {

    companion object {
        /**
         * Log tag for the Logger calls in showCreateError and onLabelsCreated.
         */
        private val TAG = MultipleShippingLabelActivity::class.java.simpleName
    }

    /**
     * Holds the batch of labels. Every label read and write here goes through it by page index, so
     * its list order has to match the pager's page order.
     */
    @Inject
    lateinit var shippingLabelPresenter: ShippingLabelBatchViewModel

    /**
     * Assigned only in inflateBinding on CREATE. Every other method reads it, so none of them may
     * run before that event.
     */
    private lateinit var binding: ActivityMultipleShippingLabelBinding

    /**
     * Lazy so the intent is read on first use, not during construction when init runs and the
     * intent is not yet set. A missing extra yields an empty list, so the value is never null
     * despite the nullable type.
     */
    private val transactionList: ArrayList<Transaction>? by lazy {
        intent.getParcelableArrayListExtra<Transaction>("transaction.list") ?: ArrayList()
    }

    /**
     * Casts the pager's current adapter on each read, so it follows the replacement made in
     * doOnItemDeleted. Reading it before bindViewPager sets an adapter throws.
     */
    private val pagerAdapter: ShippingLabelPagerAdapter
        get() = binding.pager.adapter as ShippingLabelPagerAdapter

    /**
     * Holds only the current page's provider-spinner subscription, so the next page selection can
     * dispose it.
     */
    private var providerSelectionDisposable: Disposable? = null

    /**
     * Registered in this order. subscribeToInitialData is the chain that inflates binding, which
     * the other two chains use when CREATE fires.
     */
    init {
        subscribeToInitialData()
        observeTransactions()
        observePrintClicks()
    }

    /**
     * Captures the label's saved provider and service before the spinner is repopulated. The saved
     * service is passed on only when the user picks the saved provider again. Each page selection
     * replaces the previous subscription.
     */
    private fun observeProviderSelection(index: Int) {
        val provider = shippingLabelPresenter.getShippingLabels()[index].shipping.provider
        val service = shippingLabelPresenter.getShippingLabels()[index].shipping.service

        // Disposing the previous page's chain keeps a spinner pick from being saved to the label
        // that was shown before.
        providerSelectionDisposable?.dispose()
        // Each call fetches the provider list again and installs a fresh adapter on the shared
        // provider spinner.
        compositeDisposable.add(
                shippingLabelPresenter.fetchShippingProviders()
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { list -> createProviderAdapter(list, true) }
                        .doOnNext { adapter -> binding.layoutShippingLabelProvider.providerSpinner.adapter = adapter }
                        .doOnNext { adapter ->
                            applyProviderSelection(index, provider, service, adapter)
                        }
                        .flatMap {
                            // skipInitialValue drops the selection emitted on subscribe, so only
                            // later changes reach saveProviderSelection.
                            RxAdapterView.itemSelections(binding.layoutShippingLabelProvider.providerSpinner)
                                    .skipInitialValue()
                        }
                        .map {
                            // Reads the spinner's selectedItem rather than the event, and a null
                            // or non-ShippingProviderItem selection maps to an empty name.
                            // Example: with saved provider A and service X, picking B saves B with
                            // an empty service, and picking A again saves A with X.
                            val item = binding.layoutShippingLabelProvider.providerSpinner.selectedItem as? ShippingProviderItem
                            item?.providerName ?: ""
                        }
                        .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                        .subscribe { selectedProvider ->
                            saveProviderSelection(index, selectedProvider, if (selectedProvider == provider) service else "")
                        }.also { providerSelectionDisposable = it })
    }

    /**
     * Uses the layout toolbar as the action bar with an up arrow, whose press arrives in
     * onOptionsItemSelected as android.R.id.home.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Runs once per CREATE. It hands the intent's transactions to the presenter and builds the
     * pager, then switches to page-change events so every selected page goes through selectPage.
     * An empty list stops the chain and leaves the pager without an adapter.
     */
    private fun observeTransactions() {
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .map { transactionList ?: ArrayList() }
                .filter { it.isNotEmpty() }
                .doOnNext { shippingLabelPresenter.addTransactions(it) }
                .doOnNext { refreshPager() }
                .flatMap { createPageSelectionObservable() }
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { position ->
                    selectPage(position)
                })
    }

    /**
     * Rebinds the shared form to the label at position. The provider spinner wiring and the
     * enabled state are rebuilt each time because these views serve all pages. Deletion passes
     * shouldClearFocus = false.
     */
    private fun selectPage(position: Int, shouldClearFocus: Boolean = true) {
        updateIndexLabel(position)
        // setText re-fires the afterTextChange listeners from bindInputListeners, which write the
        // values back through the presenter setters for the label at pager.currentItem.
        bindLabelFields(position)
        if (shouldClearFocus) {
            clearFieldFocus()
        }
        observeProviderSelection(position)
        updateItemEnabledState()
    }

    private fun bindLabelFields(position: Int) {
        shippingLabelPresenter.getShippingLabels()[position].let {
            binding.layoutShippingLabelReceiver.receiverField.setText(it.customer.name)
            binding.layoutShippingLabelReceiver.receiverPhoneField.setText(it.customer.phone)
            binding.layoutShippingLabelReceiver.receiverAddressField.setText(it.shipping.address)
            binding.layoutShippingLabelSender.senderField.setText(it.storefront.name)
            binding.layoutShippingLabelSender.senderPhoneField.setText(it.storefront.phone)
            binding.layoutShippingLabelOptionSection.logoEnableCheckBox.isChecked = it.logoEnabled
            binding.layoutShippingLabelOptionSection.productListEnableCheckBox.isChecked = it.productListEnabled
            binding.layoutShippingLabelOptionSection.notesEnableCheckBox.isChecked = it.notesEnabled
        }
    }

    /**
     * bindViewPager must come first because the listeners and selectPage use the pager's adapter
     * and currentItem. The page-change listener is only added afterwards, by the flatMap in
     * observeTransactions, so page 0 has to be bound here directly.
     */
    private fun refreshPager() {
        bindViewPager()
        bindInputListeners()
        selectPage(0)
    }

    /**
     * Margin and padding come from dp integer resources converted to px. Padding on both sides,
     * with clipToPadding off, lets the neighbouring pages show at the edges.
     */
    private fun bindViewPager() {
        val contentMargin = resources.getInteger(R.integer.shipping_label_page_width)
        val pagerPadding = resources.getInteger(R.integer.shipping_label_pager_padding)
        val adapter = ShippingLabelPagerAdapter(this, shippingLabelPresenter) { onDeleteItemClicked() }
        binding.pager.adapter = adapter
        binding.pager.clipToPadding = false
        // Equal to the label count, so every page stays attached, which the getChildAt lookups in
        // the highlight and delete code rely on. The fallback of 3 is never used, since
        // transactionList is never null.
        binding.pager.offscreenPageLimit = transactionList?.size ?: 3
        binding.pager.pageMargin = ImageHelper.dpToPx(contentMargin)
        binding.pager.setPadding(ImageHelper.dpToPx(pagerPadding), 0, ImageHelper.dpToPx(pagerPadding), 0)
        val pageIndicator: IndefinitePagerIndicator = binding.pageIndicator
        pageIndicator.attachToViewPager(binding.pager)
    }

    /**
     * Skips setting the page when it is already current. A real change fires onPageSelected, which
     * runs selectPage through observeTransactions.
     */
    private fun scrollToPage(index: Int) {
        if (binding.pager.currentItem != index) {
            binding.pager.setCurrentItem(index, true)
        }
    }

    /**
     * Wraps each name in an unselected ShippingProviderItem. isProvider is true for the provider
     * spinner and false for the service spinner.
     */
    private fun createProviderAdapter(providers: List<String>, isProvider: Boolean): ShippingProviderAdapter {
        val list = providers.map { provider -> ShippingProviderItem(provider, false) }
        return ShippingProviderAdapter(this, isProvider, R.layout.view_shipping_spinner_row,
                R.id.provider_name, list)
    }

    /**
     * Shared error path for print failures. It records the failure and undoes the showLoading from
     * observePrintClicks, then picks a message by error type. LimitExceededError supplies its own
     * text, and any other type gets the generic failure message.
     */
    private fun showCreateError(throwable: Throwable) {
        shippingLabelPresenter.trackPrintFailed(throwable)
        Logger.error(TAG, "Error in create multiple shipping label", throwable)
        binding.printButton.showContent()
        when (throwable) {
            is NetworkError -> {
                showMessage(getString(R.string.error_network))
            }
            is NoInternetError -> {
                showMessage(getString(R.string.error_no_internet))
            }
            is LimitExceededError -> {
                showMessage(throwable.getErrorMessage(this))
            }
            else -> {
                showMessage(getString(R.string.shipping_label_create_failed))
            }
        }
    }

    /**
     * Each subscription adds a new listener to the pager and emits every selected position. The
     * stream never completes on its own, so callers end it with takeUntil.
     */
    private fun createPageSelectionObservable(): Observable<Int> {
        return Observable.create<Int> { emitter ->
            binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    emitter.onNext(position)
                }
            })
        }
    }

    /**
     * Called on the main thread after printShippingLabels emits true. The message includes the
     * store email, and the OK dialog's emission finishes the activity.
     */
    private fun onLabelsCreated() {
        shippingLabelPresenter.trackPrintSucceeded()
        Logger.debug(TAG, "Success in create multiple shipping label")
        binding.printButton.showContent()
        val title: String = getString(R.string.multiple_shipping_label_create_succeed_title)
        val message: String = getString(R.string.multiple_shipping_label_create_succeed_message,
                shippingLabelPresenter.getStoreEmail())
        compositeDisposable.add(ViewUtils.createOkDialog(this, title, message)
                .subscribe { finish() })
    }

    /**
     * Disables the current page's delete button while the dialog is open, and the dismiss callback
     * re-enables it. A confirmed delete with only one label left finishes the screen instead of
     * leaving an empty pager.
     */
    private fun onDeleteItemClicked() {
        // Finds the page view by child index, relying on offscreenPageLimit keeping all pages
        // attached.
        val currentPageView = binding.pager.getChildAt(binding.pager.currentItem)
        val currentPageBinding = ItemShippingLabelBinding.bind(currentPageView)
        currentPageBinding.deleteButton.isEnabled = false
        val title = getString(R.string.multiple_shipping_label_delete_dialog_title)
        val content = getString(R.string.multiple_shipping_label_delete_dialog_message)
        compositeDisposable.add(ViewUtils.createConfirmationDialogWithDismiss(this, title, content) { enableCurrentItem() }
                .filter { confirmed -> confirmed }
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    if (shippingLabelPresenter.getShippingLabels().size > 1) {
                        doOnItemDeleted()
                    } else {
                        finish()
                    }
                })
    }

    private fun clearFieldFocus() {
        binding.layoutShippingLabelReceiver.receiverField.clearFocus()
        binding.layoutShippingLabelReceiver.receiverPhoneField.clearFocus()
        binding.layoutShippingLabelReceiver.receiverAddressField.clearFocus()
        binding.layoutShippingLabelSender.senderField.clearFocus()
        binding.layoutShippingLabelSender.senderPhoneField.clearFocus()
    }

    /**
     * Rebuilds the pager after removing the current label. The new adapter is created before
     * removeItemAt but installed only after it.
     */
    private fun doOnItemDeleted() {
        val adapter = ShippingLabelPagerAdapter(this, shippingLabelPresenter) { onDeleteItemClicked() }
        // indexToFocus starts at the label count and becomes currentItem unless the pager sits at
        // that count, in which case it is one less. Example: 3 labels with page 1 shown gives 1.
        var indexToFocus = shippingLabelPresenter.getShippingLabels().size
        if (binding.pager.currentItem != indexToFocus) {
            indexToFocus = binding.pager.currentItem
        } else {
            indexToFocus--
        }
        pagerAdapter.removeItemAt(binding.pager.currentItem)
        // Installing a new adapter puts the pager back on its first page, so the selectPage below
        // rebinds page 0 before setCurrentItem moves on to indexToFocus.
        binding.pager.adapter = adapter
        binding.pager.offscreenPageLimit = shippingLabelPresenter.getShippingLabels().size
        // Passes shouldClearFocus = false, so a field that had focus before the delete keeps it.
        selectPage(binding.pager.currentItem, shouldClearFocus = false)
        updateCountLabel(shippingLabelPresenter.getShippingLabels().size)
        // Page 0 needs no call because the pager is already there. For any other page, the jump
        // without animation fires onPageSelected, which runs selectPage for that page.
        if (indexToFocus > 0) {
            binding.pager.setCurrentItem(indexToFocus, false)
        }
    }

    /**
     * Applied on every page change because the fields are shared. A label with zalvoNorTransaction
     * set locks the receiver address and both spinners and dims them to 0.4 alpha, and any other
     * label restores them. It reads pager.currentItem rather than the position selectPage
     * received.
     */
    private fun updateItemEnabledState() {
        val index = binding.pager.currentItem
        if (shippingLabelPresenter.getShippingLabels()[index].zalvoNorTransaction) {
            binding.layoutShippingLabelReceiver.receiverAddressField.isEnabled = false
            binding.layoutShippingLabelProvider.providerSpinner.isEnabled = false
            binding.layoutShippingLabelProvider.providerSpinner.isClickable = false
            binding.layoutShippingLabelProvider.providerSpinner.alpha = 0.4f
            binding.layoutShippingLabelProvider.providerLabel.alpha = 0.4f
            binding.layoutShippingLabelProvider.serviceSpinner.isEnabled = false
            binding.layoutShippingLabelProvider.serviceSpinner.isClickable = false
            binding.layoutShippingLabelProvider.serviceSpinner.alpha = 0.4f
            binding.layoutShippingLabelProvider.serviceLabel.alpha = 0.4f
        } else {
            binding.layoutShippingLabelReceiver.receiverAddressField.isEnabled = true
            binding.layoutShippingLabelProvider.providerSpinner.isEnabled = true
            binding.layoutShippingLabelProvider.providerSpinner.isClickable = true
            binding.layoutShippingLabelProvider.providerSpinner.alpha = 1.0f
            binding.layoutShippingLabelProvider.providerLabel.alpha = 1.0f
            binding.layoutShippingLabelProvider.serviceSpinner.isEnabled = true
            binding.layoutShippingLabelProvider.serviceSpinner.isClickable = true
            binding.layoutShippingLabelProvider.serviceSpinner.alpha = 1.0f
            binding.layoutShippingLabelProvider.serviceLabel.alpha = 1.0f
        }
    }

    /**
     * Dismiss callback for the delete dialog. It finds the current page view the same way
     * onDeleteItemClicked does.
     */
    private fun enableCurrentItem() {
        val currentPageView = binding.pager.getChildAt(binding.pager.currentItem)
        val currentPageBinding = ItemShippingLabelBinding.bind(currentPageView)
        currentPageBinding.deleteButton.isEnabled = true
    }

    /**
     * Stores the provider for the label at index, with a null provider stored as an empty name. It
     * then reloads the service spinner, preselecting the given service.
     */
    private fun saveProviderSelection(index: Int, provider: String?, service: String) {
        shippingLabelPresenter.setShippingProvider(index, provider ?: "")
        loadServices(provider ?: "", service)
    }

    /**
     * Runs on each user pick in the service spinner. The provider comes from the loadServices call
     * that built the spinner, while the service is read from the spinner now. Both go to the label
     * at pager.currentItem, and the page previews are refreshed.
     */
    private fun onProviderChanged(provider: String?) {
        val index = binding.pager.currentItem
        val serviceSelection = binding.layoutShippingLabelProvider.serviceSpinner.selectedItem as? ShippingProviderItem
        val service = serviceSelection?.providerName ?: ""
        shippingLabelPresenter.setShippingProviderAndService(index, provider ?: "", service)
        pagerAdapter.refresh()
    }

    /**
     * Checks fields in the reverse of isPageValid's order, so each later requestFocus overrides an
     * earlier one and the receiver name wins. Example: an empty receiver name and an empty sender
     * phone put focus on the receiver name. With no invalid page it returns at once.
     */
    private fun focusFirstInvalidField() {
        // This is the same first invalid page that isAllPagesValid scrolled to, so the shared
        // fields already show that label.
        val firstInvalidPage = shippingLabelPresenter.getShippingLabels().indices.firstOrNull { page ->
            !isPageValid(page, isNeedToShowError = false)
        } ?: return
        if (!isStorefrontPhoneValid(firstInvalidPage, isNeedToShowError = false)) {
            binding.layoutShippingLabelSender.senderPhoneField.requestFocus()
        }
        if (!isStorefrontNameValid(firstInvalidPage, isNeedToShowError = false)) {
            binding.layoutShippingLabelSender.senderField.requestFocus()
        }
        if (!isAddressValid(firstInvalidPage, isNeedToShowError = false)) {
            binding.layoutShippingLabelReceiver.receiverAddressField.requestFocus()
        }
        if (!isCustomerPhoneValid(firstInvalidPage, isNeedToShowError = false)) {
            binding.layoutShippingLabelReceiver.receiverPhoneField.requestFocus()
        }
        if (!isCustomerNameValid(firstInvalidPage, isNeedToShowError = false)) {
            binding.layoutShippingLabelReceiver.receiverField.requestFocus()
        }
    }

    /**
     * Checks every label without showing errors. It returns whether all pass, plus the failing and
     * passing indices in ascending order; an empty batch gives (true, [], []).
     */
    private fun validateAllPages(): Triple<Boolean, List<Int>, List<Int>> {
        val invalidPages = mutableListOf<Int>()
        val validPages = mutableListOf<Int>()
        var isAllValid = true
        shippingLabelPresenter.getShippingLabels().forEachIndexed { page, _ ->
            if (!isPageValid(page, isNeedToShowError = false)) {
                invalidPages.add(page)
                isAllValid = false
            } else {
                validPages.add(page)
            }
        }
        return Triple(first = isAllValid, second = invalidPages, third = validPages)
    }

    /**
     * Fetches service codes for the provider into the shared service spinner, restoring the saved
     * service when one is given. Each call adds a subscription that lasts until DESTROY and sends
     * later user picks to onProviderChanged with this provider.
     */
    private fun loadServices(provider: String, service: String) {
        compositeDisposable.add(
                shippingLabelPresenter.fetchServiceCodes(provider)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { list -> createProviderAdapter(list, false) }
                        .doOnNext { adapter -> binding.layoutShippingLabelProvider.serviceSpinner.adapter = adapter }
                        .doOnNext { adapter ->
                            applyServiceSelection(provider, service, adapter)
                        }
                        .flatMap {
                            RxAdapterView.itemSelections(binding.layoutShippingLabelProvider.serviceSpinner)
                                    .skipInitialValue()
                        }
                        .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                        .subscribe { onProviderChanged(provider) })
    }

    /**
     * If createThemedInflater returns null, nothing is inflated and binding stays unset, so the
     * first later read of it throws UninitializedPropertyAccessException.
     */
    private fun inflateBinding() {
        ViewUtils.createThemedInflater(this)?.let { inflater ->
            binding = ActivityMultipleShippingLabelBinding.inflate(inflater)
            setContentView(binding.root)
        }
    }

    /**
     * On CREATE, inflates the layout and sets up the toolbar. The title count uses the intent's
     * list size rather than the presenter's labels.
     */
    private fun subscribeToInitialData() {
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    inflateBinding()
                    setupToolbar()
                    updateCountLabel(transactionList?.size ?: 0)
                })
    }

    /**
     * Print flow: each click validates and highlights every page, then focuses the first invalid
     * field. Incomplete labels are tracked and stop there. Otherwise the button shows loading and
     * printing starts on the io scheduler.
     */
    private fun observePrintClicks() {
        // Starts on CREATE because the button exists only after inflation. One click subscription
        // then serves for the activity's whole life.
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { binding.printButton.setEnabledState(true) }
                .flatMap { RxView.clicks(binding.printButton).map { Unit } }
                .map { isAllPagesValid() }
                .doOnNext { focusFirstInvalidField() }
                .doOnNext { isAllPagesValid ->
                    if (!isAllPagesValid) {
                        shippingLabelPresenter.trackPrintFailed(IncompleteLabelError())
                    }
                }
                .filter { isAllPagesValid -> isAllPagesValid }
                .doOnNext { binding.printButton.showLoading() }
                .observeOn(Schedulers.io())
                .flatMap {
                    shippingLabelPresenter.printShippingLabels()
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorResumeNext { throwable: Throwable ->
                                showCreateError(throwable)
                                // Turning a print error into false keeps the outer click stream
                                // alive, so print can be pressed again after the error dialog.
                                Observable.just(false)
                            }
                }
                .filter { it }
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onLabelsCreated()
                }, { throwable ->
                    showCreateError(throwable)
                }))
    }

    /**
     * An empty saved provider leaves the spinner as it is and saves nothing. Otherwise the spinner
     * moves to that provider and the label is saved again, which also loads its services with the
     * saved service.
     */
    private fun applyProviderSelection(index: Int, selectedProvider: String, selectedService: String,
                                       adapter: ShippingProviderAdapter) {
        if (selectedProvider.isNotEmpty()) {
            val position = adapter.indexOfProvider(selectedProvider)
            binding.layoutShippingLabelProvider.providerSpinner.setSelection(position)
            saveProviderSelection(index, selectedProvider, selectedService)
        }
    }

    /**
     * Same pattern for services, but it writes to the label at pager.currentItem rather than an
     * index passed in, and it refreshes the page previews.
     */
    private fun applyServiceSelection(selectedProvider: String, selectedService: String,
                                      adapter: ShippingProviderAdapter) {
        if (selectedService.isNotEmpty()) {
            val position = adapter.indexOfProvider(selectedService)
            binding.layoutShippingLabelProvider.serviceSpinner.setSelection(position)
            val index = binding.pager.currentItem
            shippingLabelPresenter.setShippingProviderAndService(index, selectedProvider, selectedService)
            pagerAdapter.refresh()
        }
    }

    /**
     * The text is formatted with index + 1 and the label count, so index 0 of three labels passes
     * 1 and 3. A hide is posted for 2000 ms later.
     */
    private fun updateIndexLabel(index: Int) {
        binding.shippingLabelIndex.show()
        binding.shippingLabelIndex.text = getString(R.string.shipping_label_of, index + 1,
                shippingLabelPresenter.getShippingLabels().size)
        binding.shippingLabelIndex.postDelayed({ binding.shippingLabelIndex.hide() }, 2000)
    }

    /**
     * The count is passed as a string. It is set from the intent size at start and from the
     * presenter after each delete.
     */
    private fun updateCountLabel(count: Int) {
        binding.titleText.text = getString(R.string.shipping_label_title, count.toString())
    }

    private fun showMessage(message: String) {
        ViewUtils.createMessageDialog(this, message)
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe()
    }

    /**
     * Sets the error border on each listed page's container, finding each page by child index.
     */
    private fun highlightInvalidPages(invalidPages: List<Int>) {
        if (invalidPages.isEmpty()) return
        invalidPages.forEach { page ->
            val pageView = binding.pager.getChildAt(page)
            val pageBinding = ItemShippingLabelBinding.bind(pageView)
            pageBinding.labelContainer.background = ResourceUtils.getDrawableOrNull(this, R.drawable.border_error)
        }
    }

    /**
     * Counterpart for passing pages. isAllPagesValid calls it on every print attempt, so a page
     * that has been corrected loses its error border.
     */
    private fun highlightValidPages(validPages: List<Int>) {
        if (validPages.isEmpty()) return
        validPages.forEach { page ->
            val pageView = binding.pager.getChildAt(page)
            val pageBinding = ItemShippingLabelBinding.bind(pageView)
            pageBinding.labelContainer.background = ResourceUtils.getDrawableOrNull(this, R.drawable.border_accent)
        }
    }

    /**
     * Scrolls to the first failing page before showing errors, because error texts go on the
     * shared form, which shows only the current page. After the scroll, currentItem is that page.
     */
    private fun isAllPagesValid(): Boolean {
        val (isValid, invalidPages, validPages) = validateAllPages()
        if (!isValid) {
            scrollToPage(invalidPages[0])
            highlightInvalidPages(invalidPages)
            isPageValid(binding.pager.currentItem, isNeedToShowError = true)
        }
        highlightValidPages(validPages)
        return isValid
    }

    /**
     * Cancellation is tracked after super, which starts finishing the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        shippingLabelPresenter.trackPrintCancelled()
    }

    /**
     * The up button counts as a cancelled print, as back does, and finishes the activity directly.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                shippingLabelPresenter.trackPrintCancelled()
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Checked on every resume, not only at creation, so a session that lapsed while the screen was
     * in the background is caught on return.
     */
    override fun onResume() {
        super.onResume()
        redirectIfSessionInvalid()
    }

    private fun redirectIfSessionInvalid() {
        if (!shippingLabelPresenter.isSessionValid()) {
            showVerifyEmailDialog(finishActivityOnDismissed = true)
        }
    }

    /**
     * All five validators run before their results are combined, instead of stopping at the first
     * failure, so every field's error state is updated in one pass.
     */
    private fun isPageValid(position: Int, isNeedToShowError: Boolean): Boolean {
        val isCustomerNameValid = isCustomerNameValid(position, isNeedToShowError)
        val isCustomerPhoneValid = isCustomerPhoneValid(position, isNeedToShowError)
        val isAddressValid = isAddressValid(position, isNeedToShowError)
        val isStorefrontNameValid = isStorefrontNameValid(position, isNeedToShowError)
        val isStorefrontPhoneValid = isStorefrontPhoneValid(position, isNeedToShowError)
        return isCustomerNameValid && isCustomerPhoneValid && isAddressValid && isStorefrontNameValid && isStorefrontPhoneValid
    }

    /**
     * Trims before checking, so an address of only spaces counts as empty. A valid result clears
     * the shared field's error even when isNeedToShowError is false, whichever page is being
     * checked.
     */
    private fun isAddressValid(position: Int, isNeedToShowError: Boolean): Boolean {
        val address = shippingLabelPresenter.getShippingLabels()[position].shipping.address.trim()
        return if (address.isEmpty()) {
            if (isNeedToShowError) {
                binding.layoutShippingLabelReceiver.receiverAddressLayout.error = getFormattedString(R.string.input_error_mandatory)
                binding.layoutShippingLabelReceiver.receiverAddressLayout.isErrorEnabled = true
            }
            false
        } else {
            binding.layoutShippingLabelReceiver.receiverAddressLayout.error = null
            binding.layoutShippingLabelReceiver.receiverAddressLayout.isErrorEnabled = false
            true
        }
    }

    private fun bindInputListeners() {
        // All text fields skip the value emitted on subscribe, so binding them writes nothing
        // into the label at currentItem.
        compositeDisposable.add(RxTextView.afterTextChangeEvents(binding.layoutShippingLabelReceiver.receiverField)
                .skipInitialValue()
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    // Edits always go to the label on the page currently shown, then refresh the
                    // previews and show this field's error at once.
                    val index = binding.pager.currentItem
                    shippingLabelPresenter.setCustomerName(index, it.editable().toString())
                    pagerAdapter.refresh()
                    isCustomerNameValid(index, isNeedToShowError = true)
                })
        compositeDisposable.add(RxTextView.afterTextChangeEvents(binding.layoutShippingLabelReceiver.receiverPhoneField)
                .skipInitialValue()
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    val index = binding.pager.currentItem
                    shippingLabelPresenter.setCustomerPhone(index, it.editable().toString())
                    pagerAdapter.refresh()
                    isCustomerPhoneValid(index, isNeedToShowError = true)
                })
        compositeDisposable.add(RxTextView.afterTextChangeEvents(binding.layoutShippingLabelReceiver.receiverAddressField)
                .skipInitialValue()
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    val index = binding.pager.currentItem
                    shippingLabelPresenter.setShippingAddressUpdate(index, it.editable().toString())
                    pagerAdapter.refresh()
                    isAddressValid(index, isNeedToShowError = true)
                })
        compositeDisposable.add(RxTextView.afterTextChangeEvents(binding.layoutShippingLabelSender.senderField)
                .skipInitialValue()
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    // Sender edits update the label and the field's error but, unlike receiver
                    // edits, do not refresh the page previews.
                    val index = binding.pager.currentItem
                    shippingLabelPresenter.setStoreName(index, it.editable().toString())
                    isStorefrontNameValid(index, isNeedToShowError = true)
                })
        compositeDisposable.add(RxTextView.afterTextChangeEvents(binding.layoutShippingLabelSender.senderPhoneField)
                .skipInitialValue()
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    val index = binding.pager.currentItem
                    shippingLabelPresenter.setStorePhone(index, it.editable().toString())
                    isStorefrontPhoneValid(index, isNeedToShowError = true)
                })
        // Checkbox changes have no observeOn and no validation. Each change is written to the
        // label at pager.currentItem.
        compositeDisposable.add(RxCompoundButton.checkedChanges(binding.layoutShippingLabelOptionSection.logoEnableCheckBox)
                .skipInitialValue()
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    val index = binding.pager.currentItem
                    shippingLabelPresenter.setLogoEnabled(index, it)
                })
        compositeDisposable.add(RxCompoundButton.checkedChanges(binding.layoutShippingLabelOptionSection.productListEnableCheckBox)
                .skipInitialValue()
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    val index = binding.pager.currentItem
                    shippingLabelPresenter.setProductListEnabled(index, it)
                })
        compositeDisposable.add(RxCompoundButton.checkedChanges(binding.layoutShippingLabelOptionSection.notesEnableCheckBox)
                .skipInitialValue()
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    val index = binding.pager.currentItem
                    shippingLabelPresenter.setNotesEnabled(index, it)
                })
    }

    /**
     * Same trimmed-empty rule as the address, reported on the receiver name layout.
     */
    private fun isCustomerNameValid(position: Int, isNeedToShowError: Boolean): Boolean {
        val name = shippingLabelPresenter.getShippingLabels()[position].customer.name.trim()
        return if (name.isEmpty()) {
            if (isNeedToShowError) {
                binding.layoutShippingLabelReceiver.receiverNameLayout.error = getFormattedString(R.string.input_error_mandatory)
                binding.layoutShippingLabelReceiver.receiverNameLayout.isErrorEnabled = true
            }
            false
        } else {
            binding.layoutShippingLabelReceiver.receiverNameLayout.error = null
            binding.layoutShippingLabelReceiver.receiverNameLayout.isErrorEnabled = false
            true
        }
    }

    /**
     * Two failure levels. A blank value, including one of only spaces, gets the mandatory error;
     * otherwise the untrimmed value must pass StringUtils2.isValidPhone or the phone-format error
     * is shown.
     */
    private fun isCustomerPhoneValid(position: Int, isNeedToShowError: Boolean): Boolean {
        val phone = shippingLabelPresenter.getShippingLabels()[position].customer.phone
        return if (phone.isBlank()) {
            if (isNeedToShowError) {
                binding.layoutShippingLabelReceiver.receiverPhoneLayout.error = getFormattedString(R.string.input_error_mandatory)
                binding.layoutShippingLabelReceiver.receiverPhoneLayout.isErrorEnabled = true
            }
            false
        } else if (!StringUtils2.isValidPhone(phone)) {
            if (isNeedToShowError) {
                binding.layoutShippingLabelReceiver.receiverPhoneLayout.error = getFormattedString(R.string.input_error_phone)
                binding.layoutShippingLabelReceiver.receiverPhoneLayout.isErrorEnabled = true
            }
            false
        } else {
            binding.layoutShippingLabelReceiver.receiverPhoneLayout.error = null
            binding.layoutShippingLabelReceiver.receiverPhoneLayout.isErrorEnabled = false
            true
        }
    }

    /**
     * Trimmed-empty rule for the store name, reported on the sender name layout.
     */
    private fun isStorefrontNameValid(position: Int, isNeedToShowError: Boolean): Boolean {
        val name = shippingLabelPresenter.getShippingLabels()[position].storefront.name.trim()
        return if (name.isEmpty()) {
            if (isNeedToShowError) {
                binding.layoutShippingLabelSender.senderNameLayout.error = getFormattedString(R.string.input_error_mandatory)
                binding.layoutShippingLabelSender.senderNameLayout.isErrorEnabled = true
            }
            false
        } else {
            binding.layoutShippingLabelSender.senderNameLayout.error = null
            binding.layoutShippingLabelSender.senderNameLayout.isErrorEnabled = false
            true
        }
    }

    /**
     * Same two-level rule as the receiver phone, reported on the sender phone layout.
     */
    private fun isStorefrontPhoneValid(position: Int, isNeedToShowError: Boolean): Boolean {
        val phone = shippingLabelPresenter.getShippingLabels()[position].storefront.phone
        return if (phone.isBlank()) {
            if (isNeedToShowError) {
                binding.layoutShippingLabelSender.senderPhoneLayout.error = getFormattedString(R.string.input_error_mandatory)
                binding.layoutShippingLabelSender.senderPhoneLayout.isErrorEnabled = true
            }
            false
        } else if (!StringUtils2.isValidPhone(phone)) {
            if (isNeedToShowError) {
                binding.layoutShippingLabelSender.senderPhoneLayout.error = getFormattedString(R.string.input_error_phone)
                binding.layoutShippingLabelSender.senderPhoneLayout.isErrorEnabled = true
            }
            false
        } else {
            binding.layoutShippingLabelSender.senderPhoneLayout.error = null
            binding.layoutShippingLabelSender.senderPhoneLayout.isErrorEnabled = false
            true
        }
    }
}
