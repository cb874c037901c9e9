/*
 * Drives the store settings screen by keeping the storefront cached in LocalDataRepository in step
 * with the server and by reporting outcomes to analytics. Load, update and reset each call
 * ServerRequestManager first, then write the returned storefront locally, so the getters here read
 * the server's version afterwards. Getters re-read the cached storefront on every call and turn
 * missing values into blanks. Business categories come from a Firebase Remote Config JSON string
 * decoded with Gson, and a "Lainnya" choice is swapped for the free-text otherCategory before
 * saving and when logging success.
 */
package io.zalvovia.prismtouch.settings.store.presenter

import android.net.Uri
import analytics3.AnalyticsHub
import app.adapter.StoreBusinessCategoryAdapter
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.rx.filterEmpty
import app.server.ServerRequestManager
import app.util.RxBus
import app.util.stripNonDigits
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.zalvovia.prismtouch.dashboard.model.RefreshListEvent
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.onboarding.model.Phone
import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.zalvovia.prismtouch.settings.shipping.model.ShippingOriginAddress
import io.zalvovia.prismtouch.settings.store.model.StoreBusinessCategoryConfig
import io.zalvovia.prismtouch.settings.store.model.StoreLogoUploadModel
import io.zalvovia.prismtouch.settings.store.model.StoreViewModel
import io.reactivex.Observable
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import shipping.settings.ShippingProvidersViewModel

class StorePresenter(
    override val localRequestManager: LocalDataRepository,
    private val shippingProviderPresenter: ShippingProvidersViewModel,
    private val serverRequestManager: ServerRequestManager,
    override val analyticsManager: AnalyticsHub,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val gson: Gson
) : DashboardBase() {

    /**
     * Each validation log below sends the same "Update store detail failed" event and differs only
     * in "Failed reason"; "Store name" is the locally saved name, not the text being validated.
     */
    fun logUpdateStoreNameTooLong() {
        analyticsManager.trackEvent("Update store detail failed", mapOf(
            Pair("Event category", "Store"),
            Pair("Failed reason", "Store name exceed character limit"),
            Pair("Store name", getStoreName())
        ))

    }

    fun logUpdateEmptyStoreName() {
        analyticsManager.trackEvent("Update store detail failed", mapOf(
            Pair("Event category", "Store"),
            Pair("Failed reason", "Empty store name"),
            Pair("Store name", getStoreName())
        ))
    }

    fun logOtherCategoryBelowMinLength() {
        analyticsManager.trackEvent("Update store detail failed", mapOf(
            Pair("Event category", "Store"),
            Pair("Failed reason", "Other business category below min character"),
            Pair("Store name", getStoreName())
        ))
    }

    fun logEmptyOtherCategory() {
        analyticsManager.trackEvent("Update store detail failed", mapOf(
            Pair("Event category", "Store"),
            Pair("Failed reason", "Empty other business category"),
            Pair("Store name", getStoreName())
        ))
    }

    fun logOtherCategoryTooLong() {
        analyticsManager.trackEvent("Update store detail failed", mapOf(
            Pair("Event category", "Store"),
            Pair("Failed reason", "Other business category exceed character limit"),
            Pair("Store name", getStoreName())
        ))
    }

    fun logInvalidOtherCategory() {
        analyticsManager.trackEvent("Update store detail failed", mapOf(
            Pair("Event category", "Store"),
            Pair("Failed reason", "Invalid other business category"),
            Pair("Store name", getStoreName())
        ))
    }

    fun logInvalidStoreName() {
        analyticsManager.trackEvent("Update store detail failed", mapOf(
            Pair("Event category", "Store"),
            Pair("Failed reason", "Invalid store name"),
            Pair("Store name", getStoreName())
        ))
    }

    fun logInvalidStoreUrl() {
        analyticsManager.trackEvent("Update store detail failed", mapOf(
            Pair("Event category", "Store"),
            Pair("Failed reason", "Invalid store URL"),
            Pair("Store name", getStoreName())
        ))
    }

    fun logStoreUrlMissingScheme() {
        analyticsManager.trackEvent("Update store detail failed", mapOf(
            Pair("Event category", "Store"),
            Pair(
                "Failed reason",
                "Invalid store URL no http:// or https://"
            ),
            Pair("Store name", getStoreName())
        ))
    }


    /**
     * Builds the multipart body from the URI and emits only the response's data payload.
     */
    fun uploadStoreLogo(uri: Uri): Observable<StoreLogoUploadModel> {
        return serverRequestManager.uploadStoreFrontLogo(createLogoPart(uri))
                .map { it.data }
    }

    /**
     * Reads the file at the URI's path and always labels it image/jpeg whatever its real format;
     * the server receives it in the form field "image" under the file's own name.
     */
    fun createLogoPart(uri: Uri): MultipartBody.Part {
        val imageFile = File(uri.path ?: "")
        val imagePart = imageFile.asRequestBody("image/jpeg".toMediaTypeOrNull())

        return MultipartBody.Part.createFormData(
            "image",
            imageFile.name,
            imagePart
        )
    }

    fun getBusinessCategories(): List<String> {
        val categoryConfig =
            firebaseRemoteConfig.getString("prod_store_business_categories")
        // Decodes the remote config value, then inserts an empty string at index 0, shifting every
        // category by one: ["A", "B"] becomes ["", "A", "B"].
        return gson.fromJson(categoryConfig, StoreBusinessCategoryConfig::class.java)
            .businessCategories
            .toMutableList()
            .apply { add(0, "") }
            .toList()
    }

    /**
     * A null phone or country code becomes the text "null" via toString(); whatever the
     * digit-stripped text is, a NumberFormatException from toInt() yields 62.
     */
    fun getStorePhoneCountryCode(): Int {
        return try {
            val phoneCode = getStorefront().storePhone?.countryCode.toString()
            phoneCode
                .stripNonDigits()
                .toInt()
        } catch (e: NumberFormatException) {
            62
        }
    }

    fun getStorePhoneFullNumber(): String {
        return getStorefront().storePhone?.fullPhoneNumber ?: ""
    }

    /**
     * Returns 0 when the adapter is null; a position of -1 is treated as not in the list and
     * mapped to the "Lainnya" entry, so a saved custom category selects that entry.
     */
    fun indexOfCategory(
        storeBusinessCategoryAdapter: StoreBusinessCategoryAdapter?,
        selectedCategory: String?
    ): Int {
        val indexOfCategory = storeBusinessCategoryAdapter?.getPosition(selectedCategory) ?: 0
        return when (indexOfCategory) {
            -1 -> storeBusinessCategoryAdapter?.categories?.indexOf("Lainnya") ?: 0
            else -> indexOfCategory
        }
    }

    fun getStoreBusinessCategory() = localRequestManager.getStorefront().businessCategory

    fun getStorefront() = localRequestManager.getStorefront()

    /**
     * Like the getters below, reads the cached storefront on each call and maps null to an empty
     * string.
     */
    fun getStoreLogo(): String {
        return localRequestManager
            .getStorefront()
            .logo
            ?: ""
    }

    fun getStoreName(): String {
        return getStorefront()
            .name
            ?: ""
    }

    fun getStorePhoneNumber(): String {
        return getStorefront()
            .storePhone
            ?.number
            ?: ""
    }

    fun getStoreUrl(): String {
        return getStorefront()
            .url
            ?: ""
    }

    /**
     * Emits true once the server's storefront is saved locally together with its shipping
     * providers; a null provider list is saved as an empty list.
     */
    fun loadStoreFrontObservable(): Observable<Boolean> {
        val storeFrontId = localRequestManager
            .getStorefront()
            .id
            ?: ""

        return serverRequestManager.loadStoreFront(storeFrontId)
            .filterEmpty {
                // The predicate is true when the response is null, its data is null, or the data
                // reports itself empty.
                it?.data?.isEmpty() != false
            }
            .map { it.data!! }
            .doOnNext { storefront ->
                localRequestManager.saveStorefront(storefront)
                shippingProviderPresenter.saveShippingProviders(storefront.shippingProviders ?: emptyList())
            }
            .doOnError {
                // Only a ResultEmptyError clears the cached storefront; other errors leave it as
                // it was and still reach the subscriber.
                if (it is ResultEmptyError) {
                    localRequestManager.saveStorefront(null)
                }
            }
            .map { true }
    }

    /**
     * Posts on the app-wide RxBus so any subscriber to RefreshListEvent can reload its list.
     */
    fun postRefreshListEvent() {
        RxBus.post(RefreshListEvent())
    }

    /**
     * Clears local per-store state: turns off the daily reminder, resets default shipping weight
     * to 1000, deletes product and auto-text data for the current user id, and empties the
     * shipping origin. Nothing here calls the server.
     */
    fun resetStoreState() {
        disableDailyReminder()
        resetShippingWeightDefault()
        deleteProductDb()
        deleteAutoTexts()
        clearShippingOrigin()
    }

    fun deleteAutoTexts() {
        localRequestManager.deleteAutoTexts(currentUser.id ?: "")
    }

    fun disableDailyReminder() {
        localRequestManager.setDailyReminderEnabled(false)
    }

    fun deleteProductDb() {
        localRequestManager.deleteProductDb(currentUser.id ?: "")
    }

    fun clearShippingOrigin() {
        localRequestManager.saveShippingOriginAddress(ShippingOriginAddress.empty)
    }

    fun resetShippingWeightDefault() {
        localRequestManager.saveShippingWeightDefault(1000)
    }

    /**
     * Asks the server to reset the storefront, caches the returned storefront, then passes it
     * downstream.
     */
    fun resetStoreFront(): Observable<Storefront> {
        return serverRequestManager
            .resetStoreFront()
            .map { it.data!! }
            .doOnNext { storefront -> saveStoreFront(storefront) }
    }

    fun saveStoreFront(storefront: Storefront) {
        localRequestManager.saveStorefront(storefront)
    }

    /**
     * Sends a copy of the cached storefront with the edited fields to the server, then caches the
     * server's reply.
     */
    fun updateStoreDetail(
        name: String,
        url: String,
        phone: Phone,
        logo: String,
        storeBusinessCategory: String,
        otherCategory: String
    ): Observable<StoreViewModel> {
        val storefront = localRequestManager.getStorefront()
        // "Lainnya" means the free-text category is sent, e.g. selected "Lainnya" with
        // otherCategory "Bakery" saves "Bakery"; any other selection is sent as is.
        val resolvedBusinessCategory = if (storeBusinessCategory == "Lainnya") otherCategory else storeBusinessCategory
        return serverRequestManager.saveStoreFront(
            storefront.copy(
                name = name,
                url = url,
                logo = logo,
                storePhone = phone,
                businessCategory = resolvedBusinessCategory,
            )
        )
            .doOnNext {
                localRequestManager.saveStorefront(it.data)
            }
            .map {
                // Built from the arguments, not the server reply, so it keeps the raw "Lainnya"
                // selection and otherCategory apart.
                StoreViewModel(
                    name,
                    url,
                    phone,
                    logo,
                    storeBusinessCategory,
                    otherCategory
                )
            }
    }

    /**
     * True only when the field has focus and holds nothing but whitespace; an unfocused blank
     * field gives false.
     */
    fun isFocusedAndEmpty(text: String, isFocused: Boolean): Boolean {
        return isFocused && text.isBlank()
    }

    // region Reset Store
    fun logResetStoreCancelled() {
        analyticsManager.trackEvent("Reset store cancelled", mapOf(
            Pair("Event category", "Store"),
            Pair("Store name", getStoreName())
        ))
    }

    /**
     * Records only the throwable's class simple name, e.g. "IOException", and never its message.
     */
    fun logResetStoreFailed(throwable: Throwable) {
        analyticsManager.trackEvent("Reset store failed", mapOf(
            Pair("Event category", "Store"),
            Pair(
                "Failed reason",
                throwable::class.java.simpleName
            ),
            Pair("Store name", getStoreName())
        ))
    }

    fun logResetStoreSucceeded() {
        analyticsManager.trackEvent("Reset store succeeded", mapOf(
            Pair("Event category", "Store"),
            Pair("Store name", getStoreName())
        ))
    }
    // endregion

    // region Update Store
    fun logUpdateStoreCancelled() {
        // Name and URL here come from the cached storefront, so they describe the saved values,
        // not unsaved edits.
        analyticsManager.trackEvent("Update store detail cancelled", mapOf(
            Pair("Event category", "Store"),
            Pair("Store name", getStoreName()),
            Pair("Store url", getStoreUrl())
        ))
    }

    /**
     * Takes name and URL from the submitted model instead of the cache; a null model logs both as
     * empty strings.
     */
    fun logUpdateStoreFailed(throwable: Throwable, storeViewModel: StoreViewModel?) {
        analyticsManager.trackEvent("Update store detail failed", mapOf(
            Pair("Event category", "Store"),
            Pair(
                "Failed reason",
                throwable::class.java.simpleName
            ),
            Pair(
                "Store name",
                storeViewModel?.storeName ?: ""
            ),
            Pair(
                "Store url",
                storeViewModel?.storeUrl ?: ""
            )
        ))
    }

    fun logUpdateStoreSucceeded(storeViewModel: StoreViewModel) {
        analyticsManager.trackEvent("Update store detail succeeded", mapOf(
            Pair("Event category", "Store"),
            Pair(
                "Store name",
                storeViewModel.storeName ?: ""
            ),
            Pair(
                "Store url",
                storeViewModel.storeUrl ?: ""
            ),
            Pair(
                "Store business category",
                (if (storeViewModel.storeBusinessCategory == "Lainnya") storeViewModel.otherCategory else storeViewModel.storeBusinessCategory) ?: ""
            )
        ))
    }

    /**
     * Same failure event as the validation logs above, used when no business category is chosen.
     */
    fun logEmptyBusinessCategory() {
        analyticsManager.trackEvent("Update store detail failed", mapOf(
            Pair("Event category", "Store"),
            Pair("Failed reason", "Empty business category"),
            Pair("Store name", getStoreName())
        ))
    }

    /**
     * Reason differs from logUpdateEmptyStoreName, so a too-short name is counted apart from an
     * empty one.
     */
    fun logStoreNameBelowMinLength() {
        analyticsManager.trackEvent("Update store detail failed", mapOf(
            Pair("Event category", "Store"),
            Pair("Failed reason", "Store name below minimum character"),
            Pair("Store name", getStoreName())
        ))
    }
    // endregion

    companion object

}
