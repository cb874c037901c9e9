package io.zalvovia.prismtouch.dashboard.composer

import io.zalvovia.prismtouch.keyboard.price.view.PriceKeyboardPopup

internal class PriceKeyboardPopupProvider(
    private val activity: TransactionDetailsEditActivity
) : () -> PriceKeyboardPopup {
    /**
     * Each call builds a new popup bound to the amount field. Its three fresh callbacks each hold
     * the activity.
     */
    override fun invoke(): PriceKeyboardPopup {
        val binding = activity.getBinding()
        return PriceKeyboardPopup(
            activityContentLayout = binding.root,
            inputTextView = binding.priceSection.amountSection.transactionDetailsAmountField,
            onFormulaCompleted = ApplyFormulaCallback(activity),
            onPriceResultChanged = ApplyPriceResultCallback(activity),
            onViewDismissed = PriceKeyboardDismissAction(activity)
        )
    }
}
