/*
 * Carries the list of transaction ids whose labels were printed.
 */
package io.zalvovia.prismtouch.dashboard.model

class PrintLabelEvent(val transactionIdsPrinted: List<String>)
