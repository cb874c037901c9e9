/*
 * Checks FormulaEditor against Formula objects: key sequences typed into a fresh formula, then
 * evaluation of the resulting text under Indonesian number formatting.
 */
package app.calculator;

import static org.junit.Assert.assertEquals;

import app.calc.Formula;

import java.util.Locale;

import org.junit.Test;

/** The keyboard calculator: keys build the formula, and evaluating it follows the operator rules. */
public class FormulaEditorTest {

    /**
     * The "in" locale makes the comma the decimal point and the dot the grouping mark, as the
     * grouping test shows.
     */
    private final FormulaEditor editor = new FormulaEditor(new Locale("in"));

    /**
     * Starts from an empty formula and appends keys one by one, as pressing them would.
     */
    private Formula type(String... keys) {
        Formula formula = new Formula("", "");
        for (String key : keys) {
            editor.appendInput(formula, key);
        }
        return formula;
    }

    @Test
    public void typedKeysAreEvaluatedWithPrecedence() {
        Formula formula = type("2", "+", "3", "×", "4");
        editor.evaluateFormula(formula);
        assertEquals("14", formula.getResult());
    }

    @Test
    public void operatorKeysReplaceTheLastOperatorAndCannotStartAFormula() {
        // A leading "+" is dropped, and "×" replaces the "+" typed just before it.
        assertEquals("5×", type("+", "5", "+", "×").getHistory());
    }

    @Test
    public void aNumberAfterPercentMultipliesIt() {
        Formula formula = type("5", "0", "%", "2");
        // 50% is 0.5, and 0.5 × 2 gives 1.
        assertEquals("50%×2", formula.getHistory());
        editor.evaluateFormula(formula);
        assertEquals("1", formula.getResult());
    }

    @Test
    public void commaIsTheDecimalPointAndResultsUseIndonesianGrouping() {
        Formula formula = new Formula("1234,5+2", "");
        editor.evaluateFormula(formula);
        // 1234.5 + 2 = 1236.5, written with a dot for thousands and a comma for decimals.
        assertEquals("1.236,5", formula.getResult());
    }

    @Test
    public void divisionByZeroIsInvalidAndAMalformedFormulaIsCleared() {
        Formula byZero = type("1", "÷", "0");
        editor.evaluateFormula(byZero);
        assertEquals("Invalid", byZero.getResult());

        // A dangling comma makes the formula malformed, which clears both the text and the earlier
        // result "7".
        Formula malformed = new Formula("2+,", "7");
        editor.evaluateFormula(malformed);
        assertEquals("", malformed.getHistory());
        assertEquals("", malformed.getResult());
    }
}
