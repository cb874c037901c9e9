/*
 * Decides whether Selly payment may be used or activated, and trims a payment method list by type
 * string. Both eligibility checks combine a status test with isSellyPaymentAvailable. That check
 * requires the onboarding flag, an owner user and a storefront that allows a payment aggregator.
 * applySellyAndVtWebFilters runs two passes of filterPaymentMethods: the first drops selly_payment
 * when it is disabled, and the second drops vt_web only if selly_payment is still present.
 */
package settings.payment

import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.zalvovia.prismtouch.onboarding.model.User
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.Status

object PaymentMethodFilter {
    fun canUseSellyPayment(
        sellyPaymentStatus: Status,
        user: User,
        storefront: Storefront,
        isSellyPaymentOnboardingEnabled: Boolean,
    ): Boolean {
        // Any status other than BANNED passes, including INACTIVE.
        return sellyPaymentStatus != Status.BANNED && isSellyPaymentAvailable(
            user = user,
            storefront = storefront,
            isSellyPaymentOnboardingEnabled = isSellyPaymentOnboardingEnabled
        )
    }

    fun canActivateSellyPayment(
        sellyPaymentStatus: Status,
        user: User,
        storefront: Storefront,
        isSellyPaymentOnboardingEnabled: Boolean,
    ): Boolean {
        // Stricter than canUseSellyPayment: only INACTIVE qualifies.
        return sellyPaymentStatus == Status.INACTIVE && isSellyPaymentAvailable(
            user = user,
            storefront = storefront,
            isSellyPaymentOnboardingEnabled = isSellyPaymentOnboardingEnabled
        )
    }

    fun hasSellyPayment(paymentMethods: List<PaymentMethod>): Boolean {
        return hasPaymentType(paymentMethods, "selly_payment")
    }

    fun hasVtWebPayment(paymentMethods: List<PaymentMethod>): Boolean {
        return hasPaymentType(paymentMethods, "vt_web")
    }

    private fun hasSellyAndVtWeb(paymentMethods: List<PaymentMethod>): Boolean {
        return hasVtWebPayment(paymentMethods) && hasSellyPayment(paymentMethods)
    }

    fun applySellyAndVtWebFilters(
        paymentMethods: List<PaymentMethod>,
        isSellyPaymentEnabled: Boolean
    ): List<PaymentMethod> {
        // With Selly disabled, [cash, selly_payment, vt_web] becomes [cash, vt_web] and the second
        // pass keeps vt_web because selly_payment is gone. With Selly enabled, the result is
        // [cash, selly_payment].
        val paymentsAfterSellyFilter = filterPaymentMethods(
            paymentMethods = paymentMethods,
            shouldExclude = !isSellyPaymentEnabled,
            excludedPaymentMethod = "selly_payment"
        )

        // When both are present, the vt_web method is dropped in favour of selly_payment
        return filterPaymentMethods(
            paymentMethods = paymentsAfterSellyFilter,
            shouldExclude = hasSellyAndVtWeb(paymentsAfterSellyFilter),
            excludedPaymentMethod = "vt_web"
        )
    }

    fun isSellyPaymentAvailable(
        user: User,
        storefront: Storefront,
        isSellyPaymentOnboardingEnabled: Boolean,
    ): Boolean {
        // A null allowPaymentAggregator counts as not allowed.
        return isSellyPaymentOnboardingEnabled &&
                (user.isOwner() && (storefront.allowPaymentAggregator ?: false))
    }

    fun canSubmitMidtransActivation(
        user: User,
        hasSubmitMidtransActivation: Boolean
    ): Boolean {
        return user.isOwner() && hasSubmitMidtransActivation
    }

    private fun hasPaymentType(
        paymentMethods: List<PaymentMethod>,
        paymentType: String
    ): Boolean {
        return paymentMethods.any { it.type == paymentType }
    }

    private fun filterPaymentMethods(
        paymentMethods: List<PaymentMethod>,
        shouldExclude: Boolean,
        excludedPaymentMethod: String
    ): List<PaymentMethod> {
        // Removes every method of that type when shouldExclude is true; when it is false, all
        // items pass through.
        return paymentMethods.filter { method ->
            !(shouldExclude && method.type == excludedPaymentMethod)
        }
    }
}
