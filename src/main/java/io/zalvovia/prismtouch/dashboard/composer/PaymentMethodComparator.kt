/*
 * Compares payment methods by type with arguments swapped, so larger types sort first.
 */
package io.zalvovia.prismtouch.dashboard.composer

import io.zalvovia.prismtouch.onboarding.model.PaymentMethod

// Orders payment methods by type, descending
internal class PaymentMethodComparator : Comparator<Any> {
    /**
     * Both arguments are cast, so any non-PaymentMethod throws ClassCastException.
     */
    override fun compare(left: Any, right: Any): Int =
        compareValues((right as PaymentMethod).type, (left as PaymentMethod).type)
}
