/*
 * Drives the app from a shipped order to the courier's tracking screen along two paths: straight
 * from the order's details screen, and from the shipping orders list's shipped tab through the
 * details screen. Each test books a shipment on the test server, stores the order with the code
 * the server returned, then clicks through the screens. Every click only records an intent, which
 * AppRunner.awaitStarted fetches and AppRunner.launch turns into the next running screen.
 * shippedTabListing, rowOf and frames are public so other tests reuse them. shippedTabListing
 * pauses the frame clock, so from then on nothing draws unless the main looper's clock is moved,
 * as frames does.
 */
package io.zalvovia.prismtouch.shipping.tracking;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.dashboard.composer.ShippingTrxListActivity;
import io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsActivity;
import io.zalvovia.prismtouch.dashboard.composer.TransactionFragment;
import io.zalvovia.prismtouch.dashboard.composer.TransactionListPagerAdapter;
import io.zalvovia.prismtouch.dashboard.composer.TransactionsAdapter;
import io.zalvovia.prismtouch.dashboard.model.Transaction;
import io.zalvovia.prismtouch.shipping.tracking.composer.ShippingTrackingActivity;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Tracking: from a shipped order's details, and from the shipping orders list, to the courier's tracking history. */
@RunWith(RobolectricTestRunner.class)
public class ShippingTrackingTest {

    @Test
    public void shippedOrderShowsTheCouriersTrackingHistory() throws Exception {
        // The shipment is booked first so the order can be stored with the booking code the server
        // hands back; the order built from that code is what the details screen receives.
        String bookingCode = AppRunner.server().bookShipment("track-1", "jne", "REG");
        Transaction order = AppRunner.shippedOrder("track-1", "jne", "REG", bookingCode);
        Activity details = AppRunner.launch(TransactionDetailsActivity.Navigator.createIntent(
                RuntimeEnvironment.getApplication(), order, "Dashboard", false, false), 800);
        // The courier line of the order opens its tracking.
        AppRunner.findText(details.getWindow().getDecorView(), "jne REG").performClick();
        // The click on the courier line only recorded an intent; the tracking screen exists only
        // after awaitStarted fetches that intent and launch runs it.
        Activity tracking = AppRunner.launch(AppRunner.awaitStarted(details, 500), 2000);
        assertTrue(tracking instanceof ShippingTrackingActivity);
        // The failure message is the screen's texts from AppRunner.texts, so a failure shows what
        // was on screen instead of the expected history entry.
        assertNotNull(AppRunner.texts(tracking).toString(),
                AppRunner.findText(tracking.getWindow().getDecorView(), "Booking confirmed"));
    }

    /**
     * The shipping orders list on its shipped tab (as its deep link opens it), and the fragment of
     * that tab once it lists the order. Its loading placeholder shimmers, so frames run only as
     * the clock is moved.
     */
    public static TransactionFragment shippedTabListing(String orderId) throws Exception {
        // The loading shimmer would keep scheduling frames forever, so the choreographer is paused
        // before the list opens; each later wait moves the clock itself.
        ShadowChoreographer.setPaused(true);
        ShippingTrxListActivity list = (ShippingTrxListActivity) AppRunner.openByDeepLink(
                "selly://shipped_tab", ShippingTrxListActivity.class);
        // The pager adapter is read by reflection and may still be null right after the deep link
        // opens the screen, so up to 40 rounds of frames wait for it before the shipped fragment
        // is asked for.
        for (int i = 0; i < 40 && AppRunner.field(list, "pagerAdapter") == null; i++) {
            frames(50);
        }
        TransactionListPagerAdapter pages = AppRunner.field(list, "pagerAdapter");
        TransactionFragment shipped = pages.getShippedFragment();
        // The order reaches the list only with the server's reply, so this loop allows up to 100
        // rounds, each moving the clock 50 ms and sleeping 50 ms, before the assertion below
        // reports the id as missing.
        for (int i = 0; i < 100 && rowOf(shipped, orderId) == null; i++) {
            frames(50);
        }
        assertNotNull(orderId + " not listed", rowOf(shipped, orderId));
        return shipped;
    }

    /** Moves the paused clock a little and lets background replies come in. */
    public static void frames(long millis) throws InterruptedException {
        // Moving the looper clock runs paused frames and posted work; the real sleep gives replies
        // from background threads time to be posted to the main looper before the next round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(50);
    }

    /** The row of the order in the fragment's list, laid out; null until it is listed. */
    public static RecyclerView.ViewHolder rowOf(TransactionFragment fragment, String orderId) {
        // Before the fragment has a view there is no list to read, so null here means not ready as
        // well as not listed.
        if (fragment.getView() == null) return null;
        RecyclerView rows = fragment.bindingOf().itemList;
        // The ids are matched against the adapter's data, not against drawn rows, so a listed
        // order is found even when its row is off screen.
        List<Transaction> listed = ((TransactionsAdapter) rows.getAdapter()).getTransactions();
        for (int i = 0; i < listed.size(); i++) {
            if (orderId.equals(listed.get(i).getId())) {
                // An off-screen row has no view holder, so the list scrolls to the position and
                // the clock moves 100 ms to lay it out; the view holder can still be null if that
                // layout hasn't run.
                rows.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return rows.findViewHolderForAdapterPosition(i);
            }
        }
        return null;
    }

    @Test
    public void shippingListOrderOpensItsTracking() throws Exception {
        String bookingCode = AppRunner.server().bookShipment("track-list-1", "sicepat", "REG");
        AppRunner.shippedOrder("track-list-1", "sicepat", "REG", bookingCode);
        TransactionFragment shipped = shippedTabListing("track-list-1");
        // The list's search and filter actions are drawn as their words.
        for (int id : new int[] {R.id.searchImage, R.id.headerImage}) {
            android.view.View action = shipped.requireActivity().findViewById(id);
            assertTrue(action instanceof io.zalvovia.prismtouch.base.view.LabelImageView && action.getContentDescription().length() > 0);
        }
        // The row click only records the details intent, which awaitStarted fetches from the
        // list's activity.
        rowOf(shipped, "track-list-1").itemView.performClick();
        Activity details = AppRunner.launch(AppRunner.awaitStarted(shipped.requireActivity(), 1000), 800);
        assertTrue(details instanceof TransactionDetailsActivity);
        // Moving the clock lets the details screen bind the courier line before findText searches
        // for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AppRunner.findText(details.getWindow().getDecorView(), "sicepat REG").performClick();
        Activity tracking = AppRunner.launch(AppRunner.awaitStarted(details, 1000), 1000);
        assertTrue(tracking instanceof ShippingTrackingActivity);
        // The tracking history arrives from the server after launch, so up to 40 rounds of frames
        // wait for its first entry before the assertion.
        for (int i = 0; i < 40 && AppRunner.findText(tracking.getWindow().getDecorView(), "Booking confirmed") == null; i++) {
            frames(50);
        }
        assertNotNull(AppRunner.texts(tracking).toString(),
                AppRunner.findText(tracking.getWindow().getDecorView(), "Booking confirmed"));
    }
}
