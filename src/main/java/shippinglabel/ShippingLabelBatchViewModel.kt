/*
 * Keeps an editable batch of shipping-label entries built from transactions, sends them to the
 * server for printing, and reports the batch to analytics. addTransactions appends entries to the
 * shared list shippingLabelViewModels, the position-based setters edit them in place, and
 * printShippingLabels turns each entry into a request before posting refresh and print events
 * through RxBus. Provider names and services are loaded lazily and cached in two nullable fields.
 * fetchServiceCodes reads the cached services only after fetchShippingServices has emitted, and
 * before that it reads the remote config JSON.
 */
package shippinglabel

import android.content.Context
import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.server.ServerRequestManager
import app.shipping2.ShippingCostCalculator
import app.util.RxBus
import app.util.StringUtils2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.dashboard.model.PrintLabelEvent
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.settings.shipping.model.ShippingService
import io.zalvovia.prismtouch.shipping.model.ShippingProvidersConfig
import io.zalvovia.prismtouch.shippinglabel.model.RefreshShippingInfoEvent
import io.zalvovia.prismtouch.shippinglabel.model.RefreshShippingInfosEvent
import io.zalvovia.prismtouch.shippinglabel.model.ShippingLabelCustomer
import io.zalvovia.prismtouch.shippinglabel.model.ShippingLabelCustomerViewModel
import io.zalvovia.prismtouch.shippinglabel.model.ShippingLabelRequest
import io.zalvovia.prismtouch.shippinglabel.model.ShippingLabelShipping
import io.zalvovia.prismtouch.shippinglabel.model.ShippingLabelShippingViewModel
import io.zalvovia.prismtouch.shippinglabel.model.ShippingLabelStorefront
import io.zalvovia.prismtouch.shippinglabel.model.ShippingLabelStorefrontViewModel
import io.zalvovia.prismtouch.shippinglabel.model.ShippingLabelTransaction
import io.zalvovia.prismtouch.shippinglabel.model.ShippingLabelViewModel
import io.zalvovia.prismtouch.shippinglabel.model.ShippingLabelsRequest
import io.reactivex.Observable
import java.util.Locale

/**
 * Store name, phone and logo come from localRequestManager, and the signed-in user's email comes
 * from currentUser in DashboardBase.
 */
class ShippingLabelBatchViewModel(override val localRequestManager: LocalDataRepository, val serverRequestManager: ServerRequestManager, override val analyticsManager: AnalyticsHub, val firebaseRemoteConfig: FirebaseRemoteConfig, val shippingUtils: ShippingCostCalculator, val gson: Gson) : DashboardBase() {
	val requestManager: LocalDataRepository
		get() = localRequestManager
	/**
	 * Stays null until the combined stream in fetchShippingProviders emits, and is then returned
	 * directly without fetching again.
	 */
	private var shippingProviderNames: List<String>? = null
	/**
	 * Assigned on each emission of fetchShippingServices, and its nullness decides which branch
	 * fetchServiceCodes takes.
	 */
	private var shippingServices: List<ShippingService>? = null
	/**
	 * A list index here is the position argument of every setter, and the shown code only appends
	 * to this list, so repeated addTransactions calls add to the entries already there.
	 */
	private var shippingLabelViewModels: MutableList<ShippingLabelViewModel> = mutableListOf()
	
	/**
	 * Wraps the whole list in one RefreshShippingInfosEvent rather than posting one event per
	 * label.
	 */
	private fun postRefreshEvent(refreshEvents: List<RefreshShippingInfoEvent>) = RxBus.post(RefreshShippingInfosEvent(refreshEvents))
	
	/**
	 * Builds one request per entry, in list order, from the entry's current values, so edits made
	 * through the setters are included.
	 */
	private fun buildShippingLabelRequests(): ArrayList<ShippingLabelRequest> {
		val shippingLabelRequests = arrayListOf<ShippingLabelRequest>()
		
		shippingLabelViewModels.forEach {
			shippingLabelRequests.add(
					createShippingLabelRequest(it.transaction.id
							?: "", it.customer.name, it.shipping.address, it.customer.phone, it.storefront.name, it.storefront.phone, it.storefront.logo, it.logoEnabled, it.productListEnabled, it.notesEnabled, "${it.shipping.provider}-${it.shipping.service}", it.shipping.provider, it.shipping.service, it.shipping.trackingNumber, it.zalvoNorTransaction))
		}
		
		return shippingLabelRequests
	}
	
	private fun createShippingLabelRequest(id: String, customerName: String, address: String, customerPhone: String, storeName: String, storePhone: String, storeLogo: String, logoEnabled: Boolean, productListEnabled: Boolean, notesEnabled: Boolean, formattedShippingProvider: String, shippingProvider: String, shippingService: String, trackingNumber: String, zalvoNorTransaction: Boolean): ShippingLabelRequest {
		// The transaction's second field is passed as null, so the status held in the entry is not
		// sent.
		return ShippingLabelRequest(ShippingLabelTransaction(id, null), ShippingLabelStorefront(storeName, storePhone, storeLogo), ShippingLabelCustomer(customerName, customerPhone), ShippingLabelShipping(address, formattedShippingProvider, shippingProvider, shippingService, trackingNumber), logoEnabled, productListEnabled, notesEnabled, zalvoNorTransaction)
	}
	
	/**
	 * The request is built once and reused for the refresh events, so those events describe
	 * exactly what was sent; if the server call errors, neither event is posted.
	 */
	fun printShippingLabels(): Observable<Boolean> {
		val shippingLabelsRequest = ShippingLabelsRequest(buildShippingLabelRequests())
		return serverRequestManager.createShippingLabelList(shippingLabelsRequest)
				.doOnNext {
					refreshShippingInfos(shippingLabelsRequest)
					// Reads the live list when the response arrives, so it reflects the entries at
					// that moment.
					RxBus.post(PrintLabelEvent(shippingLabelViewModels.map { it.transaction.id ?: "" }))
				}
				.map { true }
	}
	
	private fun formatRatio(count: Int): String {
		// With five entries, four enabled gives 0.8 and ">=80%", while three gives 0.6 and "<80%".
		// An empty list divides 0.0 by 0, which gives NaN, so the comparison fails and the result
		// is "<80%".
		return if (count.toDouble() / shippingLabelViewModels.size >= 0.8) ">=80%" else "<80%"
	}
	
	fun fetchShippingServices(): Observable<List<String>> {
		return shippingUtils.getAllShippingServices(gson)
				.doOnNext {
					shippingServices = it
				}
				.map { extractProviderNames(it) }
	}
	
	private fun extractProviderNames(services: List<ShippingService>): List<String> {
		// A null provider maps to "", and distinct keeps the first occurrence of each name in its
		// original order.
		return services.map { it.provider ?: "" }.distinct()
	}
	
	fun getCustomerDisplayName(context: Context?, shippingLabelViewModel: ShippingLabelViewModel?): String {
		// A blank or null name or phone is replaced by a placeholder string resource, and a null
		// context makes the whole result "".
		val name: String? = if (shippingLabelViewModel?.customer?.name.isNullOrBlank()) context?.getString(R.string.text_animated_loading_customer_name) else shippingLabelViewModel?.customer?.name
		val phone: String? = if (shippingLabelViewModel?.customer?.phone.isNullOrBlank()) context?.getString(R.string.text_animated_loading_customer_phone_number) else shippingLabelViewModel?.customer?.phone
		return context?.getString(R.string.preference_customer_name_and_number_label_title_format, name, phone) ?: ""
	}
	
	fun getStoreEmail() = currentUser.email ?: ""
	
	fun fetchEnabledProviderCodes(): Observable<List<String>> {
		// The condition `enabled == true` drops providers whose flag is null. The list is read
		// synchronously when the method is called, and Observable.just only wraps that snapshot.
		val enabled = localRequestManager.getShippingProviders().filter { it.enabled == true }.map { it.code ?: "" }
		
		return Observable.just(enabled)
	}
	
	private fun loadServicesFromConfig(shippingProviderName: String): List<String> {
		val json = firebaseRemoteConfig.getString("prod_shipping_providers")
		// The provider name is matched without regard to case, using Locale.ROOT, and when no
		// provider matches the result is an empty list.
		return gson.fromJson(json, ShippingProvidersConfig::class.java).shippingProviders.firstOrNull { it.name.lowercase(Locale.ROOT) == shippingProviderName.lowercase(Locale.ROOT) }?.services
				?: listOf()
	}
	
	fun fetchServiceCodes(shippingProviderName: String): Observable<List<String>> {
		// Before shippingServices has been set, service codes come from the remote config instead
		// of the fetched services.
		if (shippingServices == null) {
			return Observable.just(loadServicesFromConfig(shippingProviderName))
		}
		
		// Unlike the config lookup, this match is exact and case-sensitive, and a null service
		// code becomes "".
		return Observable.just(shippingServices?.filter { it.provider == shippingProviderName }?.map { it.serviceCode ?: "" })
	}
	
	fun getStoreLogo() = localRequestManager.getStorefront().logo ?: ""
	
	private fun getStorePhoneNumber() = localRequestManager.getStorefront().storePhone?.fullPhoneNumber ?: ""
	
	fun getShippingLabels() = shippingLabelViewModels
	
	fun fetchShippingProviders(): Observable<List<String>> {
		if (shippingProviderNames == null) {
			// combineLatest emits once both sources have emitted, and it keeps only the provider
			// names that appear in the enabled code list, compared by plain string equality.
			return Observable.combineLatest(fetchShippingServices(), fetchEnabledProviderCodes(), { services, enabledProviders ->
				services.filter {
					enabledProviders.contains(it)
				}
			}).doOnNext {
				// Caches every emission, so later calls skip the combined fetch.
				shippingProviderNames = it
			}
		}
		
		return Observable.just(shippingProviderNames)
	}
	
	fun getLogoEnabledRatio(): String {
		return formatRatio(shippingLabelViewModels.count { it.logoEnabled })
	}
	
	fun getNotesEnabledRatio(): String {
		return formatRatio(shippingLabelViewModels.count { it.notesEnabled })
	}
	
	fun getProductListEnabledRatio(): String {
		return formatRatio(shippingLabelViewModels.count { it.productListEnabled })
	}
	
	private fun getStoreName() = localRequestManager.getStorefront().name ?: ""
	
	private fun refreshShippingInfos(shippingLabelsRequest: ShippingLabelsRequest) {
		// Posts a refresh event for the shipping info of every printed label
		postRefreshEvent(shippingLabelsRequest.shippingLabels.map { RefreshShippingInfoEvent(it.transaction.id ?: "", it.shipping.shippingProvider ?: "", it.shipping.shippingService
				?: "") })
	}
	
	fun addTransactions(transactions: ArrayList<Transaction>) {
		transactions.forEach {
			// The store logo is read for every transaction, in both branches.
			val storeLogo = getStoreLogo()
			
			val storefrontViewModel: ShippingLabelStorefrontViewModel
			val logoEnabled: Boolean
			
			// A dropshipper's name and phone replace the store's details and the logo flag is
			// turned off, although the store logo is still passed in.
			if (it.dropshipper?.isNotEmpty() == true) {
				val dropshipperName = it.dropshipper?.name ?: ""
				// The phone is normalized and then formatted for display, and a missing phone
				// gives "".
				val normalizedDisplayDropshipperPhoneNumber = it.dropshipper?.phoneNumber?.let { phoneNumber -> StringUtils2.normalizePhoneNumber(phoneNumber) }?.let { phoneNumber -> StringUtils2.toDisplayPhoneNumber(phoneNumber) } ?: ""
				
				storefrontViewModel = ShippingLabelStorefrontViewModel(dropshipperName, normalizedDisplayDropshipperPhoneNumber, storeLogo)
				
				logoEnabled = false
			} else {
				val storeName = getStoreName()
				val storePhoneNumber = getStorePhoneNumber()
				
				storefrontViewModel = ShippingLabelStorefrontViewModel(storeName, storePhoneNumber, storeLogo)
				
				logoEnabled = true
			}
			
			val phone = it.customer?.contact?.let { phone -> StringUtils2.normalizePhoneNumber(phone) }?.let { phone -> StringUtils2.toDisplayPhoneNumber(phone) } ?: ""
			// A customer phone is kept only if its display form passes validation, and otherwise
			// it is stored as "".
			val normalizedDisplayPhoneNumber = if (StringUtils2.isValidPhoneNumber(phone)) phone else ""
			
			// Missing transaction fields become "" and a missing zalvoNorTransaction becomes
			// false.
			val viewModelFromTransaction = ShippingLabelViewModel(ShippingLabelTransaction(it.id, it.status),
					storefrontViewModel,
					ShippingLabelCustomerViewModel(it.customer?.name ?: "", normalizedDisplayPhoneNumber, it.customer?.channel ?: ""),
					ShippingLabelShippingViewModel(it.shippingAddress ?: "", it.shipping?.shippingProvider
							?: "", it.shipping?.shippingService ?: "", it.shipping?.trackingNumber ?: ""), logoEnabled, true, false, it.zalvoNorTransaction
					?: false)
			
			shippingLabelViewModels.add(viewModelFromTransaction)
		}
	}
	
	fun trackPrintCancelled() {
		val event = "Print shipping label cancelled"
		// The ratios are computed from the list at tracking time, and this event leaves out the
		// batch size that the other two events include.
		val properties = mapOf("Event category" to "Shipping", "Amount type" to "Multiple", "Show store logo" to getLogoEnabledRatio(), "Show product list" to getProductListEnabledRatio(), "Show notes" to getNotesEnabledRatio())
		
		analyticsManager.trackEvent(event, properties)
	}
	
	fun trackPrintFailed(throwable: Throwable) {
		val event = "Print shipping label failed"
		// The failure reason records only the exception's simple class name, not its message.
		val properties = mapOf("Event category" to "Shipping", "Amount type" to "Multiple", "Failed reason" to throwable.javaClass.simpleName, "Amount" to shippingLabelViewModels.size, "Show store logo" to getLogoEnabledRatio(), "Show product list" to getProductListEnabledRatio(), "Show notes" to getNotesEnabledRatio())
		
		analyticsManager.trackEvent(event, properties)
	}
	
	fun trackPrintSucceeded() {
		val event = "Print shipping label succeeded"
		val properties = mapOf("Event category" to "Shipping", "Amount type" to "Multiple", "Amount" to shippingLabelViewModels.size, "Show store logo" to getLogoEnabledRatio(), "Show product list" to getProductListEnabledRatio(), "Show notes" to getNotesEnabledRatio())
		
		analyticsManager.trackEvent(event, properties)
	}
	
	/**
	 * Every setter indexes the list directly, so a position outside 0 until size throws
	 * IndexOutOfBoundsException.
	 */
	fun setNotesEnabled(position: Int, notesEnabled: Boolean) {
		shippingLabelViewModels[position].notesEnabled = notesEnabled
	}
	
	fun setProductListEnabled(position: Int, productListEnabled: Boolean) {
		shippingLabelViewModels[position].productListEnabled = productListEnabled
	}
	
	fun setShippingAddressUpdate(position: Int, shippingAddress: String) {
		shippingLabelViewModels[position].shipping.address = shippingAddress
	}
	
	fun setCustomerPhone(position: Int, customerPhone: String) {
		shippingLabelViewModels[position].customer.phone = customerPhone
	}
	
	fun setCustomerName(position: Int, customerName: String) {
		shippingLabelViewModels[position].customer.name = customerName
	}
	
	fun setStorePhone(position: Int, storePhone: String) {
		shippingLabelViewModels[position].storefront.phone = storePhone
	}
	
	fun setStoreName(position: Int, storeName: String) {
		shippingLabelViewModels[position].storefront.name = storeName
	}
	
	/**
	 * Sets provider and service together so the pair stays consistent, whereas setShippingProvider
	 * below leaves the current service as it is.
	 */
	fun setShippingProviderAndService(position: Int, provider: String, service: String) {
		shippingLabelViewModels[position].shipping.provider = provider
		shippingLabelViewModels[position].shipping.service = service
	}
	
	fun setShippingProvider(position: Int, provider: String) {
		shippingLabelViewModels[position].shipping.provider = provider
	}
	
	fun setLogoEnabled(position: Int, logoEnabled: Boolean) {
		shippingLabelViewModels[position].logoEnabled = logoEnabled
	}
	
	companion object
}
