/*
 * Reverses the argument order given to compareValues, so methods with larger type values sort
 * first.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import io.zalvovia.prismtouch.onboarding.model.PaymentMethod

// Orders payment methods by type, descending.
internal class PaymentMethodComparator : Comparator<PaymentMethod> {
    override fun compare(method: PaymentMethod, other: PaymentMethod): Int =
        compareValues(other.type, method.type)
}
