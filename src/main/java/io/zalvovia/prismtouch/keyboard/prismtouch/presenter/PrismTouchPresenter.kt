/*
 * Serves the keyboard's invoice, auto-fill, shipping-cost, address and customer screens by turning
 * stored settings, server replies and clipboard contents into lists, strings and Rx streams.
 * Flags, recent lists and configs are read and written through localRequestManager by reading a
 * value, copying it with a change and saving it back. Network work goes through
 * serverRequestManager, and each such call returns an Observable that the caller subscribes to.
 * The invoice items and the chosen shipping rate live in public mutable fields, so callers fill
 * invoiceItems before asking for the total or the item requests. calculateShippingCost stores the
 * origin as the default once the server answers, generateInvoice saves the returned transaction
 * before publishing a refresh on RxBus, and most other methods send analytics events with fixed
 * names and property maps.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import androidx.work.WorkManager
import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import com.birbit.android.jobqueue.JobManager
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import app.data.LocalDataRepository
import errors.isHttp417
import events.LogoutEvent
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.CustomTypeFaceSpan
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.dashboard.model.Discount
import io.zalvovia.prismtouch.dashboard.model.RefreshListEvent
import io.zalvovia.prismtouch.dashboard.model.Shipping
import io.zalvovia.prismtouch.dashboard.model.ShippingProviderType
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.keyboard.emoji.model.Emoji
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard
import io.zalvovia.prismtouch.keyboard.prismtouch.model.AutoFillOrderConfig
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceGeneratorRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyboardConfigurationChangesEvent
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ZalvoNorConfig
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingOriginNotSetError
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingOriginSettingChangesEvent
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingProperty
import io.zalvovia.prismtouch.keyboard.prismtouch.model.UpdateSelectionEvent
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.onboarding.model.User
import io.zalvovia.prismtouch.settings.payment.midtrans.model.KycRejectedError
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.settings.shipping.model.AddressRequest
import io.zalvovia.prismtouch.settings.shipping.model.LocationPickerResultEvent
import io.zalvovia.prismtouch.settings.shipping.model.ShippingOriginAddress
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import io.zalvovia.prismtouch.tutorial.presentation.TutorialEntity
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import app.keyboard.util.KeyboardUtils
import app.keyboard.util.shouldShowAutoFillOrderTutorial
import app.keyboard.util.shouldShowZalvoNorTutorial
import settings.payment.PaymentMethodFilter
import shipping.promotions.ShippingPromotionManager
import app.rx.filterEmpty
import mideza.MideZaActivationRepository
import mideza.MideZaRemoteConfig
import app.server.ServerRequestManager
import shippinglabel.ShippingLabelBatchViewModel
import shipping.display.ShippingInfoFormatter
import app.tutorial3.TutorialRepository
import app.util.DateFormatter
import app.util.LocationSource
import app.util.RxBus
import app.util.SpanTextHelper
import app.util.copyToClipboard
import common.capitalizeWords
import common.isNullOrEmptyList
import utils.resetApplication
import utils.toGrams
import utils.toKilograms

/**
 * Apart from the invoice and shipping selection fields below, this presenter keeps no state of its
 * own. Each call reads current values from its collaborators. The repository, analytics hub, job
 * manager and work manager override members of DashboardBase.
 */
class PrismTouchPresenter(
    override val localRequestManager: LocalDataRepository,
    private val serverRequestManager: ServerRequestManager,
    override val analyticsManager: AnalyticsHub,
    override val jobManager: JobManager,
    override val workManager: WorkManager,
    private val shippingLabelPresenter: ShippingLabelBatchViewModel,
    private val locationUtils: LocationSource,
    private val promotionsManager: ShippingPromotionManager,
    private val tutorialRemoteConfig: TutorialRepository,
    private val mideZaRemoteConfig: MideZaRemoteConfig,
    private val mideZaActivationRepository: MideZaActivationRepository,
    private val gson: Gson,
    private val zalvoNorUtils: ShippingInfoFormatter
) : DashboardBase() {
    /**
     * getInvoiceTotal and getInvoiceItemRequests read this list. Callers fill or replace it, and
     * clearInvoiceItems empties it together with pendingInvoiceItems.
     */
    var invoiceItems: MutableList<InvoiceItemViewModel> = mutableListOf()
    var pendingInvoiceItems: MutableList<InvoiceItemViewModel> = mutableListOf()
    /**
     * selectShippingCost sets the three shipping fields together from one rate and stores each
     * null part as an empty string. They describe one chosen service as long as callers don't
     * write them separately.
     */
    var shippingCost: String = ""
    var shippingCode: String = ""
    var shippingServiceName: String = ""
    /**
     * Starts as Address.empty. The setter is private, so callers can change it only through
     * updateAddress.
     */
    var shippingAddress: Address = Address.empty
        private set

    fun updateAddress(address: Address) {
        shippingAddress = address
    }

    /**
     * Returns the same repository instance this presenter uses, so writes made through it are seen
     * by every getter here.
     */
    fun getRequestManager(): LocalDataRepository = localRequestManager

    fun getTutorialEntityCreate(): TutorialEntity {
        return tutorialRemoteConfig.getKeyboardTutorial()
    }

    fun getTutorialEntityAuto(): TutorialEntity {
        return tutorialRemoteConfig.getAutoFillOrderTutorial()
    }

    /**
     * The getter asks tutorialRemoteConfig again on every read and doesn't cache the result.
     */
    val bookingTutorial: TutorialEntity
        get() = tutorialRemoteConfig.getZalvoNorTutorial()

    /**
     * A null payment method list on the storefront becomes an empty list. Methods that fail
     * isNotEmpty are dropped first. The remaining list is then filtered with the remote payment
     * flag, so the result depends on both stored data and remote config.
     */
    fun getEnabledPaymentMethods(): List<PaymentMethod> {
        val paymentMethods = localRequestManager.getStorefront().paymentMethods ?: emptyList()
        return PaymentMethodFilter.applySellyAndVtWebFilters(
            paymentMethods.filter { it.isNotEmpty() },
            mideZaRemoteConfig.isSellyPaymentEnabled()
        )
    }

    fun getPaymentMethodName(paymentMethod: PaymentMethod?): String {
        return TransactionUtils.describePaymentMethod(paymentMethod)
    }

    /**
     * Always returns a one-element list. A null note gives a list holding an empty string, never
     * an empty list.
     */
    fun getNotesList(transaction: Transaction): List<String> {
        return mutableListOf(transaction.notes.orEmpty())
    }

    /**
     * The seven strings come in a fixed order: name, contact, address, the payment label, the
     * bracketed payment summary, then the dropshipper name and dropshipper contact labels.
     * Example: with a single cash method, the fifth entry is "(" + cash label + ")".
     */
    fun getInvoiceFieldLabels(context: Context): List<String> {
        val orderLabel = context.getString(R.string.invoice_auto_fill_name_label)
        val contactLabel = context.getString(R.string.invoice_auto_fill_contact_label)
        val addressLabel = context.getString(R.string.invoice_auto_fill_address_label)
        val paymentLabel = context.getString(R.string.invoice_auto_fill_payment_label)
        val notesLabel = context.getString(R.string.invoice_auto_fill_dropshipper_name_label)
        val priceLabel = context.getString(R.string.invoice_auto_fill_dropshipper_contact_label)
        val paymentSummary = getPaymentMethodSummary(context, getEnabledPaymentMethods())
        return mutableListOf(
            orderLabel,
            contactLabel,
            addressLabel,
            paymentLabel,
            paymentSummary,
            notesLabel,
            priceLabel
        )
    }

    /**
     * Returns a one-element list holding the same bracketed summary that getInvoiceFieldLabels
     * puts in fifth place.
     */
    fun getPaymentMethodLabels(context: Context): List<String> {
        val paymentSummary = getPaymentMethodSummary(context, getEnabledPaymentMethods())
        return mutableListOf(paymentSummary)
    }

    fun getOrderAutoFillLabels(context: Context): List<String> {
        val orderLabel = context.getString(R.string.invoice_auto_fill_order_label)
        return mutableListOf(orderLabel)
    }

    /**
     * The bold font is looked up twice. When it exists, a CustomTypeFaceSpan wraps it; otherwise a
     * plain StyleSpan(BOLD) is used. The span covers the whole text and is exclusive at both ends,
     * so characters later inserted at either edge of the builder are not bolded.
     */
    fun buildBoldSpannable(context: Context, text: String): SpannableStringBuilder {
        val typefaceSpan = if (SpanTextHelper.getBoldFont(context) != null) {
            CustomTypeFaceSpan(SpanTextHelper.getBoldFont(context)!!)
        } else {
            StyleSpan(Typeface.BOLD)
        }
        val builder = SpannableStringBuilder(text)
        builder.setSpan(typefaceSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    fun getItemLimit(): Int {
        return localRequestManager.getKeyboardKeyHeightLevel()
    }

    fun getStoredLimit(): Int {
        return localRequestManager.getVibrationLevel()
    }

    fun isVibrationEnabled(): Boolean {
        return localRequestManager.isVibrationEnabled()
    }

    fun isKeyboardPreviewEnabled(): Boolean {
        return localRequestManager.isKeyboardPreview()
    }

    fun isKeyboardAlwaysOnNumber(): Boolean {
        return localRequestManager.isKeyboardAlwaysOnNumber()
    }

    fun isKeySoundEnabled(): Boolean {
        return localRequestManager.isKeyboardAlwaysOnNumber()
    }

    /**
     * Each flag setter reads the whole auto-fill config, copies it with one field changed and
     * saves it back, so all other fields keep their stored values.
     */
    fun enableAutoFillFlag() {
        val config = getAutoFillConfig().copy(hasOpenTutorial = true)
        localRequestManager.saveAutoFillOrderConfig(config)
    }

    fun enableOrderAutoFillFlag() {
        val config = getAutoFillConfig().copy(hasUseAutoFillOrder = true)
        localRequestManager.saveAutoFillOrderConfig(config)
    }

    /**
     * Does the same copy-and-save step on the booking config instead of the auto-fill config.
     */
    fun markZalvoNorTutorialShown() {
        val config = getZalvoNorConfig().copy(hasOpenTutorial = true)
        localRequestManager.saveZalvoNorConfig(config)
    }

    /**
     * Records only the first opening. Once a date is stored, the method does nothing, so later
     * calls never move the date forward. The date is taken from DateFormatter.getYmdHmsDateString
     * at the moment of the call.
     */
    fun ensureInvoiceAutoFillDate() {
        if (getAutoFillConfig().firstTimeOpenInvoiceKeyboardDate == null) {
            val nowDate = DateFormatter.getYmdHmsDateString()
            val config = getAutoFillConfig().copy(firstTimeOpenInvoiceKeyboardDate = nowDate)
            localRequestManager.saveAutoFillOrderConfig(config)
        }
    }

    fun getAutoFillConfig(): AutoFillOrderConfig {
        return localRequestManager.getAutoFillOrderConfig()
    }

    /**
     * The answer comes from shouldShowAutoFillOrderTutorial on the config as it is stored right
     * now.
     */
    fun isAutoFillEnabled(): Boolean {
        return getAutoFillConfig().shouldShowAutoFillOrderTutorial()
    }

    /**
     * A null item list counts as having no items.
     */
    fun hasItems(transaction: Transaction): Boolean {
        return transaction.items?.isNotEmpty() ?: false
    }

    /**
     * The label is followed directly by the item names joined with ", ". A null name becomes an
     * empty string, and a null item list leaves just the label. Example: label L with items A and
     * B gives "LA, B".
     */
    fun buildOrderSummary(context: Context, transaction: Transaction): String {
        val orderLabel = context.getString(R.string.invoice_auto_fill_order_label)
        val itemNames = transaction.items?.map { it.name.orEmpty() }.orEmpty()
        return "$orderLabel${TextUtils.join(", ", itemNames)}"
    }

    /**
     * Builds four lines, each ending in a space before the newline; the payment line puts " : "
     * between the label and the payment info. The order format analytics events send this text as
     * the detected format.
     */
    fun buildAutoFillSummary(context: Context, transaction: Transaction): String {
        val nameLabel = context.getString(R.string.invoice_auto_fill_name_label)
        val contactLabel = context.getString(R.string.invoice_auto_fill_contact_label)
        val addressLabel = context.getString(R.string.invoice_auto_fill_address_label)
        val paymentLabel = context.getString(R.string.invoice_auto_fill_payment_label)
        return "$nameLabel ${transaction.customer?.name} \n$contactLabel ${transaction.customer?.contact} \n$addressLabel ${transaction.shippingAddress} \n$paymentLabel : ${transaction.paymentInfo}"
    }

    /**
     * Extends the auto-fill layout. The payment line carries the bracketed payment summary before
     * the payment info. Three more lines follow: dropshipper name, dropshipper contact, then the
     * transaction notes.
     */
    fun buildTransactionSummary(context: Context, transaction: Transaction): String {
        val nameLabel = context.getString(R.string.invoice_auto_fill_name_label)
        val contactLabel = context.getString(R.string.invoice_auto_fill_contact_label)
        val addressLabel = context.getString(R.string.invoice_auto_fill_address_label)
        val paymentLabel = context.getString(R.string.invoice_auto_fill_payment_label)
        val courierLabel = context.getString(R.string.invoice_auto_fill_dropshipper_name_label)
        val courierContactLabel = context.getString(R.string.invoice_auto_fill_dropshipper_contact_label)
        val paymentSummary = getPaymentMethodSummary(context, getEnabledPaymentMethods())
        return "$nameLabel ${transaction.customer?.name} \n$contactLabel ${transaction.customer?.contact} \n$addressLabel ${transaction.shippingAddress} \n$paymentLabel $paymentSummary : ${transaction.paymentInfo}" +
            "\n$courierLabel ${transaction.dropshipper?.name}" +
            "\n$courierContactLabel ${transaction.dropshipper?.phoneNumber} \n${transaction.notes}"
    }

    /**
     * A missing quantity becomes 1 and a missing price, or one that is not a whole number,
     * becomes 0. Each item starts with no discount.
     */
    fun getInvoiceItemViewModels(transaction: Transaction): List<InvoiceItemViewModel> {
        val list = mutableListOf<InvoiceItemViewModel>()
        // A null item list gives an empty result.
        transaction.items?.forEach { item ->
            list.add(
                InvoiceItemViewModel(
                    item.name.orEmpty(),
                    item.quantity ?: 1,
                    item.price?.toIntOrNull() ?: 0,
                    Discount.empty
                )
            )
        }
        return list
    }

    fun clearInvoiceItems() {
        invoiceItems.clear()
        pendingInvoiceItems.clear()
    }

    /**
     * Each item's Int price is sent as text (15000 becomes "15000"). Discounts pass through
     * unchanged.
     */
    fun getInvoiceItemRequests(): List<InvoiceItemRequest> {
        return invoiceItems.map {
            InvoiceItemRequest(
                name = it.name,
                price = it.price.toString(),
                quantity = it.quantity,
                discount = it.discount
            )
        }.toMutableList()
    }

    /**
     * Sums price times quantity over invoiceItems without applying discounts. Example: 2 × 1500
     * plus 1 × 3000 gives 6000. An empty list gives 0.
     */
    fun getInvoiceTotal(): Int {
        return invoiceItems.sumOf { it.price * it.quantity }
    }

    /**
     * Takes cost, code and service name from one rate and stores nulls as empty strings.
     */
    fun selectShippingCost(shippingCostViewModel: ShippingCostViewModel) {
        shippingCost = shippingCostViewModel.cost.orEmpty()
        shippingCode = shippingCostViewModel.code.orEmpty()
        shippingServiceName = shippingCostViewModel.serviceName.orEmpty()
    }

    fun getZalvoNorConfig(): ZalvoNorConfig {
        return localRequestManager.getZalvoNorConfig()
    }

    /**
     * Passes the stored default weight through toKilograms before returning it.
     */
    fun getShippingCostLimit(): Double {
        return localRequestManager.getShippingWeightDefault().toKilograms()
    }

    /**
     * Formats each selected rate as "code - service", with nulls as empty parts; code X with
     * service Reg gives "X - Reg". A null list gives an empty list. buildShippingEventParams sends
     * this list to analytics.
     */
    fun getSelectedServiceCodes(shippingRates: List<ShippingCostViewModel>?): List<String> {
        return shippingRates?.filter { it.selected }
            ?.map { "${it.code.orEmpty()} - ${it.serviceName.orEmpty()}" }
            ?.toMutableList() ?: mutableListOf()
    }

    /**
     * Keeps list order and duplicates, so two selected services from one courier give its code
     * twice. A null code becomes an empty string. hasSingleProvider, isAvailableToBook, the
     * provider label and buildTransactionForShipping all read from this list.
     */
    fun getSelectedCodes(shippingRates: List<ShippingCostViewModel>): List<String> {
        return shippingRates.filter { it.selected }
            .map { it.code ?: "" }
    }

    fun getShippingProviderOptions(provider: String): Observable<List<String>> {
        return shippingLabelPresenter.fetchServiceCodes(provider)
    }

    /**
     * Reads the stored booking config on each call; markZalvoNorTutorialShown writes that same
     * config.
     */
    fun shouldShowBookingTutorialConfirmation(): Boolean {
        val zalvoNorConfig = getZalvoNorConfig()
        return zalvoNorConfig.shouldShowZalvoNorTutorial()
    }

    /**
     * Combines the activation status, the signed-in user, the storefront and the remote onboarding
     * flag. PaymentMethodFilter applies the actual rule.
     */
    fun canUseMideZa(): Boolean {
        return PaymentMethodFilter.canActivateSellyPayment(
            mideZaActivationRepository.getActivationStatus(),
            currentUser,
            localRequestManager.getStorefront(),
            mideZaRemoteConfig.isSellyPaymentOnboardingEnabled()
        )
    }

    /**
     * combineLatest emits only after both sources have emitted at least once, then again whenever
     * either one emits. The result keeps the order of the first list and drops codes missing from
     * the second; [a, b, c] with [c, a] gives [a, c].
     */
    fun getEnabledProviderCodes(): Observable<List<String>> {
        return Observable.combineLatest(
            shippingLabelPresenter.fetchShippingServices(),
            shippingLabelPresenter.fetchEnabledProviderCodes(),
            BiFunction<List<String>, List<String>, List<String>> { all, enabled ->
                all.filter {
                    enabled.contains(it)
                }
            }
        )
    }

    fun getSelectedFormat(): String {
        return localRequestManager.getUtmTerm()
    }

    /**
     * True only when every selected rate shares one code. Two services of the same courier give
     * true, and rates from two couriers give false. No selection also gives false, because the
     * distinct count is then 0.
     */
    fun hasSingleProvider(shippingRates: List<ShippingCostViewModel>): Boolean {
        return getSelectedCodes(shippingRates).distinct().size == 1
    }

    /**
     * Only the first selected code is checked, lowercased, against the booking provider list read
     * with gson. With no selection, the method returns false before that list is read.
     */
    fun isAvailableToBook(shippingRates: List<ShippingCostViewModel>): Boolean {
        val code = getSelectedCodes(shippingRates).firstOrNull() ?: return false
        return zalvoNorUtils.getBookingProviders(gson).contains(code.lowercase())
    }

    /**
     * When the context is null, or the clip has no description or label, the chain ends in null.
     * Calling toString on that null gives the text "null", not a null reference.
     */
    fun getClipboardLabel(context: Context?): String {
        val clipboardManager = context?.let { it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
        return clipboardManager?.primaryClipDescription?.label.toString()
    }

    /**
     * A null context, or a system service that isn't a ClipboardManager, gives null. A clip with
     * zero items is rejected before getItemAt(0) is reached. A null primary clip or null item text
     * also ends in null.
     */
    fun getClipboardText(context: Context?): String? {
        context ?: return null
        return (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
            ?.takeUnless { it.primaryClip?.itemCount == 0 }
            ?.primaryClip?.getItemAt(0)?.text?.toString()
    }

    /**
     * Gives one entry per item, in input order. An item whose discount has no unit contributes an
     * empty string.
     */
    fun getDiscountUnits(invoiceItemsViewModel: List<InvoiceItemViewModel>): List<String> {
        return invoiceItemsViewModel.map { it.discount.unit.orEmpty() }
    }

    /**
     * toMutableList copies the list but not the Emoji objects, so the assignments below change the
     * objects the repository returned.
     */
    fun getRecentEmojis(): List<Emoji> {
        val recentEmojis = localRequestManager.getRecentlyUsedEmojis().toMutableList()
        for (emoji in recentEmojis) {
            // Entries saved without a category are looked up in the full emoji set by unicode. If
            // nothing matches, unicode and category become empty and resource becomes 0.
            if (emoji.category.isEmpty()) {
                val matchingEmoji = KeyboardUtils.getAllEmojis().firstOrNull { it.emojiUnicode == emoji.unicode }
                emoji.unicode = matchingEmoji?.unicode.orEmpty()
                emoji.resource = matchingEmoji?.emojiResource ?: 0
                emoji.category = matchingEmoji?.category.orEmpty()
            } else {
                // Entries that already have a category keep their unicode and category; only their
                // resource is recomputed from the unicode.
                emoji.unicode = emoji.unicode
                emoji.resource = emoji.getEmojiResourceFromUnicode()
                emoji.category = emoji.category
            }
        }
        return recentEmojis
    }

    fun isSimpleFormatEnabled(): Boolean {
        return localRequestManager.isSimpleFormatInvoice()
    }

    /**
     * The simple format shows only the action fields, so the form is not scrolled to a focused
     * field then.
     */
    fun isAutoScrollDisabled(): Boolean = isSimpleFormatEnabled()

    /**
     * The summary starts as "(", so the first name is added with no separator and every later one
     * is prefixed with "/".
     */
    fun formatPaymentSeparator(paymentList: String, payment: String): String {
        return if (paymentList == "(") payment else "/$payment"
    }

    /**
     * Example: a bank transfer with bank name A followed by a cash method gives "(", then "(A",
     * then "(A/" + cash label, and the closing bracket is added at the end. An empty list gives
     * "()".
     */
    private fun getPaymentMethodSummary(context: Context, paymentMethods: List<PaymentMethod>): String {
        var summary = "("
        paymentMethods.forEach { method ->
            summary = when (method.type) {
                "bank_transfer" -> {
                    val value = method.information?.bankName.orEmpty()
                    summary + formatPaymentSeparator(summary, value)
                }
                "vt_web" -> {
                    val value = context.getString(R.string.invoice_auto_fill_vt_web)
                    summary + formatPaymentSeparator(summary, value)
                }
                "cash" -> {
                    val value = context.getString(R.string.invoice_auto_fill_cash)
                    summary + formatPaymentSeparator(summary, value)
                }
                "selly_payment" -> {
                    val value = context.getString(R.string.invoice_auto_fill_selly_payment)
                    summary + formatPaymentSeparator(summary, value)
                }
                // Any other payment type clears the summary built so far
                else -> ""
            }
        }
        return "$summary)"
    }

    /**
     * Publishes on the shared RxBus, where any subscriber filtering for this event type receives
     * it.
     */
    fun postRefreshListEvent() {
        RxBus.publish(RefreshListEvent())
    }

    /**
     * Publishes on the same bus as postRefreshListEvent, with a different event type.
     */
    fun postUpdateSelectionEvent() {
        RxBus.publish(UpdateSelectionEvent())
    }

    /**
     * Copies the current clipboard text again, passing the current epoch milliseconds as a string
     * to copyToClipboard, and stores that same string through saveCopiedText. The save runs even
     * when context is null and nothing was copied.
     */
    fun saveShippingOrigin(context: Context?) {
        val epochTime = System.currentTimeMillis().toString()
        if (context != null) {
            context.copyToClipboard(getClipboardText(context), epochTime)
        }
        saveCopiedText(epochTime)
    }

    /**
     * Deduplicates by address text, not by id. When the new address has a blank id, every stored
     * entry with a blank id is removed too, so at most one entry without an id is kept. A blank
     * address text isn't added, but the removals still apply. Example: stored [P, Q, R] plus a new
     * S gives [S, P, Q] after trimming to three.
     */
    fun saveRecentDestinationAddresses(address: Address) {
        val recentAddresses = localRequestManager.getRecentDestinationAddresses().toMutableList()
        recentAddresses.removeAll { it.address == address.address }
        if (address.id.isNullOrBlank()) {
            recentAddresses.removeAll { it.id.isNullOrBlank() }
        }
        if (!address.address.isNullOrBlank()) {
            recentAddresses.add(0, address)
        }
        // Only the three most recent addresses are kept
        if (recentAddresses.size > 3) {
            localRequestManager.saveRecentDestinationAddresses(recentAddresses.subList(0, 3))
        } else {
            localRequestManager.saveRecentDestinationAddresses(recentAddresses)
        }
    }

    /**
     * Works like the destination list, but with no id rule and no blank check: the given address
     * is always put first, then the list is cut to three.
     */
    fun saveRecentOriginAddresses(address: Address) {
        val recentAddresses = localRequestManager.getRecentOriginAddresses().toMutableList()
        recentAddresses.removeAll { it.address == address.address }
        recentAddresses.add(0, address)
        if (recentAddresses.size > 3) {
            localRequestManager.saveRecentOriginAddresses(recentAddresses.subList(0, 3))
        } else {
            localRequestManager.saveRecentOriginAddresses(recentAddresses)
        }
    }

    /**
     * Deduplicates by unicode, puts the emoji at the front and keeps at most 32 entries. Re-using
     * an emoji already in the list moves it to the front instead of adding a copy.
     */
    fun saveRecentlyUsedEmojis(emoji: Emoji) {
        val recentEmojis = localRequestManager.getRecentlyUsedEmojis().toMutableList()
        recentEmojis.removeAll { it.unicode == emoji.unicode }
        recentEmojis.add(0, emoji)
        if (recentEmojis.size > 32) {
            localRequestManager.saveRecentlyUsedEmojis(recentEmojis.subList(0, 32))
        } else {
            localRequestManager.saveRecentlyUsedEmojis(recentEmojis)
        }
    }

    // Stores the address as the default shipping origin unless one is already set
    fun saveOriginIfEmpty(address: Address) {
        val currentOrigin = localRequestManager.getShippingOriginAddress()
        // Returns early only when a stored origin exists and its inner address is non-null and not
        // empty. An origin whose inner address is null or empty counts as unset.
        if (!currentOrigin.isEmpty() && currentOrigin.address?.isEmpty() == false) {
            return
        }
        val storefrontId = localRequestManager.getStorefront().id.orEmpty()
        val newOrigin = ShippingOriginAddress(address)
        // The server is updated first, on the io scheduler. The local copy is saved only after the
        // server call emits, and errors are ignored, so a failed update leaves the local origin as
        // it was. take(1) stops after the first reply.
        serverRequestManager.updateShippingOrigin(storefrontId, newOrigin)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .take(1L)
            .subscribe({ localRequestManager.saveShippingOriginAddress(newOrigin) }, { })
    }

    fun trackOriginPickerFromKeyboard() {
        trackOpenAddressPicker("Origin", "Keyboard")
    }

    fun trackDestinationPickerFromKeyboard() {
        trackOpenAddressPicker("Destination", "Keyboard")
    }

    fun trackOriginPickerFromDashboard() {
        trackOpenAddressPicker("Origin", "Dashboard")
    }

    /**
     * All four picker trackers call this method, with area Origin or Destination and source
     * Keyboard or Dashboard.
     */
    fun trackOpenAddressPicker(areaFor: String, eventSource: String) {
        analyticsManager.trackEvent(
            "Open address picker succeeded",
            mapOf(
                "Event category" to "Shipping",
                "Area for" to areaFor,
                "Event source" to eventSource
            )
        )
    }

    fun trackDestinationPickerFromDashboard() {
        trackOpenAddressPicker("Destination", "Dashboard")
    }

    fun trackAddressSuggestionSelected(
        address: String,
        addressId: String,
        purpose: String,
        eventSource: String
    ) {
        // "From keyboard invoice" is true when addressId is blank, and "From map" is always false
        // for this event.
        analyticsManager.trackEvent(
            "Select address suggestion succeeded",
            mapOf(
                "Event category" to "Shipping",
                "Address for" to purpose,
                "Address suggestion" to address,
                "From keyboard invoice" to addressId.isBlank(),
                "From map" to false,
                "Event source" to eventSource
            )
        )
    }

    fun trackCekOngkirKeyboard(
        address: String,
        addressId: String,
        purpose: String
    ) {
        trackAddressSuggestionSelected(
            address,
            addressId,
            purpose,
            "Cek ongkir keyboard"
        )
    }

    fun trackCekOngkirDashboard(
        address: String,
        addressId: String,
        purpose: String
    ) {
        trackAddressSuggestionSelected(
            address,
            addressId,
            purpose,
            "Cek ongkir dashboard"
        )
    }

    /**
     * Uses the first selected code, which is null when nothing is selected; the factory receives
     * that value as it is. The provider's display name fills the placeholder in the string
     * resource.
     */
    fun getShippingProviderLabel(context: Context, shippingRates: List<ShippingCostViewModel>): String {
        val primaryCode = getSelectedCodes(shippingRates).firstOrNull()
        val displayName = ShippingProviderFactory(primaryCode)
            .get()
            .getDisplayName(context)
        return context.getString(R.string.shipping_label_provider_label, displayName)
    }

    /**
     * Returns the value stored by saveCopiedText.
     */
    fun getShippingProviderName(): String {
        return localRequestManager.getSkippedClipboardLabel()
    }

    fun trackCalculatorOpened(currentApplicationPackage: String) {
        analyticsManager.trackEvent(
            "Open calculator succeeded",
            mapOf(
                "Event category" to "Keyboard",
                "Application package" to currentApplicationPackage
            )
        )
    }

    fun trackSendCalculatorResult(currentApplicationPackage: String) {
        analyticsManager.trackEvent(
            "Send calculator result succeeded",
            mapOf(
                "Event category" to "Keyboard",
                "Application package" to currentApplicationPackage
            )
        )
    }

    /**
     * "From" is the SoftKeyboard class name held in the companion object, so every switch event
     * reports the same source keyboard.
     */
    fun trackKeyboardSwitched(toKeyboard: String) {
        analyticsManager.trackEvent("Switch keyboard succeeded", mapOf(
            "Event category" to "Keyboard",
            "From" to keyboardClassName,
            "To" to toKeyboard,
            "Event source" to "Keyboard"
        ))
    }

    fun trackForcedLogout(user: User) {
        analyticsManager.trackEvent(
            "Logout succeeded",
            mapOf(
                "Event category" to "Session",
                "Social network type" to user.socnetType.orEmpty(),
                "Email" to user.email.orEmpty(),
                "Logout reason" to "Forced invalid token",
                "Event source" to "Keyboard"
            )
        )
    }

    /**
     * Delegates to logout(context), which runs the full sign-out sequence.
     */
    fun handleForcedLogout(context: Context) {
        logout(context)
    }

    /**
     * The logout is tracked first, while currentUser still returns the signed-in user.
     * Resetting the application comes last, after the session, local data and jobs have been
     * cleared.
     */
    fun logout(context: Context) {
        trackForcedLogout(currentUser)
        logout()
        clearUserData(context)
        cancelAllJobs()
        resetApplication(context)
    }

    /**
     * Overwrites the previous value; getShippingProviderName reads it back.
     */
    fun saveCopiedText(copiedText: String) {
        localRequestManager.saveSkippedClipboardLabel(copiedText)
    }

    /**
     * Both order format events send the auto-fill summary as the detected text and the raw notes
     * as the undetected text, with null notes sent as empty.
     */
    fun trackOrderFormatSkipped(context: Context, transaction: Transaction) {
        analyticsManager.trackEvent(
            "Skip order format succeeded",
            mapOf(
                "Event category" to "Transaction",
                "Detected format" to buildAutoFillSummary(context, transaction),
                "Undetected format" to transaction.notes.orEmpty()
            )
        )
    }

    fun trackOrderFormatApplied(context: Context, transaction: Transaction) {
        analyticsManager.trackEvent(
            "Apply order format succeeded",
            mapOf(
                "Event category" to "Transaction",
                "Detected format" to buildAutoFillSummary(context, transaction),
                "Undetected format" to transaction.notes.orEmpty()
            )
        )
    }

    fun trackProductOrderFormatSkipped() {
        analyticsManager.trackEvent("Skip product order format succeeded", mapOf(
            "Event category" to "Transaction"
        ))
    }

    fun trackProductOrderFormatApplied() {
        analyticsManager.trackEvent("Apply product order format succeeded", mapOf(
            "Event category" to "Transaction"
        ))
    }

    /**
     * The flag is read when the event is sent, so calling this after toggleSimpleFormat reports
     * the new value.
     */
    fun trackInvoiceFormatUpdated() {
        analyticsManager.trackEvent("Update invoice format setting succeeded", mapOf(
            "Event category" to "Transaction",
            "Event source" to "Keyboard",
            "Simple format enabled" to isSimpleFormatEnabled()
        ))
    }

    /**
     * Sends the applied event when selected and the skipped event otherwise. Both send the same
     * properties.
     */
    fun trackOrderFormatChange(context: Context, isSelected: Boolean, transaction: Transaction) {
        if (isSelected) {
            trackOrderFormatApplied(context, transaction)
        } else {
            trackOrderFormatSkipped(context, transaction)
        }
    }

    fun trackSimpleFormatToggle(isSimpleFormat: Boolean) {
        if (isSimpleFormat) {
            trackProductOrderFormatApplied()
        } else {
            trackProductOrderFormatSkipped()
        }
    }

    fun trackAddMoreSingleField() {
        analyticsManager.trackEvent(
            "Add more product item succeeded",
            mapOf(
                "Event category" to "Transaction",
                "Event source" to "Single field product item"
            )
        )
    }

    fun trackAddMoreOverview() {
        analyticsManager.trackEvent(
            "Add more product item succeeded",
            mapOf(
                "Event category" to "Transaction",
                "Event source" to "Overview product items"
            )
        )
    }

    fun trackOpenProductDiscount() {
        analyticsManager.trackEvent(
            "Open product discount succeeded",
            mapOf(
                "Event category" to "Transaction",
                "Event source" to "Keyboard"
            )
        )
    }

    /**
     * Sends one unit string per item, in order, so the list length equals the item count.
     */
    fun trackSaveProductDiscount(invoiceItemsViewModel: List<InvoiceItemViewModel>) {
        analyticsManager.trackEvent(
            "Save product discount succeeded",
            mapOf(
                "Event category" to "Transaction",
                "Event source" to "Keyboard",
                "Discount types" to getDiscountUnits(invoiceItemsViewModel)
            )
        )
    }

    fun trackRemoveAllProductDiscounts() {
        analyticsManager.trackEvent(
            "Remove all product discount succeeded",
            mapOf(
                "Event category" to "Transaction",
                "Event source" to "Keyboard"
            )
        )
    }

    /**
     * The invoice failure events share one property set and differ only in the failed reason. The
     * package name and the simple format flag are read when the event is sent, and a null package
     * name becomes an empty string.
     */
    fun trackEmptyPaymentFailure() {
        analyticsManager.trackEvent(
            "Generate invoice failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Empty payment method",
                "Event source" to "Keyboard",
                "Application package" to SoftKeyboard.packageName.orEmpty(),
                "Simple format enabled" to localRequestManager.isSimpleFormatInvoice()
            )
        )
    }

    fun trackInvalidCustomerNameFailure() {
        analyticsManager.trackEvent(
            "Generate invoice failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Invalid customer name",
                "Event source" to "Keyboard",
                "Application package" to SoftKeyboard.packageName.orEmpty(),
                "Simple format enabled" to localRequestManager.isSimpleFormatInvoice()
            )
        )
    }

    fun trackInvalidCustomerContactFailure() {
        analyticsManager.trackEvent(
            "Generate invoice failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Invalid customer contact",
                "Event source" to "Keyboard",
                "Application package" to SoftKeyboard.packageName.orEmpty(),
                "Simple format enabled" to localRequestManager.isSimpleFormatInvoice()
            )
        )
    }

    fun trackIncompleteDropshipperFailure() {
        analyticsManager.trackEvent(
            "Generate invoice failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Incomplete dropshipper info",
                "Event source" to "Keyboard",
                "Application package" to SoftKeyboard.packageName.orEmpty(),
                "Simple format enabled" to localRequestManager.isSimpleFormatInvoice()
            )
        )
    }

    fun trackInvalidDropshipperNameFailure() {
        analyticsManager.trackEvent(
            "Generate invoice failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Invalid dropshipper name",
                "Event source" to "Keyboard",
                "Application package" to SoftKeyboard.packageName.orEmpty(),
                "Simple format enabled" to localRequestManager.isSimpleFormatInvoice()
            )
        )
    }

    fun trackInvalidDropshipperContactFailure() {
        analyticsManager.trackEvent(
            "Generate invoice failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Invalid dropshipper contact",
                "Event source" to "Keyboard",
                "Application package" to SoftKeyboard.packageName.orEmpty(),
                "Simple format enabled" to localRequestManager.isSimpleFormatInvoice()
            )
        )
    }

    fun trackEmptyPriceFailure() {
        analyticsManager.trackEvent(
            "Generate invoice failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Empty product price",
                "Event source" to "Keyboard",
                "Application package" to SoftKeyboard.packageName.orEmpty(),
                "Simple format enabled" to localRequestManager.isSimpleFormatInvoice()
            )
        )
    }

    fun trackTooHighPriceFailure() {
        analyticsManager.trackEvent(
            "Generate invoice failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Too high product price",
                "Event source" to "Keyboard",
                "Application package" to SoftKeyboard.packageName.orEmpty(),
                "Simple format enabled" to localRequestManager.isSimpleFormatInvoice()
            )
        )
    }

    /**
     * Filters the shared bus by type and casts the result. Each call returns a new derived stream
     * that only ever emits events of this type.
     */
    fun getLogoutEvents(): Observable<LogoutEvent> {
        return RxBus.busPublishSubject
            .filter { it is LogoutEvent }
            .map { it as LogoutEvent }
    }

    fun getLocationPickerEvents(): Observable<LocationPickerResultEvent> {
        return RxBus.busPublishSubject
            .filter { it is LocationPickerResultEvent }
            .map { it as LocationPickerResultEvent }
    }

    fun getKeyboardConfigurationEvents(): Observable<KeyboardConfigurationChangesEvent> {
        return RxBus.busPublishSubject
            .filter { it is KeyboardConfigurationChangesEvent }
            .map { it as KeyboardConfigurationChangesEvent }
    }

    fun getShippingOriginSettingEvents(): Observable<ShippingOriginSettingChangesEvent> {
        return RxBus.busPublishSubject
            .filter { it is ShippingOriginSettingChangesEvent }
            .map { it as ShippingOriginSettingChangesEvent }
    }

    fun getShippingOriginAddress(): ShippingOriginAddress {
        return localRequestManager.getShippingOriginAddress()
    }

    fun getProviderServiceInfo(
        context: Context,
        provider: String,
        service: String
    ): Pair<String, String>? {
        return promotionsManager.getPromotionLabel(context, provider, service)
    }

    /**
     * Any state other than focus on the given field gives "contact", including the case where no
     * field is focused.
     */
    fun getFocusedFieldName(customerNameField: View): String {
        return if (customerNameField.isFocused) "name" else "contact"
    }

    fun getDestinationAddresses(): List<Address> {
        return localRequestManager.getRecentDestinationAddresses()
    }

    fun getOriginAddresses(): List<Address> {
        return localRequestManager.getRecentOriginAddresses()
    }

    /**
     * Reads the current flag and writes its negation, so two calls in a row restore the original
     * value.
     */
    fun toggleSimpleFormat() {
        localRequestManager.setSimpleFormatInvoice(!isSimpleFormatEnabled())
    }

    /**
     * The optional latLng sets the search point. The device's last location, when it can be read,
     * is sent separately as the user coordinates.
     */
    fun searchAddresses(
        query: String,
        latLng: LatLng? = null
    ): Observable<List<Address>> {
        // A failed location lookup becomes a pair of nulls, so the search still runs, just without
        // user coordinates. Server errors are not caught here and reach the subscriber. The final
        // map reads data and address with !!, relying on filterEmpty for the data check.
        return locationUtils.getLastLocation().map<Pair<Double?, Double?>> { it }.toObservable()
            .onErrorResumeNext { _: Throwable -> Observable.just(Pair<Double?, Double?>(null, null)) }
            .flatMap { latLongPair ->
                return@flatMap serverRequestManager.searchShippingAddress(
                    AddressRequest(
                        address = query,
                        latitude = latLng?.latitude?.toString(),
                        longitude = latLng?.longitude?.toString(),
                        userLatitude = latLongPair.first?.toString(),
                        userLongitude = latLongPair.second?.toString()
                    )
                ).filterEmpty { it.data == null }
                    .map { resultWrapper ->
                        resultWrapper.data!!.address!!
                    }
            }
    }

    /**
     * Emits one list per server reply, holding rows for every courier in that reply. Error rows
     * and empty rows sit beside the normal service rows.
     */
    fun calculateShippingCost(
        shippingOrigin: Address,
        shippingDestination: Address,
        weight: String,
    ): Observable<List<ShippingCostViewModel>> {
        // Only providers whose enabled flag is true are requested; a null flag counts as disabled.
        val shippingProviders = localRequestManager.getShippingProviders()
        val codes = shippingProviders
            .filter { it.enabled == true }
            .map { it.code.orEmpty() }
        // The weight text is parsed, converted with toGrams and truncated to a whole number by
        // toInt. Text that doesn't parse gives an empty weight.
        val convertedWeight = weight.toDoubleOrNull()?.toGrams()
        val apiWeight = convertedWeight?.toInt()?.toString() ?: ""
        val couriers = ShippingProviderType.ADJUSTED_SHIPPING_PROVIDERS
        // The request body is built before the origin check, but nothing is sent when the origin
        // is empty.
        val body = ShippingCostRequest(
            destination = shippingDestination,
            origin = shippingOrigin,
            providers = codes,
            weightInGrams = apiWeight,
            adjustedProviders = couriers
        )
        // Returns the error stream at once, before any server call or saveOriginIfEmpty, so an
        // empty origin is never stored as the default.
        if (shippingOrigin.isEmpty()) {
            return Observable.error(ShippingOriginNotSetError(Throwable()))
        }
        // The booking list is read once per call, so every row in this result is checked against
        // the same list.
        val zalvoNorProviders = zalvoNorUtils.getBookingProviders(gson)
        // saveOriginIfEmpty runs on each reply and also on error, so a typed origin can become the
        // default even when the cost lookup fails. The rates are mapped on the computation
        // scheduler. Each courier becomes one error row, one empty row or one row per enabled
        // service, and toList gathers them into a single list per reply.
        return serverRequestManager.calculateShippingCost(body)
            .doOnNext { saveOriginIfEmpty(shippingOrigin) }
            .doOnError { saveOriginIfEmpty(shippingOrigin) }
            .filterEmpty { it.data == null }
            .observeOn(io.reactivex.schedulers.Schedulers.computation())
            .map { response -> response.data!!.rates!! }
            .flatMap { shippingRates ->
                Observable.fromIterable(shippingRates)
                    .flatMap { shippingRate ->
                        val showError = !shippingRate.errorMessage.isNullOrBlank()
                        // A non-blank courier error message takes precedence over any services and
                        // gives a single error row for that courier.
                        if (showError) {
                            return@flatMap Observable.just(shippingRate.createErrorCostViewModel())
                        }
                        // A null or empty service list gives a single empty row, so the courier
                        // still appears in the results.
                        if (shippingRate.services.isNullOrEmptyList()) {
                            return@flatMap Observable.just(shippingRate.createEmptyViewModel())
                        }
                        // Services are filtered by the provider's enabled-service rules. If all of
                        // them are filtered out, the courier contributes no row at all.
                        return@flatMap Observable.fromIterable(shippingRate.services!!)
                            .filter {
                                val providerCode = shippingRate.name.orEmpty()
                                val serviceCode = it.name.orEmpty()
                                isServiceEnabledForCekOngkir(providerCode, serviceCode)
                            }
                            .map {
                                // A row can be booked when its courier name, lowercased, is in
                                // the booking provider list.
                                ShippingCostViewModel(
                                    code = shippingRate.name,
                                    baseCost = it.basePrice,
                                    cost = it.price,
                                    maxCost = it.maxPrice,
                                    serviceName = it.name?.capitalizeWords(),
                                    etd = it.estimatedDeliveryTimeInDays,
                                    eth = it.estimatedDeliveryTimeInHours,
                                    discount = it.discount,
                                    bookable = zalvoNorProviders.contains(
                                        shippingRate.name?.lowercase()
                                    )
                                )
                            }
                    }.toList().toObservable()
            }.filterEmpty { it.isEmpty() }
    }

    /**
     * zip pairs one server result with one contact result and emits one list per pair. The server
     * list is mutable: it receives the contact matches and is then sorted by name, with a null
     * name sorting before any text.
     */
    fun searchCustomers(
        context: Context,
        query: String,
        type: String,
    ): Observable<List<Customer>> {
        return Observable.zip(
            searchCustomersFromServer(query, type),
            TransactionUtils.searchCustomers(context, query, type)
        ) { serverCustomers, contactsCustomers ->
            serverCustomers.addAll(contactsCustomers)
            serverCustomers.sortBy { it.name }
            return@zip serverCustomers
        }
    }

    /**
     * A server error becomes an empty list, so the zip in searchCustomers still emits the contact
     * matches. Null data or null customers also give an empty list.
     */
    private fun searchCustomersFromServer(
        query: String,
        type: String
    ): Observable<MutableList<Customer>> {
        return serverRequestManager.searchCustomer(query, type)
            .filterEmpty { it.data == null }
            .map { it.data?.customers?.toMutableList() ?: mutableListOf() }
            .onErrorResumeNext { _: Throwable -> Observable.just(mutableListOf()) }
    }

    /**
     * On success, the returned transaction is saved locally under the current storefront id, or
     * Transaction.empty when data is null, in a separate subscription that isn't awaited. An HTTP
     * 417 failure is rethrown as a KycRejectedError wrapping the original; other errors pass
     * through unchanged. The refresh event is published only after a successful reply, because
     * errors skip the last doOnNext.
     */
    fun generateInvoice(invoiceGeneratorRequest: InvoiceGeneratorRequest): Observable<ServerResponseWrapper<Transaction>> {
        return serverRequestManager.generateInvoice(invoiceGeneratorRequest)
            .doOnNext { localRequestManager.saveTransaction(
                localRequestManager.getStorefront().id.orEmpty(),
                it.data ?: Transaction.empty
            ).subscribe() }
            .onErrorResumeNext { error: Throwable ->
                if (error.isHttp417()) {
                    return@onErrorResumeNext Observable.error(KycRejectedError(error))
                } else {
                    return@onErrorResumeNext Observable.error(error)
                }
            }
            .doOnNext { postRefreshListEvent() }
    }

    /**
     * Builds an otherwise empty transaction that carries only the first selected courier code, or
     * an empty code when nothing is selected.
     */
    fun buildTransactionForShipping(
        shippingCostList: List<ShippingCostViewModel>
    ): Transaction {
        val shippingCode = getSelectedCodes(shippingCostList).firstOrNull().orEmpty()
        val transaction = Transaction.empty.copy(
            shipping = Shipping.empty.copy(
                shippingProvider = shippingCode
            )
        )
        return transaction
    }

    /**
     * A provider counts as supported here when the promotions manager has a promotion for it.
     */
    fun isProviderSupported(provider: String): Boolean {
        return promotionsManager.hasPromotionForProvider(provider)
    }

    fun isProviderServiceSupported(provider: String, service: String): Boolean {
        return promotionsManager.hasPromotionForService(provider, service)
    }

    /**
     * The factory picks the provider from its code, and that provider decides which service names
     * appear in shipping cost results.
     */
    fun isServiceEnabledForCekOngkir(providerCode: String, serviceCode: String): Boolean {
        val shippingProvider = ShippingProviderFactory(providerCode).get()
        return shippingProvider.isServiceEnabledForCekOngkirResults(serviceCode)
    }

    /**
     * The dashboard and keyboard versions of each weight, destination and origin failure event
     * send the same properties, except that the keyboard ones use source Keyboard and add the
     * application package. The default origin is read when the event is sent.
     */
    fun trackEmptyWeightFailure(shippingProperty: ShippingProperty) {
        analyticsManager.trackEvent(
            "Calculate shipping cost failed",
            mapOf(
                "Event category" to "Shipping",
                "Failed reason" to "Empty weight",
                "Weight" to shippingProperty.weight,
                "Default origin address" to getShippingOriginAddress().address?.address.orEmpty(),
                "Origin address" to shippingProperty.origin.orEmpty(),
                "Destination address" to shippingProperty.destination.orEmpty(),
                "Event source" to "Dashboard"
            )
        )
    }

    fun trackEmptyWeightFailureFromKeyboard(shippingProperty: ShippingProperty) {
        analyticsManager.trackEvent(
            "Calculate shipping cost failed",
            mapOf(
                "Event category" to "Shipping",
                "Failed reason" to "Empty weight",
                "Weight" to shippingProperty.weight,
                "Default origin address" to getShippingOriginAddress().address?.address.orEmpty(),
                "Origin address" to shippingProperty.origin.orEmpty(),
                "Destination address" to shippingProperty.destination.orEmpty(),
                "Event source" to "Keyboard",
                "Application package" to SoftKeyboard.packageName.orEmpty()
            )
        )
    }

    fun trackDestinationNotSuggestedFailure(shippingProperty: ShippingProperty) {
        analyticsManager.trackEvent(
            "Calculate shipping cost failed",
            mapOf(
                "Event category" to "Shipping",
                "Failed reason" to "Shipping destination not from suggestion",
                "Weight" to shippingProperty.weight,
                "Default origin address" to getShippingOriginAddress().address?.address.orEmpty(),
                "Origin address" to shippingProperty.origin.orEmpty(),
                "Destination address" to shippingProperty.destination.orEmpty(),
                "Event source" to "Dashboard"
            )
        )
    }

    fun trackDestinationNotSuggestedFailureFromKeyboard(shippingProperty: ShippingProperty) {
        analyticsManager.trackEvent(
            "Calculate shipping cost failed",
            mapOf(
                "Event category" to "Shipping",
                "Failed reason" to "Shipping destination not from suggestion",
                "Weight" to shippingProperty.weight,
                "Default origin address" to getShippingOriginAddress().address?.address.orEmpty(),
                "Origin address" to shippingProperty.origin.orEmpty(),
                "Destination address" to shippingProperty.destination.orEmpty(),
                "Event source" to "Keyboard",
                "Application package" to SoftKeyboard.packageName.orEmpty()
            )
        )
    }

    fun trackOriginNotSuggestedFailure(shippingProperty: ShippingProperty) {
        analyticsManager.trackEvent(
            "Calculate shipping cost failed",
            mapOf(
                "Event category" to "Shipping",
                "Failed reason" to "Shipping origin not from suggestion",
                "Weight" to shippingProperty.weight,
                "Default origin address" to getShippingOriginAddress().address?.address.orEmpty(),
                "Origin address" to shippingProperty.origin.orEmpty(),
                "Destination address" to shippingProperty.destination.orEmpty(),
                "Event source" to "Dashboard"
            )
        )
    }

    fun trackOriginNotSuggestedFailureFromKeyboard(shippingProperty: ShippingProperty) {
        analyticsManager.trackEvent(
            "Calculate shipping cost failed",
            mapOf(
                "Event category" to "Shipping",
                "Failed reason" to "Shipping origin not from suggestion",
                "Weight" to shippingProperty.weight,
                "Default origin address" to getShippingOriginAddress().address?.address.orEmpty(),
                "Origin address" to shippingProperty.origin.orEmpty(),
                "Destination address" to shippingProperty.destination.orEmpty(),
                "Event source" to "Keyboard",
                "Application package" to SoftKeyboard.packageName.orEmpty()
            )
        )
    }

    /**
     * The failed reason is the exception's simple class name; a ShippingOriginNotSetError gives
     * "ShippingOriginNotSetError". This event always reports the dashboard source.
     */
    fun trackCalculateShippingFailure(throwable: Throwable, shippingProperty: ShippingProperty) {
        analyticsManager.trackEvent(
            "Calculate shipping cost failed",
            mapOf(
                "Event category" to "Shipping",
                "Failed reason" to throwable.javaClass.simpleName,
                "Weight" to shippingProperty.weight,
                "Default origin address" to getShippingOriginAddress().address?.address.orEmpty(),
                "Origin address" to shippingProperty.origin.orEmpty(),
                "Destination address" to shippingProperty.destination.orEmpty(),
                "Event source" to "Dashboard"
            )
        )
    }

    /**
     * Only the first selected rate is reported. With none selected, provider and service are sent
     * as empty strings.
     */
    fun trackZalvoNorInitiated(shippingRates: List<ShippingCostViewModel>) {
        val selectedRate = shippingRates.firstOrNull { it.selected }
        analyticsManager.trackEvent(
            "Initiate shipping booking succeeded",
            mapOf(
                "Event category" to "Shipping",
                "Shipping provider" to selectedRate?.code.orEmpty(),
                "Shipping service" to selectedRate?.serviceName.orEmpty(),
                "Event source" to "Keyboard"
            )
        )
    }

    fun trackCopyShippingSucceeded(
        shippingProperty: ShippingProperty,
        shippingRates: List<ShippingCostViewModel>?
    ) {
        analyticsManager.trackEvent(
            "Copy shipping cost results succeeded",
            buildShippingEventParams(shippingProperty, shippingRates)
        )
    }

    fun trackCopyShippingFailed(
        shippingProperty: ShippingProperty,
        shippingRates: List<ShippingCostViewModel>?
    ) {
        analyticsManager.trackEvent(
            "Copy shipping cost results failed",
            buildShippingEventParams(shippingProperty, shippingRates)
        )
    }

    /**
     * The copy success and failure events both use this map, so they send the same keys. The
     * selected services are formatted by getSelectedServiceCodes.
     */
    private fun buildShippingEventParams(
        shippingProperty: ShippingProperty,
        shippingRates: List<ShippingCostViewModel>?
    ): Map<String, Any?> {
        return mapOf(
            "Event category" to "Shipping",
            "Weight" to shippingProperty.weight,
            "Origin address" to shippingProperty.origin.orEmpty(),
            "Destination address" to shippingProperty.destination.orEmpty(),
            "Shipping services" to getSelectedServiceCodes(shippingRates),
            "Event source" to "Keyboard"
        )
    }

    /**
     * The customer source is Phonebook only when the channel is exactly "contacts"; any other
     * channel, or a null one, is reported as a previous transaction.
     */
    fun trackCustomerSuggestionSelected(
        customer: Customer,
        suggestionSource: String
    ) {
        analyticsManager.trackEvent(
            "Select customer suggestion succeeded",
            mapOf(
                "Event category" to "Customer",
                "Customer name" to customer.name.orEmpty(),
                "Customer channel" to customer.channel.orEmpty(),
                "Customer contact" to customer.contact.orEmpty(),
                "Customer address" to customer.address.orEmpty(),
                "Suggestion source" to suggestionSource.capitalizeWords(),
                "Event source" to "Keyboard",
                "Customer source" to if (customer.channel == "contacts") "Phonebook" else "Previous transaction"
            )
        )
    }

    companion object {
        /**
         * Computed once, when the companion is initialised. canonicalName is null for classes that
         * have none, and that case leaves an empty string.
         */
        private val keyboardClassName = SoftKeyboard::class.java.canonicalName ?: ""
    }

}
