package io.zalvovia.prismtouch.dashboard.composer

import android.annotation.SuppressLint
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import app.ui.binding.DetailBinding
import input.textString
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.isViewVisible
import io.zalvovia.prismtouch.base.view.showView
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemView
import io.zalvovia.prismtouch.settings.composer.SettingsActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.notification.ui.CustomerSuggestionAdapter
import validation.StringUtils2

@Suppress("TooManyFunctions")
class TransactionDetailsEditActivity : Hilt_TransactionDetailsEditActivity() {
    lateinit var binding: DetailBinding

    fun hasShippingProviderChanged(): Boolean {
        // Names are compared upper-cased, so a change of letter case alone does not count as a
        // change. A missing value on either side counts as empty, so null and "" compare equal.
        val newShippingName = selectedShippingProvider?.providerName?.uppercase() ?: ""
        val oldShippingName = transaction?.shipping?.shippingProvider?.uppercase() ?: ""
        return newShippingName != oldShippingName
    }

    fun updateProductDetailsLayout() {
        binding.e.d.b.showView()
        // Only the right padding changes. The other sides keep their current values.
        binding.e.d.h.setPadding(
            binding.e.d.h.paddingLeft,
            binding.e.d.h.paddingTop,
            resources.getDimensionPixelSize(R.dimen._11px),
            binding.e.d.h.paddingBottom)
    }

    fun dismissPriceKeyboard() {
        priceKeyboardPopup.dismiss()
    }

    fun hasShippingServiceChanged(): Boolean {
        // The selected item's providerName is compared against the stored shippingService, not
        // against shippingProvider.
        val newShippingName = selectedShippingProviderItem?.providerName?.uppercase() ?: ""
        val oldShippingName = transaction?.shipping?.shippingService?.uppercase() ?: ""
        return newShippingName != oldShippingName
    }

    fun showInvoiceItemsEditable(list: List<InvoiceItemViewModel>) {
        binding.g.f.showView()
        binding.g.c.showView() // add button
        binding.g.k.hideView()
        binding.g.b.showView()
        binding.g.l.hideView()

        // Old rows are cleared first, so childCount + 1 numbers the rows 1, 2, 3 in list order. An
        // empty list leaves the container empty and never calls updateInvoiceItemsVisibility.
        binding.g.f.removeAllViews()
        list.forEach {
            val index = binding.g.f.childCount + 1
            val backgroundDrawable =
                ContextCompat.getDrawable(this, R.drawable.rounded_background_light_gray)
            val invoiceItemView = InvoiceItemView(
                this,
                index,
                backgroundDrawable,
                "Transaction detail")
            invoiceItemView.item = it
            binding.g.f.addView(invoiceItemView)
            invoiceItemView.deleteItemListener = DeleteItemListener(this, invoiceItemView)
            invoiceItemView.priceChangedListener = PriceChangedListener(this)
            invoiceItemView.quantityChangedListener = QuantityChangedListener(this)
            invoiceItemView.suggestionShownListener = SuggestionShownListener(this)
            // Runs once per added row, so rows added in earlier passes get their listeners
            // attached again.
            attachFocusListeners()
            updateInvoiceItemsVisibility()
        }
    }

    fun hideCustomerSuggestions() {
        binding.e.b.hideView()
    }

    fun initCustomerSuggestionAdapter() {
        binding.e.b.layoutManager = LinearLayoutManager(this)
        binding.e.b.adapter = CustomerSuggestionAdapter(CustomerSelectedListener(this))
    }

    fun subscribeUnknownItemErrorRetry() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { setupUnknownItemErrorRetry(it) }
        compositeDisposable.add(disposable)
    }

    fun subscribeEditRequests() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                applyShippingService(it)
            }
            .observeOn(Schedulers.io())
            .flatMap {
                observeEditRequests(it)
            }
            .filter { it.isNotEmpty() }
            .map { createShippingAdapter(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                setShippingAdapter(it)
            }
            .flatMap {
                shippingEvents(it)
            }
            .map {
                // An unknown item or missing adapter yields "", which matches the empty form used
                // by hasShippingProviderChanged.
                shippingAdapter?.getProviderItem(it)?.providerName?.uppercase() ?: ""
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onShippingProviderChanged(it)
            }) {
                // After an error the stream ends, so later edit requests are no longer observed.
                it.printStackTrace()
            }
        compositeDisposable.add(disposable)
    }

    fun validateDropshipperDetails(): Boolean {
        val neededInfo = listOf(
            binding.d.c.c.textString(),
            binding.d.d.c.textString())

        // With dropshipping enabled, name and phone may not both be left blank
        if (binding.d.b.c.isChecked) {
            // Fails only when name and phone are both blank. One filled field is enough to pass
            // here.
            if (neededInfo.all { it.isBlank() }) {
                if (isTransactionMissing())
                    presenter.showNewNameAndPhoneRequired()
                else
                    presenter.showNameAndPhoneRequired()

                binding.d.c.d.showView()
                binding.d.c.d.text =
                    resources.getString(R.string.dashboard_missing_shipping_info_message)
                binding.d.d.d.showView()
                binding.d.d.d.text =
                    resources.getString(R.string.dashboard_missing_shipping_info_message)
                return false
            }

            // Errors are cleared only while dropshipping is checked. When it is unchecked this
            // returns true and leaves any shown error in place.
            binding.d.c.d.hideView()
            binding.d.d.d.hideView()
        }
        return true
    }

    fun showInvoiceItemsPreview(list: List<InvoiceItemViewModel>?) {
        binding.g.g.showView()
        binding.g.c.hideView()
        binding.g.k.hideView()
        binding.g.b.hideView()
        binding.g.l.showView()

        // A null list is treated as empty, so the adapter and totals are reset.
        invoiceItemAdapter?.setItems(list ?: arrayListOf())
        updateInvoiceTotals(list ?: arrayListOf())
    }

    fun subscribeAddInvoiceItemClicks() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                observeAddInvoiceItemClicks(it)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                addInvoiceItem(it)
            }
        compositeDisposable.add(disposable)
    }

    fun subscribeDropshipperState() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                observeRetryThrottled(it)
            }
            .map {
                mapValidation(it)
            }
            .filter {
                it
            }
            .doOnNext {
                showProgress(it)
            }
            .subscribe {
                updateDropshipperState(it)
            }
        compositeDisposable.add(disposable)
    }

    fun validateDropshipperName(): Boolean {
        val valid = StringUtils2.isValidName(binding.d.c.c.textString())
        if (!valid) {
            if (isTransactionMissing()) presenter.showNewNameRequired() else presenter.showNameRequired()
            // The error is shown on failure but never hidden here when the name is valid.
            binding.d.c.d.showView()
            binding.d.c.d.text =
                resources.getString(R.string.dashboard_missing_third_party_name_message)
        }
        return valid
    }

    fun showOptionalInfoAndLoadError() {
        // A load still in progress takes priority over a failed load. If neither state is visible,
        // no toast is shown.
        if (binding.g.h.isViewVisible())
            ViewUtils.showShortToast(this, getString(R.string.invoice_items_load_in_progress))
        else if (binding.g.m.isViewVisible() || binding.g.i.isViewVisible())
            ViewUtils.showShortToast(this, getString(R.string.invoice_items_load_failed))
    }

    fun validateDropshipperPhone(): Boolean {
        val valid = StringUtils2.isValidPhone(binding.d.d.c.textString())
        if (!valid) {
            if (isTransactionMissing()) presenter.showNewPhoneRequired() else presenter.showPhoneRequired()
            binding.d.d.d.showView()
            binding.d.d.d.text =
                resources.getString(R.string.error_invalid_phone)
        }
        return valid
    }

    fun updateDiscountedAmountFields() {
        binding.e.d.h.showView()
        binding.e.d.j.hideView()
    }

    fun subscribeLoadComplete() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                onLoadComplete(it)
            }
        compositeDisposable.add(disposable)
    }

    fun openPaymentSettings() {
        val i = Intent(this, SettingsActivity::class.java)
        //Change the setting view to payment setting view
        SettingsActivity.setPendingSource("update_payment_method")
        startActivityForResult(i, REQUEST_CODE_SETTINGS)
    }

    fun showOptionalInfo() {
        binding.i.showView()
    }

    /**
     * super is not called. The activity closes only through finishWithResult, and only after
     * confirmation when there are unsaved changes.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (hasUnsavedChanges()) {
            subscribeToConfirmation { finishWithResult() }
        } else {
            finishWithResult()
        }
    }

    companion object {
        /**
         * Identifies the result returned from SettingsActivity.
         */
        private const val REQUEST_CODE_SETTINGS = 1232
    }
}
