/*
 * Builds a new price keyboard popup on every call, bound to the activity's root view and amount
 * field. Formula, result and finish events go back to the activity through three callback objects.
 */
package io.zalvovia.prismtouch.dashboard.composer

import io.zalvovia.prismtouch.keyboard.price.view.PriceKeyboardPopup

internal class PriceKeyboardPopupProvider(
    private val activity: TransactionDetailsEditActivity
) : () -> PriceKeyboardPopup {
    override fun invoke(): PriceKeyboardPopup {
        val binding = activity.getViewBinding()
        // Each call creates fresh callbacks, so no two popups share them.
        return PriceKeyboardPopup(
            rootView = binding.root,
            editText = binding.priceSection.amountSection.transactionDetailsAmountField,
            onFormulaChangedListener = ApplyFormulaCallback(activity),
            onResultChangedListener = ApplyPriceResultCallback(activity),
            onFinishedListener = PriceKeyboardDismissAction(activity)
        )
    }
}
