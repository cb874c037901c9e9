/*
 * Checks pure order rules through TransactionUtils, TransactionReportViewModel and
 * DailyReminderViewModel: invoice totals with percentage and fixed discounts, whether a typed
 * discount reads as a percentage, the report's date range check and day count, and the reminder
 * time's format. The tests run under Robolectric, and both view models are built with or taken
 * from AppRunner's app component.
 */
package io.zalvovia.prismtouch.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.reports.TransactionReportViewModel;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.base.utils.TransactionUtils;
import io.zalvovia.prismtouch.dashboard.model.Discount;
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel;

/** The rules the order jobs rest on: invoice totals and discounts, the report's date range, the reminder's time. */
@RunWith(RobolectricTestRunner.class)
public class TransactionRulesTest {

    /**
     * Builds a Discount from its unit and value only, leaving the other three arguments null,
     * since these tests price items by those two alone.
     */
    private static Discount discount(String unit, int value) {
        return new Discount(unit, value, null, null, null);
    }

    @Test
    public void invoiceTotalTakesPercentageAndFixedDiscountsOffEachUnit() {
        List<InvoiceItemViewModel> items = Arrays.asList(
                new InvoiceItemViewModel("Shirt", 2, 15000, discount("percentage", 15)),
                new InvoiceItemViewModel("Scarf", 1, 15000, discount("idr", 2000)),
                new InvoiceItemViewModel("Bag", 3, 10000, new Discount(null, null, null, null, null)));
        // The plain total ignores every discount: 2 x 15000 + 15000 + 3 x 10000 = 75000. The Bag's
        // Discount is all nulls, so it stays at full price in the discounted total below too.
        assertEquals(75000, TransactionUtils.INSTANCE.getInvoiceTotal(items));
        // 2 x 12750 + 13000 + 3 x 10000
        assertEquals(68500, TransactionUtils.INSTANCE.getDiscountedInvoiceTotal(items));
    }

    @Test
    public void percentageDiscountRoundsTheUnitPriceDown() {
        // 10 percent of 999 is 99.9, and the expected 900 is 999 minus 99, so the fractional part
        // of the discount is dropped before it comes off the price.
        assertEquals(900, TransactionUtils.INSTANCE.getDiscountedInvoiceItemPrice(
                new InvoiceItemViewModel("Cap", 1, 999, discount("percentage", 10))));
    }

    @Test
    public void typedDiscountUpToOneHundredIsAPercentage() {
        // 100 itself still counts as a percentage, while 150 is above it and so is a fixed amount.
        assertEquals("percentage", TransactionUtils.INSTANCE.getDiscountType("100"));
        assertEquals("idr", TransactionUtils.INSTANCE.getDiscountType("150"));
        // 10.5 is under 100 yet reads as a fixed amount, so a fractional value is not taken as a
        // percentage.
        assertEquals("idr", TransactionUtils.INSTANCE.getDiscountType("10.5"));
    }

    @Test
    public void reportRangeMayBeOneDayButNotEndBeforeItStarts() {
        // Built directly from the component's repository, request manager and analytics hub.
        TransactionReportViewModel report = new TransactionReportViewModel(
                AppRunner.component().getLocalDataRepository(), AppRunner.component().getServerRequestManager(),
                AppRunner.component().getAnalyticsHub());
        // formatDate makes the strings that isValidDateRange and rangeInDays take; these two dates
        // are one day apart.
        String day = report.formatDate(2026, 11, 17);
        String dayBefore = report.formatDate(2026, 11, 16);
        // A range that starts and ends on the same day is accepted.
        assertTrue(report.isValidDateRange(day, day));
        assertTrue(report.isValidDateRange(dayBefore, day));
        assertFalse(report.isValidDateRange(day, dayBefore));
        // rangeInDays returns text, and the 16th to the 17th gives 1: the difference between the
        // days, not the days counted inclusively.
        assertEquals("1", report.rangeInDays(dayBefore, day));
    }

    @Test
    public void reminderTimeNeedsHoursAndTwoDigitMinutes() {
        app.reminder.DailyReminderViewModel reminder = AppRunner.component().getDailyReminderViewModel();
        // Hours may have one digit, but minutes need two, and 24 is out of range for the hour.
        assertTrue(reminder.isValidTime("7:05"));
        assertTrue(reminder.isValidTime("23:59"));
        assertFalse(reminder.isValidTime("7:5"));
        assertFalse(reminder.isValidTime("24:00"));
        // formatTime pads both parts to two digits, so 7 and 5 become 07:05.
        assertEquals("07:05", reminder.formatTime(7, 5));
    }
}
