package io.zalvovia.prismtouch.shipping.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.dashboard.model.Transaction;
import io.zalvovia.prismtouch.shipping.booking.composer.PreBookingActivity;
import io.zalvovia.prismtouch.shipping.booking.model.BookingDimension;
import io.zalvovia.prismtouch.shipping.booking.composer.ZalvoNorActivity;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.shipping.booking.presenter.ZalvoNorPresenter;
import io.zalvovia.prismtouch.shipping.booking.review.presentation.ZalvoNorReviewActivity;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Courier rules of the booking form: which details each courier needs, and its price limits. */
@RunWith(RobolectricTestRunner.class)
public class BookingRulesTest {

    /** The booking form of one order, opened as the shipping list's booking button opens it. */
    static ZalvoNorActivity form(String orderId, String provider, String service) throws Exception {
        Transaction order = AppRunner.shippedOrder(orderId, provider, service, "");
        ArrayList<Transaction> orders = new ArrayList<>();
        orders.add(order);
        Application app = RuntimeEnvironment.getApplication();
        PreBookingActivity.Companion.startWithTransactions(app, orders);
        Intent start = shadowOf(app).getNextStartedActivity();
        return (ZalvoNorActivity) AppRunner.launch(start, 1500);
    }

    @Test
    public void paxelLimitsThePackagePriceAndJneDoesNot() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ZalvoNorPresenter paxel = form("rule-paxel", "paxel", "Reguler").zalvoNorPresenter;
        assertFalse(paxel.validatePackagePrice(context, false, "0", false).isValid());
        assertFalse(paxel.validatePackagePrice(context, false, "1000000000", false).isValid());
        assertTrue(paxel.validatePackagePrice(context, false, "50000", false).isValid());
        ZalvoNorPresenter jne = form("rule-jne", "jne", "REG").zalvoNorPresenter;
        assertTrue(jne.validatePackagePrice(context, false, "1000000000", false).isValid());
        assertFalse(jne.validatePackagePrice(context, false, "", false).isValid());
    }

    @Test
    public void requiredAddressDetailsFollowTheCourier() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // JNE routes by postal code and written address; Paxel by the pin on the map.
        ZalvoNorPresenter jne = form("rule-jne2", "jne", "REG").zalvoNorPresenter;
        assertFalse(jne.validateReceiverPostalCode(context, "", false).isValid());
        assertTrue(jne.validateReceiverMapAddress(context, "", false).isValid());
        assertFalse(jne.validateReceiverDetailAddress(context, "", false).isValid());
        // JNE takes a written address shorter than 90 characters.
        assertTrue(jne.validateReceiverDetailAddress(context, "a".repeat(89), false).isValid());
        assertFalse(jne.validateReceiverDetailAddress(context, "a".repeat(90), false).isValid());
        ZalvoNorPresenter paxel = form("rule-paxel2", "paxel", "Reguler").zalvoNorPresenter;
        assertTrue(paxel.validateReceiverPostalCode(context, "", false).isValid());
        assertFalse(paxel.validateReceiverMapAddress(context, "", false).isValid());
        assertTrue(paxel.validateReceiverDetailAddress(context, "", false).isValid());
    }

    @Test
    public void paxelAsksForThePackageSizeAndJneForItsWeight() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Paxel prices by size: no side may be 0; the weight isn't asked.
        ZalvoNorPresenter paxel = form("rule-paxel3", "paxel", "Reguler").zalvoNorPresenter;
        assertFalse(paxel.validatePackageDimension(new BookingDimension(30, 0, 10), false).isValid());
        assertTrue(paxel.validatePackageDimension(new BookingDimension(30, 20, 10), false).isValid());
        assertTrue(paxel.validatePackageWeight(context, "", false).isValid());
        // JNE prices by weight, which must be given and more than 0; the size isn't asked.
        ZalvoNorPresenter jne = form("rule-jne3", "jne", "REG").zalvoNorPresenter;
        assertFalse(jne.validatePackageWeight(context, "", false).isValid());
        assertFalse(jne.validatePackageWeight(context, "0", false).isValid());
        assertTrue(jne.validatePackageWeight(context, "1000", false).isValid());
        assertTrue(jne.validatePackageDimension(BookingDimension.Companion.getEmpty(), false).isValid());
    }

    @Test
    public void aClearedWeightStillShowsThePackageSummary() throws Exception {
        ZalvoNorPresenter jne = form("rule-jne4", "jne", "REG").zalvoNorPresenter;
        jne.setPackageWeight(0, "");
        String summary = jne.getPackageSummary(RuntimeEnvironment.getApplication(), jne.getBooking(0));
        assertTrue(summary, summary.startsWith("0.0 kg"));
    }

    /**
     * The review of the form's bookings, as Next opens it. Its loading shimmer animates for as long
     * as it is on screen, so frames run only when the clock is moved (the looper would never idle).
     */
    static ZalvoNorReviewActivity review(ZalvoNorActivity form) throws Exception {
        ShadowChoreographer.setPaused(true);
        ZalvoNorReviewActivity review = (ZalvoNorReviewActivity) AppRunner.launch(ZalvoNorReviewActivity.Companion.createIntent(
                form, new ArrayList<>(form.zalvoNorPresenter.getBookings()), null), 1500);
        awaitBookingMethod(review);
        return review;
    }

    /**
     * Runs frames until the review shows its booking method. A layout request holds the main
     * thread's later posts (the states the screen renders) until the next frame, and with the
     * frame clock paused no frame comes unless the clock is moved.
     */
    public static void awaitBookingMethod(ZalvoNorReviewActivity review) throws InterruptedException {
        for (int i = 0; i < 50 && review.binding.nameText.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void jneOffersDropOffOrPickupAndAsksForThePickupTime() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Pickup comes first; it still needs a pickup time, so the method stays open to change.
        ZalvoNorReviewActivity jne = review(form("method-jne", "jne", "REG"));
        assertEquals(context.getString(R.string.booking_method_pickup_choose_title), jne.binding.nameText.getText().toString());
        assertTrue(jne.binding.headerLayout.isEnabled());
    }

    @Test
    public void gosendPickupIsSetAtOnce() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // GoSend only picks up, with no time to choose: the method is set and can't be changed.
        ZalvoNorReviewActivity gosend = review(form("method-gosend", "gosend", "Instant"));
        assertEquals(context.getString(R.string.booking_method_pickup_title), gosend.binding.nameText.getText().toString());
        assertFalse(gosend.binding.headerLayout.isEnabled());
    }
}
