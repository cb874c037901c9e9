/*
 * Picks the handler object for an incoming Android Uri by testing it against a fixed, ordered list
 * of routes. Each route pairs a matches… predicate, which reads string resources from the given
 * Context and compares them with parts of the uri, with a get… method that returns a handler kept
 * in a lazily created field. resolve runs the predicates in order and returns the handler of the
 * first one that holds, or the NoOpHandler when none do. Every predicate but two checks that the
 * scheme contains the app-scheme resource and that the host equals one route resource. Of the
 * other two, one looks at the path alone, and one adds two required path segments to the scheme
 * and host test. Handlers are built on first use and then reused for the life of the factory
 * instance.
 */
package io.zalvovia.prismtouch.deeplink.model

import android.content.Context
import android.net.Uri
import deeplink.AdminDetailsHandler
import deeplink.AdminHandler
import deeplink.AdminStatisticHandler
import deeplink.AllProductStatisticHandler
import deeplink.AutoTextEditHandler
import deeplink.AutoTextHandler
import deeplink.CustomerListHandler
import deeplink.DashboardDeeplinkHandler
import deeplink.DeeplinkHandler
import deeplink.DropshipperSettingsDeeplinkHandler
import deeplink.InboxDeeplink
import deeplink.KeyboardPreferencesDeeplinkHandler
import deeplink.KeyboardSettingHandler
import deeplink.MessageTemplateDeeplink
import deeplink.MidtransBenefitHandler
import deeplink.MidtransStatusHandler
import deeplink.NoOpHandler
import deeplink.PaidTransactionsHandler
import deeplink.PaymentDeeplinkHandler
import deeplink.PendingTransactionsHandler
import deeplink.ProductDetailsHandler
import deeplink.ProductListHandler
import deeplink.ProductSearchHandler
import deeplink.ProductStatisticHandler
import deeplink.ReminderSettingsDeeplinkHandler
import deeplink.SbbrHandler
import deeplink.SearchHandler
import deeplink.MideZaActivationDeeplinkHandler
import deeplink.SettingsDeeplinkHandler
import deeplink.SettingsStoreDeeplink
import deeplink.SettingsUserHandler
import deeplink.ShareDeeplinkHandler
import deeplink.ShippedTransactionsDeeplinkHandler
import deeplink.ZalvoNorPaymentDeeplinkHandler
import deeplink.ShippingCostSearchDeeplinkHandler
import deeplink.ShippingCostSearchFallbackDeeplinkHandler
import deeplink.ShippingOriginDeeplinkHandler
import deeplink.ShippingProviderDeeplinkHandler
import deeplink.ShippingTrxHandler
import deeplink.ShippingWeightDeeplink
import deeplink.ValvoNexDeeplink
import deeplink.ValvoNexDeeplinkHandler
import deeplink.StoreTrxStatisticHandler
import deeplink.SupportDeeplinkHandler
import deeplink.SupportHandler
import deeplink.TalkToUsHandler
import deeplink.TransactionDetailsEditHandler
import deeplink.TransactionFilterDeeplink
import deeplink.TutorialDeeplink
import deeplink.TutorialDeeplinkHandler
import deeplink.TutorialHandler
import deeplink.TutorialWebviewHandler
import deeplink.WebviewDeeplink
import io.zalvovia.prismtouch.R

/**
 * Takes no constructor arguments and keeps no state other than the lazy handler fields below. Each
 * instance therefore owns its own set of handlers, and two factory instances never hand out the
 * same handler object.
 */
class DeeplinkFactory() {

    /**
     * Every handler field follows this pattern. Kotlin's lazy, in its default synchronized mode,
     * runs the constructor on the first read of value and returns that same object afterwards. A
     * handler is never built for a route that is never resolved or fetched. This one serves
     * resolve's first rule, the path-only activation check.
     */
    private val midtransPaymentSettingDlHandler: Lazy<MidtransStatusHandler> = lazy { MidtransStatusHandler() }

    /**
     * Built only when the path-segment rule first matches or its getter is called. Links that
     * never take that route never construct it.
     */
    private val zalvoNorPaymentDlHandler: Lazy<ZalvoNorPaymentDeeplinkHandler> = lazy { ZalvoNorPaymentDeeplinkHandler() }

    private val inboxDlHandler: Lazy<InboxDeeplink> = lazy { InboxDeeplink() }

    /**
     * Fallback instance, read both by getOtherDlHandler and by resolve's else branch. Callers that
     * use either path receive the same object.
     */
    private val otherDlHandler: Lazy<NoOpHandler> = lazy { NoOpHandler() }

    private val pendingTabDlHandler: Lazy<PendingTransactionsHandler> = lazy { PendingTransactionsHandler() }

    private val paidTabDlHandler: Lazy<PaidTransactionsHandler> = lazy { PaidTransactionsHandler() }

    /**
     * The processed tab is served by a ShippingTrxHandler, and the getter returns exactly this
     * type. A caller that needs the concrete class can rely on it rather than on the
     * DeeplinkHandler returned by resolve.
     */
    private val processedTabDlHandler: Lazy<ShippingTrxHandler> = lazy { ShippingTrxHandler() }

    private val shippedTabDlHandler: Lazy<ShippedTransactionsDeeplinkHandler> = lazy { ShippedTransactionsDeeplinkHandler() }

    private val searchDlHandler: Lazy<SearchHandler> = lazy { SearchHandler() }

    private val filterTrxDlHandler: Lazy<TransactionFilterDeeplink> = lazy { TransactionFilterDeeplink() }

    private val addTransactionDlHandler: Lazy<TransactionDetailsEditHandler> = lazy { TransactionDetailsEditHandler() }

    private val trxStatisticDlHandler: Lazy<StoreTrxStatisticHandler> = lazy { StoreTrxStatisticHandler() }

    private val productStatisticDlHandler: Lazy<ProductStatisticHandler> = lazy { ProductStatisticHandler() }

    private val customerStatisticDlHandler: Lazy<ValvoNexDeeplinkHandler> = lazy { ValvoNexDeeplinkHandler() }

    private val adminStatisticDlHandler: Lazy<AdminStatisticHandler> = lazy { AdminStatisticHandler() }

    private val shippingStatisticDlHandler: Lazy<ValvoNexDeeplink> = lazy { ValvoNexDeeplink() }

    private val allProductsStatisticHandler: Lazy<AllProductStatisticHandler> = lazy { AllProductStatisticHandler() }

    private val allCustomersStatisticDlHandler: Lazy<CustomerListHandler> = lazy { CustomerListHandler() }

    /**
     * This field and directZalvoNorDlHandler hold different classes and separate instances.
     * Changing the handler for one of the two shipping-cost routes leaves the other route
     * untouched.
     */
    private val dashboardCekOngkirDlHandler: Lazy<ShippingCostSearchDeeplinkHandler> = lazy { ShippingCostSearchDeeplinkHandler() }

    private val productListDlHandler: Lazy<ProductListHandler> = lazy { ProductListHandler() }

    private val searchProductListDlHandler: Lazy<ProductSearchHandler> = lazy { ProductSearchHandler() }

    private val addProductDlHandler: Lazy<ProductDetailsHandler> = lazy { ProductDetailsHandler() }

    private val shareReferralDlHandler: Lazy<ShareDeeplinkHandler> = lazy { ShareDeeplinkHandler() }

    private val settingsDlHandler: Lazy<SettingsDeeplinkHandler> = lazy { SettingsDeeplinkHandler() }

    private val settingsUserDlHandler: Lazy<SettingsUserHandler> = lazy { SettingsUserHandler() }

    private val settingsStoreDlHandler: Lazy<SettingsStoreDeeplink> = lazy { SettingsStoreDeeplink() }

    private val adminListDlHandler: Lazy<AdminHandler> = lazy { AdminHandler() }

    private val addAdminDlHandler: Lazy<AdminDetailsHandler> = lazy { AdminDetailsHandler() }

    private val midtransBenefitDlHandler: Lazy<MidtransBenefitHandler> = lazy { MidtransBenefitHandler() }

    private val settingsPaymentDlHandler: Lazy<PaymentDeeplinkHandler> = lazy { PaymentDeeplinkHandler() }

    private val autoTextListDlHandler: Lazy<AutoTextHandler> = lazy { AutoTextHandler() }

    private val addAutoTextDlHandler: Lazy<AutoTextEditHandler> = lazy { AutoTextEditHandler() }

    private val messageTemplateDlHandler: Lazy<MessageTemplateDeeplink> = lazy { MessageTemplateDeeplink() }

    private val shippingProvidersDlHandler: Lazy<ShippingProviderDeeplinkHandler> = lazy { ShippingProviderDeeplinkHandler() }

    private val shippingOriginDlHandler: Lazy<ShippingOriginDeeplinkHandler> = lazy { ShippingOriginDeeplinkHandler() }

    private val shippingWeightDlHandler: Lazy<ShippingWeightDeeplink> = lazy { ShippingWeightDeeplink() }

    private val activateKeyboardDlHandler: Lazy<KeyboardSettingHandler> = lazy { KeyboardSettingHandler() }

    private val customizeKeyboardDlHandler: Lazy<KeyboardPreferencesDeeplinkHandler> = lazy { KeyboardPreferencesDeeplinkHandler() }

    private val settingsDropshipperDlHandler: Lazy<DropshipperSettingsDeeplinkHandler> = lazy { DropshipperSettingsDeeplinkHandler() }

    private val dailyReminderDlHandler: Lazy<ReminderSettingsDeeplinkHandler> = lazy { ReminderSettingsDeeplinkHandler() }

    /**
     * The tutorial help route uses SupportHandler and the FAQ route uses SupportDeeplinkHandler
     * from a separate field. The two routes never share an instance.
     */
    private val tutorialHelpDlHandler: Lazy<SupportHandler> = lazy { SupportHandler() }

    private val keyboardTutorialDlHandler: Lazy<TutorialDeeplink> = lazy { TutorialDeeplink() }

    private val autoFillOrderTutorialDlHandler: Lazy<TutorialHandler> = lazy { TutorialHandler() }

    private val zalvoNorTutorialDlHandler: Lazy<TutorialDeeplinkHandler> = lazy { TutorialDeeplinkHandler() }

    private val videoTutorialDlHandler: Lazy<TutorialWebviewHandler> = lazy { TutorialWebviewHandler() }

    private val talkToUsDlHandler: Lazy<TalkToUsHandler> = lazy { TalkToUsHandler() }

    private val faqDlHandler: Lazy<SupportDeeplinkHandler> = lazy { SupportDeeplinkHandler() }

    private val formDlHandler: Lazy<WebviewDeeplink> = lazy { WebviewDeeplink() }

    private val sbbrDlHandler: Lazy<SbbrHandler> = lazy { SbbrHandler() }

    private val directZalvoNorDlHandler: Lazy<ShippingCostSearchFallbackDeeplinkHandler> = lazy { ShippingCostSearchFallbackDeeplinkHandler() }

    private val dashboardDlHandler: Lazy<DashboardDeeplinkHandler> = lazy { DashboardDeeplinkHandler() }

    /**
     * Serves the last rule in resolve's order. It is created only for a uri that fails every
     * earlier rule and then passes this route's host check, or when its getter is called directly.
     */
    private val mideZaDlHandler: Lazy<MideZaActivationDeeplinkHandler> = lazy { MideZaActivationDeeplinkHandler() }

    /**
     * Exposed so callers can take the fallback without going through resolve. Whichever comes
     * first, this call or an unmatched resolve, constructs the object.
     */
    fun getOtherDlHandler(): NoOpHandler {
        return otherDlHandler.value
    }

    /**
     * Pattern shared by every host-only matcher. A null host or scheme becomes an empty string, so
     * the tests below need no null handling. The scheme test is a substring check, so a scheme
     * that merely contains the app-scheme resource text passes: with a resource "app", the scheme
     * "myapp" would pass too. The host test is exact, case-sensitive equality with
     * deeplink_paid_tab. Both resources are read from context on every call, and && skips the host
     * read when the scheme fails. This is rule 6 in resolve.
     */
    fun matchesPaidTab(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_paid_tab)
    }

    /**
     * Returns the lazily created instance. Every getter in this class works the same way, so
     * repeated calls return one object per factory.
     */
    fun getPaidTabDlHandler(): PaidTransactionsHandler {
        return paidTabDlHandler.value
    }

    /**
     * Rule 5 in resolve and the first of the four transaction-tab rules. Its host must equal
     * deeplink_pending_tab.
     */
    fun matchesPendingTab(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_pending_tab)
    }

    fun getPendingTabDlHandler(): PendingTransactionsHandler {
        return pendingTabDlHandler.value
    }

    /**
     * Rule 7, between the paid and shipped tabs. Its host must equal deeplink_processed_tab.
     */
    fun matchesProcessedTab(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_processed_tab)
    }

    fun getProcessedTabDlHandler(): ShippingTrxHandler {
        return processedTabDlHandler.value
    }

    /**
     * Rule 20, the first product rule after the statistic and shipping-cost rules. Its host must
     * equal deeplink__product_index, with the double underscore as the resource is named.
     */
    fun matchesProductList(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink__product_index)
    }

    fun getProductListDlHandler(): ProductListHandler {
        return productListDlHandler.value
    }

    /**
     * Rule 13. Although the resource name ends in full_url, the code compares only the uri's host
     * with it, by equality, like every other host rule. Scheme, path and query are never compared
     * against that resource.
     */
    fun matchesProductStatistic(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_load_product_statistic_full_url)
    }

    fun getProductStatisticDlHandler(): ProductStatisticHandler {
        return productStatisticDlHandler.value
    }

    /**
     * Rule 48, near the end of the order, so every earlier rule gets the uri first. Its host must
     * equal deeplink_sbbr.
     */
    fun matchesSbbr(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_sbbr)
    }


    fun getSbbrDlHandler(): SbbrHandler {
        return sbbrDlHandler.value
    }

    /**
     * Rule 9, the transaction search. It runs before the product search at rule 21, and the two
     * compare different resources, deeplink_search_transaction here and
     * deeplink_search_product_index there.
     */
    fun matchesSearch(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_search_transaction)
    }

    fun getSearchDlHandler(): SearchHandler {
        return searchDlHandler.value
    }

    /**
     * Rule 21. Its host must equal deeplink_search_product_index.
     */
    fun matchesSearchProductList(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_search_product_index)
    }

    fun getSearchProductListDlHandler(): ProductSearchHandler {
        return searchProductListDlHandler.value
    }

    /**
     * Rule 51, the last before the fallback, so any earlier rule that accepts the same uri wins.
     * Its host is compared with this route's own host resource.
     */
    fun matchesMideZa(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_selly_pay)
    }

    fun getMideZaDlHandler(): MideZaActivationDeeplinkHandler {
        return mideZaDlHandler.value
    }

    /**
     * Rule 24, the general settings host. The user, store, payment and dropshipper settings rules
     * come later but compare different resources, so this rule only takes their links if two
     * resources hold the same text.
     */
    fun matchesSettings(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_settings)
    }

    fun getSettingsDlHandler(): SettingsDeeplinkHandler {
        return settingsDlHandler.value
    }

    /**
     * Rule 38. The host is compared with deeplink_settings_dashboard, not with a resource named
     * after dropshippers, so changing this route's link means editing that resource. It is
     * separate from deeplink_dashboard, which matchesDashboard uses.
     */
    fun matchesSettingsDropshipper(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_settings_dashboard)
    }

    fun getSettingsDropshipperDlHandler(): DropshipperSettingsDeeplinkHandler {
        return settingsDropshipperDlHandler.value
    }

    /**
     * Rule 29, placed after the two admin rules. Its host must equal deeplink_settings_payment.
     */
    fun matchesSettingsPayment(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_settings_payment)
    }

    fun getSettingsPaymentDlHandler(): PaymentDeeplinkHandler {
        return settingsPaymentDlHandler.value
    }

    /**
     * Rule 26, directly after the user settings rule. Its host must equal deeplink_settings_store.
     */
    fun matchesSettingsStore(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_settings_store)
    }

    fun getSettingsStoreDlHandler(): SettingsStoreDeeplink {
        return settingsStoreDlHandler.value
    }

    /**
     * Rule 25, directly after the general settings rule. Its host must equal
     * deeplink_settings_user.
     */
    fun matchesSettingsUser(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_settings_user)
    }

    fun getSettingsUserDlHandler(): SettingsUserHandler {
        return settingsUserDlHandler.value
    }

    /**
     * Rule 23, ahead of all settings rules. Its host must equal deeplink_share_referral.
     */
    fun matchesShareReferral(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_share_referral)
    }

    fun getShareReferralDlHandler(): ShareDeeplinkHandler {
        return shareReferralDlHandler.value
    }

    /**
     * Rule 8, the last transaction-tab rule. Its host must equal deeplink_shipped_tab.
     */
    fun matchesShippedTab(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_shipped_tab)
    }

    fun getShippedTabDlHandler(): ShippedTransactionsDeeplinkHandler {
        return shippedTabDlHandler.value
    }

    /**
     * This has no host-only matcher. resolve reaches it only through matchesZalvoNorPath.
     */
    fun getZalvoNorPaymentDlHandler(): ZalvoNorPaymentDeeplinkHandler {
        return zalvoNorPaymentDlHandler.value
    }

    /**
     * Rule 3 in resolve. Scheme and host are tested the same way as in the host-only rules, with
     * the host compared to deeplink_activation_path. The segment test uses List.contains, so the
     * two segments may appear anywhere and in either order, and other segments are allowed. For
     * example, a path of /v1/shippings/booking passes, and so does /booking/x/shippings, while
     * /shippings alone fails.
     */
    fun matchesZalvoNorPath(context: Context, uri: Uri): Boolean {
        // The return inside this inline with block returns from matchesZalvoNorPath itself, so the
        // block's own value is never used.
        return with(uri) {
            val host = uri.host ?: ""
            val scheme = uri.scheme ?: ""
            // A null segment list becomes an empty list, so both contains checks then fail instead
            // of throwing.
            val pathSegments = uri.pathSegments ?: ArrayList()

            // Besides the host, the path must contain both the "shippings" and "booking" segments
            return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_activation_path) && pathSegments.contains("shippings") && pathSegments.contains(
                "booking"
            )
        }
    }

    /**
     * Serves rule 43, which matches on the host alone. Unlike the payment route, it needs no path
     * segments.
     */
    fun getZalvoNorTutorialDlHandler(): TutorialDeeplinkHandler {
        return zalvoNorTutorialDlHandler.value
    }

    /**
     * Rule 43. Its host must equal deeplink_shipping_booking_tutorial.
     */
    fun matchesZalvoNorTutorial(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_shipping_booking_tutorial)
    }

    fun getShippingOriginDlHandler(): ShippingOriginDeeplinkHandler {
        return shippingOriginDlHandler.value
    }

    /**
     * Rule 34, between the provider and weight rules. Its host must equal
     * deeplink_shipping_origin.
     */
    fun matchesShippingOrigin(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_shipping_origin)
    }

    fun getShippingProvidersDlHandler(): ShippingProviderDeeplinkHandler {
        return shippingProvidersDlHandler.value
    }

    /**
     * Rule 33, the first of the three shipping-setting rules. Its host must equal
     * deeplink_shipping_providers.
     */
    fun matchesShippingProviders(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_shipping_providers)
    }

    fun getShippingStatisticDlHandler(): ValvoNexDeeplink {
        return shippingStatisticDlHandler.value
    }

    /**
     * Rule 16, inside the statistic group. Its host must equal deeplink_shipping_statistic; the
     * resource argument only wraps onto the next line.
     */
    fun matchesShippingStatistic(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(
            R.string.deeplink_shipping_statistic)
    }

    fun getShippingWeightDlHandler(): ShippingWeightDeeplink {
        return shippingWeightDlHandler.value
    }

    /**
     * Rule 35, the last shipping-setting rule. Its host must equal deeplink_shipping_weight.
     */
    fun matchesShippingWeight(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_shipping_weight)
    }

    fun getTalkToUsDlHandler(): TalkToUsHandler {
        return talkToUsDlHandler.value
    }

    /**
     * Rule 45, between the video tutorial and FAQ rules. Its host must equal deeplink_talk_to_us.
     */
    fun matchesTalkToUs(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_talk_to_us)
    }

    fun getTrxStatisticDlHandler(): StoreTrxStatisticHandler {
        return trxStatisticDlHandler.value
    }

    /**
     * Rule 12, the first statistic rule. Its host must equal
     * deeplink_load_store_transaction_statistic.
     */
    fun matchesTrxStatistic(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_load_store_transaction_statistic)
    }

    fun getTutorialHelpDlHandler(): SupportHandler {
        return tutorialHelpDlHandler.value
    }

    /**
     * Rule 40, the first of the tutorial group. Its host must equal deeplink_tutorial_help.
     */
    fun matchesTutorialHelp(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_tutorial_help)
    }

    fun getVideoTutorialDlHandler(): TutorialWebviewHandler {
        return videoTutorialDlHandler.value
    }

    /**
     * Rule 44. Its host must equal deeplink_video_tutorial.
     */
    fun matchesVideoTutorial(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_video_tutorial)
    }

    // The first matching rule wins; links that match nothing go to the generic handler
    fun resolve(context: Context, uri: Uri): DeeplinkHandler {
        // Each branch calls its predicate and calls the paired getter only when the predicate
        // returns true, so resolving never builds the handler of a rule that did not match. Moving
        // a line changes which handler wins whenever two predicates accept the same uri. Rule 1 is
        // the one that plainly overlaps others, because it ignores scheme and host.
        return when {
            // This rule comes before every host test. A uri of any scheme whose path contains the
            // activation-web-path resource lands here, even when its host equals, say,
            // deeplink_inbox and would match rule 4.
            matchesActivationWebPath(context, uri) -> getMidtransPaymentSettingDlHandler()
            matchesMidtransBenefit(context, uri) -> getMidtransBenefitDlHandler()
            // Needs both path segments. A uri with the activation-path host but without them is
            // not claimed here and continues to the host-only rules below.
            matchesZalvoNorPath(context, uri) -> getZalvoNorPaymentDlHandler()
            matchesInbox(context, uri) -> getInboxDlHandler()
            // The four tab rules run in the order pending, paid, processed, shipped, and each
            // tests a different host resource.
            matchesPendingTab(context, uri) -> getPendingTabDlHandler()
            matchesPaidTab(context, uri) -> getPaidTabDlHandler()
            matchesProcessedTab(context, uri) -> getProcessedTabDlHandler()
            matchesShippedTab(context, uri) -> getShippedTabDlHandler()
            matchesSearch(context, uri) -> getSearchDlHandler()
            matchesFilterTrx(context, uri) -> getFilterTrxDlHandler()
            matchesAddTransaction(context, uri) -> getAddTransactionDlHandler()
            matchesTrxStatistic(context, uri) -> getTrxStatisticDlHandler()
            matchesProductStatistic(context, uri) -> getProductStatisticDlHandler()
            matchesCustomerStatistic(context, uri) -> getCustomerStatisticDlHandler()
            matchesAdminStatistic(context, uri) -> getAdminStatisticDlHandler()
            matchesShippingStatistic(context, uri) -> getShippingStatisticDlHandler()
            matchesAllProductsStatistic(context, uri) -> getAllProductsStatisticHandler()
            matchesAllCustomersStatistic(context, uri) -> getAllCustomersStatisticDlHandler()
            // The shipping-cost search comes well before the plain dashboard rule near the end.
            // The two compare different resources.
            matchesDashboardCekOngkir(context, uri) -> getDashboardCekOngkirDlHandler()
            matchesProductList(context, uri) -> getProductListDlHandler()
            matchesSearchProductList(context, uri) -> getSearchProductListDlHandler()
            matchesAddProduct(context, uri) -> getAddProductDlHandler()
            matchesShareReferral(context, uri) -> getShareReferralDlHandler()
            matchesSettings(context, uri) -> getSettingsDlHandler()
            matchesSettingsUser(context, uri) -> getSettingsUserDlHandler()
            matchesSettingsStore(context, uri) -> getSettingsStoreDlHandler()
            matchesAdminList(context, uri) -> getAdminListDlHandler()
            matchesAddAdmin(context, uri) -> getAddAdminDlHandler()
            matchesSettingsPayment(context, uri) -> getSettingsPaymentDlHandler()
            matchesAutoTextList(context, uri) -> getAutoTextListDlHandler()
            matchesAddAutoText(context, uri) -> getAddAutoTextDlHandler()
            matchesMessageTemplate(context, uri) -> getMessageTemplateDlHandler()
            matchesShippingProviders(context, uri) -> getShippingProvidersDlHandler()
            matchesShippingOrigin(context, uri) -> getShippingOriginDlHandler()
            matchesShippingWeight(context, uri) -> getShippingWeightDlHandler()
            matchesActivateKeyboard(context, uri) -> getActivateKeyboardDlHandler()
            matchesCustomizeKeyboard(context, uri) -> getCustomizeKeyboardDlHandler()
            matchesSettingsDropshipper(context, uri) -> getSettingsDropshipperDlHandler()
            matchesDailyReminder(context, uri) -> getDailyReminderDlHandler()
            matchesTutorialHelp(context, uri) -> getTutorialHelpDlHandler()
            matchesKeyboardTutorial(context, uri) -> getKeyboardTutorialDlHandler()
            matchesAutoFillOrderTutorial(context, uri) -> getAutoFillOrderTutorialDlHandler()
            matchesZalvoNorTutorial(context, uri) -> getZalvoNorTutorialDlHandler()
            matchesVideoTutorial(context, uri) -> getVideoTutorialDlHandler()
            matchesTalkToUs(context, uri) -> getTalkToUsDlHandler()
            matchesFaq(context, uri) -> getFaqDlHandler()
            matchesForm(context, uri) -> getFormDlHandler()
            matchesSbbr(context, uri) -> getSbbrDlHandler()
            // Rule 49. The direct booking host maps to the shipping-cost search fallback handler,
            // not to the payment handler returned by rule 3.
            matchesDirectZalvoNor(context, uri) -> getDirectZalvoNorDlHandler()
            matchesDashboard(context, uri) -> getDashboardDlHandler()
            matchesMideZa(context, uri) -> getMideZaDlHandler()
            else -> {
                // Reached only after all 51 predicates fail. An unmatched uri therefore costs up
                // to 101 resource lookups: one for the path rule and up to two for each of the
                // other 50. There are fewer when a scheme test fails first, because && then skips
                // the host lookup.
                getOtherDlHandler()
            }
        }
    }

    fun getActivateKeyboardDlHandler(): KeyboardSettingHandler {
        return activateKeyboardDlHandler.value
    }

    /**
     * Rule 36, the first keyboard rule. Its host must equal deeplink_activate_keyboard.
     */
    fun matchesActivateKeyboard(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_activate_keyboard)
    }

    fun getAddAdminDlHandler(): AdminDetailsHandler {
        return addAdminDlHandler.value
    }

    /**
     * Rule 28, just after the admin list. Its host must equal deeplink_add_admin.
     */
    fun matchesAddAdmin(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_add_admin)
    }

    fun getAddAutoTextDlHandler(): AutoTextEditHandler {
        return addAutoTextDlHandler.value
    }

    /**
     * Rule 31, just after the auto text list. Its host must equal deeplink_add_auto_text.
     */
    fun matchesAddAutoText(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_add_auto_text)
    }

    fun getAddProductDlHandler(): ProductDetailsHandler {
        return addProductDlHandler.value
    }

    /**
     * Rule 22, after the product list and product search rules. Its host must equal
     * deeplink_add_product.
     */
    fun matchesAddProduct(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_add_product)
    }

    fun getAddTransactionDlHandler(): TransactionDetailsEditHandler {
        return addTransactionDlHandler.value
    }

    /**
     * Rule 11, the last transaction rule before the statistic rules. Its host must equal
     * deeplink_add_transaction.
     */
    fun matchesAddTransaction(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_add_transaction)
    }

    fun getAdminListDlHandler(): AdminHandler {
        return adminListDlHandler.value
    }

    /**
     * Rule 27, after the store settings rule. Its host must equal deeplink_admin_list.
     */
    fun matchesAdminList(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_admin_list)
    }

    fun getAdminStatisticDlHandler(): AdminStatisticHandler {
        return adminStatisticDlHandler.value
    }

    /**
     * Rule 15, inside the statistic group. Its host must equal deeplink_admin_statistic.
     */
    fun matchesAdminStatistic(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_admin_statistic)
    }

    fun getAllCustomersStatisticDlHandler(): CustomerListHandler {
        return allCustomersStatisticDlHandler.value
    }

    /**
     * Rule 18, the last statistic rule. Its host must equal deeplink_all_customers_statistic.
     */
    fun matchesAllCustomersStatistic(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_all_customers_statistic)
    }

    /**
     * Named without the Dl infix the other getters use, and resolve calls it under exactly this
     * name, so a rename must update both.
     */
    fun getAllProductsStatisticHandler(): AllProductStatisticHandler {
        return allProductsStatisticHandler.value
    }

    /**
     * Rule 17. Its host must equal deeplink_all_products_statistic.
     */
    fun matchesAllProductsStatistic(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_all_products_statistic)
    }

    fun getAutoFillOrderTutorialDlHandler(): TutorialHandler {
        return autoFillOrderTutorialDlHandler.value
    }

    /**
     * Rule 42. Its host must equal deeplink_auto_fill_order_tutorial.
     */
    fun matchesAutoFillOrderTutorial(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_auto_fill_order_tutorial)
    }

    fun getAutoTextListDlHandler(): AutoTextHandler {
        return autoTextListDlHandler.value
    }

    /**
     * Rule 30, after the payment settings rule. Its host must equal deeplink_auto_text_list.
     */
    fun matchesAutoTextList(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_auto_text_list)
    }

    fun getCustomerStatisticDlHandler(): ValvoNexDeeplinkHandler {
        return customerStatisticDlHandler.value
    }

    /**
     * Rule 14, between the product and admin statistic rules. Its host must equal
     * deeplink_customer_statistic.
     */
    fun matchesCustomerStatistic(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_customer_statistic)
    }

    fun getCustomizeKeyboardDlHandler(): KeyboardPreferencesDeeplinkHandler {
        return customizeKeyboardDlHandler.value
    }

    /**
     * Rule 37, directly after keyboard activation. Its host must equal
     * deeplink_customize_keyboard.
     */
    fun matchesCustomizeKeyboard(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_customize_keyboard)
    }

    fun getDailyReminderDlHandler(): ReminderSettingsDeeplinkHandler {
        return dailyReminderDlHandler.value
    }

    /**
     * Rule 39, just before the tutorial group. Its host must equal deeplink_daily_reminder.
     */
    fun matchesDailyReminder(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_daily_reminder)
    }

    fun getDashboardCekOngkirDlHandler(): ShippingCostSearchDeeplinkHandler {
        return dashboardCekOngkirDlHandler.value
    }

    /**
     * Rule 19, which closes the statistic block before the product rules. Its host must equal
     * deeplink_dashboard_cek_ongkir.
     */
    fun matchesDashboardCekOngkir(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_dashboard_cek_ongkir)
    }

    fun getDashboardDlHandler(): DashboardDeeplinkHandler {
        return dashboardDlHandler.value
    }

    /**
     * Rule 50. The host must equal deeplink_dashboard exactly, so a longer host that merely begins
     * with the same text is not accepted here.
     */
    fun matchesDashboard(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_dashboard)
    }

    fun getDirectZalvoNorDlHandler(): ShippingCostSearchFallbackDeeplinkHandler {
        return directZalvoNorDlHandler.value
    }

    /**
     * Rule 49. Its host must equal deeplink_direct_shipping_booking.
     */
    fun matchesDirectZalvoNor(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_direct_shipping_booking)
    }

    fun getFaqDlHandler(): SupportDeeplinkHandler {
        return faqDlHandler.value
    }

    /**
     * Rule 46, between the talk-to-us and form rules. Its host must equal deeplink_faq.
     */
    fun matchesFaq(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_faq)
    }

    fun getFilterTrxDlHandler(): TransactionFilterDeeplink {
        return filterTrxDlHandler.value
    }

    /**
     * Rule 10, directly after the transaction search. Its host must equal deeplink_filter_trx.
     */
    fun matchesFilterTrx(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_filter_trx)
    }

    fun getFormDlHandler(): WebviewDeeplink {
        return formDlHandler.value
    }

    /**
     * Rule 47. Its host must equal deeplink_form.
     */
    fun matchesForm(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_form)
    }

    fun getInboxDlHandler(): InboxDeeplink {
        return inboxDlHandler.value
    }

    /**
     * Rule 4, the first rule after the path-segment rule. Its host must equal deeplink_inbox.
     */
    fun matchesInbox(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_inbox)
    }

    fun getKeyboardTutorialDlHandler(): TutorialDeeplink {
        return keyboardTutorialDlHandler.value
    }

    /**
     * Rule 41, within the tutorial group. Its host must equal deeplink_keyboard_tutorial.
     */
    fun matchesKeyboardTutorial(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_keyboard_tutorial)
    }

    fun getMessageTemplateDlHandler(): MessageTemplateDeeplink {
        return messageTemplateDlHandler.value
    }

    /**
     * Rule 32, the last of the text rules before the shipping settings. Its host must equal
     * deeplink_message_template.
     */
    fun matchesMessageTemplate(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_message_template)
    }

    fun getMidtransBenefitDlHandler(): MidtransBenefitHandler {
        return midtransBenefitDlHandler.value
    }

    /**
     * Rule 2, the only host-only rule placed ahead of the path-segment rule. Its host is compared
     * with this route's benefit resource.
     */
    fun matchesMidtransBenefit(context: Context, uri: Uri): Boolean {
        val host = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        return scheme.contains(context.getString(R.string.selly_app_scheme)) && host == context.getString(R.string.deeplink_midtrans_benefit)
    }

    /**
     * Serves rule 1 only; no host-only matcher leads to this handler.
     */
    fun getMidtransPaymentSettingDlHandler(): MidtransStatusHandler {
        return midtransPaymentSettingDlHandler.value
    }

    // Matched on the path only, regardless of scheme and host
    fun matchesActivationWebPath(context: Context, uri: Uri): Boolean {
        // A null path becomes empty. The contains check is a substring test, so the resource text
        // may sit anywhere in the path: a path with other segments before and after that text
        // still matches.
        val path = uri.path ?: ""
        return path.contains(context.getString(R.string.midtrans_activation_web_path))
    }

    companion object

}
