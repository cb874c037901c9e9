package shippingdata

import android.content.Context
import app.data.LocalDataRepository
import com.google.gson.Gson
import io.zalvovia.prismtouch.settings.shipping.model.ShippingOriginAddress
import io.zalvovia.prismtouch.settings.shipping.model.ShippingProvider
import shipping.display.ShippingInfoFormatter
import java.util.Locale

/**
 * Local data the cost result processors read: saved providers, the store's origin and the
 * providers that can be booked (from remote config).
 */
class ShippingCostResultRepository(private val context: Context,
                                   private val gson: Gson,
                                   private val localRequestManager: LocalDataRepository) {

    fun getShippingProviders(): List<ShippingProvider> = localRequestManager.getShippingProviders()

    fun getDefaultShipping(): ShippingOriginAddress = localRequestManager.getShippingOriginAddress()

    /**
     * The code is lowercased before it is looked up among the booking providers.
     */
    fun isProviderSupported(code: String): Boolean =
            ShippingInfoFormatter.getBookingProviders(gson).contains(code.lowercase(Locale.ROOT))

    fun getProviderNames(): List<String> =
            ShippingInfoFormatter.getProviderDisplayNames(context, gson, localRequestManager)
}
