package app.calc

/**
 * Static class for all (currently) supported operators and how to convert them to mathematical symbols
 */
object Operator {

    /**
     * "%" ignores b and divides a by 100, so 50 % gives 0.5. Dividing by zero gives infinity or
     * NaN, following Double rules.
     */
    fun apply(op: String, a: Double, b: Double): Double {
        return when(op) {
            "+" -> a + b
            "-" -> a - b
            "×" -> a * b
            "÷" -> a / b
            "%" -> a / 100
            else -> throw IllegalArgumentException("Unknown operation: $op")
        }
    }

    fun isOperator(char: Char): Boolean {
        // Only the five characters mapped in symbolFor count as operators.
        return symbolFor(char) != null
    }

    fun isPostfix(op: String): Boolean {
        // every supported operator takes a left operand
        return when(op) {
            "%" -> true
            else -> true
        }
    }

    fun isBinary(op: String): Boolean {
        // (binary op is any op that isn't postfix)
        return op != "%"
    }

    fun symbolFor(char: Char): String? {
        return when(char) {
            '+' -> "+"
            '-' -> "-"
            '÷' -> "÷"
            '×' -> "×"
            '%' -> "%"
            else -> null
        }
    }
}
