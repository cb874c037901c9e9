/*
 * Answers promotion lookups from the list held in the promotions repository, and refreshes that
 * list from the server. Provider and service are matched case-insensitively, and the first match
 * in repository order wins. Blank inputs short-circuit to no match. loadPromotions fetches on the
 * io scheduler, unwraps the payload and saves it to the repository, which all lookups then read.
 */
package shipping.promotions

import android.content.Context
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.dashboard.model.Shipping
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.promotions.repository.PromotionsRepository
import io.zalvovia.prismtouch.promotions.repository.ShippingPromotion
import io.zalvovia.prismtouch.promotions.repository.ShippingPromotionsResponse
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ShippingPromotionManager(private val promotionsRepository: PromotionsRepository) {

    fun findPromotion(provider: String, service: String): ShippingPromotion? {
        if (provider.isBlank() || service.isBlank()) return null
        val promotions = promotionsRepository.shippingPromotions
        return promotions.firstOrNull { it.matchesPromotion(provider, service) }
    }

    /**
     * Builds a (title, amount) pair, or null when nothing matches. Type "cashback" gets the
     * cashback title and any other type gets the discount title. With valueType "idr" the value is
     * formatted as currency; otherwise "%" is appended, so "10" becomes "10%".
     */
    fun getPromotionLabel(context: Context, provider: String, service: String): Pair<String, String>? {
        return findPromotion(provider, service)?.run {
            if (type == "cashback") {
                if (valueType == "idr") Pair(
                    context.getString(R.string.cashback),
                    NumberUtils.formatCurrencyText(value ?: "")
                )
                else Pair(context.getString(R.string.cashback), value + "%")
            } else {
                if (valueType == "idr") Pair(
                    context.getString(R.string.discount),
                    NumberUtils.formatCurrencyText(value ?: "")
                )
                else Pair(context.getString(R.string.discount), value + "%")
            }
        }
    }

    /**
     * The caller's arguments are non-null, so a promotion with a null provider or service never
     * matches.
     */
    private fun ShippingPromotion.matchesPromotion(provider: String, service: String) =
        this.provider?.lowercase() == provider.lowercase()
                && this.service?.lowercase() == service.lowercase()

    /**
     * A null shipping or null fields become empty strings, which hasPromotionForService treats as
     * blank, so the answer is false.
     */
    fun hasPromotion(shipping: Shipping?): Boolean {
        val provider = shipping?.shippingProvider ?: ""
        val service = shipping?.shippingService ?: ""
        return hasPromotionForService(provider, service)
    }

    fun hasPromotionForProvider(provider: String): Boolean {
        if(provider.isBlank()) return false
        return promotionsRepository.shippingPromotions.any { it.provider?.lowercase() == provider.lowercase() }
    }

    fun hasPromotionForService(provider: String, service: String): Boolean {
        if (provider.isBlank() || service.isBlank()) return false
        return promotionsRepository.shippingPromotions
            .any { it.matchesPromotion(provider, service) }
    }

    fun loadPromotions(): Observable<List<ShippingPromotion>> {
        return promotionsRepository.loadShippingPromotionsFromServer()
            .subscribeOn(Schedulers.io())
            .map { extractPromotions(it) }
            .doOnNext(this::savePromotions)
    }

    private fun savePromotions(promotions: List<ShippingPromotion>) {
        promotionsRepository.saveShippingPromotions(promotions)
    }

    companion object {
        /**
         * A null payload yields an empty list. A payload of any other type fails the cast with
         * ClassCastException.
         */
        private fun extractPromotions(response: ServerResponseWrapper<*>): List<ShippingPromotion> {
            return (response.data as ShippingPromotionsResponse?)?.promos ?: emptyList()
        }
    }
}
