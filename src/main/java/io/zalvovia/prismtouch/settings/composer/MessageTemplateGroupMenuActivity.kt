/*
 * Shows a menu of message template rows for one template group picked by the "type" extra, and
 * opens MessageTemplateActivity with a row-specific label when a row is tapped. The init block
 * registers seven Rx chains on the navi CREATE event. One chain inflates the layout and sets the
 * toolbar title. Each of the other six sets its row's starting icon and then switches to that
 * row's click stream until DESTROY. Row state comes from the injected SettingsViewModel: a row
 * shows the check icon when its is… query returns false, and a tap turns an enabled flag off
 * before the template screen opens.
 */
package io.zalvovia.prismtouch.settings.composer

import io.zalvovia.prismtouch.base.composer.BaseActivity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.CoordinatorToolbarBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.DefaultTextView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.showView
import io.zalvovia.prismtouch.settings.messagetemplate.composer.MessageTemplateActivity
import javax.inject.Inject
import com.trello.navi2.rx.RxNavi
import app.util.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import app.settings3.SettingsViewModel
import com.jakewharton.rxbinding2.view.RxView

@AndroidEntryPoint
class MessageTemplateGroupMenuActivity : BaseActivity() {
    /**
     * Read once, on first access, from the launching intent's "type" extra. Only "Invoice
     * Template", "Reminder Template" and "Shipping Template" match any branch. Any other value, or
     * a missing extra, leaves the title unset, and the type-dependent rows then neither change
     * icon nor open a template.
     */
    private val type: String? by lazy {
        intent.getStringExtra("type")
    }

    /**
     * Injected by Hilt. Supplies the per-row flags that decide the check icon and the disable
     * calls the toggle methods make.
     */
    @Inject
    lateinit var settingsPresenter: SettingsViewModel

    /**
     * Assigned only in inflateBinding. Every click source and icon update reads it, so reading it
     * before the layout chain has handled CREATE throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CoordinatorToolbarBinding

    init {

        // Registered first because each row chain reads binding when it handles CREATE, and only
        // onLayoutLoaded assigns binding.
        subscribeLayoutLoad()
        subscribeMidtransLinkClicks()
        subscribeSellyPaymentClicks()
        subscribeBankTransferClicks()
        subscribeCashClicks()
        subscribeResiClicks()
        subscribeInfoDriverClicks()
    }


    /**
     * Maps the CREATE event to the stream of taps on textThree; the Bundle itself is ignored.
     */
    private fun infoDriverClicks(event: Bundle) =
        RxView.clicks(binding.textThree)

    /**
     * For every group type, turns the Gosend flag off if it is on, then opens the template screen
     * labelled "Send driver info".
     */
    private fun onInfoDriverClicked(itemClickedObject: Any) {
        toggleInfoDriver()
        openMessageTemplate("Send driver info")
    }

    private fun onInfoDriverEvent(event: Bundle) {
        updateInfoDriverVisibility()
    }

    /**
     * Error handler of the driver info chain. Once it runs, that chain has terminated, so later
     * taps on textThree go unhandled.
     */
    private fun logGosendButtonError(error: Throwable) {
        Logger.logError(TAG, "Error on init Gosend Template Button", error)
    }

    /**
     * Order matters: setupToolbar and updateShippingTemplateViews both read binding, which
     * inflateBinding assigns.
     */
    private fun onLayoutLoaded(event: Bundle) {
        inflateBinding()
        setupToolbar()
        updateShippingTemplateViews()
    }

    private fun logLayoutError(error: Throwable) {
        Logger.logError(TAG, "Error on init Layout", error)
    }

    private fun onBankTransferEvent(event: Bundle) {
        updateBankTransferVisibility()
    }

    private fun bankTransferClicks(event: Bundle) =
        RxView.clicks(binding.textOne)

    //Listener
    private fun onBankTransferClicked(itemClickedObject: Any) {
        toggleBankTransfer()
        // Example: with type "Reminder Template", a tap on textOne disables the manual bank
        // reminder if it was on, then opens MessageTemplateActivity with "Bank transfer reminder".
        // With "Shipping Template" nothing opens, and textOne is hidden for that type.
        if (type == "Invoice Template") {
            openMessageTemplate("Bank transfer invoice")
        } else if (type == "Reminder Template") {
            openMessageTemplate("Bank transfer reminder")
        }
    }

    private fun logBankTransferError(error: Throwable) {
        Logger.logError(TAG, "Error on init Reminder Bank Transfer Template Button", error)
    }

    private fun onCashEvent(event: Bundle) {
        updateCashVisibility()
    }

    private fun cashClicks(event: Bundle) =
        RxView.clicks(binding.textTwo)

    private fun onCashClicked(itemClickedObject: Any) {
        toggleCash()
        // Same type switch as the bank row. "Invoice Template" opens "Cash invoice" and "Reminder
        // Template" opens "Cash reminder"; any other type opens nothing.
        if (type == "Invoice Template") {
            openMessageTemplate("Cash invoice")
        } else if (type == "Reminder Template") {
            openMessageTemplate("Cash reminder")
        }
    }

    private fun logCashError(error: Throwable) {
        Logger.logError(TAG, "Error on init Reminder Cash Template Button", error)
    }

    private fun onMidtransEvent(event: Bundle) {
        updateMidtransLinkVisibility()
    }

    /**
     * Midtrans taps come from rightPanel, which updateShippingTemplateViews hides for the shipping
     * group.
     */
    private fun midtransLinkClicks(event: Bundle) =
        RxView.clicks(binding.rightPanel)

    //Listener
    private fun onMidtransLinkClicked(itemClickedObject: Any) {
        toggleMidtransLink()
        if (type == "Invoice Template") {
            openMessageTemplate("Midtrans link invoice")
        } else if (type == "Reminder Template") {
            openMessageTemplate("Midtrans link reminder")
        }
    }

    private fun logMidtransError(error: Throwable) {
        Logger.logError(TAG, "Error on init Reminder Midtrans Template Button", error)
    }

    private fun sellyPaymentClicks(event: Bundle) =
        RxView.clicks(binding.textSix)

    private fun onSellyPaymentClicked(itemClickedObject: Any) {
        toggleSellyPayment()
        if (type == "Invoice Template") {
            openMessageTemplate("Selly payment invoice")
        } else if (type == "Reminder Template") {
            openMessageTemplate("Selly payment reminder")
        }
    }

    private fun logSellyPaymentError(error: Throwable) {
        Logger.logError(TAG, "Error on initReminderSellyPaymentTemplateButton", error)
    }

    private fun onSellyPaymentEvent(event: Bundle) {
        updateSellyPaymentVisibility()
    }

    private fun onResiEvent(event: Bundle) {
        updateResiVisibility()
    }

    private fun resiClicks(event: Bundle) =
        RxView.clicks(binding.textFive)

    private fun onResiClicked(itemClickedObject: Any) {
        toggleResi()
        openMessageTemplate("Send resi")
    }

    private fun logResiError(error: Throwable) {
        Logger.logError(TAG, "Error on init Resi Template Button", error)
    }

    /**
     * Ignores type: the check icon on textFive depends only on isReceiptSettings returning false.
     */
    private fun updateResiVisibility() {
        if (!settingsPresenter.isReceiptSettings()) {
            setLeadingAndTrailingIcons(binding.textFive)
        }
    }

    /**
     * Invoice and reminder groups read separate flags for the same textSix row. For any other
     * type, textSix keeps its inflated drawables.
     */
    private fun updateSellyPaymentVisibility() {
        if (type == "Invoice Template") {
            if (!settingsPresenter.isSellyPaymentTemplateSettings()) {
                setLeadingAndTrailingIcons(binding.textSix)
            }
        } else if (type == "Reminder Template") {
            if (!settingsPresenter.isSellyPaymentReminderSettings()) {
                setLeadingAndTrailingIcons(binding.textSix)
            }
        }
    }

    /**
     * If createThemedInflater returns null, nothing is inflated, no content view is set and
     * binding stays uninitialized. The next read of binding then throws, and in each chain that
     * exception reaches the chain's error handler.
     */
    private fun inflateBinding() {
        ViewUtils.createThemedInflater(this)?.let {
            binding = CoordinatorToolbarBinding.inflate(it)
            setContentView(binding.root)
        }
    }

    /**
     * Shape shared by all six row chains. On CREATE the chain sets the row's starting icon on the
     * main thread, flatMaps into that row's click stream, delivers taps on the main thread, and
     * stops at DESTROY through takeUntil. Its Disposable goes into compositeDisposable. Any
     * exception ends the chain, so that row stops reacting to taps for the rest of the screen's
     * life.
     */
    private fun subscribeInfoDriverClicks() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { event ->
                onInfoDriverEvent(event)
            }
            .flatMap {
                infoDriverClicks(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(
                RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                {
                    onInfoDriverClicked(it)
                },
                {
                    logGosendButtonError(it)
                })
            .let { compositeDisposable.add(it) }
    }

    /**
     * Carries no clicks, only the one-time layout setup on CREATE. It is released through
     * takeUntil DESTROY and compositeDisposable, like the row chains.
     */
    private fun subscribeLayoutLoad() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(
                RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                {
                    onLayoutLoaded(it)
                },
                {
                    logLayoutError(it)
                })
            .let { compositeDisposable.add(it) }
    }

    /**
     * For the shipping group, only the resi row (textFive) and the driver info row (textThree)
     * stay visible. For other types no visibility changes here, so the layout's defaults apply.
     */
    private fun updateShippingTemplateViews() {
        if (type == "Shipping Template") {
            showView(binding.textFive)
            showView(binding.textThree)
            hideView(binding.rightPanel)
            hideView(binding.textSix)
            hideView(binding.textOne)
            hideView(binding.textTwo)
        }
    }

    /**
     * Same chain shape as subscribeInfoDriverClicks, for the bank transfer row on textOne.
     */
    private fun subscribeBankTransferClicks() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { event ->
                onBankTransferEvent(event)
            }
            .flatMap {
                bankTransferClicks(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(
                RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                {
                    onBankTransferClicked(it)
                },
                {
                    logBankTransferError(it)
                })
            .let { compositeDisposable.add(it) }
    }

    private fun subscribeCashClicks() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { event ->
                onCashEvent(event)
            }
            .flatMap {
                cashClicks(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(
                RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                {
                    onCashClicked(it)
                },
                {
                    logCashError(it)
                })
            .let { compositeDisposable.add(it) }
    }

    /**
     * Same chain shape, but the initial icon goes to textFour while taps come from rightPanel.
     */
    private fun subscribeMidtransLinkClicks() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { event ->
                onMidtransEvent(event)
            }
            .flatMap {
                midtransLinkClicks(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(
                RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                {
                    onMidtransLinkClicked(it)
                },
                {
                    logMidtransError(it)
                })
            .let { compositeDisposable.add(it) }
    }

    private fun subscribeSellyPaymentClicks() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { event ->
                onSellyPaymentEvent(event)
            }
            .flatMap {
                sellyPaymentClicks(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(
                RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                {
                    onSellyPaymentClicked(it)
                },
                {
                    logSellyPaymentError(it)
                })
            .let { compositeDisposable.add(it) }
    }

    private fun subscribeResiClicks() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { event ->
                onResiEvent(event)
            }
            .flatMap {
                resiClicks(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(
                RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                {
                    onResiClicked(it)
                },
                {
                    logResiError(it)
                })
            .let { compositeDisposable.add(it) }
    }

    /**
     * setSupportActionBar must run before supportActionBar is read; otherwise there is no bar to
     * enable the up arrow on. A type outside the three handled values leaves titleText as
     * inflated.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        when (type) {
            "Invoice Template" -> binding.titleText.text =
                getString(R.string.settings_message_composer_templates_invoice_title)

            "Reminder Template" -> binding.titleText.text =
                getString(R.string.settings_message_composer_templates_reminder_title)

            "Shipping Template" -> binding.titleText.text =
                getString(R.string.settings_message_composer_templates_shipping_title)
        }
    }

    /**
     * The parameter shadows the type property. It is the row label forwarded as the "type" extra,
     * not the group type, so the next screen receives values such as "Cash invoice".
     */
    private fun openMessageTemplate(type: String) {
        val intent = Intent(this, MessageTemplateActivity::class.java)
        intent.putExtra("type", type)
        startActivity(intent)
    }

    /**
     * The up arrow enabled in setupToolbar arrives as android.R.id.home and closes this screen;
     * every other item falls through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only turns a flag off. When the group's manual bank flag is on, it is disabled and textOne
     * gets the check icon. When it is already off nothing changes, so a repeated tap only opens
     * the template screen.
     */
    private fun toggleBankTransfer() {
        if (type == "Invoice Template") {
            if (settingsPresenter.isManualBankTemplateSettings()) {
                settingsPresenter.disableManualBankTemplate()
                setLeadingAndTrailingIcons(binding.textOne)
            }
        } else if (type == "Reminder Template") {
            if (settingsPresenter.isManualBankReminderSettings()) {
                settingsPresenter.disableManualBankReminder()
                setLeadingAndTrailingIcons(binding.textOne)
            }
        }
    }

    /**
     * Same off-only rule for the cash flags on textTwo, chosen by group type.
     */
    private fun toggleCash() {
        if (type == "Invoice Template") {
            if (settingsPresenter.isCashTemplateSettings()) {
                settingsPresenter.disableCashTemplate()
                setLeadingAndTrailingIcons(binding.textTwo)
            }
        } else if (type == "Reminder Template") {
            if (settingsPresenter.isCashReminderSettings()) {
                settingsPresenter.disableCashReminder()
                setLeadingAndTrailingIcons(binding.textTwo)
            }
        }
    }

    /**
     * Same off-only rule for the Gosend flag and textThree, whatever the type.
     */
    private fun toggleInfoDriver() {
        if (settingsPresenter.isGosendTemplateSettings()) {
            settingsPresenter.disableGosendTemplate()
            setLeadingAndTrailingIcons(binding.textThree)
        }
    }

    /**
     * The Midtrans flags are shown on textFour, the same view updateMidtransLinkVisibility marks.
     */
    private fun toggleMidtransLink() {
        if (type == "Invoice Template") {
            if (settingsPresenter.isMidtransTemplateSettings()) {
                settingsPresenter.disableMidtransTemplate()
                setLeadingAndTrailingIcons(binding.textFour)
            }
        } else if (type == "Reminder Template") {
            if (settingsPresenter.isMidtransReminderSettings()) {
                settingsPresenter.disableMidtransReminder()
                setLeadingAndTrailingIcons(binding.textFour)
            }
        }
    }

    /**
     * Same off-only rule for the receipt flag and textFive, whatever the type.
     */
    private fun toggleResi() {
        if (settingsPresenter.isReceiptSettings()) {
            settingsPresenter.disableReceiptSettings()
            setLeadingAndTrailingIcons(binding.textFive)
        }
    }

    /**
     * Same off-only rule for the Selly payment flags on textSix.
     */
    private fun toggleSellyPayment() {
        if (type == "Invoice Template") {
            if (settingsPresenter.isSellyPaymentTemplateSettings()) {
                settingsPresenter.disableSellyPaymentTemplate()
                setLeadingAndTrailingIcons(binding.textSix)
            }
        } else if (type == "Reminder Template") {
            if (settingsPresenter.isSellyPaymentReminderSettings()) {
                settingsPresenter.disableSellyPaymentReminder()
                setLeadingAndTrailingIcons(binding.textSix)
            }
        }
    }

    private fun setLeadingIcon(view: DefaultTextView) {
        view.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_chevron_right_dark_gray,
            0,
            0,
            0
        )
    }

    /**
     * Puts the chevron at the start and the checked circle at the end; 0 means no drawable for the
     * top and bottom slots. No call in this class clears the check again, so a marked row keeps it
     * until the layout is inflated anew.
     */
    private fun setLeadingAndTrailingIcons(view: DefaultTextView) {
        view.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_chevron_right_dark_gray,
            0,
            R.drawable.ic_checked_circle_dark_blue,
            0
        )
    }

    /**
     * Sets the starting icon on CREATE. textOne gets the check when the group's manual bank flag
     * is false; a true flag leaves the inflated drawables unchanged.
     */
    private fun updateBankTransferVisibility() {
        if (type == "Invoice Template") {
            if (!settingsPresenter.isManualBankTemplateSettings()) {
                setLeadingAndTrailingIcons(binding.textOne)
            }
        } else if (type == "Reminder Template") {
            if (!settingsPresenter.isManualBankReminderSettings()) {
                setLeadingAndTrailingIcons(binding.textOne)
            }
        }
    }

    /**
     * Same starting-icon rule for the cash flags on textTwo.
     */
    private fun updateCashVisibility() {
        if (type == "Invoice Template") {
            if (!settingsPresenter.isCashTemplateSettings()) {
                setLeadingAndTrailingIcons(binding.textTwo)
            }
        } else if (type == "Reminder Template") {
            if (!settingsPresenter.isCashReminderSettings()) {
                setLeadingAndTrailingIcons(binding.textTwo)
            }
        }
    }

    /**
     * Checks textThree when the Gosend flag is false, for every group type.
     */
    private fun updateInfoDriverVisibility() {
        if (!settingsPresenter.isGosendTemplateSettings()) {
            setLeadingAndTrailingIcons(binding.textThree)
        }
    }

    /**
     * Like the other update methods, this shows the check icon when the setting is off.
     */
    private fun updateMidtransLinkVisibility() {
        if (type == "Invoice Template") {
            if (!settingsPresenter.isMidtransTemplateSettings()) {
                setLeadingAndTrailingIcons(binding.textFour)
            }
        } else if (type == "Reminder Template") {
            if (!settingsPresenter.isMidtransReminderSettings()) {
                setLeadingAndTrailingIcons(binding.textFour)
            }
        }
    }

    companion object {
        /**
         * Log tag passed to every Logger.logError call, taken from the class's simple name.
         */
        private val TAG = MessageTemplateGroupMenuActivity::class.java.simpleName
    }
}
