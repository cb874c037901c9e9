/*
 * Compares strings in natural order; compareValues places null before any non-null string.
 */
package io.zalvovia.prismtouch.dashboard.composer

class TransactionStringComparator : Comparator<String> {
    override fun compare(o: String?, o1: String?) =
        compareValues(o, o1)
}
