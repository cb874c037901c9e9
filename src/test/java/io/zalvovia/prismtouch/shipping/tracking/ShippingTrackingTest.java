package io.zalvovia.prismtouch.shipping.tracking;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsActivity;
import io.zalvovia.prismtouch.dashboard.model.Transaction;
import io.zalvovia.prismtouch.shipping.tracking.composer.ShippingTrackingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tracking: from a shipped order's details to the courier's tracking history. */
@RunWith(RobolectricTestRunner.class)
public class ShippingTrackingTest {

    @Test
    public void shippedOrderShowsTheCouriersTrackingHistory() throws Exception {
        String bookingCode = AppRunner.server().bookShipment("track-1", "jne", "REG");
        Transaction order = AppRunner.shippedOrder("track-1", "jne", "REG", bookingCode);
        Activity details = AppRunner.launch(TransactionDetailsActivity.Navigator.createIntent(
                RuntimeEnvironment.getApplication(), order, "Dashboard", false, false), 800);
        // The courier line of the order opens its tracking.
        AppRunner.findText(details.getWindow().getDecorView(), "jne REG").performClick();
        Activity tracking = AppRunner.launch(AppRunner.awaitStarted(details, 500), 2000);
        assertTrue(tracking instanceof ShippingTrackingActivity);
        assertNotNull(AppRunner.texts(tracking).toString(),
                AppRunner.findText(tracking.getWindow().getDecorView(), "Booking confirmed"));
    }
}
