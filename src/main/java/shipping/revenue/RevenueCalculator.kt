/*
 * Computes booking revenue amounts and looks up per-provider revenue settings stored as JSON in
 * Firebase Remote Config.
 */
package shipping.revenue

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.zalvovia.prismtouch.revenue.model.Revenue
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorRevenue

object RevenueCalculator {

    fun calculateRevenue(revenue: Revenue, grossValue: Int): Int {
        // Example: unit "percentage" with value 15 and gross 999 gives 149.85, which is truncated
        // to 149. Any other unit adds the value to the gross, for example 500 + 999 = 1499.
        return if (revenue.unit == "percentage")
            ((revenue.value.toInt() / 100.0) * grossValue).toInt()
        else
            revenue.value.toInt() + grossValue
    }

    fun findZalvoNorRevenue(gson: Gson, shippingProvider: String): ZalvoNorRevenue? {

        val revenueConfig: String = FirebaseRemoteConfig.getInstance().getString("prod_shipping_booking_revenue")
        val bookingRevenue = gson.fromJson(revenueConfig, Array<ZalvoNorRevenue>::class.java) ?: return null

        // Returns the first entry whose provider matches ignoring case, or null when none matches
        // or the parsed array is null.
        for (currentRevenue in bookingRevenue) {
            if (currentRevenue.shippingProvider.equals(
                    shippingProvider,
                    true
                )
            )
                return currentRevenue
        }

        return null
    }
}
