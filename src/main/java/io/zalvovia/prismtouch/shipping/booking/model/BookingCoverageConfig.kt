/*
 * Groups location coverage for ten providers, with one BookingCoverage for each named provider
 * field.
 */
package io.zalvovia.prismtouch.shipping.booking.model

data class BookingCoverageConfig(
        val gosend: BookingCoverage,
        val jne: BookingCoverage,
        val jnt: BookingCoverage,
        val sicepat: BookingCoverage,
        val paxel: BookingCoverage,
        val pos: BookingCoverage,
        val tiki: BookingCoverage,
        val wahana: BookingCoverage,
        val jx: BookingCoverage,
        val grab: BookingCoverage
)
