/*
 * Chooses which composer view the soft keyboard presents by checking its showing flags in a fixed
 * priority order, falling back to the discount placeholder when no flag is set.
 */
package app.keyboard.presenter

import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InputView

internal class InputViewResolver {

    internal fun resolveInputView(softKeyboard: SoftKeyboard): InputView = softKeyboard.run {
        // The first true check wins, so if several flags are set, the higher one decides; both
        // auto-text checks give the same composer.
        when {
            isInvoiceShowing() -> invoiceGeneratorComposer
            isInvoiceItemsShowing() -> invoiceItemsComposer
            isDiscountShowing() -> discountComposer
            isShippingShowing() -> shippingCostComposer
            isAutoTextComposerShowing() -> autoTextComposer
            isAutoTextShowing() -> autoTextComposer
            isPendingTrxShowing() -> pendingTrxComposer
            else -> discountPlaceholder
        }
    }

}
