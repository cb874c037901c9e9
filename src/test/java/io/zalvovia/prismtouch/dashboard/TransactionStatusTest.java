/*
 * Drives the order details screen against the server reached through AppRunner's component, using
 * helpers from TransactionJobsTest. Each test creates an order, moves it through statuses, reloads
 * it, opens the screen and clicks primary_button_3, then reads back the status the server holds. A
 * shipped order goes to done, and a paid one opens the shipping-info dialog and keeps its status.
 * A screen opened for an unknown order shows the network error view until Try again loads it.
 */
package io.zalvovia.prismtouch.dashboard;

import static io.zalvovia.prismtouch.dashboard.TransactionJobsTest.createOrder;
import static io.zalvovia.prismtouch.dashboard.TransactionJobsTest.moveOrder;
import static io.zalvovia.prismtouch.dashboard.TransactionJobsTest.settle;
import static io.zalvovia.prismtouch.dashboard.TransactionJobsTest.uniqueName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.dashboard.composer.ShippingInfoDialog;
import io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsActivity;
import io.zalvovia.prismtouch.dashboard.model.Transaction;

/** The order details screen's next-status button, by the order's status. */
@RunWith(RobolectricTestRunner.class)
public class TransactionStatusTest {

    /**
     * The Session rule nested in TransactionJobsTest, applied around each test here.
     */
    @Rule
    public final TransactionJobsTest.Session session = new TransactionJobsTest.Session();

    private static Transaction load(String id) {
        // Fetches the order from the server again and blocks for its first emission, so every
        // check reads the stored state rather than the object the test already holds.
        return AppRunner.component().getServerRequestManager().loadTransaction(id).blockingFirst().getData();
    }

    /** The details screen as a push message or the search opens it, with the order. */
    private static Activity details(Transaction order) throws Exception {
        // Opened with the navigator's intent as the javadoc describes, and given a wait of 300 by
        // AppRunner.launch.
        Activity screen = AppRunner.launch(TransactionDetailsActivity.Navigator.createIntent(
                RuntimeEnvironment.getApplication(), order, "Push notification", true, false), 300);
        // Gives the screen time to finish its own load of the order before the caller inspects it.
        settle(1000);
        return screen;
    }

    @Test
    public void shippedOrderIsMarkedDone() throws Exception {
        Transaction order = createOrder(uniqueName());
        // Moved through paid to shipped, so the next step the screen offers from shipped is done.
        moveOrder(order, "paid", "shipped");
        details(load(order.getId())).findViewById(R.id.primary_button_3).performClick();
        settle(1500);
        // Element 0 of the status list is read as the order's current status.
        assertEquals("done", load(order.getId()).getStatus().get(0).getStatus());
    }

    @Test
    public void paidOrderAsksForShippingInfoFirst() throws Exception {
        Transaction order = createOrder(uniqueName());
        moveOrder(order, "paid");
        details(load(order.getId())).findViewById(R.id.primary_button_3).performClick();
        settle(1000);
        // The click opens the dialog instead of changing the status, which the reload below shows
        // is still paid.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShippingInfoDialog);
        assertEquals("paid", load(order.getId()).getStatus().get(0).getStatus());
    }

    @Test
    public void failedLoadShowsTheErrorViewAndTryAgainLoadsTheOrder() throws Exception {
        // The id takes uniqueName's text after its first six characters, so no order with it
        // exists yet and the first load fails.
        String id = "TRX-" + uniqueName().substring(6);
        // Only the id is set on the Transaction parsed by Gson, so the screen has to load
        // everything else itself.
        Activity screen = details(new com.google.gson.Gson().fromJson("{\"id\":\"" + id + "\"}", Transaction.class));
        View error = screen.findViewById(R.id.network_error_view);
        assertEquals(View.VISIBLE, error.getVisibility()); // the order is unknown: 404

        // Makes an order with this id exist as a shipped order before the retry; the title checked
        // below shows Budi once this order loads.
        AppRunner.shippedOrder(id, "jne", "REG", "");
        AppRunner.findText(error, "Try again").performClick();
        settle(1000);
        // A successful retry hides the error view and fills the title from the loaded order.
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(((android.widget.TextView) screen.findViewById(R.id.title_text_25)).getText().toString().contains("Budi"));
    }
}
