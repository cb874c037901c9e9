/*
 * Formats and parses rupiah amounts through one lazily built currency formatter for the "in"
 * locale, using symbol "Rp ", an ASCII minus sign and no fraction digits. The format, parse and
 * normalize helpers all share that instance, alongside small number helpers.
 */
package io.zalvovia.prismtouch.base.utils

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object NumberUtils {
  private val currencyFormat by lazy {
    val currency = NumberFormat.getCurrencyInstance(Locale("in")) as DecimalFormat
    val formatSymbols = currency.decimalFormatSymbols
    formatSymbols.currencySymbol = "Rp "
    formatSymbols.minusSign = '-'
    currency.decimalFormatSymbols = formatSymbols
    // With no fraction digits, 1234.6 is printed as a rounded whole amount, 1235.
    currency.maximumFractionDigits = 0
    currency
  }

  fun getCurrencyFormat(): NumberFormat {
    return currencyFormat
  }

  fun formatWithoutDecimals(number: Number): String {
    return getCurrencyFormat().format(number).replace(",00", "")
  }

  fun formatCurrencyText(number: String): String {
    return if (number != "-") {
      getCurrencyFormat().format(number.toDouble()).replace(",00", "")
    } else {
      number
    }
  }

  fun formatNumber(number: Double, locale: Locale = Locale("in")): String {
    return NumberFormat.getNumberInstance(locale).format(number)
  }

  fun isZero(value: Double): Boolean {
    // compareTo ranks -0.0 below 0.0, so isZero(-0.0) is false, as is isZero(NaN).
    return value.compareTo(0.0) == 0
  }

  fun parseCurrency(currencyText: String): Number? {
    return getCurrencyFormat().parse(currencyText)
  }

  fun normalizeCurrency(currencyText: String): String {
    return parseCurrency(currencyText)?.toString() ?: ""
  }

  fun indexOrZero(index: Int): Int {
    return if (index == -1) 0 else index
  }
}
