/*
 * Reduces a calculator expression to one Double. tokenize splits the text into Double operands and
 * operator strings; the list is then reduced in place by precedence group, one operator per pass,
 * until one number is left. Each pass applies the leftmost operator of the group through Operator
 * and splices the result into a copy, which then replaces the list. evaluate must run before
 * getValue gives a result.
 */
package app.calc

/**
 * Evaluates a calculator expression such as "2+3×4" or "50%×2": numbers (with '.' as the decimal
 * point) and the operators of [Operator]. [evaluate] throws IllegalArgumentException for a
 * malformed expression; [getValue] then holds the result.
 */
class ExpressionEvaluator(private val expression: String) {

    /**
     * Stays 0.0 until evaluate succeeds and keeps its old value when evaluate throws, since it is
     * set only after reduction.
     */
    private var value: Double = 0.0

    fun getValue(): Double = value

    fun evaluate() {
        val tokens = tokenize(expression)
        evaluate(tokens)
        // Anything but exactly one Double left is malformed; an empty expression gives no tokens
        // and throws here.
        value = tokens.singleOrNull() as? Double
            ?: throw IllegalArgumentException("Malformed expression: $expression")
    }

    /**
     * Splits the expression into Double operands and operator strings: "2+3×4" gives
     * [2.0, "+", 3.0, "×", 4.0].
     */
    private fun tokenize(text: String): ArrayList<Any> {
        val tokens = arrayListOf<Any>()
        val number = StringBuilder()
        for (char in text) {
            // A null result means the character belongs to a number, so digits and '.' collect in
            // the buffer until the next operator.
            val op = Operator.symbolFor(char)
            if (op == null) {
                number.append(char)
                continue
            }
            if (number.isNotEmpty()) {
                // An operator ends the number before it; text that doesn't parse, such as "1.2.3",
                // throws. Two operators in a row add no number between them.
                tokens.add(number.toString().toDoubleOrNull() ?: throw IllegalArgumentException("Not a number: $number"))
                number.clear()
            }
            tokens.add(op)
        }
        if (number.isNotEmpty()) {
            tokens.add(number.toString().toDoubleOrNull() ?: throw IllegalArgumentException("Not a number: $number"))
        }
        return tokens
    }

    private fun evaluate(tokens: ArrayList<Any>) {
        // Precedence: every % first, then ÷ and × together, then + and -.
        reduceOperators(tokens, "%")
        reduceOperators(tokens, "÷", "×")
        reduceOperators(tokens, "+", "-")
    }

    /**
     * Returns the first index at which the given objects appear in order inside the given list.
     * If no such sequence is found, then -1 is returned.
     */
    private fun indexOfSequence(objs: Array<Any>, list: ArrayList<Any>): Int {
        for(i in list.indices) {
            if(list.get(i) != objs[0]) { continue }

            var mismatch = false
            for(j in objs.indices) {
                if(list[i + j] != objs[j]) {
                    mismatch = true
                    break
                }
            }

            if(!mismatch) { return i }
        }

        return -1
    }

    private fun reduceOperators(
        tokens: ArrayList<Any>,
        vararg operationList: String
    ) {
        val reducedTokens: ArrayList<Any> = arrayListOf()
        reducedTokens.addAll(tokens)
        // Each pass removes one operator, so the loop ends once no operator of this group is left.
        while(operationList.any { tokens.contains(it) })
        {
            println(tokens.joinToString(" "))

            // only one reduction per pass, then the tokens are refreshed
            scan@ for(i in 0..<tokens.size) {
                // The scan runs over positions first, so the leftmost operator of the group wins:
                // "6÷2×3" reduces ÷ before ×.
                for(op in operationList) {
                    if(tokens[i] != op) {
                        continue
                    }

                    val isBinary = Operator.isBinary(op)
                    val isPostfix = Operator.isPostfix(op)

                    if(i == 0 && isPostfix) {
                        throw IllegalArgumentException("Expression cannot begin with an operator: $op")
                    }

                    if(i == tokens.size-1 && isBinary) {
                        throw IllegalArgumentException("Expression cannot end with an operator: $op")
                    }

                    if(isPostfix && isBinary) {
                        // An operand that is not a Double is an operator, as in "2+×3", where ×
                        // has "+" on its left.
                        val a = tokens[i-1] as? Double ?: throw IllegalArgumentException("Chained operators: $op and ${tokens[i-1]}")
                        val b = tokens[i+1] as? Double ?: throw IllegalArgumentException("Chained operators: $op and ${tokens[i+1]}")

                        val value = Operator.apply(op, a, b)
                        val toClear = arrayOf(tokens[i-1], tokens[i], tokens[i+1])

                        // reducedTokens still equals tokens and this is the operator's leftmost
                        // occurrence, so the match lands at i-1: [2.0, "+", 3.0, "×", 4.0] becomes
                        // [2.0, "+", v], v being Operator.apply("×", 3.0, 4.0).
                        val index = indexOfSequence(toClear, reducedTokens)
                        repeat(3) { reducedTokens.removeAt(index) }
                        reducedTokens.add(index, value)
                    } else {
                        if(!isPostfix) {
                            continue
                        }

                        val a = tokens[i-1] as? Double ?: throw IllegalArgumentException("Chained operators: $op and ${tokens[i-1]}")

                        // An operator with only a left operand gets 0.0 as its right one.
                        val b = 0.0
                        val value = Operator.apply(op, a, b)

                        val toClear = arrayOf(tokens[i-1], tokens[i])
                        val index = indexOfSequence(toClear, reducedTokens)
                        repeat(2) { reducedTokens.removeAt(index) }
                        reducedTokens.add(index, value)
                    }

                    break@scan
                }
            }

            tokens.clear()
            tokens.addAll(reducedTokens)
        }
    }
}
