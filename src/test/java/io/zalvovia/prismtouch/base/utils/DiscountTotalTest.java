package io.zalvovia.prismtouch.base.utils;

import static org.junit.Assert.assertEquals;

import io.zalvovia.prismtouch.dashboard.model.Discount;
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel;

import java.util.Arrays;

import org.junit.Test;

/** Invoice totals with item discounts: a percentage rounds down per unit, a fixed amount comes off each unit. */
public class DiscountTotalTest {

    @Test
    public void discountsComeOffEachUnitBeforeTheQuantity() {
        assertEquals(12750 * 2 + 8000 + 900 * 3, TransactionUtils.INSTANCE.getDiscountedInvoiceTotal(Arrays.asList(
                new InvoiceItemViewModel("Tea", 2, 15000, new Discount("percentage", 15, null, null, null)),
                new InvoiceItemViewModel("Cake", 1, 10000, new Discount("nominal", 2000, null, null, null)),
                new InvoiceItemViewModel("Rice", 3, 999, new Discount("percentage", 10, null, null, null)))));
    }
}
