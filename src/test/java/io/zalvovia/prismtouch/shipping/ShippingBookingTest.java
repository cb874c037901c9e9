package io.zalvovia.prismtouch.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import app.ui.binding.CoordinatorScreenBinding;
import app.ui.binding.FilterFormBinding;
import app.ui.binding.FormBinding3;
import app.ui.binding.FormLayoutBinding;
import app.ui.binding.PaymentProviderItemBinding3;
import databinding.ActivityMultipleShippingLabelBinding;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.dashboard.composer.TransactionFragment;
import io.zalvovia.prismtouch.dashboard.composer.TransactionListActivity;
import io.zalvovia.prismtouch.dashboard.composer.TransactionListPagerAdapter;
import io.zalvovia.prismtouch.dashboard.composer.TransactionsAdapter;
import io.zalvovia.prismtouch.dashboard.model.Transaction;
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.ShippingCostAdapter;
import io.zalvovia.prismtouch.shipping.booking.composer.ZalvoNorActivity;
import io.zalvovia.prismtouch.shipping.booking.created.presentation.ZalvoNorCreatedActivity;
import io.zalvovia.prismtouch.shipping.booking.model.PaidZalvoNor;
import io.zalvovia.prismtouch.shipping.booking.review.presentation.ZalvoNorReviewActivity;
import io.zalvovia.prismtouch.shipping.cost.result.presentation.ShippingCostResultActivity;
import io.zalvovia.prismtouch.shipping.tracking.ShippingTrackingTest;
import io.zalvovia.prismtouch.shippinglabel.composer.MultipleShippingLabelActivity;
import io.zalvovia.stubserver.StubServer;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * Booking: a JNE rate of the cost check, or paid orders from the order list, booked through the
 * booking form and its review, paid in cash (shown as booked) or online (handed to the payment
 * gateway, whose cancel lets Pay be retried).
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
        // An emptied sender field is marked in words (an earlier test may have saved the store's address).
        sender.noteInput.setText("");
        AppRunner.idle(300);
        assertEquals("Required", sender.noteLayout.getError().toString());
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
        return review(form);
    }

    /** Next on a filled booking form, and pickup chosen on its review. */
    private static ZalvoNorReviewActivity review(ZalvoNorActivity form) throws Exception {
        assertTrue(form.binding.nextButton.isEnabled());
        form.binding.nextButton.performClick();

        // The review's loading shimmer animates while on screen: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        ZalvoNorReviewActivity review = (ZalvoNorReviewActivity) AppRunner.launch(AppRunner.awaitStarted(form, 1000), 1500);
        frames(500);
        io.zalvovia.prismtouch.shipping.booking.BookingRulesTest.awaitBookingMethod(review);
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
        PaidZalvoNor paid = paidInCash(reviewOfJneBooking(), "Budi").getIntent().getParcelableExtra("paid-shipping-booking");
        assertEquals("jne", paid.getShippingProvider());
        // 31,000 for 2 kg Jakarta-Bandung less the server's 10% JNE REG promotion.
        assertEquals(27900.0, Double.parseDouble(paid.getTotalCost()), 0.5);
    }

    /**
     * Pays the review in cash: the shipping list opens with the booking the server made, and opens
     * the booking-done screen, which shows the customer; returns that screen.
     */
    private static Activity paidInCash(ZalvoNorReviewActivity review, String customer) throws Exception {
        assertEquals("Cash", review.binding.footerText.getText().toString());
        review.binding.loadButton.performClick();
        AppRunner.idle(3000);
        frames(300);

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
        assertEquals("cash", paid.getPaymentMethod());

        Activity shippingList = AppRunner.launch(list, 300);
        Intent opened = null;
        for (int i = 0; i < 40 && opened == null; i++) {
            frames(50);
            opened = shadowOf(shippingList).getNextStartedActivity();
        }
        Activity created = AppRunner.launch(opened, 800);
        frames(300);
        assertTrue(created instanceof ZalvoNorCreatedActivity);
        for (int i = 0; i < 50 && AppRunner.findText(created.getWindow().getDecorView(), customer) == null; i++) {
            frames(100); // the booking loads from a background thread
        }
        assertNotNull(AppRunner.texts(created).toString(), AppRunner.findText(created.getWindow().getDecorView(), customer));
        return created;
    }

    /** A paid JNE order of the store (one item, 50,000, to Tebet). */
    private static void paidOrder(String id, String customer) {
        StubServer s = AppRunner.server();
        com.google.gson.JsonArray status = new com.google.gson.JsonArray();
        status.add(s.obj("status", "paid", "createdAt", java.time.OffsetDateTime.now().toString()));
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        items.add(s.obj("name", "Kaos", "quantity", 1, "price", "50000"));
        s.addOrder(AppRunner.logIn("81234567890").getId(), s.obj("id", id, "status", status, "totalAmount", "50000",
                "items", items, "shippingAddress", "Jl. Tebet Raya 1, Tebet, Jakarta Selatan",
                "customer", s.obj("name", customer, "contact", "6281299990000", "channel", "whatsapp"),
                "shipping", s.obj("shippingProvider", "jne", "shippingService", "REG")));
    }

    /** The screen the given one opens, started. */
    private static Activity opened(Activity screen) throws Exception {
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            frames(100);
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(screen.getClass().getSimpleName() + " opened nothing", next);
        return AppRunner.launch(next, 500);
    }

    /** The order list's paid tab listing two paid orders (Budi's and Sari's). */
    private static TransactionFragment paidTab(String budi, String sari) throws Exception {
        paidOrder(budi, "Budi");
        paidOrder(sari, "Sari");
        TransactionListActivity list = (TransactionListActivity) AppRunner.openByDeepLink("selly://paid_tab", TransactionListActivity.class);
        for (int i = 0; i < 40 && AppRunner.field(list, "pagerAdapter") == null; i++) {
            frames(50);
        }
        TransactionFragment paid = ((TransactionListPagerAdapter) AppRunner.field(list, "pagerAdapter")).getPaidFragment();
        for (int i = 0; i < 100 && ShippingTrackingTest.rowOf(paid, budi) == null; i++) {
            ShippingTrackingTest.frames(50);
        }
        return paid;
    }

    /**
     * The two paid orders of the paid tab booked from the order list: one is long pressed and the
     * other tapped, and the selection menu's booking action opens the form, a page an order. On each page the sender's area is picked on the map (the store has no origin yet:
     * the area typed on the picker and its suggestion taken), the sender saved, and the receiver's
     * area and street given; then the review.
     */
    private static ZalvoNorReviewActivity reviewOfOrderListBooking(TransactionFragment paid, String budi, String sari) throws Exception {
        Activity list = paid.requireActivity();
        ShippingTrackingTest.rowOf(paid, budi).itemView.performLongClick();
        ShippingTrackingTest.rowOf(paid, sari).itemView.performClick();
        ((Menu) AppRunner.field(paid, "actionMenu")).performIdentifierAction(R.id.action_zalvo_nor, 0);
        Activity opened = opened(list); // PreBookingActivity, which opens the form
        ZalvoNorActivity form = (ZalvoNorActivity) (opened instanceof ZalvoNorActivity ? opened : opened(opened));
        assertEquals(2, form.zalvoNorPresenter.getBookingCount());

        for (int page = 0; page < 2; page++) {
            form.binding.pager.setCurrentItem(page, false);
            frames(300);
            form.binding.senderEditButton.performClick();
            frames(500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            FormLayoutBinding sender = (FormLayoutBinding) binding(dialog);
            assertEquals("", sender.locationInput.getEditText().getText().toString());
            assertEquals(View.VISIBLE, sender.locationInput.getOpenMapButton().getVisibility());
            sender.locationInput.getOpenMapButton().performClick();
            frames(500);
            if (ShadowDialog.getLatestDialog() != dialog) { // asked once whether to change the store's origin: no
                assertNotNull(AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Set your origin for JNE?"));
                ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                        .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            }
            Activity picker = opened(form);
            CoordinatorScreenBinding search = (CoordinatorScreenBinding) binding(picker);
            search.inputField.getEditText().setText("Kelapa Gading");
            AppRunner.idle(1500);
            frames(300);
            ((View) AppRunner.findText(search.recyclerView, "Kelapa Gading").getParent()).performClick();
            frames(300);
            search.button.performClick();
            frames(500);
            assertEquals("Kelapa Gading, Jakarta Utara, DKI Jakarta", sender.locationInput.getEditText().getText().toString());
            assertEquals("14240", sender.codeInput.getText().toString());
            sender.nameInput.setText("Jl. Boulevard 2"); // the sender's street
            sender.noteInput.setText("Toko Budi"); // the sender's name
            sender.phoneInput.setText("081211112222");
            frames(300);
            sender.captionText.performClick();
            frames(500);
            assertFalse(dialog.isShowing());

            form.binding.receiverAddressField.setText("Tebet");
            AppRunner.idle(800);
            frames(300);
            form.binding.receiverAddressResults.performItemClick(null, 0, 0);
            frames(500);
            form.binding.receiverDetailField.setText("Jl. Tebet Raya " + (page + 1));
            AppRunner.idle(1000);
            frames(500);
        }
        return review(form);
    }

    /** Whether the fragment's list holds the order with its label printed. */
    private static boolean labelPrinted(TransactionFragment fragment, String orderId) {
        for (Transaction listed : ((TransactionsAdapter) fragment.bindingOf().itemList.getAdapter()).getTransactions()) {
            if (orderId.equals(listed.getId())) return Boolean.TRUE.equals(listed.getShippingLabelPrintStatus());
        }
        return false;
    }

    /**
     * Booked and paid in cash; the booking-done screen's print label opens the labels of the two
     * booked orders, and once they print the order list marks them printed.
     */
    @Test
    public void paidOrdersBookedFromTheOrderListArePaidInCash() throws Exception {
        TransactionFragment paidTab = paidTab("list-cash-1", "list-cash-2");
        Activity created = paidInCash(reviewOfOrderListBooking(paidTab, "list-cash-1", "list-cash-2"), "Budi");
        PaidZalvoNor paid = created.getIntent().getParcelableExtra("paid-shipping-booking");
        assertEquals(java.util.Arrays.asList("list-cash-1", "list-cash-2"), paid.getTransactionIds());
        // 15,500 each from Kelapa Gading to Tebet, less the server's 10% JNE REG promotion.
        assertEquals(27900.0, Double.parseDouble(paid.getTotalCost()), 0.5);

        ((PaymentProviderItemBinding3) binding(created)).button.performClick();
        Intent labels = null;
        for (int i = 0; i < 60 && labels == null; i++) {
            ShippingTrackingTest.frames(50); // the booked orders load from a background thread
            labels = shadowOf(created).getNextStartedActivity();
        }
        assertNotNull("print label opened nothing", labels);
        assertEquals(MultipleShippingLabelActivity.class.getName(), labels.getComponent().getClassName());
        List<Transaction> printing = labels.getParcelableArrayListExtra("transaction.list");
        java.util.Set<String> ids = new java.util.TreeSet<>();
        for (Transaction order : printing) ids.add(order.getId());
        assertEquals("[list-cash-1, list-cash-2]", ids.toString());

        Activity labelScreen = AppRunner.launch(labels, 1500);
        for (int i = 0; i < 40 && AppRunner.field(labelScreen, "binding") == null; i++) {
            ShippingTrackingTest.frames(50);
        }
        ActivityMultipleShippingLabelBinding screen = AppRunner.field(labelScreen, "binding");
        for (int page = 0; page < 2; page++) {
            screen.pager.setCurrentItem(page, false);
            frames(300);
            screen.layoutShippingLabelSender.senderField.setText("Toko Budi");
            screen.layoutShippingLabelSender.senderPhoneField.setText("081211112222");
            frames(300);
        }
        screen.printButton.performClick();
        for (int i = 0; i < 40 && !labelPrinted(paidTab, "list-cash-1"); i++) {
            ShippingTrackingTest.frames(50);
        }
        assertTrue(labelPrinted(paidTab, "list-cash-1"));
    }

    @Test
    public void paidOrdersBookedFromTheOrderListArePaidOnlineWithGoPay() throws Exception {
        ZalvoNorReviewActivity review = reviewOfOrderListBooking(paidTab("list-gopay-1", "list-gopay-2"), "list-gopay-1", "list-gopay-2");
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
        assertEquals(2, booked.getTransactionIds().size());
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
