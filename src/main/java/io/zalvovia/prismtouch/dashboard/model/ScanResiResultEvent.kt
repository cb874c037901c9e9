/*
 * Carries a single resiNumber string as the event's only data.
 */
package io.zalvovia.prismtouch.dashboard.model

class ScanResiResultEvent(val resiNumber: String)
