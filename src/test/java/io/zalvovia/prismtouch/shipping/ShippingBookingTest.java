package io.zalvovia.prismtouch.shipping;

import static org.junit.Assert.assertEquals;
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
 * cash, and shown as booked.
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

    @Test
    public void jneRateIsBookedAndPaidInCash() throws Exception {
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
        assertEquals("Cash", review.binding.footerText.getText().toString());
        review.binding.loadButton.performClick();
        AppRunner.idle(3000);
        frames(300);

        // Paid: the shipping list is opened with the booking the server made.
        PaidZalvoNor paid = null;
        Intent started;
        while ((started = shadowOf(review).getNextStartedActivity()) != null) {
            if (started.getBooleanExtra("from-shipping-booking-payment", false)) {
                paid = started.getParcelableExtra("paid-shipping-booking");
            }
        }
        assertNotNull(paid);
        assertEquals("jne", paid.getShippingProvider());
        assertEquals("cash", paid.getPaymentMethod());
        // 31,000 for 2 kg Jakarta-Bandung less the server's 10% JNE REG promotion.
        assertEquals(27900.0, Double.parseDouble(paid.getTotalCost()), 0.5);

        // As the shipping list opens it for a paid booking.
        ZalvoNorCreatedActivity.Companion.start(review, paid);
        Activity created = AppRunner.launch(shadowOf(review).getNextStartedActivity(), 800);
        frames(300);
        assertNotNull(AppRunner.texts(created).toString(), AppRunner.findText(created.getWindow().getDecorView(), "Budi"));
    }
}
