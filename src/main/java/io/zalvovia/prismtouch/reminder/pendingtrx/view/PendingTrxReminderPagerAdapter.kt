/*
 * Shows pending-payment transactions as swipeable pages, and lets the user remind the customer,
 * confirm payment, copy a payment link or cancel the order from each page. instantiateItem
 * inflates a page, bindViewHolder fills it from transactions[position], and its click listeners
 * start per-position flows. Those flows use a presenter fetched lazily from the activity's entry
 * point and one shared progress dialog. A successful payment confirmation or cancel removes that
 * transaction from the list and calls notifyDataSetChanged, which rebuilds every page. The
 * remaining count is then reported through onPendingTrxCountUpdated. Reminder sends go through a
 * per-channel helper that either opens the chat app and logs success, or logs the failure and
 * shows a dialog.
 */
package io.zalvovia.prismtouch.reminder.pendingtrx.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.TaskStackBuilder
import androidx.viewpager.widget.PagerAdapter
import app.ui.binding.PaymentOptionsBinding
import app.di.EntryPointAccessor
import invoice.share.InvoiceMapper
import invoice.share.WhatsAppHelper
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.base.view.PaymentProviderView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.customer.details.model.ChannelFactory
import io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsActivity
import io.zalvovia.prismtouch.dashboard.model.Status
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import app.ui.LoadingDialog
import app.util.DateFormatter
import app.util.Logger
import app.util.ResourceUtils
import app.util.SpanTextHelper

/**
 * The adapter mutates the list it is given: confirmed or cancelled transactions are removed from
 * it with removeAt. The callback receives the list size after each such removal.
 */
class PendingTrxReminderPagerAdapter(private val activity: Activity,
                                     private var transactions: MutableList<Transaction>,
                                     private val onPendingTrxCountUpdated: (Int) -> Unit
) : PagerAdapter() {

    companion object {
        /**
         * Tag passed to Logger by the invoice and reminder-event subscriptions.
         */
        private val TAG = PendingTrxReminderPagerAdapter::class.java.simpleName
    }

    /**
     * Entry point contract handed to EntryPointAccessor.fromActivity so the adapter can obtain a
     * TransactionPresenter from the activity.
     */
    interface PresenterProvider {
        fun transactionPresenter(): TransactionPresenter
    }

    /**
     * Lazy, so the entry point lookup runs on the first click or bind that needs the presenter,
     * not when the adapter is constructed.
     */
    private val transactionPresenter : TransactionPresenter by lazy { createTransactionPresenter() }

    /**
     * One non-cancelable dialog shared by the payment confirmation and cancel flows; both show it
     * before the server call and dismiss it in their success and error handlers.
     */
    private val progressDialog: LoadingDialog by lazy {
        LoadingDialog(activity, activity.getString(R.string.processing), false)
    }

    private fun createTransactionPresenter(): TransactionPresenter =
            EntryPointAccessor.fromActivity(activity, PresenterProvider::class.java)
                    .transactionPresenter()

    /**
     * instantiateItem returns the page's root RelativeLayout as its key object, so a view belongs
     * to a key only when they are the same instance.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        val rl = obj as RelativeLayout
        return view === rl
    }

    override fun getCount(): Int = transactions.size

    /**
     * Returning POSITION_NONE makes the pager destroy and re-instantiate every page on
     * notifyDataSetChanged. Listeners that captured an old position are therefore rebuilt with
     * current indices after a removal.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * The binding is inflated with attachToParent false and added to the container here, so
     * destroyItem can remove the same root later.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = PaymentOptionsBinding.inflate(ViewUtils.createThemedInflater(container.context)!!,
                container, false)
        val rl = bindViewHolder(binding, position)
        container.addView(rl)
        return rl
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val rl = obj as RelativeLayout
        container.removeView(rl)
    }

    /**
     * Reads the transaction once at bind time, while the click listeners keep only the position.
     * Each flow re-reads transactions[position] when it runs.
     */
    private fun bindViewHolder(binding: PaymentOptionsBinding, position: Int): RelativeLayout {
        val transaction = transactions[position]

        binding.label3.text = transaction.customer?.name
        binding.title.text = transaction.customer?.contact

        // Only the first status entry is used. A null or empty status list gives null, which
        // leaves the status label at its layout default and passes a null date to the formatter.
        val status = transaction.status?.firstOrNull()

        bindStatus(binding.boldLabel, status)

        val channel = transaction.customer?.channel
        bindChannelIcon(binding.icon, channel)

        val date = DateFormatter.formatDate(binding.root.context, status?.createdAt)
        binding.label9.text = date

        val paymentType = transaction.paymentType

        bindPaymentIcon(binding.paymentProvider, paymentType)

        // Amounts arrive as strings: "15000" becomes 15000.0, while null or non-numeric text falls
        // back to 0.0 before formatting without decimals.
        val totalAmount = transaction.totalAmount?.toDoubleOrNull() ?: 0.0

        val subTotalText = NumberUtils.formatWithoutDecimals(totalAmount)
        binding.label1.text = subTotalText

        val shippingCost = transaction.shippingCost?.toDoubleOrNull() ?: 0.0
        val shippingCostText = NumberUtils.formatWithoutDecimals(shippingCost)
        binding.label7.text = shippingCostText
        binding.label4.text = "#${transaction.id}"
        binding.label5.text = transaction.notes
        // Lets long notes scroll inside the notes TextView instead of being clipped.
        binding.label5.movementMethod = ScrollingMovementMethod()

        // The popup is built once per bind and reused on every tap of the button.
        val popup = createPopupMenu(binding.backButton, position)

        binding.backButton.setOnClickListener {
            popup.show()
        }

        binding.button1.setOnClickListener {
            remindByChannel(position)
        }

        binding.button3.setOnClickListener {
            sendRemindCustomer(transaction, position)
        }

        // Manual payments get the confirm-payment button and other payment types get the copy-link
        // button; exactly one of the two is visible.
        if (TransactionUtils.isManualPayment(paymentType)) {
            show(binding.button2)
            hide(binding.button4)
        } else {
            hide(binding.button2)
            show(binding.button4)
        }

        binding.button2.setOnClickListener {
            confirmPaymentPrompt(position)
        }

        binding.button4.setOnClickListener {
            copyPaymentLink(position)
        }

        return binding.root
    }

    /**
     * The channel string, possibly null, is resolved by ChannelFactory into an object that applies
     * its own drawable to the icon.
     */
    private fun bindChannelIcon(imageView: AppCompatImageView, channel: String?) {
        val channelFactory = ChannelFactory(channel)
        val product = channelFactory.get()
        product.applyDrawable(imageView)
    }

    /**
     * The type is split on '-': "bank_transfer-bni" gives ["bank_transfer", "bni"], and the
     * upper-cased second part "BNI" picks a bank icon. An unmatched code such as
     * "bank_transfer-xyz" is shown as the text "xyz". A bare "bank_transfer" shows empty text, and
     * a null or unlisted prefix sets nothing.
     */
    private fun bindPaymentIcon(paymentProviderView: PaymentProviderView?, paymentType: String?) {
        val split = paymentType?.split("-")
        when (split?.get(0)) {
            "bank_transfer" -> {
                when (split!!.getOrElse(1) { "" }.uppercase(Locale.ROOT)) {
                    "BCA" -> paymentProviderView?.setPaymentRes(R.drawable.ic_bca)
                    "BNI" -> paymentProviderView?.setPaymentRes(R.drawable.ic_bni)
                    "BRI" -> paymentProviderView?.setPaymentRes(R.drawable.ic_bri)
                    "MANDIRI" -> paymentProviderView?.setPaymentRes(R.drawable.ic_mandiri)
                    else -> paymentProviderView?.setPaymentText(split.getOrElse(1) { "" })
                }
            }
            "vt_web" -> paymentProviderView?.setPaymentRes(R.drawable.ic_vt)
            "cash" -> paymentProviderView?.setPaymentRes(R.drawable.ic_cash)
            "selly_payment" -> paymentProviderView?.setPaymentRes(R.drawable.ic_selly_black_small_2)
        }
    }

    /**
     * Maps a status string to its label text and background. Any other value, including null,
     * changes nothing.
     */
    private fun bindStatus(boldLabel: TextView?, status: Status?) {
        val context = boldLabel?.context
        when (status?.status) {
            "pending-payment" ->  {
                boldLabel?.text = context?.getString(R.string.status_pending_payment)
                boldLabel?.background = ResourceUtils.getDrawableOrNull(context, R.drawable.bg_pending_payments)
            }
            "failed" -> {
                boldLabel?.text = context?.getString(R.string.status_failed)
                boldLabel?.background = ResourceUtils.getDrawableOrNull(context, R.drawable.bg_error_rounded)
            }
            "processed" -> {
                boldLabel?.text = context?.getString(R.string.status_processed)
                boldLabel?.background = ResourceUtils.getDrawableOrNull(context, R.drawable.bg_processed)
            }
            "done" -> {
                boldLabel?.text = context?.getString(R.string.status_done)
                boldLabel?.background = ResourceUtils.getDrawableOrNull(context, R.drawable.bg_done)
            }
            "paid" -> {
                boldLabel?.text = context?.getString(R.string.status_paid)
                boldLabel?.background = ResourceUtils.getDrawableOrNull(context, R.drawable.bg_completed)
            }
            "shipped" -> {
                boldLabel?.text = context?.getString(R.string.status_shipped)
                boldLabel?.background = ResourceUtils.getDrawableOrNull(context, R.drawable.bg_shipped)
            }
        }
    }

    private fun createPopupMenu(button: AppCompatImageButton, position: Int): PopupMenu {
        val popup = PopupMenu(button.context, button)
        popup.setOnMenuItemClickListener(createMenuListener(position))
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.menu_shipping_item, popup.menu)
        applyMenuFont(popup)
        return popup
    }

    /**
     * Replaces each menu title with a light-font styled version of the same text.
     */
    private fun applyMenuFont(popup: PopupMenu) {
        val menu = popup.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.title = SpanTextHelper.applyLightFont(activity, item.title.toString())
        }
    }

    /**
     * The listener returns true for every item, so clicks with unhandled IDs are consumed too.
     */
    private fun createMenuListener(position: Int) = PopupMenu.OnMenuItemClickListener {
        when (it?.itemId) {
            R.id.menu_detail -> openTransactionDetails(position)
            R.id.menu_cancel -> confirmCancel(position)
        }
        true
    }

    /**
     * Flow: confirmation dialog, then on yes show progress, then update the status to "paid" on
     * the IO scheduler. The result is handled on the main thread, where the page is removed or an
     * error is shown.
     */
    private fun confirmPaymentPrompt(position: Int) {
        val transaction = transactions[position]
        val title = activity.getString(R.string.confirm_payment_title)
        val message = activity.getString(R.string.confirm_payment_message)

        ViewUtils.createConfirmationDialog(activity, title, message)
                .subscribeOn(AndroidSchedulers.mainThread())
                .take(1)
                .doOnNext {
                    // A "no" answer is logged before the filter below drops it, so declined
                    // confirmations end the chain without a server call.
                    if (!it) {
                        transactionPresenter.logTransactionPaidCancelled(transaction, "Reminder")
                    }
                }
                .filter { it }
                .doOnNext { progressDialog.show() }
                .observeOn(Schedulers.io())
                .flatMap {
                    // A missing id is sent as an empty string rather than stopping the request.
                    transactionPresenter.updateShippingStatus(transaction.id ?: "", "paid")
                            .take(1)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe({ onPaymentConfirmed(position, transaction) },
                        { onPaymentConfirmError(it, transaction) })
    }

    private fun openTransactionDetails(position: Int) {
        val transaction = transactions[position]
        // TaskStackBuilder launches the details screen from the application context as a task
        // started by this single intent.
        val intent = TransactionDetailsActivity
                .createIntent(activity, transaction, source = "Dashboard reminder")
        TaskStackBuilder.create(activity.applicationContext)
                .addNextIntent(intent)
                .startActivities()
    }

    /**
     * Type 0 with a null message only opens the customer's chat app. The per-channel helpers skip
     * the copy step because the message is blank.
     */
    private fun remindByChannel(position: Int) {
        val transaction = transactions[position]
        when (transaction.customer?.channel) {
            "tokopedia" -> sendViaTokopedia(0, null, transaction)
            "bukalapak" -> sendViaBukalapak(0, null, transaction)
            "shopee" -> sendViaShopee(0, null, transaction)
            "line" -> sendViaLine(0, null, transaction)
            "line@" -> sendViaLineAt(0, null, transaction)
            "instagram" -> sendViaInstagram(0, null, transaction)
            "whatsapp" -> sendViaWhatsapp(0, null, transaction)
            "whatsappforbusiness" -> sendViaWhatsappBusiness(0, null, transaction)
            "facebookmessenger" -> sendViaFacebookMessenger(0, null, transaction)
            else -> handleUnknownChannel(0)
        }
    }

    /**
     * Logs "channel not set" for the given type and shows the no-preferred-channel message.
     */
    private fun handleUnknownChannel(type: Int) {
        resetReminderState(type)
        showChannelNotSet()
    }

    /**
     * Sends the pending-transaction label as type 1. The invoice URI is used only by the two
     * WhatsApp branches; other channels ignore it.
     */
    private fun sendReminder(position: Int, invoiceUri: String) {
        val transaction = transactions[position]
        when (transaction.customer?.channel) {
            "tokopedia" -> sendViaTokopedia(1, transactionPresenter.getPendingTrxLabel(transaction), transaction)
            "bukalapak" -> sendViaBukalapak(1, transactionPresenter.getPendingTrxLabel(transaction), transaction)
            "shopee" -> sendViaShopee(1, transactionPresenter.getPendingTrxLabel(transaction), transaction)
            "line" -> sendViaLine(1, transactionPresenter.getPendingTrxLabel(transaction), transaction)
            "line@" -> sendViaLineAt(1, transactionPresenter.getPendingTrxLabel(transaction), transaction)
            "instagram" -> sendViaInstagram(1, transactionPresenter.getPendingTrxLabel(transaction), transaction)
            "whatsapp" -> sendViaWhatsapp(1, transactionPresenter.getPendingTrxLabel(transaction),
                    transaction, invoiceUri)
            "whatsappforbusiness" -> sendViaWhatsappBusiness(1,
                    transactionPresenter.getPendingTrxLabel(transaction), transaction, invoiceUri)
            "facebookmessenger" -> sendViaFacebookMessenger(1,
                    transactionPresenter.getPendingTrxLabel(transaction), transaction)
            else -> handleUnknownChannel(1)
        }
    }

    /**
     * A null channel becomes "none". The WhatsApp check decides what generateInvoice produces, and
     * the rendered invoice file reference is passed on to sendReminder on the main thread. Errors
     * are only logged.
     */
    private fun sendRemindCustomer(transaction: Transaction, position: Int) {
        val channel = transaction.customer?.channel ?: "none"
        Observable.just(WhatsAppHelper.isWhatsAppChannel(channel))
                .observeOn(Schedulers.io())
                .flatMap { transactionPresenter.generateInvoice(it, transaction) }
                .map { InvoiceMapper.renderInvoiceFile(it, activity.applicationContext) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sendReminder(position, it) },
                        { Logger.e(TAG, "Error in remindCustomer", it) })
    }

    /**
     * Runs only after a type 1 reminder opens its app successfully; its emissions, errors and
     * completion are only logged.
     */
    private fun createReminder(transaction: Transaction) {
        transactionPresenter.createReminderEvent(activity, transaction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ Logger.d(TAG, "Next in addReminderCreatedEventObservable") },
                        { Logger.e(TAG, "Error in addReminderCreatedEventObservable", it) },
                        { Logger.d(TAG, "Complete in addReminderCreatedEventObservable") })
    }

//region Reminder state utils
    // type 0: reminder from the channel button, type 1: reminder with the generated invoice
    private fun resetReminderState(type: Int) {
        // Types other than 0 and 1 log nothing.
        when (type) {
            0 -> transactionPresenter.logChatPreferredChannelNotSet("Reminder",
                    "pending-payment")
            1 -> transactionPresenter.logRemindChannelNotSet("Reminder")
        }
    }

    private fun markReminderFailed(type: Int) {
        when (type) {
            0 -> transactionPresenter.logChatFailedNotInstalled("Reminder",
                    "pending-payment")
            1 -> transactionPresenter.logRemindAppNotInstalled("Reminder")
        }
    }

    private fun afterReminderSent(type: Int, transaction: Transaction) {
        when (type) {
            0 -> transactionPresenter.logChatCustomerSucceeded("Reminder",
                    "pending-payment")
            1 -> {
                transactionPresenter.logRemindCustomerSucceeded("Reminder")
                createReminder(transaction)
            }
        }
    }
//endregion

//region Fetch intent
    private fun sendViaLineAt(type: Int, message: String?, transaction: Transaction) {
        // This intent carries no text, so a non-blank message is first handed to sendMessageToApp
        // and the outcome is shown. The app is opened afterwards either way.
        if (!message.isNullOrBlank()) {
            if (transactionPresenter.sendMessageToApp(activity, message)) {
                showMessageCopied()
            } else {
                showMessageNotCopied()
            }
        }

        // A null intent and a launch that throws ActivityNotFoundException both take the same
        // failure path: log the failure and show the not-installed dialog.
        val intent = transactionPresenter.getLineOaIntent(activity)
        if (intent == null) {
            markReminderFailed(type)
            showLineAtIntent()
            return
        }
        try {
            activity.startActivity(intent)
            // Success is logged only when startActivity returns without throwing.
            afterReminderSent(type, transaction)
        } catch (e: ActivityNotFoundException) {
            markReminderFailed(type)
            showLineAtIntent()
        }
    }

    private fun sendViaInstagram(type: Int, message: String?, transaction: Transaction) {
        // The intent is fetched before the message is handed over, but as with the other
        // copy-first channels the launch always follows the copy attempt.
        val intent = transactionPresenter.getInstagramIntent()

        if (!message.isNullOrBlank()) {
            if (transactionPresenter.sendMessageToApp(activity, message)) {
                showMessageCopied()
            } else {
                showMessageNotCopied()
            }
        }

        if (intent == null) {
            markReminderFailed(type)
            showInstagramIntent()
            return
        }
        try {
            activity.startActivity(intent)
            afterReminderSent(type, transaction)
        } catch (e: ActivityNotFoundException) {
            markReminderFailed(type)
            showInstagramIntent()
        }
    }

    /**
     * The message goes into the intent builder itself, so there is no separate copy step.
     */
    private fun sendViaLine(type: Int, message: String?, transaction: Transaction) {
        val intent = transactionPresenter.buildLineIntent(activity, message)
        if (intent == null) {
            markReminderFailed(type)
            showLineIntent()
            return
        }
        try {
            activity.startActivity(intent)
            afterReminderSent(type, transaction)
        } catch (e: ActivityNotFoundException) {
            markReminderFailed(type)
            showLineIntent()
        }
    }

    private fun copyPaymentLink(position: Int) {
        val transaction = transactions[position]
        // Reuses sendMessageToApp with the transaction's paymentInfo; the boolean result chooses
        // between the success and failure log and dialog.
        if (transactionPresenter.sendMessageToApp(activity, transaction.paymentInfo)) {
            transactionPresenter.logCopyPaymentLinkSucceeded("Reminder", transaction.paymentType)
            showCopyLinkSucceeded()
        } else {
            transactionPresenter.logCopyPaymentLinkFailed("Reminder", transaction.paymentType)
            showCopyLinkFailed()
        }
    }

    private fun sendViaFacebookMessenger(type: Int, message: String?, transaction: Transaction) {
        // The message is built into the intent; null means the intent could not be built and is
        // handled like an absent app.
        val createFbMessenger = transactionPresenter.buildMessengerIntent(activity, message)
        when (createFbMessenger) {
            null -> {
                markReminderFailed(type)
                showFacebookMessengerIntent()
            }
            else -> {
                try {
                    activity.startActivity(createFbMessenger)
                    afterReminderSent(type, transaction)
                } catch(e: ActivityNotFoundException) {
                    markReminderFailed(type)
                    showFacebookMessengerIntent()
                }
            }
        }
    }

    private fun sendViaShopee(type: Int, message: String?, transaction: Transaction) {
        val intent = transactionPresenter.getShopeeIntent()

        if (!message.isNullOrBlank()) {
            if (transactionPresenter.sendMessageToApp(activity, message)) {
                showMessageCopied()
            } else {
                showMessageNotCopied()
            }
        }

        if (intent == null) {
            markReminderFailed(type)
            showShopeeIntent()
            return
        }
        try {
            activity.startActivity(intent)
            afterReminderSent(type, transaction)
        } catch (e: ActivityNotFoundException) {
            markReminderFailed(type)
            showShopeeIntent()
        }
    }

    private fun sendViaWhatsapp(type: Int, message: String?, transaction: Transaction, fileUri: String = "") {
        // The contact is normalized before building the intent. fileUri defaults to an empty
        // string, which is the case for type 0 sends.
        val createWhatsappIntent = transactionPresenter
                .buildWhatsAppIntentWithFile(activity, transactionPresenter
                        .normalizePhoneNumber(transaction.customer?.contact), message, fileUri)
        when (createWhatsappIntent) {
            null -> {
                markReminderFailed(type)
                showWhatsappIntent()
            }
            else -> {
                try {
                    activity.startActivity(createWhatsappIntent)
                    afterReminderSent(type, transaction)
                } catch (e: ActivityNotFoundException) {
                    markReminderFailed(type)
                    showWhatsappIntent()
                }
            }
        }
    }

    private fun sendViaTokopedia(type: Int, message: String?, transaction: Transaction) {
        val intent = transactionPresenter.getTopchatIntent()

        if (!message.isNullOrBlank()) {
            if (transactionPresenter.sendMessageToApp(activity, message)) {
                showMessageCopied()
            } else {
                showMessageNotCopied()
            }
        }
        if (intent == null) {
            markReminderFailed(type)
            showTokopediaIntent()
            return
        }
        try {
            activity.startActivity(intent)
            afterReminderSent(type, transaction)
        } catch (e: ActivityNotFoundException) {
            markReminderFailed(type)
            showTokopediaIntent()
        }
    }

    private fun sendViaBukalapak(type: Int, message: String?, transaction: Transaction) {
        val intent = transactionPresenter.getBukalapakIntent(activity)

        if (!message.isNullOrBlank()) {
            if (transactionPresenter.sendMessageToApp(activity, message)) {
                showMessageCopied()
            } else {
                showMessageNotCopied()
            }
        }

        if (intent == null) {
            markReminderFailed(type)
            showBukalapakIntent()
            return
        }
        try {
            activity.startActivity(intent)
            afterReminderSent(type, transaction)
        } catch (e: ActivityNotFoundException) {
            markReminderFailed(type)
            showBukalapakIntent()
        }
    }

    private fun sendViaWhatsappBusiness(type: Int, message: String?, transaction: Transaction, fileUri: String = "") {
        // Same flow as the WhatsApp helper, using the business-app share intent builder.
        val createWhatsappBusinessIntent = transactionPresenter
                .buildWhatsAppBusinessShareIntent(activity, transactionPresenter
                        .normalizePhoneNumber(transaction.customer?.contact), message, fileUri)
        when (createWhatsappBusinessIntent) {
            null -> {
                markReminderFailed(type)
                showWhatsappBusinessIntent()
            }
            else -> {
                try {
                    activity.startActivity(createWhatsappBusinessIntent)
                    afterReminderSent(type, transaction)
                } catch (e: ActivityNotFoundException) {
                    markReminderFailed(type)
                    showWhatsappBusinessIntent()
                }
            }
        }
    }
//endregion

//region View utils
private fun showBukalapakIntent() = showToast(activity.getString(R.string.bukalapak_not_installed))

    private fun showShopeeIntent() = showToast(activity.getString(R.string.shopee_not_installed))

    private fun showFacebookMessengerIntent() = showToast(activity.getString(R.string.facebook_not_installed))

    private fun showInstagramIntent() = showToast(activity.getString(R.string.instagram_not_installed))

    private fun showCopyLinkSucceeded() = showMessage(activity.getString(R.string.copy_payment_link_succeed))

    private fun showCopyLinkFailed() = showMessage(activity.getString(R.string.copy_payment_link_failed))

    /**
     * Uses a short toast, unlike the not-installed notices, which go through a message dialog.
     */
    private fun showMessageCopied() =
            ViewUtils.showShortToast(activity, activity.getString(R.string.copy_instagram_text_succeeded))

    private fun showMessageNotCopied() =
            ViewUtils.showShortToast(activity, activity.getString(R.string.copy_instagram_text_failed))

    /**
     * Controls the same shared progress dialog as showPaymentProgress.
     */
    private fun showCancelProgress(shouldShow: Boolean) {
        if (shouldShow) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    /**
     * Same shape as the payment confirmation, but sets status "failed" and logs nothing when the
     * user declines.
     */
    private fun confirmCancel(position: Int) {
        val transaction = transactions[position]
        val title = activity.getString(R.string.cancel_transaction_confirmation_title)
        val message = activity.getString(R.string.cancel_transaction_confirmation_message)

        ViewUtils.createConfirmationDialog(activity, title, message)
                .subscribeOn(AndroidSchedulers.mainThread())
                .take(1)
                .filter { it }
                .doOnNext { showCancelProgress(true) }
                .observeOn(Schedulers.io())
                .flatMap {
                    transactionPresenter.updateShippingStatus(transaction.id ?: "", "failed")
                            .take(1)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe({ onCancelSucceeded(position) },
                        { showCancelError(it) })
    }

    /**
     * Dismisses progress first, then picks a message by error type, with a cancel-specific message
     * for anything else.
     */
    private fun showCancelError(throwable: Throwable) {
        showCancelProgress(false)

        if (throwable is NetworkError) {
            showNetworkError()
        } else if (throwable is NoInternetError) {
            showNoInternetError()
        } else {
            showCancelOrderError()
        }
    }

    /**
     * Example: with 3 transactions, cancelling position 1 leaves 2. Every page is rebuilt, and the
     * callback receives 2.
     */
    private fun onCancelSucceeded(position: Int) {
        showCancelProgress(false)
        ViewUtils.showShortToast(activity, activity.getString(R.string.cancel_transaction_succeed))
        transactions.removeAt(position)
        notifyDataSetChanged()
        onPendingTrxCountUpdated(transactions.size)
    }

    /**
     * The failure is logged with the throwable before the dialog is dismissed and the message
     * chosen.
     */
    private fun onPaymentConfirmError(throwable: Throwable, transaction: Transaction,) {
        transactionPresenter.logTransactionPaidFailed(transaction, throwable, "Reminder")

        showPaymentProgress(false)
        if (throwable is NetworkError) {
            showNetworkError()
        } else if (throwable is NoInternetError) {
            showNoInternetError()
        } else {
            showGenericError()
        }
    }

    /**
     * The paid event is logged after the list shrinks and the new count is reported.
     */
    private fun onPaymentConfirmed(position: Int, transaction: Transaction) {
        showPaymentProgress(false)
        ViewUtils.showShortToast(activity, activity.getString(R.string.confirm_payment_succeed))
        transactions.removeAt(position)
        notifyDataSetChanged()
        onPendingTrxCountUpdated(transactions.size)
        transactionPresenter.logTransactionPaidUpdated(transaction, "Reminder")
    }

    private fun showPaymentProgress(shouldShow: Boolean) {
        if (shouldShow) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    private fun showNoInternetError() = showMessage(activity.getString(R.string.error_no_internet))

    private fun showNetworkError() = showMessage(activity.getString(R.string.error_network))

    private fun showGenericError() = showMessage(activity.getString(R.string.confirm_payment_failed))

    private fun showCancelOrderError() = showMessage(activity.getString(R.string.cancel_transaction_failed))

    private fun showWhatsappIntent() = showToast(activity.getString(R.string.whatsapp_not_installed))

    private fun showWhatsappBusinessIntent() = showToast(activity.getString(R.string.whatsapp_for_business_not_installed))

    private fun showTokopediaIntent() = showToast(activity.getString(R.string.tokopedia_not_installed))

    private fun showLineIntent() = showToast(activity.getString(R.string.line_not_installed))

    private fun showLineAtIntent() = showToast(activity.getString(R.string.line_at_not_installed))

    private fun showChannelNotSet() = showToast(activity.getString(R.string.error_no_preferred_channel))

    /**
     * Shows errorMsg in a message dialog rather than a toast. take(1) with an empty subscribe
     * means the first emission ends the subscription, and the result is ignored.
     */
    private fun showToast(errorMsg: String) {
        ViewUtils.createMessageDialog(activity, errorMsg)
                .subscribeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe()
    }

    /**
     * Same message dialog as showToast, used for server results and copy-link outcomes.
     */
    private fun showMessage(message: String) {
        ViewUtils.createMessageDialog(activity, message)
                .subscribeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe()
    }
//endregion
}
