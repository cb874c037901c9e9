/*
 * Formats shipping quotes for display and works out discounted prices from a
 * ShippingCostViewModel, whose fields may each be null. Costs arrive as strings and are parsed to
 * Double, with null or unparsable text taken as 0. formatSummary builds on formatCostRange,
 * isDistinctCost and formatEta. getNetCost and getNetMaxCost share computeDiscount. The Rx methods
 * read providers from Remote Config JSON or from the local repository and emit the result as one
 * list.
 */
package app.shipping2

import io.zalvovia.prismtouch.R
import android.content.Context
import app.data.LocalDataRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.settings.shipping.model.ShippingService
import io.zalvovia.prismtouch.shipping.model.ShippingProviderConfig
import io.zalvovia.prismtouch.shipping.model.ShippingProvidersConfig
import io.reactivex.Observable
import io.reactivex.ObservableSource

object ShippingCostCalculator {
    /**
     * True only when the two differ and maxCost is not exactly "Rp 0", so equal values or a zero
     * maximum collapse to one cost; two nulls give false.
     */
    fun isDistinctCost(cost: String?, maxCost: String?): Boolean {
        return cost != maxCost && !(maxCost == "Rp 0")
    }

    fun formatEta(
        shippingCostViewModel: ShippingCostViewModel,
        context: Context,
    ): String {
        val etd = shippingCostViewModel.etd
        val eth = shippingCostViewModel.eth

        if (eth == null || etd == null) {
            return ""
        }

        // If either estimate is null the result is "". Days win over hours: etd 2 gives "2" plus
        // the day label, etd 0 with eth 5 gives "5" plus the hour label, and both 0 or below give
        // "< 1" plus the day label.
        return if(etd > 0) {
            val etaUnit = context.getString(R.string.ETA_day_option)
            "$etd $etaUnit"
        } else if(eth > 0) {
            val etaUnit = context.getString(R.string.ETA_hour_option)
            "$eth $etaUnit"
        } else {
            "< 1 ${context.getString(R.string.ETA_day_option)}"
        }
    }

    /**
     * For example, "10" and "15" give "10 - 15", while equal values give just "10".
     */
    fun formatCostRange(cost: String, maxCost: String): String {
        val formattedCost: String
        if (ShippingCostCalculator.isDistinctCost(cost, maxCost)) {
            formattedCost = "$cost - $maxCost"
        } else {
            formattedCost = cost
        }
        return formattedCost
    }

    fun formatAddress(address: Address?): String {
        // The bare address, or "" when it is null, is returned when the name is blank or null,
        // when the address is null, or when the address already contains the name. Otherwise name
        // "Home" and address "Main St 1" give "Home, Main St 1".
        if (address?.name.isNullOrBlank() || address?.address?.contains(address.name ?: "") != false) {
            return address?.address ?: ""
        }
        val name = address?.name
        val addressInfo = address?.address
        return "$name, $addressInfo"
    }

    fun formatSummary(shippingCostViewModel: ShippingCostViewModel, context: Context): String {
        val rate = shippingCostViewModel.cost?.toDoubleOrNull() ?: 0.0
        val formattedRate =  NumberUtils.formatWithoutDecimals(rate)

        val maxRate = shippingCostViewModel.maxCost?.toDoubleOrNull() ?: 0.0
        val formattedMaxRate = NumberUtils.formatWithoutDecimals(maxRate)

        val formattedRateRange = ShippingCostCalculator.formatCostRange(formattedRate, formattedMaxRate)

        val serviceName = shippingCostViewModel.serviceName ?: ""

        val formattedEta = ShippingCostCalculator.formatEta(shippingCostViewModel, context)

        // Joins the non-blank parts among cost range, service name and ETA with the middle dot
        // U+30FB. Branches are tried in this order: blank range, then blank service name, then
        // blank ETA. Range "A", service "REG" and a blank ETA give "A・REG"; all three blank give
        // "".
        return if (formattedRateRange.isBlank()) {
            var result = "$serviceName\u30fb$formattedEta"
            if (serviceName.isBlank()) {
                result = formattedEta
            }

            if (formattedEta.isBlank()) {
                result = serviceName
            }
            result
        } else if (serviceName.isBlank()){
            var result = "$formattedRateRange\u30fb$formattedEta"
            if (formattedRateRange.isBlank()) {
                result = formattedEta
            }
            if (formattedEta.isBlank()) {
                result = formattedRateRange
            }
            result
        } else if (formattedEta.isBlank()){
            var result = "$formattedRateRange\u30fb$serviceName"
            if (formattedRateRange.isBlank()) {
                result = serviceName
            }
            if (serviceName.isBlank()) {
                result = formattedRate
            }
            result
        } else {
            "$formattedRateRange\u30fb$serviceName\u30fb$formattedEta"
        }
    }

    /**
     * Value is read as a percent of cost and capped by maxValue when one is set. Cost "20000" at
     * 10 gives 2000, or 1500 when maxValue is 1500.
     */
    private fun computeDiscount(cost: String?, shippingCostViewModel: ShippingCostViewModel): Double {
        var maxDiscount = shippingCostViewModel.discount?.maxValue?.toDouble()

        val costAmount = cost?.let { it.toDoubleOrNull() } ?: 0.0

        val discountRate = (shippingCostViewModel.discount?.value ?: 0.0).toDouble() / 100.0

        val discount =  costAmount * discountRate

        // The cap is kept only when it exists and is smaller than the computed discount.
        if (maxDiscount == null || discount <= maxDiscount) {
            maxDiscount = discount
        }

        return maxDiscount
    }

    fun getNetCost(shippingCostViewModel: ShippingCostViewModel): String {
        val isDiscountApplicable = shippingCostViewModel.discount?.isDiscountApplicable() ?: false

        return if (isDiscountApplicable) {
            val netAmount: Int
            // The !! holds because isDiscountApplicable could only be true with a non-null
            // discount. The unit "percentage" subtracts computeDiscount, and any other unit
            // subtracts value as a flat amount.
            if(shippingCostViewModel.discount!!.unit == "percentage") {
                val shippingCostAmount = shippingCostViewModel.cost?.toDoubleOrNull() ?: 0.0
                netAmount = (shippingCostAmount - computeDiscount(shippingCostViewModel.cost, shippingCostViewModel)).toInt()
            } else {
                val shippingCostAmount = shippingCostViewModel.cost?.toDoubleOrNull() ?: 0.0
                val discount = shippingCostViewModel.discount?.value?.toDouble() ?: 0.0
                netAmount = (shippingCostAmount - discount).toInt()
            }
            // toInt truncates toward zero, and negative results show as "0": cost 10000 less a
            // flat 15000 gives "0".
            if(netAmount < 0) {
                "0"
            } else {
                "$netAmount"
            }
        } else {
            ""
        }
    }

    /**
     * Same rules as getNetCost, applied to maxCost instead of cost.
     */
    fun getNetMaxCost(shippingCostViewModel: ShippingCostViewModel): String {

        val isDiscountApplicable = shippingCostViewModel.discount?.isDiscountApplicable() ?: false

        return if (isDiscountApplicable) {
            val netAmount: Int
            if(shippingCostViewModel.discount!!.unit == "percentage") {
                val shippingCostAmount = shippingCostViewModel.maxCost?.toDoubleOrNull() ?: 0.0
                netAmount = (shippingCostAmount - computeDiscount(shippingCostViewModel.maxCost, shippingCostViewModel)).toInt()
            } else {
                val shippingCostAmount = shippingCostViewModel.maxCost?.toDoubleOrNull() ?: 0.0
                val discount = shippingCostViewModel.discount?.value?.toDouble() ?: 0.0
                netAmount = (shippingCostAmount - discount).toInt()
            }
            if(netAmount < 0) {
                "0"
            } else {
                "$netAmount"
            }
        } else {
            ""
        }
    }

    fun getDiscountAmount(shippingCostViewModel: ShippingCostViewModel): String {
        // For unit "idr" the value is formatted as is. Any other unit, or a null discount, is
        // taken as value percent of cost, truncated to Int and capped at maxValue. So 20000 at 10
        // with cap 1500 gives 1500, and a null discount gives "0".
        return if(shippingCostViewModel.discount?.unit == "idr") {
            val discountValue = shippingCostViewModel.discount?.value?.toString() ?: ""
            NumberUtils.formatCurrencyText(discountValue)
        } else {
            val shippingCostAmount = shippingCostViewModel.cost?.toDoubleOrNull() ?: 0.0
            val discount = ((shippingCostViewModel.discount?.value ?: 0.0).toDouble() / 100)
            var discountedAmount =  (shippingCostAmount * discount).toInt()
            shippingCostViewModel.discount?.maxValue?.let {
                if(discountedAmount > it) {
                    discountedAmount = it
                }
            }
            NumberUtils.formatCurrencyText("$discountedAmount")
        }
    }

    /**
     * Same as getDiscountAmount, but based on maxCost.
     */
    fun getMaxDiscountAmount(shippingCostViewModel: ShippingCostViewModel): String {
        return if(shippingCostViewModel.discount?.unit == "idr") {
            val discountValue = shippingCostViewModel.discount?.value?.toString() ?: ""
            NumberUtils.formatCurrencyText(discountValue)
        } else {
            val shippingCostAmount = shippingCostViewModel.maxCost?.toDoubleOrNull() ?: 0.0
            val discount = ((shippingCostViewModel.discount?.value ?: 0.0).toDouble() / 100)
            var discountedAmount =  (shippingCostAmount * discount).toInt()
            shippingCostViewModel.discount?.maxValue?.let {
                if(discountedAmount > it) {
                    discountedAmount = it
                }
            }
            NumberUtils.formatCurrencyText("$discountedAmount")
        }
    }

    fun getProviderNames(gson: Gson): Observable<List<String>> {
        // Duplicate provider names are removed, keeping the order in which each first appears.
        return getAllShippingServices(gson).map {
            extractProviders(it)
        }
    }

    fun getAllShippingServices(gson: Gson): Observable<MutableList<ShippingService>> {

        val remoteConfigValue = FirebaseRemoteConfig.getInstance().getString("prod_shipping_providers")

        // The config value is read and parsed when this method is called, not on subscription, so
        // a parse failure throws here rather than reaching onError. Each provider expands to one
        // ShippingService per service code, and all of them are emitted as one list.
        return Observable.fromIterable(gson.fromJson(remoteConfigValue, ShippingProvidersConfig::class.java).shippingProviders)
            .flatMap { ShippingCostCalculator.expandServices(it) }
            .toList().toObservable()
    }

    private fun extractProviders(list: List<ShippingService>): List<String> {
        return list.map { it.provider }.distinct()
    }

    fun expandServices(provider: ShippingProviderConfig): ObservableSource<ShippingService> {
        return Observable.fromIterable(provider.services).map(({ serviceCode -> createService(provider, serviceCode) }))
    }

    fun createService(provider: ShippingProviderConfig, serviceCode: String): ShippingService {
        return ShippingService(provider.name, serviceCode)
    }


    fun getEnabledProviderCodes(localRequestManager: LocalDataRepository): Observable<List<String>> {
        // The repository is read at call time and the snapshot is wrapped in Observable.just. Only
        // enabled == true is kept, and a null code becomes "".
        val shippingProviders = localRequestManager.shippingProviders
            .filter { it.enabled == true}
            .map { it.code ?: ""}
        return Observable.just(shippingProviders)
    }
}
