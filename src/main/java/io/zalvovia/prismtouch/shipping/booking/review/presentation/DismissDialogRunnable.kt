/*
 * Dismisses the given payment methods dialog when run, for example after a delay.
 */
package io.zalvovia.prismtouch.shipping.booking.review.presentation

class DismissDialogRunnable(
    private val dialog: ZalvoNorPaymentMethodsDialog
): Runnable {
    override fun run() {
        dialog.dismiss()
    }
}
