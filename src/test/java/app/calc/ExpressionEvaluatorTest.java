package app.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The calculator's evaluation order beyond precedence: operators of one rank apply left to right. */
public class ExpressionEvaluatorTest {

    private static double evaluate(String expression) {
        ExpressionEvaluator evaluator = new ExpressionEvaluator(expression);
        evaluator.evaluate();
        return evaluator.getValue();
    }

    @Test
    public void operatorsOfOneRankApplyLeftToRight() {
        assertEquals(50.0, evaluate("100\u00f74\u00d72"), 0.0);
        assertEquals(5.0, evaluate("10-2-3"), 0.0);
        assertEquals(20.0, evaluate("200\u00d710%"), 0.0);
    }
}
