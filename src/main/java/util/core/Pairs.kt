/*
 * Infix helper building a Pair from receiver and argument, written as a pairOf b.
 */
package util.core

public infix fun <A, B> A.pairOf(that: B): Pair<A, B> = Pair(this, that)
