/*
 * Stores and reads the app's local state through two back ends: a key-value PreferenceStore for
 * settings, flags, cached objects and counters, and a DbFlowApi database for transactions,
 * products and auto texts. Many preference keys end with the current user's id or the current
 * storefront's id. That id is read fresh through getUser or getStorefront on every call, so
 * entries written under one user or storefront are not seen once saveUser or saveStorefront stores
 * another. Database reads come back as RxJava Observables and are mapped from record types to
 * models by private extension functions. Some database writes are subscribed here with handlers
 * that only log, while others return their Observable to the caller.
 */
package app.data

import android.view.ViewGroup
import product.history.RecentProduct
import app.prefs.PreferenceStore
import app.util.DateFormatter
import app.util.Logger
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.dashboard.model.Counter
import io.zalvovia.prismtouch.dashboard.model.InvoiceItemSuggestionViewModel
import io.zalvovia.prismtouch.dashboard.model.Status
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.model.TransactionItem
import io.zalvovia.prismtouch.datasource.local.dbflow.DbFlowApi
import io.zalvovia.prismtouch.keyboard.emoji.model.Emoji
import io.zalvovia.prismtouch.keyboard.prismtouch.model.AutoFillOrderConfig
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyIndicatorState
import io.zalvovia.prismtouch.keyboard.prismtouch.model.LastPendingCounter
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ZalvoNorConfig
import io.zalvovia.prismtouch.onboarding.model.RedMark
import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.zalvovia.prismtouch.onboarding.model.User
import io.zalvovia.prismtouch.products.list.model.Product
import io.zalvovia.prismtouch.promotions.repository.ShippingPromotion
import io.zalvovia.prismtouch.settings.autotext.model.AutoText
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.LocalBanks
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.MidtransActivationResponse
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaActivation
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.settings.shipping.model.ShippingOriginAddress
import io.zalvovia.prismtouch.settings.shipping.model.ShippingProvider
import io.zalvovia.prismtouch.shipping.booking.model.PaidZalvoNor
import io.reactivex.Observable
import autotext.AutoTextRecord

/**
 * Repository that retrieves data from local data source; either [DbFlowApi]
 * or [PreferenceStore].
 */
class LocalDataRepository(
    private val dbFlowApi: DbFlowApi,
    private val preferenceApi: PreferenceStore
) {

    /**
     * Logging tag set to the class's simple name; only the subscribe handlers in saveAutoTexts and
     * saveProductHitCounts use it.
     */
    private val tag = LocalDataRepository::class.java.simpleName

    /**
     * Vibration counts as on until setVibrationEnabled stores false under the same key.
     */
    fun isVibrationEnabled(): Boolean {
        return preferenceApi.getBoolean(
            "keyboard.vibration",
            true
        )
    }

    /**
     * getUser is called once for the read and once for the write, and both key strings must stay
     * identical so the list read here is the list written back.
     */
    fun addZalvoNorInfoDialogProvider(provider: String) {
        // This is a read-modify-write of the same per-user list. The provider is appended even if
        // it is already present. Duplicates do no harm because isZalvoNorInfoDialogShown
        // only checks contains.
        preferenceApi.putStringList(
            key = "shipping_booking_info_dialog${getUser().id}",
            value = preferenceApi.getStringList(
                key = "shipping_booking_info_dialog${getUser().id}",
                defaultValue = emptyList()
            ).toMutableList().apply { add(provider) }.toList()
        )
    }

    /**
     * The database query runs for the given user and text; each RecentProduct is then mapped by
     * toFilteredInvoiceItems, with null fields replaced by empty strings or 0.
     */
    fun getFilteredProductInvoiceItems(
        userId: String,
        query: String
    ): Observable<List<InvoiceItemSuggestionViewModel>> {
        return dbFlowApi.getFilteredProductDbObservable(userId, query)
            .map { it.toFilteredInvoiceItems() }
    }

    /**
     * Null and empty ids both give false; with no stored user, the id comes from User.empty.
     */
    fun hasUserId(): Boolean {
        return !getUser().id.isNullOrEmpty()
    }

    /**
     * Fixed key with no user or storefront suffix; getShippingOriginAddress reads the same key.
     */
    fun saveShippingOriginAddress(addressOrigin: ShippingOriginAddress) {
        preferenceApi.putObject(
            "shipping.origin.address.v2",
            addressOrigin
        )
    }

    /**
     * Per-user flag that stays false until setMidtransBenefitsSeen writes it.
     */
    fun isMidtransBenefitsSeen(): Boolean {
        return preferenceApi.getBoolean(
            "midtrans_benefits_seen${getUser().id}",
            false
        )
    }

    /**
     * Replaces the whole stored list; the shippingPromotions property reads it back.
     */
    fun saveShippingPromotions(promotions: List<ShippingPromotion>) {
        preferenceApi.putList("shipping_promotions", promotions)
    }

    /**
     * A null user id becomes an empty string before the query; the results go through
     * toFilteredTransactionItems.
     */
    fun getFilteredProductTransactionItems(queryList: List<String>): Observable<List<TransactionItem>> {
        return dbFlowApi.getFilteredProductsDbObservable(getUser().id ?: "", queryList)
            .map { it.toFilteredTransactionItems() }
    }

    /**
     * Per-user flag, false until setSimpleFormatInvoice stores true.
     */
    fun isSimpleFormatInvoice(): Boolean {
        return preferenceApi.getBoolean(
            "simple-format-invoice${getUser().id}",
            false
        )
    }

    /**
     * A null list removes the key, so getShippingProviders then falls back to its empty default.
     */
    fun saveShippingProviders(list: List<ShippingProvider>?) {
        list?.let {
            preferenceApi.putList("shipping_provider", it)
        } ?: preferenceApi.remove("shipping_provider")
    }

    /**
     * Device-wide flag with no user suffix, false until setSubscribeTopic stores true.
     */
    fun isSubscribedToTopic(): Boolean {
        return preferenceApi.getBoolean("subscribe.topic", false)
    }

    fun saveSkippedClipboardLabel(label: String) {
        preferenceApi.putString(
            "label_skipped_clipboard${getUser().id}",
            label
        )
    }

    /**
     * Empty string until saveFirebaseToken has run.
     */
    fun getFirebaseToken(): String {
        return preferenceApi.getString("firebase_token", "")
    }

    fun areTransactionScreenSelectionsShown(): Boolean {
        return preferenceApi.getBoolean(
            "transaction_screen_selections_shown",
            false
        )
    }

    /**
     * A null storefront removes the key, so getStorefront then returns Storefront.empty, and every
     * storefront-keyed entry is built from that object's id.
     */
    fun saveStorefront(storefront: Storefront?) {
        storefront?.let {
            preferenceApi.putObject("storefront", it)
        } ?: preferenceApi.remove("storefront")
    }

    /**
     * Per-user key; an empty string when no restore id has been saved for this user.
     */
    fun getFreshchatRestoreId(): String {
        return preferenceApi.getString(
            "freshchat_user_restore_id${getUser().id}",
            ""
        )
    }

    /**
     * Wraps each product and its hit count in a RecentProduct for the given user id. Input order
     * and length are kept, and an empty list gives an empty list.
     */
    fun buildProductHitCounts(
        product: List<Pair<Product, Int>>,
        userId: String
    ): List<RecentProduct> = product.map { (product, hitCount) ->
        RecentProduct(
            userId,
            product,
            hitCount
        )
    }

    fun setSubscribeTopic(subscribed: Boolean) {
        preferenceApi.putBoolean("subscribe.topic", subscribed)
    }

    /**
     * Level 2 is returned until saveKeyboardKeyHeightLevel stores another value.
     */
    fun getKeyboardKeyHeightLevel(): Int {
        return preferenceApi.getInt(
            "keyboard_key_height_level",
            2
        )
    }

    /**
     * The key is the caller's addressKey followed by the storefront id. For example, addressKey
     * "origin" with storefront id "s1" gives "origins1", and getAddressDetail builds the same key.
     */
    fun saveAddressDetail(addressKey: String, detailAddress: String) {
        preferenceApi.putString("$addressKey${getStorefront().id}", detailAddress)
    }

    /**
     * Hands the DbFlowApi Observable straight to the caller, which chooses where and when to
     * subscribe.
     */
    fun saveTransaction(
        storefrontId: String,
        data: Transaction
    ): Observable<Boolean> {
        return dbFlowApi.saveTransactionObservable(storefrontId, data)
    }

    /**
     * Per-user cached object, KeyIndicatorState.empty when none is stored; the class argument
     * tells the store which type to decode into.
     */
    fun getKeyboardIndicatorState(): KeyIndicatorState {
        return preferenceApi.getObject(
            key = "keyboard_indicator_state${getUser().id}",
            defaultValue = KeyIndicatorState.empty,
            KeyIndicatorState::class.java
        )
    }

    fun setAfterStorefrontRegistration(afterRegistration: Boolean) {
        preferenceApi.putBoolean(
            "after_storefront_registration",
            afterRegistration
        )
    }

    fun saveTransactions(
        storefrontId: String,
        data: List<Transaction>
    ): Observable<Boolean> {
        return dbFlowApi.saveTransactionsObservable(storefrontId, data)
    }

    /**
     * The theme is kept as a string, "0" until saveKeyboardTheme stores another.
     */
    val keyboardTheme: String get() {
        return preferenceApi.getString("keyboard_theme", "0")
    }

    /**
     * Overwrites the whole per-user list; getReadInboxItems reads the same key.
     */
    fun saveReadInboxItems(inboxItems: List<String>) {
        preferenceApi.putStringList("read_inbox_items${getUser().id}", inboxItems)
    }

    fun markTransactionScreenSelectionsShown() {
        preferenceApi.putBoolean("transaction_screen_selections_shown", true)
    }

    /**
     * Defaults to 30 when no level has been saved.
     */
    fun getVibrationLevel(): Int {
        return preferenceApi.getInt(
            "keyboard.vibration.level",
            30
        )
    }

    /**
     * Per-user object; getAutoFillOrderConfig reads it back under the same key.
     */
    fun saveAutoFillOrderConfig(data: AutoFillOrderConfig) {
        return preferenceApi.putObject(
            "key-auto-fill-order-config${getUser().id}",
            data
        )
    }

    /**
     * Per-user flag that is only ever set to true; isGosendUpdateOriginDialogShown reads it with
     * false as the default.
     */
    fun markGosendUpdateOriginDialogShown() {
        return preferenceApi.putBoolean(
            "gosend_update_origin_dialog${getUser().id}",
            true
        )
    }

    /**
     * Per-user, LastPendingCounter.empty until saveLastPendingCounter writes one.
     */
    fun getLastPendingCounter(): LastPendingCounter {
        return preferenceApi.getObject(
            key = "last_pending_counter${getUser().id}",
            defaultValue = LastPendingCounter.empty,
            LastPendingCounter::class.java
        )
    }

    /**
     * A null user deletes the "user" key, after which getUser returns User.empty and every
     * per-user key is built from that object's id.
     */
    fun saveUser(user: User?) {
        user?.let {
            preferenceApi.putObject("user", it)
        } ?: preferenceApi.remove("user")
    }

    /**
     * The caller's event name followed by the user id forms the key, so saveEventDate must be
     * given the same event string; an empty string is returned when nothing is saved.
     */
    fun getEventDate(event: String): String {
        return preferenceApi.getString("$event${getUser().id}", "")
    }

    fun setAutoTextAutoSwitchSuggestion(enabled: Boolean) {
        preferenceApi.putBoolean("keyboard.auto.text.auto.switch.suggestion", enabled)
    }

    fun saveUtmTerm(utmTerm: String) {
        preferenceApi.putString("utm_term", utmTerm)
    }

    /**
     * Provider name and user id are joined into one key, e.g. provider "p1" and user id "42" read
     * "latest_shipping_coveragep142"; an empty list is returned when nothing is saved.
     */
    fun getLatestShippingCoverage(shippingProvider: String): List<String> {
        return preferenceApi.getStringList(
            "latest_shipping_coverage$shippingProvider${getUser().id}",
            emptyList()
        )
    }

    /**
     * Writes the key that isSimpleFormatInvoice reads for the current user.
     */
    fun setSimpleFormatInvoice(enabled: Boolean) {
        preferenceApi.putBoolean("simple-format-invoice${getUser().id}", enabled)
    }

    /**
     * With nothing stored, the fallback is a LocalBanks built from 0L and an empty list.
     */
    fun getLocalBanks(): LocalBanks {
        return preferenceApi.getObject("local_banks", LocalBanks(0L, emptyList()), LocalBanks::class.java)
    }

    /**
     * Keyed by storefront id rather than user id; saveMidtransActivationResponse builds the same
     * key.
     */
    fun getMidtransActivationResponse(): MidtransActivationResponse {
        return preferenceApi.getObject(
            "midtrans_activation_response${getStorefront().id}",
            MidtransActivationResponse.empty,
            MidtransActivationResponse::class.java
        )
    }

    /**
     * Per-user flag; isShippingDestinationPickerShown reads it with true as its default.
     */
    fun setShippingDestinationPickerShown(shown: Boolean) {
        preferenceApi.putBoolean(
            "shipping_destination_location_picker_dialog_status${getUser().id}",
            shown
        )
    }

    /**
     * Per-user, false until setMidtransBalanceTncAccepted stores true.
     */
    fun isMidtransBalanceTncAccepted(): Boolean {
        return preferenceApi.getBoolean("midtrans_balance_tnc_status${getUser().id}", false)
    }

    fun setAutoTextSuggestionEnabled(enabled: Boolean) {
        preferenceApi.putBoolean("keyboard.autotext.suggestion", enabled)
    }

    fun setShippingOriginPickerShown(shown: Boolean) {
        preferenceApi.putBoolean(
            "shipping_origin_location_picker_dialog_status${getUser().id}",
            shown
        )
    }

    /**
     * Writes six counters under keys ending in the storefront id. The private getters used by
     * getCounter must match these strings exactly, including the singular "transaction." prefix
     * for canceled and done.
     */
    fun saveTransactionCounters(
        storefrontId: String,
        pending: Int,
        paid: Int,
        processed: Int,
        shipped: Int,
        canceled: Int,
        done: Int
    ) {
        preferenceApi.putInt("transactions.pending.counter$storefrontId", pending)
        preferenceApi.putInt("transactions.paid.counter$storefrontId", paid)
        preferenceApi.putInt("transactions.processed.counter$storefrontId", processed)
        preferenceApi.putInt("transactions.shipped.counter$storefrontId", shipped)
        preferenceApi.putInt("transaction.canceled.counter$storefrontId", canceled)
        preferenceApi.putInt("transaction.done.counter$storefrontId", done)
    }

    /**
     * Pairs with getLatestShippingCoverage; the whole list for this provider and user is replaced.
     */
    fun saveLatestShippingCoverage(shippingProvider: String, locations: List<String>) {
        preferenceApi.putStringList(
            "latest_shipping_coverage$shippingProvider${getUser().id}",
            locations
        )
    }

    fun setDailyReminderEnabled(enabled: Boolean) {
        preferenceApi.putBoolean("daily_reminder_enabled", enabled)
    }

    /**
     * PaidZalvoNor.empty is returned when nothing is stored for this provider and user.
     */
    fun getPaidZalvoNor(provider: String): PaidZalvoNor {
        // Keyed by provider followed by user id. savePaidZalvoNor builds the identical key,
        // so the two must change together.
        return preferenceApi.getObject(
            "paid-shipping-booking$provider${getUser().id}",
            PaidZalvoNor.empty,
            PaidZalvoNor::class.java
        )
    }

    fun saveDatePickerHeight(height: Int) {
        preferenceApi.putInt("key_date_picker_height", height)
    }

    fun saveDatePickerWidth(width: Int) {
        preferenceApi.putInt("key_date_picker_width", width)
    }

    /**
     * Per-user; getRedMarkAppVersion returns -1 until this is called.
     */
    fun saveRedMarkAppVersion(version: Int) {
        preferenceApi.putInt("key.redmark.feature.based.app.version${getUser().id}", version)
    }

    /**
     * Per-storefront key; getShippingWeightDefault also calls this to copy the older global value
     * across.
     */
    fun saveShippingWeightDefault(weight: Int) {
        preferenceApi.putInt("shipping.weight.default${getStorefront().id}", weight)
    }

    /**
     * Fixed key with no user or storefront suffix; an empty list is returned when none is saved.
     */
    fun getRecentDestinationAddresses(): List<Address> {
        return preferenceApi.getList("key.recent.destination.addresses", emptyList(), Address::class.java)
    }

    fun setDropshipEnabled(enabled: Boolean) {
        preferenceApi.putBoolean("key_dropship_enabled${getUser().id}", enabled)
    }

    fun getRecentOriginAddresses(): List<Address> {
        return preferenceApi.getList("key.recent.origin.addresses", emptyList(), Address::class.java)
    }

    fun saveFirebaseToken(token: String) {
        preferenceApi.putString("firebase_token", token)
    }

    fun getRecentlyUsedEmojis(): List<Emoji> {
        return preferenceApi.getList("recently_used_emojis", emptyList(), Emoji::class.java)
    }

    fun saveFreshchatRestoreId(restoreId: String) {
        preferenceApi.putString("freshchat_user_restore_id${getUser().id}", restoreId)
    }

    /**
     * Uses the user id passed in, not getUser; RedMark() is returned when the key is absent.
     */
    fun getRedMark(userId: String): RedMark {
        return preferenceApi.getObject("feature_indicator_status$userId", RedMark(), RedMark::class.java)
    }

    /**
     * Per-user flag read by isMidtransActivationSubmitted.
     */
    fun setMidtransActivationSubmitted(submitted: Boolean) {
        preferenceApi.putBoolean("has_submit_midtrans_activation${getUser().id}", submitted)
    }

    /**
     * -1 means no version has been saved for this user.
     */
    fun getRedMarkAppVersion(): Int {
        return preferenceApi.getInt("key.redmark.feature.based.app.version${getUser().id}", -1)
    }

    fun saveKeyboardKeyHeightLevel(level: Int) {
        preferenceApi.putInt("keyboard_key_height_level", level)
    }

    fun getDailyReminderTime(): String {
        return preferenceApi.getString("daily_reminder_time", "")
    }

    /**
     * Per-user; getKeyboardIndicatorState reads the same key.
     */
    fun saveKeyboardIndicatorState(keyIndicatorState: KeyIndicatorState) {
        preferenceApi.putObject("keyboard_indicator_state${getUser().id}", keyIndicatorState)
    }

    /**
     * A null email is written into the key as the text "null" by Kotlin string templates;
     * saveResendEmailTime does the same, so the two still pair up.
     */
    fun getResendEmailTime(email: String?): String {
        return preferenceApi.getString("resend_email_time$email", "")
    }

    fun setKeyboardAlwaysOnNumber(enabled: Boolean) {
        preferenceApi.putBoolean("keyboard.always.on.number", enabled)
    }

    fun getLoggedInEmails(): List<String> {
        return preferenceApi.getStringList("logged_in_emails", emptyList())
    }

    fun setKeyboardPreview(enabled: Boolean) {
        preferenceApi.putBoolean("keyboard.preview", enabled)
    }

    /**
     * Fixed key shared with saveMideZaActivation; MideZaActivation.getEmpty() is returned when
     * nothing is stored.
     */
    fun getMideZaActivation(): MideZaActivation {
        return preferenceApi.getObject(
            "selly_pay_activation_response",
            MideZaActivation.getEmpty(),
            MideZaActivation::class.java
        )
    }

    fun saveKeyboardTheme(theme: String) {
        preferenceApi.putString("keyboard_theme", theme)
    }

    /**
     * Per-user, with a freshly constructed ZalvoNorConfig when nothing is stored.
     */
    fun getZalvoNorConfig(): ZalvoNorConfig {
        return preferenceApi.getObject(
            "shipping-booking-config${getUser().id}",
            ZalvoNorConfig(),
            ZalvoNorConfig::class.java
        )
    }

    fun setVibrationEnabled(enabled: Boolean) {
        preferenceApi.putBoolean("keyboard.vibration", enabled)
    }

    /**
     * ShippingOriginAddress.empty until saveShippingOriginAddress has run.
     */
    fun getShippingOriginAddress(): ShippingOriginAddress {
        return preferenceApi.getObject(
            "shipping.origin.address.v2",
            ShippingOriginAddress.empty,
            ShippingOriginAddress::class.java
        )
    }

    fun saveVibrationLevel(level: Int) {
        preferenceApi.putInt("keyboard.vibration.level", level)
    }

    /**
     * Read from the store on each access; the class caches nothing.
     */
    val shippingPromotions: List<ShippingPromotion> get() {
        return preferenceApi.getList("shipping_promotions", emptyList(), ShippingPromotion::class.java)
    }

    /**
     * Per-user; getLastPendingCounter reads the same key.
     */
    fun saveLastPendingCounter(lastPendingCounter: LastPendingCounter) {
        preferenceApi.putObject("last_pending_counter${getUser().id}", lastPendingCounter)
    }

    fun getShippingProviders(): List<ShippingProvider> {
        return preferenceApi.getList("shipping_provider", emptyList(), ShippingProvider::class.java)
    }

    fun saveEventDate(event: String, date: String) {
        preferenceApi.putString("$event${getUser().id}", date)
    }

    fun getSkippedClipboardLabel(): String {
        return preferenceApi.getString("label_skipped_clipboard${getUser().id}", "")
    }

    fun saveLocalBanks(localBanks: LocalBanks) {
        preferenceApi.putObject("local_banks", localBanks)
    }

    /**
     * Read on every call. Many keys here end with this id, so saveStorefront changes which entries
     * those methods see.
     */
    fun getStorefront(): Storefront {
        return preferenceApi.getObject("storefront", Storefront.empty, Storefront::class.java)
    }

    fun saveLoggedInEmails(emails: List<String>) {
        preferenceApi.putStringList("logged_in_emails", emails)
    }

    /**
     * Pages through stored transactions for one storefront and status, passing limit and offset to
     * DbFlowApi unchanged.
     */
    fun getTransactions(
        storefrontId: String,
        status: String,
        limit: Int,
        offset: Int
    ): Observable<List<Transaction>> {
        return dbFlowApi.getTransactionsObservable(storefrontId, status, limit, offset)
    }

    /**
     * Keyed by the current storefront id; getMidtransActivationResponse must see the same
     * storefront to read it back.
     */
    fun saveMidtransActivationResponse(midtransActivationResponse: MidtransActivationResponse) {
        preferenceApi.putObject(
            "midtrans_activation_response${getStorefront().id}",
            midtransActivationResponse
        )
    }

    //region AutoText
    fun saveAutoTextDb(userId: String, autoText: AutoText) {
        dbFlowApi.saveAutoTextDb(userId, autoText)
    }

    fun saveAutoTexts(userId: String, list: List<AutoText>?) {
        // A null list is sent as an empty ArrayList. The Observable is subscribed here with
        // handlers that only log, so the caller learns nothing of success or failure.
        dbFlowApi.saveAutoTextsDb(userId, list ?: arrayListOf()).subscribe(
            { Logger.debug(tag, "Next in saveAutoTextsDb") },
            { Logger.error(tag, "Error in saveAutoTextsDb", it) }
        )
    }

    /**
     * Each AutoTextRecord is copied into an AutoText by toAutoText.
     */
    fun getAutoTexts(userId: String): Observable<List<AutoText>> {
        return dbFlowApi.getAutoTextsDbObservable(userId)
            .map { it.toAutoTexts() }
    }

    /**
     * Uses the same record-to-AutoText mapping as getAutoTexts; only the database query differs.
     */
    fun getMostUsedAutoTexts(userId: String): Observable<List<AutoText>> {
        return dbFlowApi.getMostUsedAutoTextsDbObservable(userId)
            .map { it.toMostUsedAutoTexts() }
    }

    fun updateAutoTextDb(userId: String, autoText: AutoText) {
        dbFlowApi.updateAutoTextDb(userId, autoText)
    }

    fun updateMostUsedAutoText(userId: String, autoText: AutoText) {
        dbFlowApi.updateMostUsedAutoTextDb(userId, autoText)
    }

    /**
     * The filtering happens in the DbFlowApi query; this method only maps the records.
     */
    fun getFilteredAutoTexts(userId: String, query: String): Observable<List<AutoText>> {
        return dbFlowApi.getFilteredAutoTextsDbObservable(userId, query)
            .map { it.toFilteredAutoTextList() }
    }

    fun deleteAutoTexts(userId: String) {
        dbFlowApi.deleteAutoTextDb(userId)
    }

    /**
     * Passes the id to the two-argument deleteAutoTextDb, while deleteAutoTexts calls the
     * one-argument form with just the user id.
     */
    fun deleteAutoText(userId: String, autoTextId: String) {
        dbFlowApi.deleteAutoTextDb(userId, autoTextId)
    }
    //endregion

    fun getUser(): User {
        // Decoded from the store on every call with no caching; User.empty when the key is absent
        // or removed.
        return preferenceApi.getObject("user", User.empty, User::class.java)
    }

    fun setMidtransBalanceTncAccepted(accepted: Boolean) {
        preferenceApi.putBoolean("midtrans_balance_tnc_status${getUser().id}", accepted)
    }

    fun deleteProductDb(userId: String) {
        dbFlowApi.deleteProductDb(userId)
    }

    fun getUtmTerm(): String {
        return preferenceApi.getString("utm_term", "")
    }

    /**
     * Writes the flag that isMidtransBenefitsSeen reads for the current user.
     */
    fun setMidtransBenefitsSeen(accepted: Boolean) {
        preferenceApi.putBoolean("midtrans_benefits_seen${getUser().id}", accepted)
    }

    // Keeps only payment methods that have a type and are not "vt_web"
    fun removeNonVtWebPaymentMethods() {
        // If paymentMethods is null, the copy keeps null. Otherwise types ["vt_web", "bank", null,
        // " "] filter down to ["bank"], since null and blank types fail the isNullOrBlank check.
        // The copied storefront is written back through saveStorefront.
        getStorefront()
            .run {
                copy(paymentMethods = paymentMethods?.filter {
                    it.type != "vt_web" &&
                            it.type.isNullOrBlank().not()
                }?.toMutableList())
            }.also { saveStorefront(storefront = it) }
    }

    /**
     * contains uses string equality, so the provider must match exactly, case included.
     */
    fun isZalvoNorInfoDialogShown(provider: String): Boolean {
        // A provider counts as shown once it appears in the per-user list written by
        // addZalvoNorInfoDialogProvider.
        return preferenceApi.getStringList(
            key = "shipping_booking_info_dialog${getUser().id}",
            defaultValue = emptyList()
        ).contains(provider)
    }

    /**
     * Overwrites any earlier value stored for the same provider and user.
     */
    fun savePaidZalvoNor(provider: String, paidZalvoNor: PaidZalvoNor) {
        preferenceApi.putObject(
            key = "paid-shipping-booking${provider}${getUser().id}",
            value = paidZalvoNor
        )
    }

    /**
     * An empty string is returned when nothing was saved under this key for the current
     * storefront.
     */
    fun getAddressDetail(addressKey: String): String {
        return preferenceApi.getString("$addressKey${getStorefront().id}", "")
    }

    /**
     * Per-user, false until setMidtransActivationSubmitted stores true.
     */
    fun isMidtransActivationSubmitted(): Boolean {
        return preferenceApi.getBoolean(
            key = "has_submit_midtrans_activation${getUser().id}",
            defaultValue = false
        )
    }

    /**
     * buildProductHitCounts turns the pairs into RecentProduct rows using getUser().id, with null
     * replaced by an empty string. The write is subscribed here, and its outcome goes only to the
     * log.
     */
    fun saveProductHitCounts(userId: String, productWithHitCount: List<Pair<Product, Int>>) {
        dbFlowApi.saveProductDbObservable(
            userId,
            buildProductHitCounts(productWithHitCount, getUser().id ?: "")
        ).subscribe(
            { Logger.debug(tag, "Next in saveProductDbObservable") },
            { Logger.error(tag, "Error in saveProductDbObservable", it) }
        )
    }

    /**
     * Null productId or name become empty strings, and null price or hitCount become 0, through
     * toProductInvoiceItems.
     */
    fun getProductInvoiceItems(userId: String): Observable<List<InvoiceItemSuggestionViewModel>> {
        return dbFlowApi.getProductDbObservable(userId)
            .map { it.toProductInvoiceItems() }
    }

    /**
     * Uses the current user's id, or an empty string when it is null.
     */
    fun updateMostUsedProduct(product: Product) {
        dbFlowApi.updateMostUsedProductDb(getUser().id ?: "", product)
    }

    /**
     * A non-null price goes through toInt; a null price, like a null hitCount, becomes 0.
     */
    private fun RecentProduct.toProductInvoiceItems(): InvoiceItemSuggestionViewModel {
        return InvoiceItemSuggestionViewModel(
            productId = this.productId ?: "",
            name = this.name ?: "",
            price = this.price?.toInt() ?: 0,
            hitCount = this.hitCount ?: 0
        )
    }

    private fun List<RecentProduct>.toProductInvoiceItems(): List<InvoiceItemSuggestionViewModel> {
        return map { it.toProductInvoiceItems() }
    }

    fun getReadInboxItems(): List<String> {
        return preferenceApi.getStringList("read_inbox_items${getUser().id}", emptyList())
    }

    fun isGosendUpdateOriginDialogShown(): Boolean {
        return preferenceApi.getBoolean("gosend_update_origin_dialog${getUser().id}", false)
    }

    fun getAutoFillOrderConfig(): AutoFillOrderConfig {
        return preferenceApi.getObject(
            key = "key-auto-fill-order-config${getUser().id}",
            defaultValue = AutoFillOrderConfig(),
            AutoFillOrderConfig::class.java
        )
    }

    fun isAfterStorefrontRegistration(): Boolean {
        return preferenceApi.getBoolean("after_storefront_registration", false)
    }

    /**
     * Same field defaults as RecentProduct.toProductInvoiceItems; used for the filtered product
     * query.
     */
    private fun RecentProduct.toFilteredInvoiceItems(): InvoiceItemSuggestionViewModel {
        return InvoiceItemSuggestionViewModel(
            productId = this.productId ?: "",
            name = this.name ?: "",
            price = this.price?.toInt() ?: 0,
            hitCount = this.hitCount ?: 0
        )
    }

    private fun List<RecentProduct>.toFilteredInvoiceItems(): List<InvoiceItemSuggestionViewModel> {
        return map { it.toFilteredInvoiceItems() }
    }

    /**
     * Each product becomes a TransactionItem with its id and name (empty if null), 1 as the third
     * argument, the price or an empty string, and null last.
     */
    private fun List<RecentProduct>.toFilteredTransactionItems(): List<TransactionItem> {
        return map {
            TransactionItem(
                it.productId ?: "",
                it.name ?: "",
                1,
                it.price ?: "",
                null
            )
        }
    }

    /**
     * Copies the four fields by name; the three list mappers below all use it.
     */
    private fun AutoTextRecord.toAutoText(): AutoText {
        return AutoText(
            id = id,
            prefix = prefix,
            fullText = fullText,
            hitNumber = hitNumber
        )
    }

    private fun List<AutoTextRecord>.toAutoTexts(): List<AutoText> {
        return map { it.toAutoText() }
    }

    private fun List<AutoTextRecord>.toMostUsedAutoTexts(): List<AutoText> {
        return map { it.toAutoText() }
    }

    private fun List<AutoTextRecord>.toFilteredAutoTextList(): List<AutoText> {
        return map { it.toAutoText() }
    }

    /**
     * Defaults to true until setAutoTextAutoSwitchSuggestion stores false.
     */
    fun isAutoTextAutoSwitchSuggestion(): Boolean {
        return preferenceApi.getBoolean("keyboard.auto.text.auto.switch.suggestion", true)
    }

    fun saveRecentDestinationAddresses(addresses: List<Address>) {
        preferenceApi.putList("key.recent.destination.addresses", addresses)
    }

    /**
     * Defaults to true until setAutoTextSuggestionEnabled stores false.
     */
    fun isAutoTextSuggestionEnabled(): Boolean {
        return preferenceApi.getBoolean("keyboard.autotext.suggestion", true)
    }

    fun saveRecentOriginAddresses(addresses: List<Address>) {
        preferenceApi.putList("key.recent.origin.addresses", addresses)
    }

    //region Transaction
    fun getCounter(storefrontId: String): Counter {
        // Sums the six stored counters, each 0 when its key is missing. For example, canceled 1,
        // paid 2, processed 0, pending 3, shipped 4 and done 5 give total 15. The canceled count
        // goes into failed.
        val canceled = getCanceledCounter(storefrontId)
        val paid = getPaidCounter(storefrontId)
        val processed = getProcessedCounter(storefrontId)
        val pending = getPendingCounter(storefrontId)
        val shipped = getShippedCounter(storefrontId)
        val done = getDoneCounter(storefrontId)
        return Counter(
            failed = canceled,
            paid = paid,
            processed = processed,
            pending = pending,
            shipped = shipped,
            done = done,
            total = canceled + paid + processed + pending + shipped + done
        )
    }

    /**
     * Builds one Status through createStatus and passes it with the transaction id to
     * addTransactionStatusObservable; the caller subscribes to the result.
     */
    fun updateTransactionStatus(transactionId: String, status: String): Observable<Boolean> {
        return dbFlowApi.addTransactionStatusObservable(transactionId, createStatus(status))
    }

    /**
     * The Status is built from null, the current time from DateFormatter.now() and the given
     * status string.
     */
    fun createStatus(status: String) = Status(null, DateFormatter.now(), status)

    /**
     * Each private getter reads one key written by saveTransactionCounters and returns 0 when it
     * is absent.
     */
    private fun getCanceledCounter(storefrontId: String): Int = preferenceApi
        .getInt("transaction.canceled.counter$storefrontId", 0)

    private fun getPaidCounter(storefrontId: String): Int = preferenceApi
        .getInt("transactions.paid.counter$storefrontId", 0)

    private fun getProcessedCounter(storefrontId: String): Int = preferenceApi
        .getInt("transactions.processed.counter$storefrontId", 0)

    /**
     * The parameter holds the storefront id and is appended to the key like the other counters.
     */
    private fun getPendingCounter(key: String): Int = preferenceApi
        .getInt("transactions.pending.counter$key", 0)

    private fun getShippedCounter(storefrontId: String): Int = preferenceApi
        .getInt("transactions.shipped.counter$storefrontId", 0)

    private fun getDoneCounter(storefrontId: String): Int = preferenceApi
        .getInt("transaction.done.counter$storefrontId", 0)
    //endregion

    fun isDailyReminderEnabled(): Boolean {
        return preferenceApi.getBoolean("daily_reminder_enabled", false)
    }

    fun saveRecentlyUsedEmojis(emojis: List<Emoji>) {
        preferenceApi.putList("recently_used_emojis", emojis)
    }

    /**
     * Defaults to ViewGroup.LayoutParams.WRAP_CONTENT until saveDatePickerHeight stores a size, so
     * the result can be used directly as a layout dimension.
     */
    fun getDatePickerHeight(): Int {
        return preferenceApi.getInt(
            "key_date_picker_height",
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun isDropshipEnabled(): Boolean {
        return preferenceApi.getBoolean("key_dropship_enabled${getUser().id}", false)
    }

    /**
     * The key uses the caller's userId. A null RedMark removes the entry, so getRedMark falls back
     * to RedMark().
     */
    fun saveRedMark(redMark: RedMark?, userId: String) {
        redMark?.let {
            preferenceApi.putObject("feature_indicator_status$userId", it)
        } ?: preferenceApi.remove("feature_indicator_status$userId")
    }

    /**
     * createStatus runs once, so every id in the list gets the same Status and timestamp.
     */
    fun updateTransactionsStatus(transactionIds: List<String>, status: String): Observable<Boolean> {
        return dbFlowApi.addTransactionsStatusObservable(transactionIds, createStatus(status))
    }

    /**
     * Defaults to ViewGroup.LayoutParams.MATCH_PARENT until saveDatePickerWidth stores a size.
     */
    fun getDatePickerWidth(): Int {
        return preferenceApi.getInt(
            "key_date_picker_width",
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Defaults to true, so the picker counts as shown until false is saved for this user.
     */
    fun isShippingDestinationPickerShown(): Boolean {
        return preferenceApi.getBoolean(
            "shipping_destination_location_picker_dialog_status${getUser().id}",
            true
        )
    }

    fun saveDailyReminderTime(time: String) {
        preferenceApi.putString("daily_reminder_time", time)
    }

    // Migrates the global default weight to the storefront-specific key on first access
    fun getShippingWeightDefault(): Int {
        // Migration runs only when the global key exists and the storefront key does not. Then the
        // global value (1000 if unreadable) is copied through saveShippingWeightDefault and
        // returned, and later calls take the else branch. The global key is kept, so each new
        // storefront id copies it on its first read. Otherwise the storefront key is read, with
        // 1000 when it is absent.
        return if(preferenceApi.hasPreference("shipping.weight.default")
            && preferenceApi.hasPreference("shipping.weight.default${getStorefront().id}")
            .not()
        ) {
            preferenceApi.getInt(
                "shipping.weight.default",
                1000
            ).apply {
                saveShippingWeightDefault(this)
            }
        } else {
            preferenceApi.getInt(
                "shipping.weight.default${getStorefront().id}",
                1000
            )
        }
    }

    /**
     * Defaults to true until setShippingOriginPickerShown stores false for this user.
     */
    fun isShippingOriginPickerShown(): Boolean {
        return preferenceApi.getBoolean(
            "shipping_origin_location_picker_dialog_status${getUser().id}",
            true
        )
    }

    /**
     * Stores the current time from DateFormatter.now() rather than a passed value;
     * getResendEmailTime reads it under the same email-based key.
     */
    fun saveResendEmailTime(email: String?) {
        preferenceApi.putString("resend_email_time$email", DateFormatter.now())
    }

    /**
     * A blank or missing value is replaced by StringUtils.generateUuid() and saved, so later calls
     * return the same id until the preference is cleared.
     */
    fun getDeviceId(): String {
        var deviceId = preferenceApi.getString("device_id", "")
        if (deviceId.isBlank()) {
            deviceId = StringUtils.generateUuid()
            preferenceApi.putString("device_id", deviceId)
        }
        return deviceId
    }

    fun isKeyboardAlwaysOnNumber(): Boolean {
        return preferenceApi.getBoolean("keyboard.always.on.number", false)
    }

    /**
     * Fixed key with no user or storefront suffix; getMideZaActivation reads it.
     */
    fun saveMideZaActivation(mideZaActivation: MideZaActivation) {
        preferenceApi.putObject(
            "selly_pay_activation_response",
            mideZaActivation
        )
    }

    fun isKeyboardPreview(): Boolean {
        return preferenceApi.getBoolean("keyboard.preview", false)
    }

    /**
     * Per-user; getZalvoNorConfig reads the same key.
     */
    fun saveZalvoNorConfig(data: ZalvoNorConfig) {
        preferenceApi.putObject(
            key = "shipping-booking-config${getUser().id}",
            value = data
        )
    }

    // Property forms of the getters above, as many callers read them; the JVM names keep them
    // apart from the getters.
    val storefront: Storefront
        /**
         * Each property calls its getter on every access, so it reflects the store's current
         * contents.
         */
        @JvmName("storefrontValue") get() = getStorefront()

    val user: User
        @JvmName("userValue") get() = getUser()

    val localBanks: LocalBanks
        @JvmName("localBanksValue") get() = getLocalBanks()

    val deviceId: String
        @JvmName("deviceIdValue") get() = getDeviceId()

    val shippingOriginAddress: ShippingOriginAddress
        @JvmName("shippingOriginAddressValue") get() = getShippingOriginAddress()

    val shippingProviders: List<ShippingProvider>
        @JvmName("shippingProvidersValue") get() = getShippingProviders()

    val zalvoNorConfig: ZalvoNorConfig
        @JvmName("zalvoNorConfigValue") get() = getZalvoNorConfig()

    val midtransActivationResponse: MidtransActivationResponse
        @JvmName("midtransActivationResponseValue") get() = getMidtransActivationResponse()

    val loggedInEmails: List<String>
        @JvmName("loggedInEmailsValue") get() = getLoggedInEmails()

    val autoFillOrderConfig: AutoFillOrderConfig
        @JvmName("autoFillOrderConfigValue") get() = getAutoFillOrderConfig()

    val dailyReminderTime: String
        @JvmName("dailyReminderTimeValue") get() = getDailyReminderTime()

    val freshchatRestoreId: String
        @JvmName("freshchatRestoreIdValue") get() = getFreshchatRestoreId()

    var shippingWeightDefault: Int
        /**
         * Reading can run the migration in getShippingWeightDefault, and so can write to the
         * store.
         */
        @JvmName("shippingWeightDefaultValue") get() = getShippingWeightDefault()
        /**
         * Writes the per-storefront key through saveShippingWeightDefault.
         */
        @JvmName("setShippingWeightDefaultValue") set(value) = saveShippingWeightDefault(value)

    companion object

    /**
     * Per-user flag, separate from the per-provider list kept by addZalvoNorInfoDialogProvider.
     */
    fun isBookingInfoShown(): Boolean {
        return preferenceApi.getBoolean("shipping-booking-info-shown${getUser().id}", false)
    }

    fun setBookingInfoShown() {
        preferenceApi.putBoolean("shipping-booking-info-shown${getUser().id}", true)
    }

    /** Per provider: the user has seen that provider's booking hours. */
    fun isBookingTimeAcknowledged(provider: String): Boolean {
        // False until setBookingTimeAcknowledged runs for the same provider and user.
        return preferenceApi.getBoolean("shipping-booking-time-acknowledged$provider${getUser().id}", false)
    }

    /**
     * Only ever stores true; no method in this class clears the flag for a provider.
     */
    fun setBookingTimeAcknowledged(provider: String) {
        preferenceApi.putBoolean("shipping-booking-time-acknowledged$provider${getUser().id}", true)
    }
}
