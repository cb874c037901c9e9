package io.zalvovia.prismtouch.dashboard.composer

internal class ApplyFormulaCallback(
    private val activity: TransactionDetailsEditActivity
) : (String) -> Unit {
    override fun invoke(formula: String) = applyFormula(formula)

    /**
     * The completed formula text is passed to applyFormula exactly as received.
     */
    fun applyFormula(formula: String) = activity.applyFormula(formula)
}
