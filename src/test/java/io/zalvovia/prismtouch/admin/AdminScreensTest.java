/*
 * Drives the admin list and details screens under Robolectric. The list is opened by deep link,
 * its add button opens the details form, and the form's save action sends the new admin. Each test
 * checks both the screens and the server's admin list, loaded through the app's server manager.
 * Removal goes through a row's delete button, an options dialog and a confirm dialog. Fixed idle
 * periods let server replies and list reloads reach the main looper.
 */
package io.zalvovia.prismtouch.admin;

import static io.zalvovia.prismtouch.AppRunner.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ListScreenBinding2;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.admin.composer.AdminActivity;
import io.zalvovia.prismtouch.admin.composer.AdminDetailsActivity;
import io.zalvovia.prismtouch.admin.model.AdminsResponse;
import io.zalvovia.prismtouch.onboarding.model.User;

/** Staff are added on the details screen the admin list opens, and removed from the list's rows. */
@RunWith(RobolectricTestRunner.class)
public class AdminScreensTest {

    /** The store's admins' emails, as the server holds them. */
    private static List<String> serverAdminEmails() {
        List<String> emails = new ArrayList<>();
        AdminsResponse response = AppRunner.component().getServerRequestManager().loadAdmins().blockingFirst().getData();
        // An empty reply or a null list yields an empty list, so contains checks simply fail.
        if (response != null && response.getAdmins() != null) {
            for (User admin : response.getAdmins()) emails.add(admin.getEmail());
        }
        return emails;
    }

    private static AdminDetailsActivity openNewAdminForm(AdminActivity list) throws Exception {
        // Read by reflection, since AdminActivity keeps its binding in a private field.
        ListScreenBinding2 binding = field(list, "binding");
        binding.button.performClick();
        // Null after one second means the add button opened no screen.
        Intent next = AppRunner.awaitStarted(list, 1000);
        assertNotNull("the add button opened nothing", next);
        return (AdminDetailsActivity) AppRunner.launch(next, 500);
    }

    private static void fillAndSave(AdminDetailsActivity form, String name, String email) throws Exception {
        // The name is typed into passwordInput, whose layout shows the name errors checked below.
        form.binding.passwordInput.setText(name);
        form.binding.emailInput.setText(email);
        // backButton acts as the form's save action.
        form.binding.backButton.performClick();
        AppRunner.idle(1500);
    }

    @Test
    public void adminAddedOnDetailsScreenAndRemovedFromList() throws Exception {
        AdminActivity list = (AdminActivity) AppRunner.openByDeepLink("selly://admin_list", AdminActivity.class);
        AdminDetailsActivity form = openNewAdminForm(list);
        // The save action is drawn as its word.
        assertTrue(form.binding.backButton instanceof io.zalvovia.prismtouch.base.view.LabelImageButton && form.binding.backButton.getContentDescription().length() > 0);

        fillAndSave(form, "Rina Staff", "Rina.Staff@Example.com");
        // The address typed in mixed case is stored lowercase.
        assertTrue(serverAdminEmails().contains("rina.staff@example.com"));

        // The list screen reloads on the add and shows the new admin's row.
        AppRunner.idle(1000);
        View row = AppRunner.findText(list.getWindow().getDecorView(), "rina.staff@example.com");
        assertNotNull("new admin not listed", row);

        View rowRoot = row;
        while (rowRoot.findViewById(R.id.admin_delete_button) == null) rowRoot = (View) rowRoot.getParent();
        rowRoot.findViewById(R.id.admin_delete_button).performClick();
        AppRunner.idle(300);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // The options dialog's first item leads to the confirm dialog.
        options.getListView().performItemClick(null, 0, 0);
        AppRunner.idle(300);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(1500);

        // The admin is gone both on the server and from the reloaded list.
        assertFalse(serverAdminEmails().contains("rina.staff@example.com"));
        assertNull(AppRunner.findText(list.getWindow().getDecorView(), "rina.staff@example.com"));
    }

    @Test
    public void invalidFormIsNotSentAndServerRefusalIsShown() throws Exception {
        // The server will refuse this address as inactive.
        AppRunner.server().markEmailInactive("bounced@example.com");
        AdminActivity list = (AdminActivity) AppRunner.openByDeepLink("selly://admin_list", AdminActivity.class);
        AdminDetailsActivity form = openNewAdminForm(list);

        // Both fields are invalid: the name has a dot and the email has no @.
        fillAndSave(form, "Dr. Budi", "not-an-email");
        assertEquals(form.getString(R.string.error_name_contain_dot), form.binding.passwordLayout.getError().toString());
        assertEquals(form.getString(R.string.error_email_invalid), form.binding.emailLayout.getError().toString());
        // An invalid form never reaches the server.
        assertFalse(serverAdminEmails().contains("not-an-email"));

        // A valid form this time, so the request is sent and the server refuses it.
        fillAndSave(form, "Budi", "bounced@example.com");
        assertNull(form.binding.passwordLayout.getError());
        // The refusal appears in the latest dialog as the inactive-email message.
        Dialog message = ShadowDialog.getLatestDialog();
        assertNotNull(AppRunner.findText(message.getWindow().getDecorView(),
                form.getString(R.string.error_inactive_email_postmark)));
        assertFalse(serverAdminEmails().contains("bounced@example.com"));
    }
}
