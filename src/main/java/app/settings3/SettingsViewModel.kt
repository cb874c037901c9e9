/*
 * Supplies the settings screen with its badge flags, a profile summary, share-feature checks and
 * referral analytics events, all drawn from the injected repository, remote configs and analytics
 * hub. Each is-method reads the current user's mark object and returns one boolean field of it.
 * Each disable method reads the same object, sets one field to false and writes the whole object
 * back, so the read must come before the save. Share properties are parsed from a JSON string on
 * each access rather than held in a field, and the class keeps no mutable state of its own beyond
 * what its collaborators and base class hold.
 */
package app.settings3

import android.content.Context
import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import androidx.work.WorkManager
import com.birbit.android.jobqueue.JobManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.zalvovia.prismtouch.settings.profile.presentation.ProfileViewEntity
import io.zalvovia.prismtouch.share.model.ShareSellyProperties
import mideza.MideZaRemoteConfig
import settings.payment.PaymentMethodFilter

/**
 * Settings screen state. Every badge ("red mark") flag is stored per user and keyed by
 * currentUser.id. A flag is read through localRequestManager.getRedMark and cleared through
 * saveRedMark. Share properties come from remote config.
 */
class SettingsViewModel(
    override val localRequestManager: LocalDataRepository,
    override val analyticsManager: AnalyticsHub,
    override val jobManager: JobManager,
    override val workManager: WorkManager,
    private val remoteConfig: FirebaseRemoteConfig,
    private val settingsLoader: StartupJobScheduler,
    private val mideZaRemoteConfig: MideZaRemoteConfig,
    private val gson: Gson
) : DashboardBase() {

    /**
     * The getter returns the same fixed literal on each access. It is not read from the installed
     * package, so it changes only when this literal is edited.
     */
    val appVersion: String
        get() = "1.21.3.0"

    fun isManualBankSettings(): Boolean {
        // currentUser.id is nullable, so a missing id falls back to the empty-string key. The
        // matching disable method uses the same fallback, which keeps the read and the clear on
        // one key.
        return localRequestManager.getRedMark(currentUser.id ?: "").manualBankSettings
    }

    fun isKeyboardPreferenceSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").keyboardPreferenceSettings
    }

    /**
     * Builds the profile header from the storefront and user that the repository returns, not from
     * currentUser, so it reflects whatever getStorefront and getUser hand back at call time.
     */
    fun buildProfileViewEntity(context: Context): ProfileViewEntity {
        val storefront = localRequestManager.getStorefront()
        val user = localRequestManager.getUser()
        // A null name, logo or email becomes an empty string, so ProfileViewEntity gets no nulls
        // from these fields. For example, a storefront with a null logo yields storeLogo "".
        val storeName = storefront.name ?: ""
        val storeLogo = storefront.logo ?: ""
        val email = user.email ?: ""
        // The account-type label is one of two string resources chosen by user.isOwner(): the
        // first id when it is true, the second otherwise.
        val accountType = if (user.isOwner()) {
            context.getString(2131953640)
        } else {
            context.getString(2131953639)
        }
        // The arguments are positional, in the order store name, logo, email and account type, so
        // they must follow the constructor's parameter order.
        return ProfileViewEntity(storeName, storeLogo, email, accountType)
    }

    // Settings badge methods
    fun isDailyReminderSettings(): Boolean {
        // Nothing is cached in this class. Each is-method call goes back to the repository, so a
        // screen that checks many badges repeats the lookup once per flag.
        return localRequestManager.getRedMark(currentUser.id ?: "").dailyReminderSettings
    }

    fun isSellyPaymentReminderSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").sellyPaymentReminderSettings
    }

    fun isDropshipSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").dropshipSettings
    }

    fun isReceiptSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").receiptSettings
    }

    fun isStoreDetailsSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").storeDetailsSettings
    }

    fun isMideZaSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").mideZaSettings
    }

    fun isCashPaymentSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").cashPaymentSettings
    }

    fun isMidtransLinkSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").midtransLinkSettings
    }

    fun isManualBankTemplateSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").manualBankTemplateSettings
    }

    fun isShippingTemplateGroupSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").shippingTemplateGroupSettings
    }

    fun isInvoiceTemplateGroupSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").invoiceTemplateGroupSettings
    }

    fun isReminderTemplateGroupSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").reminderTemplateGroupSettings
    }

    fun isShippingProviderSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").shippingProviderSettings
    }

    fun isShippingWeightSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").shippingWeightSettings
    }

    fun isShippingOriginSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").shippingOriginSettings
    }

    fun isMidtransTemplateSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").midtransTemplateSettings
    }

    fun isCashTemplateSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").cashTemplateSettings
    }

    fun isSellyPaymentTemplateSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").sellyPaymentTemplateSettings
    }

    fun isInvoiceFormatSetting(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").invoiceFormatSettings
    }

    fun isSellyKeyboardSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").sellyKeyboardSettings
    }

    fun isGosendTemplateSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").gosendTemplateSettings
    }

    /**
     * The navigation flags live in the same mark object as the settings flags. Clearing one of
     * them goes through the same read-and-save as the rest.
     */
    fun isShareNavigation(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").shareNavigation
    }

    fun isProductListNavigation(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").productListNavigation
    }

    fun isSolteFenNavigation(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").solteFenNavigation
    }

    fun isAdminSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").adminSettings
    }

    fun isCashReminderSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").cashReminderSettings
    }

    fun isManualBankReminderSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").manualBankReminderSettings
    }

    fun isMidtransReminderSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").midtransReminderSettings
    }

    fun isUserDetailsSettings(): Boolean {
        return localRequestManager.getRedMark(currentUser.id ?: "").userDetailsSettings
    }

    fun disableDailyReminder() {
        // Worked case for the disable methods: for user id "42", getRedMark("42") returns the
        // mark, dailyReminderSettings is set to false, and saveRedMark(mark, "42") stores it.
        // Because the whole mark is saved, reading it first carries the other flags' current
        // values into the write.
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.dailyReminderSettings = false
        // The save must use the same key expression as the read. Otherwise the cleared mark would
        // be written under a different entry than the one it came from.
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableSellyPaymentReminder() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.sellyPaymentReminderSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableDropship() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.dropshipSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableReceiptSettings() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.receiptSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableStoreDetails() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.storeDetailsSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableMideZa() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.mideZaSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableCashPayment() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.cashPaymentSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableMidtransLink() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.midtransLinkSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableManualBankTemplate() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.manualBankTemplateSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableKeyboardPreference() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.keyboardPreferenceSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    // RedMark disable methods
    fun disableShippingTemplateGroup() {
        // Calling a disable method when its flag is already false still does one read and one
        // save, and the stored value ends up the same.
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.shippingTemplateGroupSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableInvoiceTemplateGroup() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.invoiceTemplateGroupSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableReminderTemplateGroup() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.reminderTemplateGroupSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableShippingWeight() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.shippingWeightSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableShippingProvider() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.shippingProviderSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableMidtransTemplate() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.midtransTemplateSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableCashTemplate() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.cashTemplateSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableSellyPaymentTemplate() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.sellyPaymentTemplateSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableInvoiceFormat() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.invoiceFormatSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableSellyKeyboard() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.sellyKeyboardSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableGosendTemplate() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.gosendTemplateSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableShippingOrigin() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.shippingOriginSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableCashReminder() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.cashReminderSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableShareNavigation() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.shareNavigation = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableProductListNavigation() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.productListNavigation = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableSolteFenNavigation() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.solteFenNavigation = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableAdminSettings() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.adminSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    /**
     * Its is-method sits near the top of the class, away from the other pairs. Each flag field
     * that an is-method here reads also has a disable method here, so adding a badge means a field
     * on the mark type plus both methods.
     */
    fun disableManualBank() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.manualBankSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableManualBankReminder() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.manualBankReminderSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableMidtransReminder() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.midtransReminderSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    fun disableUserDetails() {
        val mark = localRequestManager.getRedMark(currentUser.id ?: "")
        mark.userDetailsSettings = false
        localRequestManager.saveRedMark(mark, currentUser.id ?: "")
    }

    // Re-queues the settings loader jobs.
    fun refreshSettings() {
        // Delegates to scheduleStartupJobs on the injected settingsLoader. This method does not
        // wait for or observe the scheduled work.
        settingsLoader.scheduleStartupJobs()
    }
    // Share Selly eligibility checks
    fun isShareSellyEligible(): Boolean {
        // PaymentMethodFilter decides eligibility from the current user and the repository's
        // activation-submitted flag. This class only gathers those two inputs.
        return PaymentMethodFilter.canSubmitMidtransActivation(
            currentUser, localRequestManager.isMidtransActivationSubmitted()
        )
    }

    fun isShareSellyAvailable(): Boolean {
        // Availability is decided by PaymentMethodFilter from the current user, the repository's
        // storefront and the onboarding switch from mideZaRemoteConfig. The rule that combines
        // them is not in this class.
        return PaymentMethodFilter.isSellyPaymentAvailable(
            currentUser, localRequestManager.getStorefront(), mideZaRemoteConfig.isSellyPaymentOnboardingEnabled()
        )
    }

    val shareSellyProperties: ShareSellyProperties
        get() {
            // The remote-config string is parsed into ShareSellyProperties with Gson on each read,
            // so it follows the currently activated config values. Each access costs a full JSON
            // parse, so read it once into a local when several properties are needed.
            return gson.fromJson(remoteConfig.getString("prod_share_selly_properties"), ShareSellyProperties::class.java)
        }

    /**
     * Each access parses the whole properties object only to return its title.
     */
    val shareTitle: String
        get() = shareSellyProperties.title

    /**
     * The current storefront's name, or an empty string when it has none.
     */
    fun getStoreName(): String {
        // This is the same storefront lookup and empty-string fallback that buildProfileViewEntity
        // uses for storeName.
        return localRequestManager.getStorefront().name ?: ""
    }

    fun logReferralInvitedSuccess() {
        // Both referral log methods send the same event name, category and source. They differ
        // only in the screen-name value, so that property is the only way analytics can tell them
        // apart.
        analyticsManager.trackEvent(
            "Open referral screen succeeded",
            mapOf(
                "Event category" to "Sharing",
                "Screen name" to "Yang berhasil diajak",
                "Event source" to "Settings"
            )
        )
    }

    fun logReferralHowToUse() {
        // The keys and values are literal strings passed straight to trackEvent. Editing a key
        // here changes the property name the analytics hub receives for this event.
        analyticsManager.trackEvent(
            "Open referral screen succeeded",
            mapOf(
                "Event category" to "Sharing",
                "Screen name" to "Ikuti caranya",
                "Event source" to "Settings"
            )
        )
    }
}
