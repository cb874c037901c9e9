/*
 * Opens the settings hub and the store, user, bank transfer and cash screens by deep link, drives
 * them through their bindings and checks the change on AppRunner's server or in the local data
 * repository. Some tests skip the screens and call the cash and bank presenters or the deep link
 * handlers directly, after writing a payment method list into the locally saved storefront. Screen
 * hand-offs are read with getNextStartedActivity, which takes one started intent off the shadow's
 * queue per call. The helpers therefore clear or drain that queue so each read returns only what a
 * given click or handler started.
 */
package io.zalvovia.prismtouch.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.FormScreenBinding2;
import app.ui.binding.PhoneEntryFormBinding;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.DefaultSwitchView;
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod;
import io.zalvovia.prismtouch.settings.composer.MessageTemplateGroupMenuActivity;
import io.zalvovia.prismtouch.settings.composer.SettingsActivity;
import io.zalvovia.prismtouch.settings.invoice.composer.InvoiceFormatSettingsActivity;
import io.zalvovia.prismtouch.settings.payment.banktransfer.composer.BankDetailActivity;
import io.zalvovia.prismtouch.settings.payment.banktransfer.composer.BankListActivity;
import io.zalvovia.prismtouch.settings.payment.cash.composer.CashPaymentActivity;
import io.zalvovia.prismtouch.settings.store.composer.SettingsStoreActivity;
import io.zalvovia.prismtouch.settings.user.composer.SettingsUserActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings hub and the store, user, bank transfer and cash screens, from their deep links. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * The first child of the content frame is the root of the activity's own layout, which the
     * binding classes bind to.
     */
    private static View root(Activity screen) {
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String storefrontId() {
        return AppRunner.component().getLocalDataRepository().getStorefront().getId();
    }

    /**
     * Returns the class name of the screen a hub row opens, and fails with the row's resource name
     * when the row opens none.
     */
    private static String opened(Activity from, int rowId) throws InterruptedException {
        // Takes a pending start off the queue first, so the read after the click gets this row's
        // start and not the previous row's.
        shadowOf(from).getNextStartedActivity();
        from.findViewById(rowId).performClick();
        AppRunner.idle(100);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("row " + from.getResources().getResourceEntryName(rowId) + " opened nothing", next);
        return next.getComponent().getClassName();
    }

    @Test
    public void hubRowsOpenTheirScreens() throws Exception {
        Activity hub = AppRunner.openByDeepLink("selly://settings", SettingsActivity.class);
        AppRunner.idle(500);
        // The profile names the owner's role and the store.
        List<String> texts = AppRunner.texts(hub);
        // The role label for this account reads Owner, and the store's name follows a Store:
        // prefix.
        assertTrue(texts.contains("Owner"));
        assertTrue(texts.stream().anyMatch(text -> text.startsWith("Store: ")));
        // Each call clicks one row and compares the class that the click started.
        assertEquals(SettingsStoreActivity.class.getName(), opened(hub, R.id.settings_store_details));
        assertEquals(SettingsUserActivity.class.getName(), opened(hub, R.id.settings_user_details));
        assertEquals(BankListActivity.class.getName(), opened(hub, R.id.settings_bank_transfer));
        assertEquals(CashPaymentActivity.class.getName(), opened(hub, R.id.settings_cash_payment));
        assertEquals(InvoiceFormatSettingsActivity.class.getName(), opened(hub, R.id.invoice_format_container));
        assertEquals(MessageTemplateGroupMenuActivity.class.getName(), opened(hub, R.id.settings_invoice_template_group));
    }

    @Test
    public void invoiceTemplatesRowOpensTheCashInvoiceTemplate() throws Exception {
        Activity hub = AppRunner.openByDeepLink("selly://settings", SettingsActivity.class);
        AppRunner.idle(500);
        // Clears a pending start the same way opened does, so the next read is the menu this click
        // opens.
        shadowOf(hub).getNextStartedActivity();
        hub.findViewById(R.id.settings_invoice_template_group).performClick();
        AppRunner.idle(100);
        Activity menu = AppRunner.launch(shadowOf(hub).getNextStartedActivity(), 300);
        app.ui.binding.CoordinatorToolbarBinding rows = AppRunner.field(menu, "binding");
        // textTwo is the menu row for the cash invoice, and the template screen receives that as
        // its type extra.
        rows.textTwo.performClick();
        AppRunner.idle(100);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(io.zalvovia.prismtouch.settings.messagetemplate.composer.MessageTemplateActivity.class.getName(),
                next.getComponent().getClassName());
        assertEquals("Cash invoice", next.getStringExtra("type"));
    }

    @Test
    public void editedStoreIsSavedToServer() throws Exception {
        Activity screen = AppRunner.openByDeepLink("selly://settings_store", SettingsStoreActivity.class);
        AppRunner.idle(500);
        // passwordInput takes the store name and nameInput the phone number here; closeImage's
        // click comes before the typing, and helpImage's click starts the save awaited below.
        PhoneEntryFormBinding form = PhoneEntryFormBinding.bind(root(screen));
        form.closeImage.performClick();
        form.passwordInput.setText("Toko Kue Ani");
        form.nameInput.setText("81234567890");
        // Waits up to 5000 in steps of 100 until the spinner holds at least two entries, so that
        // setSelection(1) picks a loaded category.
        for (int waited = 0; form.spinner.getCount() < 2 && waited < 5000; waited += 100) {
            AppRunner.idle(100); // the categories reach the spinner from a background thread
        }
        form.spinner.setSelection(1);
        AppRunner.idle(200);
        form.helpImage.performClick();
        String saved = null;
        // Polls the server every 250, up to 5000 in all, until the stored name matches, because
        // the save can finish after the click returns.
        for (int waited = 0; !"Toko Kue Ani".equals(saved) && waited < 5000; waited += 250) {
            AppRunner.idle(250);
            saved = AppRunner.component().getServerRequestManager()
                    .loadStoreFront(storefrontId()).blockingFirst().getData().getName();
        }
        assertEquals("Toko Kue Ani", saved);
    }

    @Test
    public void editedUsernameIsSavedToServer() throws Exception {
        Activity screen = AppRunner.openByDeepLink("selly://settings_user", SettingsUserActivity.class);
        AppRunner.idle(500);
        FormScreenBinding2 form = FormScreenBinding2.bind(root(screen));
        // Without a verified email, the banner above the form asks for one.
        assertEquals(View.VISIBLE, form.fields.getVisibility());
        assertFalse(AppRunner.texts(screen).toString().contains("Label"));
        // icon1 starts the edit, input5 takes the username, input2 the email, and icon2 saves
        // both.
        form.icon1.performClick();
        form.input5.setText("ani_kue");
        form.input2.setText("ani@example.com");
        form.icon2.performClick();
        AppRunner.idle(1000);
        String userId = AppRunner.component().getLocalDataRepository().getUser().getId();
        assertEquals("ani_kue", AppRunner.component().getServerRequestManager()
                .loadUser(userId).blockingFirst().getData().getUser().getUsername());
        // The banner now names the new email, which the server has not verified.
        assertEquals("Your email ani@example.com is not verified yet", form.firstText.getText().toString());
        assertEquals("Send the link again", form.button.getText().toString());
    }

    @Test
    public void newBankAccountIsRefusedUntilFilledThenSaved() throws Exception {
        BankDetailActivity screen = (BankDetailActivity) AppRunner.openByDeepLink(
                "selly://settings_payment/bank-transfer/add", BankDetailActivity.class);
        AppRunner.idle(300);
        // The toolbar's actions are drawn as their words.
        for (View action : new View[] {screen.binding.toolbarButtonLeft, screen.binding.toolbarSmallIconTwo, screen.binding.toolbarSmallIconOne}) {
            assertTrue(action instanceof io.zalvovia.prismtouch.base.view.LabelImageView && action.getContentDescription().length() > 0);
        }
        assertEquals("Add bank account", screen.binding.toolbarTitle.getText().toString());
        int before = banks().size();
        // Saving the empty form is refused: both inputs show errors and smallLabel becomes
        // visible.
        screen.binding.toolbarSmallIconTwo.performClick();
        AppRunner.idle(300);
        assertTrue(screen.binding.editTextOneHint.isErrorEnabled());
        assertTrue(screen.binding.editTextTwoHint.isErrorEnabled());
        assertEquals(View.VISIBLE, screen.binding.smallLabel.getVisibility());

        // radioZero chooses the bank that is saved below as BCA.
        screen.binding.radioZero.setChecked(true);
        // A hyphen in the account name is refused: the name input keeps its error and the server's
        // list keeps its length.
        screen.binding.editTextOne.setText("Ani-Wijaya");
        screen.binding.editTextTwo.setText("1234567890");
        screen.binding.toolbarSmallIconTwo.performClick();
        AppRunner.idle(300);
        assertTrue(screen.binding.editTextOneHint.isErrorEnabled());
        assertEquals(before, banks().size());

        screen.binding.editTextOne.setText("Ani Wijaya");
        screen.binding.toolbarSmallIconTwo.performClick();
        AppRunner.idle(1000);
        List<PaymentMethod> banks = banks();
        // The new account is added at the end, at the index equal to the count before the save.
        assertEquals(before + 1, banks.size());
        assertEquals("BCA", banks.get(before).getInformation().getBankName());
        assertEquals("Ani Wijaya", banks.get(before).getInformation().getBankAccountName());
        assertEquals("Bank account saved", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // After the save the title turns to Bank account, and toolbarSmallIconOne turns it to Edit
        // bank account.
        assertEquals("Bank account", screen.binding.toolbarTitle.getText().toString());
        screen.binding.toolbarSmallIconOne.performClick();
        assertEquals("Edit bank account", screen.binding.toolbarTitle.getText().toString());
    }

    @Test
    public void bankListOfANewStoreSaysItHasNoAccountAndOffersToAddOne() throws Exception {
        // This overload logs in with the phone number given, an account whose store has no bank
        // account yet.
        BankListActivity screen = (BankListActivity) AppRunner.openByDeepLink("81230000301",
                "selly://settings_payment/bank-transfer/view", BankListActivity.class);
        AppRunner.idle(1000);
        assertNotNull(AppRunner.findText(root(screen), "No bank account yet"));
        // findText returns the view showing that text; clicking it starts the bank detail screen.
        AppRunner.findText(root(screen), "Add bank account").performClick();
        assertEquals(BankDetailActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The store's bank transfer methods as the server lists them.
     */
    private static List<PaymentMethod> banks() {
        return AppRunner.component().getServerRequestManager().getBankDetailInformation(storefrontId())
                .blockingFirst().getData().getPaymentMethods();
    }

    @Test
    public void cashSwitchIsSavedToServer() throws Exception {
        Activity screen = AppRunner.openByDeepLink("selly://settings_payment/cash/view", CashPaymentActivity.class);
        AppRunner.idle(500);
        DefaultSwitchView cash = AppRunner.find(screen, DefaultSwitchView.class);
        // Read before the click so the test works from either starting state.
        boolean before = cash.isChecked();
        cash.performClick();
        AppRunner.idle(1000);
        List<PaymentMethod> saved = AppRunner.component().getServerRequestManager()
                .getCashPaymentInformation(storefrontId()).blockingFirst().getData().getPaymentMethods();
        // The server's first cash method holds the new status, the opposite of the switch's
        // starting state.
        assertEquals(!before, saved.get(0).getInformation().getStatus());
        assertFalse(cash.isChecked() == before);
    }

    /** The logged-in store kept with that payment method list (none for null). */
    private static app.data.LocalDataRepository storeKeeping(com.google.gson.JsonArray methods) {
        AppRunner.logIn("81234567890");
        app.data.LocalDataRepository local = AppRunner.component().getLocalDataRepository();
        com.google.gson.Gson gson = AppRunner.component().getGson();
        // The saved storefront becomes a JSON tree so paymentMethods can be replaced, then is
        // parsed back and saved; JsonObject.add stores a null array as JSON null, so
        // storeKeeping(null) leaves the list null.
        com.google.gson.JsonObject storefront = gson.toJsonTree(local.getStorefront()).getAsJsonObject();
        storefront.add("paymentMethods", methods);
        local.saveStorefront(gson.fromJson(storefront, io.zalvovia.prismtouch.onboarding.model.Storefront.class));
        return local;
    }

    @Test
    public void cashTurnedOnIsKeptWhereTheStoreKeptNoPaymentMethods() {
        app.data.LocalDataRepository local = storeKeeping(null);
        // Built directly on the local repository, the presenter turns cash on; with no list to
        // update it has to create one, holding cash as its first entry.
        new io.zalvovia.prismtouch.settings.payment.cash.presenter.CashPaymentPresenter(local,
                AppRunner.component().getServerRequestManager(), AppRunner.component().getAnalyticsHub())
                .requestCashStatus(true).blockingFirst();
        PaymentMethod cash = local.getStorefront().getPaymentMethods().get(0);
        assertEquals("cash", cash.getType());
        assertEquals(Boolean.TRUE, cash.getInformation().getStatus());
    }

    @Test
    public void addedBankAccountIsKeptWithTheIdTheServerGaveIt() {
        app.data.LocalDataRepository local = storeKeeping(new com.google.gson.JsonArray());
        // The new account goes out with an empty id; the server's reply supplies the real one,
        // which must also reach the locally kept copy.
        PaymentMethod saved = new io.zalvovia.prismtouch.settings.payment.banktransfer.presenter.BankDetailPresenter(local,
                AppRunner.component().getServerRequestManager(), AppRunner.component().getAnalyticsHub())
                .saveBankDetail(new PaymentMethod("", "bank_transfer", new io.zalvovia.prismtouch.onboarding.model.Information(
                        "BCA", "Ani Wijaya", "1234567890", null, null, null))).blockingFirst();
        assertFalse(saved.getId().isEmpty());
        assertEquals(saved.getId(), local.getStorefront().getPaymentMethods().get(0).getId());
    }

    /**
     * The in-house payment is offered only to owners of stores the server allows, while Remote
     * Config turns its onboarding on; with the shipped default (off) its link leads to login.
     */
    @Test
    public void sellyPayLinkGoesToLoginWhereTheStoreMayNotUseIt() {
        AppRunner.logIn("81234567890");
        Application app = RuntimeEnvironment.getApplication();
        // Called directly with the application as context, so the screen it starts is queued on
        // the application's shadow.
        new deeplink.MideZaActivationDeeplinkHandler().handle(app, Uri.parse("selly://selly_pay"),
                AppRunner.component().getLocalDataRepository());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(io.zalvovia.prismtouch.login.composer.LoginActivity.class.getName(),
                next.getComponent().getClassName());
    }

    /** The screens the bank-transfer add link opens for a store holding that many bank accounts. */
    private static List<String> addLinkOpens(int bankAccounts) {
        AppRunner.logIn("81234567890");
        app.data.LocalDataRepository local = AppRunner.component().getLocalDataRepository();
        com.google.gson.Gson gson = AppRunner.component().getGson();
        com.google.gson.JsonObject storefront = gson.toJsonTree(local.getStorefront()).getAsJsonObject();
        com.google.gson.JsonArray methods = new com.google.gson.JsonArray();
        for (int i = 0; i < bankAccounts; i++) {
            // Accounts get ids b0, b1 and so on with no details, so addLinkOpens(3) gives b0 to
            // b2.
            methods.add(gson.toJsonTree(new PaymentMethod("b" + i, "bank_transfer", null)));
        }
        // Replaces the storefront's whole method list, so the count is exactly the number asked
        // for.
        storefront.add("paymentMethods", methods);
        local.saveStorefront(gson.fromJson(storefront, io.zalvovia.prismtouch.onboarding.model.Storefront.class));
        Application app = RuntimeEnvironment.getApplication();
        new deeplink.PaymentDeeplinkHandler().handle(app, Uri.parse("selly://settings_payment/bank-transfer/add"), local);
        List<String> opened = new java.util.ArrayList<>();
        Intent next;
        // Drains every start the handler made, which also leaves the queue empty for the next call
        // in the same test.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            opened.add(next.getComponent().getClassName());
        }
        return opened;
    }

    @Test
    public void bankAddLinkIsRefusedFromTheFourthAccount() {
        // Three accounts still open the add screen; a fourth makes the handler show the max banks
        // toast instead.
        assertTrue(addLinkOpens(3).contains(BankDetailActivity.class.getName()));
        List<String> opened = addLinkOpens(4);
        assertFalse(opened.contains(BankDetailActivity.class.getName()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_max_banks_reached),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetFromHubEmptiesTheStoreOnServer() throws Exception {
        Activity hub = AppRunner.openByDeepLink("selly://settings", SettingsActivity.class);
        AppRunner.idle(500);
        // Sets a custom cash template first, so the reset has a change to undo.
        AppRunner.component().getServerRequestManager().updateMessageTemplate(storefrontId(), "payment_cash",
                new io.zalvovia.prismtouch.settings.messagetemplate.model.MessageTemplateRequest("Cash please")).blockingFirst();
        // rowE of the hub opens the reset screen; its payButton asks for confirmation, and the
        // dialog's positive button carries out the reset.
        app.ui.binding.HomeScreenBinding.bind(root(hub)).rowE.performClick();
        AppRunner.idle(100);
        Activity reset = AppRunner.launch(shadowOf(hub).getNextStartedActivity(), 300);
        assertEquals(io.zalvovia.prismtouch.settings.store.composer.ResetStoreActivity.class, reset.getClass());
        app.ui.binding.AppBarScreenBinding.bind(root(reset)).payButton.performClick();
        AppRunner.idle(200);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(1000);
        // The reset screen closes itself once the reset is done.
        assertTrue(reset.isFinishing());
        io.zalvovia.prismtouch.onboarding.model.MessageTemplates templates = AppRunner.component()
                .getServerRequestManager().loadStoreFront(storefrontId()).blockingFirst().getData().getMessageTemplates();
        // Back to a new store's template.
        assertTrue(templates.getPaymentCash().contains("#customer-name"));
    }
}
