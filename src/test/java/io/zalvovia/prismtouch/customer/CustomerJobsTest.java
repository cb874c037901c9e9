/*
 * Runs two customer flows for a logged-in store through Robolectric screens and the server reached
 * via AppRunner. The first flow puts two paid orders for one customer on the server and opens the
 * customer list by deep link. It checks that the customer's row lines up under the header columns,
 * then goes from the list to the details screen and on to the edit screen. There it saves a new
 * name and checks that name both on the server and back on the details screen. The second flow
 * confirms the list's export and counts the export mails the server received.
 */
package io.zalvovia.prismtouch.customer;

import static io.zalvovia.prismtouch.AppRunner.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.OffsetDateTime;

import app.ui.binding.ListScreenBinding9;
import app.ui.binding.ToolbarLayoutBinding;
import app.ui.binding.ToolbarScreenBinding;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.customer.details.composer.CustomerDetailsActivity;
import io.zalvovia.prismtouch.customer.details.composer.CustomerDetailsEditActivity;
import io.zalvovia.prismtouch.customer.list.composer.CustomerListActivity;
import io.zalvovia.prismtouch.customer.list.model.CustomerViewModel;
import io.zalvovia.stubserver.StubServer;

/** A customer found in the store's customer list is opened, edited and saved; the list is exported. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    /**
     * Adds an order for the account straight to the server, with a single status entry ("paid",
     * dated 200 days back) and a WhatsApp customer. The total is passed as a string.
     */
    private static void order(String accountId, String customer, String contact, String total) {
        StubServer s = AppRunner.server();
        JsonArray status = new JsonArray();
        status.add(s.obj("status", "paid", "createdAt", OffsetDateTime.now().minusDays(200).toString()));
        s.addOrder(accountId, s.obj("status", status, "totalAmount", total,
                "customer", s.obj("name", customer, "contact", contact, "channel", "whatsapp")));
    }

    /** Clicks the list row that shows the text. */
    private static void clickRow(Activity screen, String text) {
        // The search starts at the window's decor view, so any view on the screen that shows the
        // text can match.
        View view = AppRunner.findText(screen.getWindow().getDecorView(), text);
        assertNotNull(text + " not on " + screen.getClass().getSimpleName(), view);
        while (!view.isClickable()) view = (View) view.getParent();
        // Clicks the first clickable ancestor of the text, which is the row itself when the text
        // view does not take clicks.
        view.performClick();
    }

    @Test
    public void customerFromListIsEditedAndSaved() throws Exception {
        // Both orders carry the same name and contact, with totals of 120000 and 80000, and both
        // go to the logged-in account's id.
        String me = AppRunner.logIn("81234567890").getId();
        order(me, "Sinta Wulandari", "081299887766", "120000");
        order(me, "Sinta Wulandari", "081299887766", "80000");

        Activity list = AppRunner.openByDeepLink("selly://all_customers_statistic", CustomerListActivity.class);
        // Gives the list time to load and lay out before its views are measured.
        AppRunner.idle(500);
        // The row's values stand each under its header column, in one line.
        ListScreenBinding9 screen = field(list, "binding");
        // Binds the row binding to the parent of the view that shows the name, so its fields are
        // that row's cells.
        app.ui.binding.AmountSummaryBinding row = app.ui.binding.AmountSummaryBinding.bind(
                (View) AppRunner.findText(screen.recyclerView, "Sinta Wulandari").getParent());
        // Each pair is a header cell followed by the row cell expected beneath it.
        View[][] columns = {{screen.includedContent.secondText, row.valueText}, {screen.includedContent.thirdText, row.labelText},
                {screen.includedContent.fourthText, row.statusText}, {screen.includedContent.fifthText, row.titleText},
                {screen.includedContent.sixthText, row.amountText}};
        for (View[] column : columns) {
            int[] head = new int[2];
            int[] value = new int[2];
            // Header and cell must share the same x position and width, and the width must be
            // nonzero so that two views never laid out, both of width 0, cannot pass. The header
            // text names the failing column in the message.
            column[0].getLocationOnScreen(head);
            column[1].getLocationOnScreen(value);
            assertEquals(((android.widget.TextView) column[0]).getText().toString(), head[0], value[0]);
            assertEquals(column[0].getWidth(), column[1].getWidth());
            assertTrue(column[1].getWidth() > 0);
        }
        assertTrue(screen.emptyIcon instanceof io.zalvovia.prismtouch.base.view.LabelImageView);
        clickRow(list, "Sinta Wulandari");
        // awaitStarted returns the intent the list started; launching that intent gives the
        // details screen.
        CustomerDetailsActivity details = (CustomerDetailsActivity) AppRunner.launch(AppRunner.awaitStarted(list, 1000), 500);
        AppRunner.idle(500);
        ToolbarScreenBinding detailsBinding = field(details, "binding");
        assertEquals("Sinta Wulandari", detailsBinding.footerSection.firstText.getText().toString());

        // On the details screen, the backButton view is the edit action, and clicking it starts
        // the edit screen.
        detailsBinding.backButton.performClick();
        Intent editIntent = AppRunner.awaitStarted(details, 1000);
        CustomerDetailsEditActivity edit = (CustomerDetailsEditActivity) AppRunner.launch(editIntent, 500);
        ToolbarLayoutBinding editBinding = field(edit, "binding");
        // The list's export, the details' edit and the editor's close and save actions are drawn as their words.
        for (View action : new View[] {detailsBinding.backButton, editBinding.backButton, editBinding.actionButton}) {
            assertTrue(action instanceof io.zalvovia.prismtouch.base.view.LabelImageButton && action.getContentDescription().length() > 0);
        }
        editBinding.footer.searchInput.setText("Sinta W. Putri");
        editBinding.actionButton.performClick();
        AppRunner.idle(1500);

        // The customer id comes from the edit intent's "extra.customer" model; the saved name is
        // then fetched back from the server by that id.
        String id = ((CustomerViewModel) editIntent.getSerializableExtra("extra.customer")).getId();
        assertEquals("Sinta W. Putri", AppRunner.component().getServerRequestManager()
                .getCustomer(id).blockingFirst().getData().getCustomer().getName());

        // The edit screen hands the saved customer back to the details screen.
        shadowOf(details).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        AppRunner.idle(300);
        assertEquals("Sinta W. Putri", detailsBinding.footerSection.firstText.getText().toString());
    }

    @Test
    public void customerListIsExportedByMailOnConfirmation() throws Exception {
        Activity list = AppRunner.openByDeepLink("selly://all_customers_statistic", CustomerListActivity.class);
        ListScreenBinding9 binding = field(list, "binding");
        // Counted before the click, so the test checks only the one mail this export adds,
        // whatever the server already held.
        int mailsBefore = exportMails();

        // On the list screen, the emptyIcon view is the export action; clicking it shows the
        // confirmation dialog.
        binding.emptyIcon.performClick();
        AppRunner.idle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the export time to reach the server after the confirmation.
        AppRunner.idle(1000);

        assertEquals(mailsBefore + 1, exportMails());
        // After sending, the latest dialog is expected to show the export success string.
        assertNotNull(AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                list.getString(R.string.success_export_customer_list)));
    }

    private static int exportMails() {
        int count = 0;
        for (String mail : AppRunner.server().sentMails()) {
            // Export mails are told apart from other mails by their "customer_export:" prefix.
            if (mail.startsWith("customer_export:")) count++;
        }
        return count;
    }
}
