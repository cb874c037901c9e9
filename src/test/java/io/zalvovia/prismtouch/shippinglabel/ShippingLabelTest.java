/*
 * Checks the shipping label screen in two ways: printing a selected order must mark it printed on
 * the test server, and an empty sender name must keep the label from being sent. The first test
 * reaches the screen as a user does, through ShippingTrackingTest's shipped tab, a long press and
 * the selection menu. The second starts it straight from an intent that carries the order list.
 * Both read the screen's private binding by reflection and check the outcome by loading the order
 * back from the server.
 */
package io.zalvovia.prismtouch.shippinglabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import databinding.ActivityMultipleShippingLabelBinding;
import android.view.Menu;
import android.widget.Spinner;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.dashboard.composer.TransactionFragment;
import io.zalvovia.prismtouch.shipping.tracking.ShippingTrackingTest;
import io.zalvovia.prismtouch.dashboard.model.Transaction;
import io.zalvovia.prismtouch.shippinglabel.composer.MultipleShippingLabelActivity;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shipping labels: the orders picked in the shipping list are sent to the server as labels. */
@RunWith(RobolectricTestRunner.class)
public class ShippingLabelTest {

    /**
     * Starts the screen with a single picked order under the extra key the print action uses, then
     * reads the private binding field by reflection to reach its views.
     */
    private static ActivityMultipleShippingLabelBinding open(Transaction order) throws Exception {
        ArrayList<Transaction> picked = new ArrayList<>();
        picked.add(order);
        // As the shipping list's print action starts it.
        Activity screen = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(),
                MultipleShippingLabelActivity.class).putParcelableArrayListExtra("transaction.list", picked), 1500);
        java.lang.reflect.Field field = MultipleShippingLabelActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (ActivityMultipleShippingLabelBinding) field.get(screen);
    }

    /**
     * Loads the order afresh from the server and blocks on the first emission. Null and false both
     * mean not printed, which is why callers compare against TRUE.
     */
    private static Boolean printedOnServer(String id) {
        return AppRunner.component().getServerRequestManager().loadTransaction(id).blockingFirst()
                .getData().getShippingLabelPrintStatus();
    }

    @Test
    public void printedLabelIsMarkedOnTheOrder() throws Exception {
        AppRunner.shippedOrder("label-1", "jne", "REG", "");
        // As the login does, the store's couriers are kept on the phone.
        AppRunner.component().getShippingProviderManager().loadProviders().blockingFirst();
        // In the shipping orders list: a long press selects the order, the selection menu prints.
        TransactionFragment shipped = ShippingTrackingTest.shippedTabListing("label-1");
        // The menu is read by reflection only after the long press, because the long press is what
        // selects the order.
        ShippingTrackingTest.rowOf(shipped, "label-1").itemView.performLongClick();
        Menu menu = AppRunner.field(shipped, "actionMenu");
        menu.performIdentifierAction(R.id.action_sort_and_print, 0);
        Activity labels = AppRunner.launch(AppRunner.awaitStarted(shipped.requireActivity(), 1000), 1500);
        // The binding field can still be null right after launch, so the clock is moved until it
        // is set.
        for (int i = 0; i < 40 && AppRunner.field(labels, "binding") == null; i++) {
            ShippingTrackingTest.frames(50);
        }
        ActivityMultipleShippingLabelBinding screen = AppRunner.field(labels, "binding");
        assertEquals("Budi", screen.layoutShippingLabelReceiver.receiverField.getText().toString());
        // The toolbar counts the labels, the pager says which one is shown, the button says what it does.
        assertEquals("Shipping labels (1)", screen.titleText.getText().toString());
        assertEquals("Label 1 of 1", screen.shippingLabelIndex.getText().toString());
        assertNotEquals(null, AppRunner.findText(screen.printButton, "Print labels"));
        // A sender name and phone are filled in because an empty sender blocks printing, as
        // labelWithoutSenderIsNotSent shows; the frames after let the screen take the new values.
        screen.layoutShippingLabelSender.senderField.setText("Toko Budi");
        screen.layoutShippingLabelSender.senderPhoneField.setText("081211112222");
        ShippingTrackingTest.frames(200);
        // The courier picker shows the order's courier.
        Spinner courier = screen.layoutShippingLabelProvider.providerSpinner;
        // The picker's adapter is set only after the couriers reach the screen, so it can still be
        // null here.
        for (int i = 0; i < 40 && courier.getAdapter() == null; i++) {
            ShippingTrackingTest.frames(50);
        }
        // The view of the selected item is built from the adapter and searched for the courier's
        // display name.
        assertNotEquals(null, AppRunner.findText(courier.getAdapter().getView(courier.getSelectedItemPosition(), null, courier), "JNE"));
        screen.printButton.performClick();
        // The print reaches the server asynchronously, so the order's status is polled for up to
        // 40 rounds.
        for (int i = 0; i < 40 && !Boolean.TRUE.equals(printedOnServer("label-1")); i++) {
            ShippingTrackingTest.frames(50);
        }
        assertEquals(true, printedOnServer("label-1"));
    }

    @Test
    public void labelWithoutSenderIsNotSent() throws Exception {
        ActivityMultipleShippingLabelBinding screen = open(AppRunner.shippedOrder("label-2", "jne", "REG", ""));
        // The sender name is cleared and the looper idled before the click, so the form sees the
        // empty field when it validates.
        screen.layoutShippingLabelSender.senderField.setText("");
        AppRunner.idle(200);
        screen.printButton.performClick();
        AppRunner.idle(1000);
        // assertNotEquals(true) accepts both null and false: the order only has to be left
        // unmarked.
        assertNotEquals(true, printedOnServer("label-2"));
        // The error on the sender name field is the visible reason nothing was sent.
        assertEquals("Required", String.valueOf(screen.layoutShippingLabelSender.senderNameLayout.getError()));
    }
}
