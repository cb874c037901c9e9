package io.zalvovia.prismtouch.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import app.ui.binding.FilterFormBinding;
import app.ui.binding.FormBinding3;
import app.ui.binding.FormLayoutBinding;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.ShippingCostAdapter;
import io.zalvovia.prismtouch.shipping.booking.composer.ZalvoNorActivity;
import io.zalvovia.prismtouch.shipping.booking.created.presentation.ZalvoNorCreatedActivity;
import io.zalvovia.prismtouch.shipping.booking.model.PaidZalvoNor;
import io.zalvovia.prismtouch.shipping.booking.review.presentation.ZalvoNorReviewActivity;
import io.zalvovia.prismtouch.shipping.cost.result.presentation.ShippingCostResultActivity;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * Booking: a JNE rate of the cost check, booked through the booking form and its review, paid in
 * cash (shown as booked) or online (handed to the payment gateway, whose cancel lets Pay be retried).
 */
@RunWith(RobolectricTestRunner.class)
public class ShippingBookingTest {

    private static Object binding(Object owner) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField("binding");
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Moves the paused clock: frames and delayed work of that span run. */
    private static void frames(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** A JNE rate of the cost check through the booking form to its review, pickup chosen. */
    private static ZalvoNorReviewActivity reviewOfJneBooking() throws Exception {
        ShippingCostResultActivity result = ShippingCostSearchTest.searchTebetToCoblong();
        List<ShippingCostViewModel> rates = ((ShippingCostAdapter) result.binding.recyclerView.getAdapter()).getData();
        int jne = 0;
        while (!"jne".equals(rates.get(jne).getCode())) jne++;
        result.binding.recyclerView.findViewHolderForAdapterPosition(jne).itemView.performClick();
        AppRunner.idle(300);
        result.binding.submitButton.performClick();
        ZalvoNorActivity form = (ZalvoNorActivity) AppRunner.launch(AppRunner.awaitStarted(result, 1500), 3000);

        // The booking form: receiver, then sender and package in their dialogs.
        form.binding.receiverNameField.setText("Budi");
        form.binding.receiverPhoneField.setText("081299990000");
        form.binding.receiverDetailField.setText("Jl. Tebet Raya 1");
        AppRunner.idle(500);
        form.binding.senderEditButton.performClick();
        AppRunner.idle(500);
        FormLayoutBinding sender = (FormLayoutBinding) binding(ShadowDialog.getLatestDialog());
        sender.nameInput.setText("Toko Budi");
        sender.phoneInput.setText("081211112222");
        sender.noteInput.setText("Jl. Dago 1");
        AppRunner.idle(500);
        sender.captionText.performClick();
        AppRunner.idle(800);
        form.binding.packageEditButton.performClick();
        AppRunner.idle(500);
        FormBinding3 pack = (FormBinding3) binding(ShadowDialog.getLatestDialog());
        pack.input.setText("Kaos");
        pack.input2.setText("50000");
        AppRunner.idle(500);
        pack.firstInputLabelTextView.performClick();
        AppRunner.idle(1500);
        assertTrue(form.binding.nextButton.isEnabled());
        form.binding.nextButton.performClick();

        // The review's loading shimmer animates while on screen: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        ZalvoNorReviewActivity review = (ZalvoNorReviewActivity) AppRunner.launch(AppRunner.awaitStarted(form, 1000), 1500);
        frames(500);
        review.binding.headerLayout.performClick();
        AppRunner.idle(500);
        frames(300);
        FilterFormBinding method = (FilterFormBinding) binding(ShadowDialog.getLatestDialog());
        method.category.setSelection(0);
        frames(300);
        method.message.performClick();
        AppRunner.idle(1500);
        frames(300);
        return review;
    }

    @Test
    public void jneRateIsBookedAndPaidInCash() throws Exception {
        ZalvoNorReviewActivity review = reviewOfJneBooking();
        assertEquals("Cash", review.binding.footerText.getText().toString());
        review.binding.loadButton.performClick();
        AppRunner.idle(3000);
        frames(300);

        // Paid: the shipping list is opened with the booking the server made.
        PaidZalvoNor paid = null;
        Intent list = null;
        Intent started;
        while ((started = shadowOf(review).getNextStartedActivity()) != null) {
            if (started.getBooleanExtra("from-shipping-booking-payment", false)) {
                list = started;
                paid = started.getParcelableExtra("paid-shipping-booking");
            }
        }
        assertNotNull(paid);
        assertEquals("jne", paid.getShippingProvider());
        assertEquals("cash", paid.getPaymentMethod());
        // 31,000 for 2 kg Jakarta-Bandung less the server's 10% JNE REG promotion.
        assertEquals(27900.0, Double.parseDouble(paid.getTotalCost()), 0.5);

        // The shipping list opens the booking-done screen for a paid booking.
        Activity shippingList = AppRunner.launch(list, 300);
        Intent opened = null;
        for (int i = 0; i < 40 && opened == null; i++) {
            frames(50);
            opened = shadowOf(shippingList).getNextStartedActivity();
        }
        Activity created = AppRunner.launch(opened, 800);
        frames(300);
        assertTrue(created instanceof ZalvoNorCreatedActivity);
        for (int i = 0; i < 50 && AppRunner.findText(created.getWindow().getDecorView(), "Budi") == null; i++) {
            frames(100); // the booking loads from a background thread
        }
        assertNotNull(AppRunner.texts(created).toString(), AppRunner.findText(created.getWindow().getDecorView(), "Budi"));
    }

    @Test
    public void jneRateIsBookedAndPaidOnlineWithGoPay() throws Exception {
        ZalvoNorReviewActivity review = reviewOfJneBooking();
        review.binding.footerLayout.performClick();
        AppRunner.idle(300);
        frames(300);
        android.view.View gopay = AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "GoPay");
        while (!gopay.hasOnClickListeners()) gopay = (android.view.View) gopay.getParent();
        gopay.performClick();
        AppRunner.idle(1500);
        frames(500);
        assertEquals("GoPay", review.binding.footerText.getText().toString());
        // No earlier booking's record on the device: this booking writes its own.
        AppRunner.component().getLocalDataRepository().savePaidZalvoNor("jne", new PaidZalvoNor(
                new java.util.ArrayList<>(), "jne", "", "", new java.util.ArrayList<>()));
        review.binding.loadButton.performClick();
        AppRunner.idle(3000);
        frames(100);
        assertFalse(review.binding.loadButton.isEnabled()); // paying: the gateway's payment screen is open
        frames(500);
        AppRunner.idle(300);

        // Booked on the server, then handed to the payment gateway, whose stand-in cancels:
        // nothing counts as paid and the shipping list isn't opened.
        PaidZalvoNor booked = AppRunner.component().getLocalDataRepository().getPaidZalvoNor("jne");
        assertEquals("gopay", booked.getPaymentMethod());
        assertEquals(1, booked.getTransactionIds().size());
        Intent started;
        while ((started = shadowOf(review).getNextStartedActivity()) != null) {
            assertFalse(started.getBooleanExtra("from-shipping-booking-payment", false));
        }
        // The canceled payment takes the review out of paying (its retry state): Pay can be tapped again.
        for (int i = 0; i < 30 && !review.binding.loadButton.isEnabled(); i++) frames(100);
        assertTrue(review.binding.loadButton.isEnabled());
        assertEquals(android.view.View.VISIBLE, review.binding.loadButton.binding.buttonText.getVisibility());
    }
}
