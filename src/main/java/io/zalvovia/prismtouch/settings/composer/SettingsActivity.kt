/*
 * Builds the settings home screen and turns each of its rows into a click handler that opens a
 * sub-screen. The init block registers a series of Rx subscriptions on the navi component's CREATE
 * event, and each one reads the view binding, so all of them depend on the inflation subscription
 * running first. Most rows follow one pattern. On CREATE a show method asks SettingsViewModel for
 * that row's flag and draws a red dot when the flag is false. A click then runs the matching
 * dismiss method, which clears the flag through the view model if it is set, and launches an
 * activity. Rows meant only for store owners hang off one replayed stream that computes isOwner on
 * the io thread, and that stream lets their bindings run only when the result is true. Every
 * stream ends at DESTROY, and profile data is reloaded on each RESUME.
 */
package io.zalvovia.prismtouch.settings.composer

import android.content.Intent
import android.view.MenuItem
import com.trello.navi2.rx.RxNavi
import app.settings3.SettingsViewModel
import app.ui.binding.HomeScreenBinding
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.bumptech.glide.Glide
import com.trello.navi2.Event
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.admin.composer.AdminActivity
import io.zalvovia.prismtouch.base.view.DefaultTextView
import io.zalvovia.prismtouch.base.view.SellyBottomNavigationView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.KeyboardSettingActivity
import io.zalvovia.prismtouch.products.list.composer.ProductListActivity
import io.zalvovia.prismtouch.settings.dropshipper.composer.DropshipperSettingsActivity
import io.zalvovia.prismtouch.settings.invoice.composer.InvoiceFormatSettingsActivity
import io.zalvovia.prismtouch.settings.keyboard.composer.KeyboardPreferencesActivity
import io.zalvovia.prismtouch.settings.payment.banktransfer.composer.BankListActivity
import io.zalvovia.prismtouch.settings.payment.cash.composer.CashPaymentActivity
import io.zalvovia.prismtouch.settings.payment.midtrans.composer.MidtransStatusCheckerActivity
import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationActivity
import io.zalvovia.prismtouch.settings.reminder.composer.ReminderSettingsActivity
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingOriginActivity
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingProviderActivity
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingWeightActivity
import io.zalvovia.prismtouch.settings.store.composer.ResetStoreActivity
import io.zalvovia.prismtouch.settings.store.composer.SettingsStoreActivity
import io.zalvovia.prismtouch.settings.user.composer.SettingsUserActivity
import io.zalvovia.prismtouch.share.composer.ShareActivity
import io.zalvovia.prismtouch.share.results.presentation.SolteFenActivity
import io.reactivex.observables.ConnectableObservable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import session.logout.SessionLogoutManager

/**
 * All of this screen's behaviour is set up as subscriptions from the init block rather than in
 * lifecycle overrides. naviComponent, compositeDisposable and initBottomNavigation are not
 * declared in this class.
 */
class SettingsActivity : Hilt_SettingsActivity() {

    companion object {
        /**
         * Held in the companion, so one value is shared by every instance of this screen for the
         * life of the process. Within this class it is only written, and it is reset in
         * onBackPressed.
         */
        var pendingSource = ""
    }

    @Inject
    lateinit var settingsPresenter: SettingsViewModel

    /**
     * Assigned only in the CREATE handler of bindLayoutInflation, and only when
     * ViewUtils.createThemedInflater returns a non-null inflater. Every other handler, and
     * bottomNavigationView, reads it.
     */
    private lateinit var binding: HomeScreenBinding

    /**
     * Order matters: bindLayoutInflation subscribes first, so its Event.CREATE handler assigns the
     * lateinit binding before the later handlers read it. Reading binding before assignment
     * throws.
     */
    init {
        bindLayoutInflation()
        bindStoreName()
        bindAll()
        initBottomNavigation(4)
        // Registered last and keyed to RESUME. It first fires after the CREATE handlers above,
        // then again each time the screen returns to the foreground.
        bindProfileLoad()
    }

    /**
     * This runs in the Event.CREATE subscription order, after inflation and the store name label are
     * set up.
     */
    private fun bindAll() {
        // Each call registers its own independent subscription. None uses another's output; they
        // share only the requirement that binding has already been assigned.
        bindStoreOwner()
        bindClickHandlers()
        bindUserDetails()
        bindProductsFlow()
        bindShippingWeight()
        bindDailyReminder()
        bindKeyboard()
        bindKeyboardPreferences()
        initLogoutButton()
        bindInvoiceFormat()
        bindDropshipper()
    }

    private fun bindStoreName() {
        // Fills the store name label from a format string resource, passing the view model's store
        // name as its single argument. It runs once per CREATE emission.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { binding.storeNameLabel.text = getString(2131953849, settingsPresenter.getStoreName()) }
            .addTo(compositeDisposable)
    }

    private fun initLogoutButton() {
        // flatMap turns the CREATE emission into the logout button's click stream, so every tap
        // after creation reaches the subscriber until DESTROY.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { clicks(binding.logoutButton) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // Passes this activity, its navi component and a callback that calls
                // settingsPresenter.observeLogout(this) to SessionLogoutManager. Whether and when
                // the callback runs is decided by performLogoutFromActivity.
                SessionLogoutManager.performLogoutFromActivity(this, naviComponent) { settingsPresenter.observeLogout(this) }
            }
            .addTo(compositeDisposable)
    }

    /**
     * The badge is evaluated once per Event.CREATE emission. Clicks then clear the flag before opening
     * the product list.
     */
    private fun bindProductsFlow() {
        // Trace for this row: the flag is false at CREATE, so the red dot is drawn. On the first
        // tap dismissProductsBadge finds the flag still false, disables nothing, and
        // ProductListActivity opens.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showProductsBadge() }
            .flatMap { clicks(binding.settingsProducts) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissProductsBadge().also { openProducts() } }
            .addTo(compositeDisposable)
    }

    /**
     * Owner-only row, so it runs only after bindStoreOwner's filter has passed true.
     * isShareSellyAvailable is called on the io thread, and the view work switches back to the
     * main thread.
     */
    private fun bindSellyPaymentVisibility(storeOwnerObservable: ConnectableObservable<Boolean>) {
        storeOwnerObservable
            .observeOn(Schedulers.io())
            .map { settingsPresenter.isShareSellyAvailable() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { shouldSellyPaymentSettingsBeVisible ->
                if (!shouldSellyPaymentSettingsBeVisible) {
                    // A false result hides the whole container, and the filter below then drops
                    // the emission, so no badge state is applied and no click listener is
                    // attached. Example: owner is true and available is false, which gives a
                    // hidden row with no handler.
                    binding.settingsSellyPaymentContainer.makeGone()
                }
            }
            .filter { shouldSellyPaymentOptionsBeShown -> shouldSellyPaymentOptionsBeShown }
            .doOnNext { showSellyPaymentBadge() }
            .flatMap { clicks(binding.settingsSellyPaymentContainer) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissSellyPaymentBadge().also { openSellyActivation() } }
            .addTo(compositeDisposable)
    }

    /**
     * Launched only from the click handler in bindSellyPaymentVisibility, after the MideZa flag
     * has been checked.
     */
    private fun openSellyActivation() {
        startActivity(
            Intent(this, MideZaActivationActivity::class.java).apply {
                // Extras are matched by exact key string. This launch uses the key "Event source",
                // while openMidtransStatus uses "source", so each launch keeps its own spelling.
                putExtra("Event source", "Settings")
            })
    }

    /**
     * Wires settingsShippingTemplateGroup from the owner stream. Each owner emission applies the
     * shipping-template badge state, and a tap clears the flag and opens the template menu with
     * type "Shipping Template".
     */
    private fun bindSellyPayment(storeOwnerObservable: ConnectableObservable<Boolean>) {
        storeOwnerObservable
            .doOnNext { showShippingTemplateBadge() }
            .flatMap { clicks(binding.settingsShippingTemplateGroup) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissShippingTemplateBadge().also { openShippingTemplate() } }
            .addTo(compositeDisposable)
    }

    /**
     * Same shape as the other owner rows, applied to settingsReminderTemplateGroup. A tap opens
     * the template menu with type "Reminder Template".
     */
    private fun bindReminderTemplate(storeOwnerObservable: ConnectableObservable<Boolean>) {
        storeOwnerObservable
            .doOnNext { showReminderTemplateBadge() }
            .flatMap { clicks(binding.settingsReminderTemplateGroup) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissReminderTemplateBadge().also { openReminderTemplate() } }
            .addTo(compositeDisposable)
    }

    /**
     * Same shape again, for settingsInvoiceTemplateGroup. A tap opens the template menu with type
     * "Invoice Template".
     */
    private fun bindInvoiceTemplate(storeOwnerObservable: ConnectableObservable<Boolean>) {
        storeOwnerObservable
            .doOnNext { showInvoiceTemplateBadge() }
            .flatMap { clicks(binding.settingsInvoiceTemplateGroup) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissInvoiceTemplateBadge().also { openInvoiceTemplates() } }
            .addTo(compositeDisposable)
    }

    /**
     * Owner-only reset row. Each owner emission clears any right-hand drawable on textEighth,
     * leaving just the chevron. A tap on rowE opens ResetStoreActivity without reading or clearing
     * any flag.
     */
    private fun bindStoreDetails(storeOwnerObservable: ConnectableObservable<Boolean>) {
        storeOwnerObservable
            .doOnNext { setPlainIcon(binding.textEighth) }
            .flatMap { clicks(binding.rowE) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { openResetStore() }
            .addTo(compositeDisposable)
    }

    /**
     * Shown to every user, because it hangs directly off CREATE instead of the owner stream. Its
     * title drawables are set by showDropshipperBadge, which calls setPlainIcon.
     */
    private fun bindDropshipper() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showDropshipperBadge() }
            .flatMap { clicks(binding.dropshipperContainer) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissDropshipperBadge().also { openDropshipperSettings() } }
            .addTo(compositeDisposable)
    }

    /**
     * This applies to every user. The badge is checked on Event.CREATE, and the flag is cleared before
     * the invoice format screen opens.
     */
    private fun bindInvoiceFormat() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showInvoiceFormatBadge() }
            .flatMap { clicks(binding.invoiceFormatContainer) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissInvoiceFormatBadge().also { openInvoiceFormatSettings() } }
            .addTo(compositeDisposable)
    }

    /**
     * Available to every user. The badge lives on settingsKeyboardPreferences, and a tap clears
     * its flag before opening KeyboardPreferencesActivity.
     */
    private fun bindKeyboardPreferences() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showKeyboardPreferencesBadge() }
            .flatMap { clicks(binding.settingsKeyboardPreferences) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissKeyboardPreferencesBadge().also { openKeyboardPreferences() } }
            .addTo(compositeDisposable)
    }

    /**
     * Available to every user. A tap on settingsKeyboard clears the keyboard flag if set, then
     * opens KeyboardSettingActivity.
     */
    private fun bindKeyboard() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showKeyboardBadge() }
            .flatMap { clicks(binding.settingsKeyboard) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissKeyboardBadge().also { openKeyboardSetting() } }
            .addTo(compositeDisposable)
    }

    /**
     * Owner-only. Unlike the other owner rows it has no observeOn before subscribe, so the
     * subscriber runs on the thread the click arrives on, which for RxBinding view clicks is the
     * main thread.
     */
    private fun bindShippingProvider(storeOwnerObservable: ConnectableObservable<Boolean>) {
        storeOwnerObservable
            .doOnNext { showShippingProviderBadge() }
            .flatMap { clicks(binding.settingsShippingProvider) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissShippingProviderBadge().also { openShippingProvider() } }
            .addTo(compositeDisposable)
    }

    /**
     * Owner-only. The badge state comes from isShippingOriginSettings, and a tap opens
     * ShippingOriginActivity after the dismiss step.
     */
    private fun bindShippingOrigin(storeOwnerObservable: ConnectableObservable<Boolean>) {
        storeOwnerObservable
            .doOnNext { showShippingOriginBadge() }
            .flatMap { clicks(binding.settingsShippingOrigin) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissShippingOriginBadge().also { openShippingOrigin() } }
            .addTo(compositeDisposable)
    }

    /**
     * Draws the red dot only when the flag is false. When the flag is true, the row's drawables
     * are left as they are.
     */
    private fun showShippingOriginBadge() {
        if (!settingsPresenter.isShippingOriginSettings()) {
            setBadgedIcon(binding.settingsShippingOrigin)
        }
    }

    /**
     * Calls disableShippingOrigin only when the flag is true, then redraws the row with
     * setBadgedIcon; when the flag is false, nothing changes. Example: the flag is false at
     * CREATE, so the dot is drawn; a tap skips both calls and ShippingOriginActivity opens.
     */
    private fun dismissShippingOriginBadge() {
        if (settingsPresenter.isShippingOriginSettings()) {
            settingsPresenter.disableShippingOrigin()
            setBadgedIcon(binding.settingsShippingOrigin)
        }
    }

    /**
     * Badges settingsShippingProvider only when isShippingProviderSettings is false.
     */
    private fun showShippingProviderBadge() {
        if (!settingsPresenter.isShippingProviderSettings()) {
            setBadgedIcon(binding.settingsShippingProvider)
        }
    }

    /**
     * Only a true flag triggers disableShippingProvider and the redraw. A false flag leaves both
     * the stored value and the row untouched.
     */
    private fun dismissShippingProviderBadge() {
        if (settingsPresenter.isShippingProviderSettings()) {
            settingsPresenter.disableShippingProvider()
            setBadgedIcon(binding.settingsShippingProvider)
        }
    }

    /**
     * Badges settingsKeyboard only when isSellyKeyboardSettings is false.
     */
    private fun showKeyboardBadge() {
        if (!settingsPresenter.isSellyKeyboardSettings()) {
            setBadgedIcon(binding.settingsKeyboard)
        }
    }

    /**
     * Calls disableSellyKeyboard only when the flag is true, then redraws the row.
     */
    private fun dismissKeyboardBadge() {
        if (settingsPresenter.isSellyKeyboardSettings()) {
            settingsPresenter.disableSellyKeyboard()
            setBadgedIcon(binding.settingsKeyboard)
        }
    }

    /**
     * Badges settingsKeyboardPreferences only when isKeyboardPreferenceSettings is false.
     */
    private fun showKeyboardPreferencesBadge() {
        if (!settingsPresenter.isKeyboardPreferenceSettings()) {
            setBadgedIcon(binding.settingsKeyboardPreferences)
        }
    }

    /**
     * Calls disableKeyboardPreference only when the flag is true.
     */
    private fun dismissKeyboardPreferencesBadge() {
        if (settingsPresenter.isKeyboardPreferenceSettings()) {
            settingsPresenter.disableKeyboardPreference()
            setBadgedIcon(binding.settingsKeyboardPreferences)
        }
    }

    /**
     * Unlike most show methods, this one calls setPlainIcon. A false flag therefore leaves the
     * title with only the chevron and no red dot.
     */
    private fun showInvoiceFormatBadge() {
        if (!settingsPresenter.isInvoiceFormatSetting()) {
            setPlainIcon(binding.invoiceFormatTitle)
        }
    }

    /**
     * Calls disableInvoiceFormat only when the flag is true, then applies the plain icon again.
     */
    private fun dismissInvoiceFormatBadge() {
        if (settingsPresenter.isInvoiceFormatSetting()) {
            settingsPresenter.disableInvoiceFormat()
            setPlainIcon(binding.invoiceFormatTitle)
        }
    }

    /**
     * Also uses setPlainIcon, so a false dropship flag results in the chevron alone on
     * dropshipperTitle.
     */
    private fun showDropshipperBadge() {
        if (!settingsPresenter.isDropshipSettings()) {
            setPlainIcon(binding.dropshipperTitle)
        }
    }

    /**
     * Calls disableDropship only when the flag is true.
     */
    private fun dismissDropshipperBadge() {
        if (settingsPresenter.isDropshipSettings()) {
            settingsPresenter.disableDropship()
            setPlainIcon(binding.dropshipperTitle)
        }
    }

    /**
     * Badges settingsProducts only when isProductListNavigation is false.
     */
    private fun showProductsBadge() {
        if (!settingsPresenter.isProductListNavigation()) {
            setBadgedIcon(binding.settingsProducts)
        }
    }

    /**
     * Calls disableProductListNavigation only when the flag is true.
     */
    private fun dismissProductsBadge() {
        if (settingsPresenter.isProductListNavigation()) {
            settingsPresenter.disableProductListNavigation()
            setBadgedIcon(binding.settingsProducts)
        }
    }

    /**
     * Uses setPlainIcon on sellyPayment, so a false MideZa flag leaves only the chevron.
     */
    private fun showSellyPaymentBadge() {
        if (!settingsPresenter.isMideZaSettings()) {
            setPlainIcon(binding.sellyPayment)
        }
    }

    /**
     * Calls disableMideZa only when the flag is true, then applies the plain icon.
     */
    private fun dismissSellyPaymentBadge() {
        if (settingsPresenter.isMideZaSettings()) {
            settingsPresenter.disableMideZa()
            setPlainIcon(binding.sellyPayment)
        }
    }

    /**
     * Badges settingsShippingTemplateGroup only when its flag is false.
     */
    private fun showShippingTemplateBadge() {
        if (!settingsPresenter.isShippingTemplateGroupSettings()) {
            setBadgedIcon(binding.settingsShippingTemplateGroup)
        }
    }

    /**
     * Calls disableShippingTemplateGroup only when the flag is true.
     */
    private fun dismissShippingTemplateBadge() {
        if (settingsPresenter.isShippingTemplateGroupSettings()) {
            settingsPresenter.disableShippingTemplateGroup()
            setBadgedIcon(binding.settingsShippingTemplateGroup)
        }
    }

    /**
     * Badges settingsShippingWeight only when isShippingWeightSettings is false.
     */
    private fun showShippingWeightBadge() {
        if (!settingsPresenter.isShippingWeightSettings()) {
            setBadgedIcon(binding.settingsShippingWeight)
        }
    }

    /**
     * Calls disableShippingWeight only when the flag is true.
     */
    private fun dismissShippingWeightBadge() {
        if (settingsPresenter.isShippingWeightSettings()) {
            settingsPresenter.disableShippingWeight()
            setBadgedIcon(binding.settingsShippingWeight)
        }
    }

    /**
     * Badges settingsShare only when isShareNavigation is false.
     */
    private fun showShareBadge() {
        if (!settingsPresenter.isShareNavigation()) {
            setBadgedIcon(binding.settingsShare)
        }
    }

    /**
     * Calls disableShareNavigation only when the flag is true.
     */
    private fun dismissShareBadge() {
        if (settingsPresenter.isShareNavigation()) {
            settingsPresenter.disableShareNavigation()
            setBadgedIcon(binding.settingsShare)
        }
    }

    /**
     * Badges settingsSolteFen only when isSolteFenNavigation is false.
     */
    private fun showSolteFenBadge() {
        if (!settingsPresenter.isSolteFenNavigation()) {
            setBadgedIcon(binding.settingsSolteFen)
        }
    }

    /**
     * Calls disableSolteFenNavigation only when the flag is true.
     */
    private fun dismissSolteFenBadge() {
        if (settingsPresenter.isSolteFenNavigation()) {
            settingsPresenter.disableSolteFenNavigation()
            setBadgedIcon(binding.settingsSolteFen)
        }
    }

    /**
     * Uses setPlainIcon on midtransLink, so a false flag leaves only the chevron.
     */
    private fun showMidtransBadge() {
        if (!settingsPresenter.isMidtransLinkSettings()) {
            setPlainIcon(binding.midtransLink)
        }
    }

    /**
     * Calls disableMidtransLink only when the flag is true.
     */
    private fun dismissMidtransBadge() {
        if (settingsPresenter.isMidtransLinkSettings()) {
            settingsPresenter.disableMidtransLink()
            setPlainIcon(binding.midtransLink)
        }
    }

    /**
     * Badges settingsBankTransfer only when isManualBankSettings is false.
     */
    private fun showBankTransferBadge() {
        if (!settingsPresenter.isManualBankSettings()) {
            setBadgedIcon(binding.settingsBankTransfer)
        }
    }

    /**
     * Calls disableManualBank only when the flag is true.
     */
    private fun dismissBankTransferBadge() {
        if (settingsPresenter.isManualBankSettings()) {
            settingsPresenter.disableManualBank()
            setBadgedIcon(binding.settingsBankTransfer)
        }
    }

    /**
     * Badges settingsCashPayment only when isCashPaymentSettings is false.
     */
    private fun showCashPaymentBadge() {
        if (!settingsPresenter.isCashPaymentSettings()) {
            setBadgedIcon(binding.settingsCashPayment)
        }
    }

    /**
     * Calls disableCashPayment only when the flag is true.
     */
    private fun dismissCashPaymentBadge() {
        if (settingsPresenter.isCashPaymentSettings()) {
            settingsPresenter.disableCashPayment()
            setBadgedIcon(binding.settingsCashPayment)
        }
    }

    /**
     * Badges settingsUserDetails only when isUserDetailsSettings is false.
     */
    private fun showUserDetailsBadge() {
        if (!settingsPresenter.isUserDetailsSettings()) {
            setBadgedIcon(binding.settingsUserDetails)
        }
    }

    /**
     * Calls disableUserDetails only when the flag is true.
     */
    private fun dismissUserDetailsBadge() {
        if (settingsPresenter.isUserDetailsSettings()) {
            settingsPresenter.disableUserDetails()
            setBadgedIcon(binding.settingsUserDetails)
        }
    }

    /**
     * Badges settingsStoreDetails only when isStoreDetailsSettings is false.
     */
    private fun showStoreDetailsBadge() {
        if (!settingsPresenter.isStoreDetailsSettings()) {
            setBadgedIcon(binding.settingsStoreDetails)
        }
    }

    /**
     * Unlike the sibling dismiss methods, setBadgedIcon sits outside the if here. The row is
     * redrawn whether or not disableStoreDetails ran.
     */
    private fun dismissStoreDetailsBadge() {
        if (settingsPresenter.isStoreDetailsSettings()) {
            settingsPresenter.disableStoreDetails()
        }
        setBadgedIcon(binding.settingsStoreDetails)
    }

    /**
     * Badges settingsReminderTemplateGroup only when its flag is false.
     */
    private fun showReminderTemplateBadge() {
        if (!settingsPresenter.isReminderTemplateGroupSettings()) {
            setBadgedIcon(binding.settingsReminderTemplateGroup)
        }
    }

    /**
     * Calls disableReminderTemplateGroup only when the flag is true.
     */
    private fun dismissReminderTemplateBadge() {
        if (settingsPresenter.isReminderTemplateGroupSettings()) {
            settingsPresenter.disableReminderTemplateGroup()
            setBadgedIcon(binding.settingsReminderTemplateGroup)
        }
    }

    /**
     * Badges settingsInvoiceTemplateGroup only when its flag is false.
     */
    private fun showInvoiceTemplateBadge() {
        if (!settingsPresenter.isInvoiceTemplateGroupSettings()) {
            setBadgedIcon(binding.settingsInvoiceTemplateGroup)
        }
    }

    /**
     * Calls disableInvoiceTemplateGroup only when the flag is true.
     */
    private fun dismissInvoiceTemplateBadge() {
        if (settingsPresenter.isInvoiceTemplateGroupSettings()) {
            settingsPresenter.disableInvoiceTemplateGroup()
            setBadgedIcon(binding.settingsInvoiceTemplateGroup)
        }
    }

    /**
     * Badges settingsDailyReminder only when isDailyReminderSettings is false.
     */
    private fun showDailyReminderBadge() {
        if (!settingsPresenter.isDailyReminderSettings()) {
            setBadgedIcon(binding.settingsDailyReminder)
        }
    }

    /**
     * Calls disableDailyReminder only when the flag is true.
     */
    private fun dismissDailyReminderBadge() {
        if (settingsPresenter.isDailyReminderSettings()) {
            settingsPresenter.disableDailyReminder()
            setBadgedIcon(binding.settingsDailyReminder)
        }
    }

    /**
     * Badges settingsAdmin only when isAdminSettings is false.
     */
    private fun showAdminBadge() {
        if (!settingsPresenter.isAdminSettings()) {
            setBadgedIcon(binding.settingsAdmin)
        }
    }

    /**
     * Calls disableAdminSettings only when the flag is true.
     */
    private fun dismissAdminBadge() {
        if (settingsPresenter.isAdminSettings()) {
            settingsPresenter.disableAdminSettings()
            setBadgedIcon(binding.settingsAdmin)
        }
    }

    /**
     * Wires settingsStoreDetails from the owner stream. Each emission runs showStoreDetailsBadge,
     * and a tap runs dismissStoreDetailsBadge and then opens SettingsStoreActivity.
     */
    private fun bindShippingTemplate(storeOwnerObservable: ConnectableObservable<Boolean>) {
        storeOwnerObservable
            .doOnNext {
                showStoreDetailsBadge()
            }
            .flatMap { clicks(binding.settingsStoreDetails) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissStoreDetailsBadge().also { openSettingsStore() } }
            .addTo(compositeDisposable)
    }

    /**
     * Same gate as bindSellyPaymentVisibility, but keyed on isShareSellyEligible. The check runs
     * on io; a false result hides settingsMidtransLinkContainer and stops the chain, while a true
     * result applies the badge state and starts listening for taps.
     */
    private fun bindMidtransStatus(storeOwnerObservable: ConnectableObservable<Boolean>) {
        storeOwnerObservable
            .observeOn(Schedulers.io())
            .map { settingsPresenter.isShareSellyEligible() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { shouldMidtransSettingsBeVisible ->
                if (!shouldMidtransSettingsBeVisible) {
                    binding.settingsMidtransLinkContainer.makeGone()
                }
            }
            .filter { showMidtransOptions -> showMidtransOptions }
            .doOnNext { showMidtransBadge() }
            .flatMap { clicks(binding.settingsMidtransLinkContainer) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissMidtransBadge().also { openMidtransStatus() } }
            .addTo(compositeDisposable)
    }

    private fun openMidtransStatus() {
        startActivity(Intent(
            this@SettingsActivity,
            MidtransStatusCheckerActivity::class.java
        ).apply {
            // Tags the launch with "source" = "Settings".
            putExtra("source", "Settings")
        })
    }

    /**
     * Owner-only. The badge comes from isManualBankSettings, and a tap opens BankListActivity
     * after the flag is cleared.
     */
    private fun bindBankTransferFlow(storeOwnerObservable: ConnectableObservable<Boolean>) {
        storeOwnerObservable
            .doOnNext {
                showBankTransferBadge()
            }
            .flatMap { clicks(binding.settingsBankTransfer) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissBankTransferBadge().also { openBankList() } }
            .addTo(compositeDisposable)
    }

    private fun openBankList() {
        startActivity(Intent(this, BankListActivity::class.java))
    }

    /**
     * Owner-only cash payment row, fed by the shared owner stream like the rows above.
     */
    private fun bindCashPayment(storeOwnerObservable: ConnectableObservable<Boolean>) {
        storeOwnerObservable
            .doOnNext {
                showCashPaymentBadge()
            }
            .flatMap { clicks(binding.settingsCashPayment) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // Clears the flag before launching, the same order as the also-chains elsewhere,
                // written here as two statements.
                dismissCashPaymentBadge()
                startActivity(Intent(this, CashPaymentActivity::class.java))
            }
            .addTo(compositeDisposable)
    }

    private fun openReminderSettings() {
        startActivity(Intent(this, ReminderSettingsActivity::class.java))
    }

    private fun openResetStore() {
        startActivity(Intent(this, ResetStoreActivity::class.java))
    }

    private fun openDropshipperSettings() {
        startActivity(Intent(this, DropshipperSettingsActivity::class.java))
    }

    private fun openProducts() {
        startActivity(Intent(this, ProductListActivity::class.java))
    }

    private fun openShippingTemplate() {
        // MessageTemplateGroupMenuActivity is referenced without an import, so it lives in this
        // same package. The "type" extra is the only thing that distinguishes the three template
        // launches.
        startActivity(Intent(this, MessageTemplateGroupMenuActivity::class.java).apply {
            putExtra("type", "Shipping Template")
        })
    }

    private fun openInvoiceTemplates() {
        startActivity(Intent(this, MessageTemplateGroupMenuActivity::class.java).apply {
            putExtra("type", "Invoice Template")
        })
    }

    private fun openReminderTemplate() {
        startActivity(Intent(this, MessageTemplateGroupMenuActivity::class.java).apply {
            putExtra("type", "Reminder Template")
        })
    }

    private fun openKeyboardPreferences() {
        startActivity(Intent(this, KeyboardPreferencesActivity::class.java))
    }

    private fun openKeyboardSetting() {
        startActivity(Intent(this, KeyboardSettingActivity::class.java))
    }

    private fun openShippingProvider() {
        startActivity(Intent(this, ShippingProviderActivity::class.java))
    }

    private fun openShippingOrigin() {
        startActivity(Intent(this, ShippingOriginActivity::class.java))
    }

    private fun openInvoiceFormatSettings() {
        startActivity(Intent(this, InvoiceFormatSettingsActivity::class.java))
    }

    private fun openSettingsStore() {
        startActivity(Intent(this, SettingsStoreActivity::class.java))
    }

    private fun openSettingsUser() {
        startActivity(Intent(this, SettingsUserActivity::class.java))
    }

    /**
     * Available to every user. A tap on settingsUserDetails clears its flag if set, then opens
     * SettingsUserActivity.
     */
    private fun bindUserDetails() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showUserDetailsBadge() }
            .flatMap { clicks(binding.settingsUserDetails) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissUserDetailsBadge().also { openSettingsUser() } }
            .addTo(compositeDisposable)
    }

    /**
     * Owner-only. A tap on settingsAdmin runs dismissAdminBadge, then opens AdminActivity.
     */
    private fun bindAdminStatus(storeOwnerObservable: ConnectableObservable<Boolean>) {
        storeOwnerObservable
            .doOnNext { showAdminBadge() }
            .flatMap { clicks(binding.settingsAdmin) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                dismissAdminBadge().also { openAdmin() }
            }
            .addTo(compositeDisposable)
    }

    private fun openAdmin() {
        startActivity(Intent(this, AdminActivity::class.java))
    }

    /**
     * Available to every user. A tap on settingsDailyReminder clears its flag if set, then opens
     * ReminderSettingsActivity.
     */
    private fun bindDailyReminder() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showDailyReminderBadge() }
            .flatMap { clicks(binding.settingsDailyReminder) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissDailyReminderBadge().also { openReminderSettings() } }
            .addTo(compositeDisposable)
    }

    /**
     * Available to every user, since it hangs off CREATE rather than the owner stream.
     */
    private fun bindShippingWeight() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showShippingWeightBadge() }
            .flatMap { clicks(binding.settingsShippingWeight) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissShippingWeightBadge().also { openShippingWeight() } }
            .addTo(compositeDisposable)
    }

    private fun openShippingWeight() {
        startActivity(Intent(this, ShippingWeightActivity::class.java))
    }

    private fun openShare() {
        startActivity(Intent(this, ShareActivity::class.java))
    }

    /**
     * Groups three unrelated CREATE subscriptions: the share title text, the share row and the
     * SolteFen row.
     */
    private fun bindClickHandlers() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { binding.shareTitle.text = settingsPresenter.shareTitle }
            .addTo(compositeDisposable)

        // The logging call sits between the click and the subscriber. logReferralHowToUse
        // therefore runs on every tap, before the flag is cleared and the share screen opens.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showShareBadge() }
            .flatMap { clicks(binding.settingsShare) }
            .doOnNext { settingsPresenter.logReferralHowToUse() }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissShareBadge().also { openShare() } }
            .addTo(compositeDisposable)

        // Same order for SolteFen: logReferralInvitedSuccess runs on each tap, then the flag is
        // cleared and SolteFenActivity opens.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showSolteFenBadge() }
            .flatMap { clicks(binding.settingsSolteFen) }
            .doOnNext { settingsPresenter.logReferralInvitedSuccess() }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { dismissSolteFenBadge().also { openSolteFen() } }
            .addTo(compositeDisposable)
    }

    private fun openSolteFen() {
        startActivity(Intent(this, SolteFenActivity::class.java))
    }

    /**
     * Builds one replayed owner stream and hands it to twelve owner-only bindings. isOwner runs on
     * the io thread. On the main thread a true result reveals the owner rows, and the filter lets
     * only true values through, so for a non-owner none of the twelve bindings draws a badge or
     * attaches a click listener. takeUntil sits above replay, so DESTROY completes every
     * subscriber at once.
     */
    private fun bindStoreOwner() {
        // Shared stream: every store-owner binding subscribes before connect() starts it
        val storeOwnerObservable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(Schedulers.io())
            .map { settingsPresenter.isOwner() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { isStoreOwner ->
                if (isStoreOwner) {
                    // Views are only ever made visible here. A false result leaves them in
                    // whatever visibility state they already had.
                    binding.settingsStoreDetails.makeVisible()
                    binding.sectionD.makeVisible()
                    binding.messageTemplateContainer.makeVisible()
                    binding.settingsShippingOrigin.makeVisible()
                    binding.settingsShippingProvider.makeVisible()
                    binding.settingsAdmin.makeVisible()
                    binding.rowE.makeVisible()
                }
            }
            .filter { isStoreOwner -> isStoreOwner }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .replay()

        bindShippingTemplate(storeOwnerObservable)
        bindStoreDetails(storeOwnerObservable)
        bindSellyPaymentVisibility(storeOwnerObservable)
        bindMidtransStatus(storeOwnerObservable)
        bindBankTransferFlow(storeOwnerObservable)
        bindCashPayment(storeOwnerObservable)
        bindInvoiceTemplate(storeOwnerObservable)
        bindReminderTemplate(storeOwnerObservable)
        bindSellyPayment(storeOwnerObservable)
        bindAdminStatus(storeOwnerObservable)
        bindShippingOrigin(storeOwnerObservable)
        bindShippingProvider(storeOwnerObservable)
        // connect() runs after all twelve have subscribed, so every one of them receives the same
        // result. isOwner is evaluated once per CREATE emission, not once per row.
        storeOwnerObservable.connect()
    }

    /**
     * This is driven by Event.RESUME rather than Event.CREATE. The profile entity is built on the io thread,
     * and views are only touched on the main thread.
     */
    private fun bindProfileLoad() {
        // Each RESUME calls buildProfileViewEntity off the main thread. Returning from any
        // sub-screen therefore re-reads the store image, store name, email and role.
        RxNavi.observe(naviComponent, Event.RESUME)
            .observeOn(Schedulers.io())
            .map { settingsPresenter.buildProfileViewEntity(this) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { profileViewEntity ->
                Glide.with(this).load(profileViewEntity.storeImageUrl).circleCrop().into(binding.iconImage)
                // The image request above is bound to this activity through Glide.with(this) and
                // cropped to a circle. The three labels are filled in the same handler, so all
                // four views update together.
                binding.labelOne.text = profileViewEntity.storeName
                binding.labelTwo.text = profileViewEntity.userEmail
                binding.labelThree.text = profileViewEntity.userRole
            }
            .addTo(compositeDisposable)
    }

    /**
     * Puts the chevron in the left slot and the red dot in the right. A 0 resource id in
     * setCompoundDrawablesWithIntrinsicBounds means no drawable for that side.
     */
    private fun setBadgedIcon(view: DefaultTextView) {
        view.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_chevron_right_black_24dp,
            0,
            R.drawable.red_dot,
            0
        )
    }

    /**
     * Keeps the same left chevron but passes 0 on the right, which removes any red dot drawn
     * earlier.
     */
    private fun setPlainIcon(view: DefaultTextView) {
        view.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_chevron_right_black_24dp,
            0,
            0,
            0
        )
    }

    /**
     * Builds a themed inflater from this activity, inflates HomeScreenBinding with it and sets the
     * binding's root as the content view.
     */
    private fun bindLayoutInflation() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // When createThemedInflater returns null, the let block is skipped. No layout is
                // set, and binding stays unassigned for the handlers that follow.
                ViewUtils.createThemedInflater(this)?.let {
                    binding = HomeScreenBinding.inflate(it)
                    setContentView(
                        binding.root
                    )
                }
            }
            .addTo(compositeDisposable)
    }

    /**
     * This reads binding, so it is only valid after the Event.CREATE inflation has run.
     */
    override val bottomNavigationView: SellyBottomNavigationView
        get() = binding.bottomNavigation

    /**
     * Clears the shared pendingSource before the default back handling, so any later read sees the
     * reset value.
     */
    override fun onBackPressed() {
        pendingSource = ""
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button goes through onBackPressed, so it also resets pendingSource.
        // Returning true marks the item as handled; every other id falls through to the
        // superclass.
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

}
