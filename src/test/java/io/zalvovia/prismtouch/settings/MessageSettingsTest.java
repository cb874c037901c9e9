/*
 * Opens the message template, settings hub and auto-text screens by their deep links, edits them
 * through their view bindings and checks the result where it is kept. Templates and auto-texts are
 * read back from AppRunner's server via the request manager, and the invoice format from the app
 * component's InvoiceFormatSettings. Each server check looks up the store by the id that the local
 * data repository holds for the logged-in account.
 */
package io.zalvovia.prismtouch.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.DetailScreenBinding2;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.settings.autotext.composer.AutoTextActivity;
import io.zalvovia.prismtouch.settings.autotext.composer.AutoTextEditActivity;
import io.zalvovia.prismtouch.settings.autotext.model.AutoText;
import io.zalvovia.prismtouch.settings.composer.SettingsActivity;
import io.zalvovia.prismtouch.settings.invoice.composer.InvoiceFormatSettingsActivity;
import io.zalvovia.prismtouch.settings.messagetemplate.composer.MessageTemplateActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Message templates, the invoice format and auto-texts: the texts the keyboard sends for the seller. */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingsTest {

    private static String storefrontId() {
        return AppRunner.component().getLocalDataRepository().getStorefront().getId();
    }

    @Test
    public void editedCashInvoiceTemplateIsSavedToServer() throws Exception {
        // The payment/cash path picks the cash payment template, which the final check reads back
        // as getPaymentCash.
        Activity screen = AppRunner.openByDeepLink("selly://message_template/payment/cash", MessageTemplateActivity.class);
        AppRunner.idle(500);
        // Binds to the first child of the content frame, the root of the screen's own layout.
        DetailScreenBinding2 editor = DetailScreenBinding2.bind(
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        // The toolbar's actions are drawn as their words.
        for (View action : new View[] {editor.toolbarBackImageButton, editor.toolbarShareImageButton, editor.toolbarUpImageButton}) {
            assertTrue(action instanceof io.zalvovia.prismtouch.base.view.LabelImageView && action.getContentDescription().length() > 0);
        }
        // Edit alone shows until tapped; then Cancel and Save show and Edit hides.
        assertEquals(java.util.Arrays.asList(View.VISIBLE, View.GONE, View.GONE), java.util.Arrays.asList(editor.toolbarUpImageButton.getVisibility(),
                editor.toolbarShareImageButton.getVisibility(), editor.toolbarBackImageButton.getVisibility()));
        // toolbarUpImageButton works as Edit here, swapping the visible buttons as asserted next.
        editor.toolbarUpImageButton.performClick();
        assertEquals(java.util.Arrays.asList(View.GONE, View.VISIBLE, View.VISIBLE), java.util.Arrays.asList(editor.toolbarUpImageButton.getVisibility(),
                editor.toolbarShareImageButton.getVisibility(), editor.toolbarBackImageButton.getVisibility()));
        editor.editTextTagContent.setText("Pay cash on delivery, thank you");
        // toolbarBackImageButton is the Save that the edit shows; its click sends the text to the
        // server.
        editor.toolbarBackImageButton.performClick();
        AppRunner.idle(1000);
        // Read back from the server rather than the screen, so the test fails if the save never
        // reached it.
        assertEquals("Pay cash on delivery, thank you", AppRunner.component().getServerRequestManager()
                .loadStoreFront(storefrontId()).blockingFirst().getData().getMessageTemplates().getPaymentCash());
    }

    @Test
    public void invoiceFormatSwitchFromHubChangesTheSetting() throws Exception {
        Activity hub = AppRunner.openByDeepLink("selly://settings", SettingsActivity.class);
        AppRunner.idle(500);
        hub.findViewById(R.id.invoice_format_container).performClick();
        AppRunner.idle(100);
        InvoiceFormatSettingsActivity screen = (InvoiceFormatSettingsActivity)
                AppRunner.launch(shadowOf(hub).getNextStartedActivity(), 500);
        // The starting value is read rather than assumed, so the test flips the setting from
        // whichever state it starts in.
        boolean before = AppRunner.component().getInvoiceFormatSettings().isSimpleFormatEnabled();
        assertEquals(before, screen.binding.toggleSwitch.isChecked());
        // The switch's own label is the invoice_format_title string.
        assertEquals(screen.getString(R.string.invoice_format_title), screen.binding.toggleSwitch.getText().toString());
        screen.binding.toggleSwitch.performClick();
        AppRunner.idle(200);
        // One click on the switch must write the opposite value to the stored setting.
        assertEquals(!before, AppRunner.component().getInvoiceFormatSettings().isSimpleFormatEnabled());
    }

    @Test
    public void autoTextAddedFromTheListIsSavedToServer() throws Exception {
        Activity list = AppRunner.openByDeepLink("selly://auto_text_list", AutoTextActivity.class);
        AppRunner.idle(300);
        app.ui.binding.SearchResultsBinding listBinding = AppRunner.field(list, "binding");
        // The list's floating button starts the auto-text editor, whose intent awaitStarted
        // returns for launch.
        listBinding.fab.performClick();
        AutoTextEditActivity screen = (AutoTextEditActivity) AppRunner.launch(AppRunner.awaitStarted(list, 1000), 300);
        // The list's search and the editor's cancel, save and edit actions are drawn as their words.
        for (View action : new View[] {listBinding.searchButton, screen.binding.toolbarCancel, screen.binding.toolbarSave, screen.binding.toolbarEdit}) {
            assertTrue(action instanceof io.zalvovia.prismtouch.base.view.LabelImageView && action.getContentDescription().length() > 0);
        }
        // The shortcut is saved as the prefix and the message as the full text, the pair the loop
        // below looks for.
        screen.binding.saveAutoTextShortcut.setText("rek");
        screen.binding.saveAutoTextMessage.setText("BCA 1234567890 a.n. Ani");
        screen.binding.toolbarSave.performClick();
        AppRunner.idle(1000);
        List<AutoText> saved = AppRunner.component().getServerRequestManager()
                .loadAutoTexts(storefrontId()).blockingFirst().getData().getShortcuts();
        boolean found = false;
        // Passes if any saved shortcut has both values; on failure the message prints the whole
        // saved list.
        for (AutoText text : saved) {
            found |= "rek".equals(text.getPrefix()) && "BCA 1234567890 a.n. Ani".equals(text.getFullText());
        }
        assertTrue(String.valueOf(saved), found);
    }
}
