/*
 * Extension functions that decide when keyboard tutorials should appear, using usage flags from
 * the config objects and, for auto-fill order, the age of the first invoice keyboard open.
 */
package app.keyboard.util

import io.zalvovia.prismtouch.keyboard.prismtouch.model.AutoFillOrderConfig
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ZalvoNorConfig
import org.joda.time.DateTime
import org.joda.time.Days
import app.util.DateFormatter

/**
 * Returns false when no open date is stored. Otherwise it needs at least 3 whole days: 3 days and
 * 1 hour earlier counts as 3 and is due, while 2 days and 23 hours counts as 2 and is not.
 */
fun AutoFillOrderConfig.isInvoiceReminderDue(currentDate: DateTime): Boolean {
    val invoiceOpenedDate = firstTimeOpenInvoiceKeyboardDate
    return invoiceOpenedDate != null &&
            Days.daysBetween(
                DateFormatter.toDateTime(invoiceOpenedDate),
                currentDate
            ).days >= 3
}

fun AutoFillOrderConfig.shouldShowAutoFillOrderTutorial(currentDate: DateTime = DateTime()) =
    isInvoiceReminderDue(currentDate) && !hasUseAutoFillOrder && !hasOpenTutorial

fun ZalvoNorConfig.shouldShowZalvoNorTutorial(): Boolean =
    !hasUseZalvoNor && !hasOpenTutorial
