/*
 * A shared back-press handler that does nothing when it is invoked.
 */
package io.zalvovia.prismtouch.shipping.booking.composer

internal object OnBackPressedNoOp : () -> Unit {
    override fun invoke() {}
}
