/*
 * Edits a calculator Formula in place as keys are pressed and computes its result. appendInput
 * enforces input rules: no leading operator, a new operator replaces the one before it except
 * after %, and other input after % gets a × inserted. Every append goes through appendText.
 * evaluate turns the history into an expression for ExpressionEvaluator and formats the value with
 * the editor's locale. evaluateFormula stores that value or clears the formula, and backspace
 * removes one character and re-evaluates.
 */
package app.calculator

import app.calc.ExpressionEvaluator
import app.calc.Formula
import io.zalvovia.prismtouch.base.utils.NumberUtils
import java.util.Locale

class FormulaEditor(private val locale: Locale = Locale("in")) {
    fun appendInput(formula: Formula, input: String) {
        // On a blank history an operator is ignored: pressing "+" first leaves the history empty.
        if (isEmptyFormula(formula)) {
            if (!isOperator(input)) {
                appendText(formula, input)
            }
            return
        }

        val lastChar = lastCharacter(formula.history)
        when {
            isOperator(input) -> {
                // Operators replace each other: "5+" then "×" gives "5×". After "%" the operator
                // is appended instead, so "5%" then "+" gives "5%+".
                if (isOperator(lastChar) && lastChar != "%") {
                    formula.history = dropLastCharacter(formula.history)
                    appendText(formula, input)
                } else {
                    appendText(formula, input)
                }
            }
            // Reached only for non-operator input: "50%" then "2" becomes "50%×2".
            isPercentContinuation(formula, input) -> {
                appendText(formula, "\u00d7" + input)
            }
            else -> {
                appendText(formula, input)
            }
        }
    }

    // Dots are stripped from the history after every append.
    fun appendText(formula: Formula, str: String) {
        formula.history += str
        // A '.' in str never reaches the history: appending "1.5" yields "15".
        formula.history = formula.history.replace(".", "")
    }

    fun evaluateFormula(formula: Formula) {
        try {
            formula.result = evaluate(formula)
        } catch (e: IllegalArgumentException) {
            // An expression the evaluator rejects with IllegalArgumentException resets both
            // history and result, so no stale result is left.
            formula.history = ""
            formula.result = ""
        }
    }

    // Turns ',' into the decimal point and drops one trailing operator of each kind.
    fun normalizeExpression(formulaHistory: String): String {
        // Example: "1.234,5+" becomes "1234.5". A trailing "%" is not stripped and goes to the
        // evaluator as is.
        return formulaHistory.replace(".", "")
            .replace(",", ".")
            .removeSuffix("\u00d7")
            .removeSuffix("\u00f7")
            .removeSuffix("-")
            .removeSuffix("+")
    }

    fun evaluate(formula: Formula): String {
        return if (formula.history.isNotBlank()) {
            val normalizedExpression = normalizeExpression(formula.history)
            val evaluator = ExpressionEvaluator(normalizedExpression)
            evaluator.evaluate()
            // An infinite value is shown as "Invalid" instead of being formatted.
            if (evaluator.getValue().isInfinite()) {
                "Invalid"
            } else {
                NumberUtils.formatNumber(evaluator.getValue(), locale)
            }
        } else {
            // A blank history keeps whatever result is already stored.
            formula.result
        }
    }

    private fun lastCharacter(s: String): String {
        // Throws on an empty string; each caller reaches it only after the blank-history check.
        return s.substring(s.length - 1)
    }

    private fun isEmptyFormula(formula: Formula) = formula.history.isBlank()

    private fun isPercentContinuation(
        formula: Formula,
        input: String
    ) = lastCharacter(formula.history) == "%" && !isOperator(input)

    private fun isOperator(input: String): Boolean {
        return input == "+" || input == "-" || input == "\u00f7" || input == "\u00d7" || input == "%"
    }

    private fun dropLastCharacter(text: String): String {
        // Returns "" for empty input instead of throwing.
        return if (text.length > 0) text.substring(0, text.length - 1) else ""
    }

    fun backspace(formula: Formula) {
        formula.history = dropLastCharacter(formula.history)
        // When nothing is left, the result is cleared directly, because evaluate would only return
        // the old result for a blank history.
        if (formula.history.isNotBlank()) {
            evaluateFormula(formula)
        } else {
            formula.result = ""
        }
    }
}
