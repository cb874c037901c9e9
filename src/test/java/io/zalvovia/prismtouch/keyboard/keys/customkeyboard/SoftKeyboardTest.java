/*
 * Drives SoftKeyboard under Robolectric in the order the system calls it. Before each test,
 * startKeyboard logs in, builds a host activity with one EditText, creates the service and its
 * input view, and starts input on a wrapped connection that records committed content. Tests press
 * keys through onKey and onText, post RxBus events or click nav icons to open panels, then check
 * what reaches the field and what is shown. After layOut, they also check that views do not
 * overlap and that text contrasts with its background. Helpers put data on the server reached
 * through AppRunner's component, which every test in a run shares, so checks look for their own
 * rows rather than exact totals.
 */
package io.zalvovia.prismtouch.keyboard.keys.customkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.inputmethodservice.Keyboard;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.server.ServerRequestManager;
import app.ui.binding.KeyboardPanelBinding;
import app.ui.binding.RecyclerListBinding3;
import app.util.RxBus;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.LabelImageView;
import io.zalvovia.prismtouch.base.view.MapLightTextInputEditText;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceGeneratorView;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.ShippingCostCalculatorView;
import io.zalvovia.prismtouch.onboarding.model.Information;
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod;
import io.zalvovia.prismtouch.settings.payment.model.PaymentMethodRequestResponse;
import io.zalvovia.prismtouch.dashboard.model.Discount;
import io.zalvovia.prismtouch.dashboard.model.Dropshipper;
import io.zalvovia.prismtouch.dashboard.model.Shipping;
import io.zalvovia.prismtouch.keyboard.emoji.model.Emoji;
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceGeneratorRequest;
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemRequest;
import io.zalvovia.prismtouch.keyboard.permission.presentation.KeyReadContactPermissionActivity;
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyboardConfigurationChangesEvent;
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowAutoTextViewEvent;
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowNotificationViewEvent;
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowPendingViewEvent;
import io.zalvovia.prismtouch.login.model.LoginResponse;
import io.zalvovia.prismtouch.settings.autotext.model.AutoText;
import io.zalvovia.prismtouch.settings.keyboard.composer.KeyboardPreferencesActivity;
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingLocationPickerActivity;
import io.zalvovia.prismtouch.settings.messagetemplate.model.MessageTemplateRequest;
import keyboard.emoji.ui.EmojiListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * The keyboard as the system starts it (created, its input view made, input started for a host
 * field), then its panels opened the way the keyboard opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardTest {

    /**
     * The service under test, built fresh in startKeyboard for each test.
     */
    private SoftKeyboard keyboard;
    /**
     * The binding of the keyboard's view. switchToDark replaces it because the keyboard makes its
     * view again.
     */
    private KeyboardPanelBinding panel;
    /**
     * The host field, where typed and committed text lands.
     */
    private EditText field;
    /**
     * The logged-in account, whose storefront id keys the server data the helpers add.
     */
    private LoginResponse login;
    /**
     * The last content committed through the host connection, left null until the keyboard sends
     * an image.
     */
    private InputContentInfo sentContent;

    /** The server stand-in is named to the app before the app makes its server client. */
    @BeforeClass
    public static void startServer() {
        // Called once for the whole class, ahead of the logIn in startKeyboard.
        AppRunner.server();
    }

    @Before
    public void startKeyboard() {
        // Logs in with a phone number, keeping the response for its storefront id.
        login = AppRunner.logIn("81234567890");
        // Sends Robolectric's log output and the app's Logger to standard output.
        ShadowLog.stream = System.out;
        app.util.Logger.enabled = true;
        // A plain Activity gives the EditText a context and a window to live in.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(host);
        host.setContentView(field);
        // Only create() is run here; the input view and the start of input are done by hand below,
        // in the order the system uses.
        keyboard = Robolectric.buildService(SoftKeyboard.class).create().get();
        keyboard.onCreateInputView();
        // Read after onCreateInputView, which is what makes the binding.
        panel = keyboard.getBinding();
        EditorInfo info = new EditorInfo();
        // The host field takes images, as WhatsApp's does; the content the keyboard sends is kept.
        InputConnection connection = new InputConnectionWrapper(field.onCreateInputConnection(info), false) {
            @Override
            public boolean commitContent(InputContentInfo content, int flags, Bundle opts) {
                sentContent = content;
                return super.commitContent(content, flags, opts);
            }
        };
        info.packageName = "com.whatsapp";
        EditorInfoCompat.setContentMimeTypes(info, new String[] {"image/*"});
        ((InputMethod) keyboard.onCreateInputMethodInterface()).startInput(connection, info);
        // The restarting flag is false, as for a newly focused field.
        keyboard.onStartInputView(info, false);
        // Runs the main-looper work that starting input posted before the test begins.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void typedKeysReachTheHostField() {
        // Shift affects the next letter only, so h comes out upper case and i lower case, giving
        // Hi.
        keyboard.onKey(Keyboard.KEYCODE_SHIFT, null);
        keyboard.onKey('h', null);
        keyboard.onKey('i', null);
        // onText commits the whole string as it is, including its leading space.
        keyboard.onText(" there");
        assertEquals("Hi there", field.getText().toString());
    }

    @Test
    public void emojiKeyOpensEmojisAndTheTappedOneIsTypedAndKeptAsRecent() {
        // Pressing key -101 shows the toolbar section with the emoji list in place of the letters.
        keyboard.onKey(-101, null);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, panel.toolbarSection.getRoot().getVisibility());
        assertEquals(View.GONE, panel.latinKeyboardView.getVisibility());
        EmojiListAdapter emojis = (EmojiListAdapter) panel.toolbarSection.list.getAdapter();
        Emoji first = emojis.getEmojis().get(0);
        // Invokes the adapter's selection callback directly, as a tap on the first emoji would.
        emojis.getOnEmojiSelected().invoke(first);
        assertEquals(first.getEmojiUnicode(), field.getText().toString());

        // Opened a second time, the list begins with the emoji just typed.
        keyboard.onKey(-101, null);
        ShadowLooper.idleMainLooper();
        assertEquals(first.getEmojiUnicode(), emojis.getEmojis().get(0).getEmojiUnicode());
        // The list holds a single item, the one recent emoji.
        assertEquals(1, emojis.getItemCount());
    }

    @Test
    public void calculatorKeyOfTheSymbolsOpensTheCalculatorWhoseResultIsTyped() {
        // The mode-change key switches to the symbols layout, where the calc key is found by its
        // label.
        keyboard.onKey(Keyboard.KEYCODE_MODE_CHANGE, null);
        Keyboard.Key calc = null;
        for (Keyboard.Key key : keyboard.getCurrentKeyboard().getKeys()) {
            if ("calc".equals(String.valueOf(key.label))) calc = key;
        }
        // The key is pressed by its first code, as the keyboard view would send it.
        keyboard.onKey(calc.codes[0], null);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, panel.calculatorView.getVisibility());
        // Laid out at the height the composer gives it (the keyboard's plus the navigation; the composer
        // posts it to the view, which runs once the view is in a window), its rows stand apart inside it.
        int height = keyboard.getCurrentKeyboard().getHeight() + keyboard.getNavigationState();
        // Measured and laid out by hand, 720 px wide at the composer's height, because the view is
        // not in a laid-out window here.
        panel.calculatorView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        panel.calculatorView.layout(0, 0, 720, height);
        // Keys sit in different parents, so keyRect brings both into the calculator's coordinates
        // before they are compared.
        Rect seven = keyRect("7");
        Rect plus = keyRect("+");
        // The 7 sits in a row above the +, and the + row ends within the calculator's height.
        assertTrue(seven.bottom <= plus.top && plus.bottom <= height);
        // Clicks 1, 2, + and 3, which makes 12 + 3 = 15.
        for (String key : new String[] {"1", "2", "+", "3"}) {
            AppRunner.findText(panel.calculatorView, key).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertNotNull(AppRunner.findText(panel.calculatorView, "15"));
        // Tapping the result area types the result into the host field.
        panel.calculatorView.findViewById(R.id.result_click_area).performClick();
        assertEquals("15", field.getText().toString());
        // AC clears the result, so 15 is no longer found in the calculator.
        panel.calculatorView.findViewById(R.id.calculator_ac).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(AppRunner.findText(panel.calculatorView, "15"));
        // The keyboard key closes the calculator and brings the letters back.
        panel.calculatorView.findViewById(R.id.calculator_keyboard).performClick();
        assertEquals(View.GONE, panel.calculatorView.getVisibility());
        assertEquals(View.VISIBLE, panel.latinKeyboardView.getVisibility());
    }

    private Rect keyRect(String label) {
        View key = AppRunner.findText(panel.calculatorView, label);
        Rect rect = new Rect(0, 0, key.getWidth(), key.getHeight());
        // Converts the key's bounds from its own coordinates into the calculator's.
        panel.calculatorView.offsetDescendantRectToMyCoords(key, rect);
        return rect;
    }

    @Test
    public void autoTextEventOpensTheListAndTheTappedTextIsTyped() throws Exception {
        // Adds an auto text with the shortcut ty to the store on the server and blocks until the
        // server replies.
        AppRunner.component().getServerRequestManager().addAutoText(login.getStorefront().getId(),
                new AutoText(null, "ty", "Thank you for your order", 0)).blockingFirst();
        // The RxBus event opens the auto-text list, as the keyboard itself would.
        RxBus.INSTANCE.post(new ShowAutoTextViewEvent());
        AppRunner.idle(1500);
        assertEquals(View.VISIBLE, panel.keypadSection.getRoot().getVisibility());
        assertWord(panel.keypadSection.closeIcon, "Close");
        // The subtitle counts every auto text on the shared server, so only its pattern is
        // checked.
        assertTrue(panel.keypadSection.subtitleText.getText().toString().matches("\\d+ auto texts"));
        // The server stand-in is shared by the tests of one run: other tests' auto-texts may be listed too.
        firstRow(panel.keypadSection.recyclerView);
        // findText returns the nested text view, not the row itself.
        View row = AppRunner.findText(panel.keypadSection.recyclerView, "Thank you for your order");
        assertNotNull(row);
        // Climbs to the list's direct child, the row, whose content_frame takes the click.
        while (row.getParent() != panel.keypadSection.recyclerView) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.content_frame).performClick();
        ShadowLooper.idleMainLooper();
        // The auto text is typed with a trailing space.
        assertEquals("Thank you for your order ", field.getText().toString());
    }

    @Test
    public void typedShortcutIsOfferedInTheSuggestionBarAndItsTextReplacesIt() throws Exception {
        app.data.LocalDataRepository local = AppRunner.component().getLocalDataRepository();
        // Saved locally under the user's id instead of on the server, and given time to be picked
        // up.
        local.saveAutoTexts(local.getUser().getId(), Arrays.asList(new AutoText("a1", "ty", "Thank you for your order", 0),
                new AutoText("a2", "rek", "BCA 1234567890 a.n. Ani", 0)));
        AppRunner.idle(500);
        // t followed by y types the shortcut ty.
        keyboard.onKey('t', null);
        keyboard.onKey('y', null);
        // The system reports the cursor after the typed shortcut.
        keyboard.onUpdateSelection(1, 1, 2, 2, -1, -1);
        // Suggestions appear after a delay, which this idle covers.
        AppRunner.idle(1000);
        assertEquals(View.VISIBLE, panel.autotextSuggestionView.getVisibility());
        // Only the auto text whose shortcut matches the typed word is offered; the rek one is not.
        assertNull(AppRunner.findText(panel.autotextSuggestionView, "BCA 1234567890 a.n. Ani"));
        AppRunner.findText(panel.autotextSuggestionView, "Thank you for your order").performClick();
        // The typed shortcut is replaced by the full text and a space.
        assertEquals("Thank you for your order ", field.getText().toString());
    }

    @Test
    public void invoiceIconOpensTheFormAndTheGeneratedInvoiceIsTyped() throws Exception {
        // Cash is offered and its template saved before the form opens, so the form lists cash and
        // fills that template.
        offerCash("Invoice for #customer-name : #amount");
        InvoiceGeneratorView form = openInvoiceForm();
        assertEquals(View.VISIBLE, form.getVisibility());

        form.binding.nameField.setText("Budi");
        form.binding.amountField.setText("50000");
        // Picking cash selects the payment_cash template that offerCash saved.
        cash(form).performClick();
        // Counts the pending transactions before sending, so exactly one more afterwards shows the
        // invoice reached the server.
        int before = pendingOnServer();
        form.binding.progressButton.performClick();
        AppRunner.idle(3000);
        assertEquals("invoice not sent to the server", before + 1, pendingOnServer());
        // #customer-name and #amount are filled in, with the amount formatted as Rp 50.000.
        assertTrue(field.getText().toString(), field.getText().toString().startsWith("Invoice for Budi : Rp 50.000"));
        // After the text and its toast, the rendered invoice goes to the host as an image.
        assertNotNull("invoice image not sent", sentContent);
        // The image comes from the app's own content provider.
        assertEquals("io.zalvovia.prismtouch.provider", sentContent.getContentUri().getAuthority());
    }

    @Test
    public void invoiceOfTwoItemsTypedWithTheKeysIsSentAsTextAndImage() throws Exception {
        // #product-list on its own line lists each item as its quantity, x and its name.
        offerCash("Invoice for #customer-name : #amount\n#product-list");
        InvoiceGeneratorView form = openInvoiceForm();
        // The form's items button puts the items panel in the form's place.
        form.binding.defaultButton.performClick();
        View items = panel.invoiceItemsSelectionView;
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals(View.GONE, form.getVisibility());
        // subtitle_view_3 begins item entry; the same view finishes it further down.
        items.findViewById(R.id.subtitle_view_3).performClick();
        typeItem(0, "kopi", "45000", "2");
        // button_two adds the second row, which typeItem then fills.
        items.findViewById(R.id.button_two).performClick();
        typeItem(1, "gula", "30000", "1");
        // Finish: the form comes back with the items' total as its amount.
        items.findViewById(R.id.subtitle_view_3).performClick();
        AppRunner.idle(300);
        assertEquals(View.VISIBLE, form.getVisibility());
        // 2 x 45000 + 1 x 30000 = 120000. Non-digits are stripped, so the formatting does not
        // matter.
        assertEquals("120000", form.binding.amountField.getText().toString().replaceAll("\\D", ""));

        form.binding.nameField.setText("Budi");
        cash(form).performClick();
        form.binding.progressButton.performClick();
        AppRunner.idle(3000);
        String sent = field.getText().toString();
        // Items follow the first line in the order they were typed.
        assertTrue(sent, sent.startsWith("Invoice for Budi : Rp 120.000\n2x kopi") && sent.contains("\n1x gula"));
        assertNotNull("invoice image not sent", sentContent);
    }

    @Test
    public void tappedFieldOfTheInvoiceFormIsShownAloneAndTakesTheKeys() throws Exception {
        InvoiceGeneratorView form = openInvoiceForm();
        // typeInto taps the field first, which puts the form into single-field mode before the
        // keys go in.
        typeInto(form.binding.nameField, "budi");
        assertEquals("budi", form.binding.nameField.getText().toString());
        // In single-field mode, the back button and the tapped field's container show, while the
        // amount container is hidden.
        assertEquals(View.VISIBLE, form.binding.singleFieldBackButton.getVisibility());
        assertEquals(View.VISIBLE, form.binding.nameContainer.getVisibility());
        assertEquals(View.GONE, form.binding.amountContainer.getVisibility());
    }

    @Test
    public void pendingIconOpensThePendingListWithItsRows() throws Exception {
        // Puts one pending invoice on the server for the list to show.
        pendingInvoiceOnServer();
        // navIconThree is the nav bar's Pending icon.
        panel.navIconThree.performClick();
        AppRunner.idle(1500);
        assertEquals(View.VISIBLE, panel.footerSection.getRoot().getVisibility());
        View row = firstRow(panel.footerSection.itemList);
        // The row's b_text shows the order's status word.
        assertEquals("Pending", ((TextView) row.findViewById(R.id.b_text)).getText().toString());
    }

    @Test
    public void pendingEventListsThePendingTransactionsOfTheServer() throws Exception {
        pendingInvoiceOnServer();
        RxBus.INSTANCE.post(new ShowPendingViewEvent());
        AppRunner.idle(1500);
        assertEquals(View.VISIBLE, panel.footerSection.getRoot().getVisibility());
        // The list's size must equal the server's own pending count rather than a fixed number,
        // since other tests add orders too.
        int pending = pendingOnServer();
        assertTrue(pending > 0);
        assertEquals(pending, panel.footerSection.itemList.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void pendingOrdersStandSideBySideAsCardsWithTheirTextsOnOneLine() throws Exception {
        // Four orders, enough for more than one card to be laid out beside the first.
        for (String name : new String[] {"Ayu", "Bayu", "Citra", "Dodi"}) {
            pendingInvoiceOnServer(name);
        }
        panel.navIconThree.performClick();
        AppRunner.idle(1500);
        // A phone's width, 1080 px at xxhdpi.
        RecyclerView list = panel.footerSection.itemList;
        // firstRow lays the list out 1080 px wide, the width of this xxhdpi phone.
        firstRow(list);
        assertTrue("one card shows", list.getChildCount() > 1);
        // The second card begins at or after the first card's right edge, so the cards stand side
        // by side.
        assertTrue(list.getChildAt(1).getLeft() >= list.getChildAt(0).getRight());
        for (int id : new int[] {R.id.title_view_5, R.id.b_text, R.id.name_2, R.id.subtitle_view_2, R.id.footer_7}) {
            TextView text = list.getChildAt(0).findViewById(id);
            // Each text view needs its layout to hold a single line, so no text wraps.
            assertEquals(text.getText().toString(), 1, text.getLayout().getLineCount());
        }
    }

    @Test
    public void darkKeyboardDrawsThePanelsTextsReadable() throws Exception {
        // Data for each panel is added first, so their rows have text to check once the keyboard
        // is dark.
        offerCash("Invoice for #customer-name : #amount");
        pendingInvoiceOnServer();
        AppRunner.component().getServerRequestManager().addAutoText(login.getStorefront().getId(),
                new AutoText(null, "thx", "Thanks for shopping", 0)).blockingFirst();
        switchToDark();
        // The root's solid background colour is what every text below is checked against.
        int back = ((ColorDrawable) panel.getRoot().getBackground()).getColor();
        // A relative luminance under 0.2 counts as dark.
        assertTrue("keyboard not dark", ColorUtils.calculateLuminance(back) < 0.2);
        List<View> texts = new ArrayList<>(Arrays.asList(AppRunner.findText(panel.navIconTwo, "Invoice"),
                AppRunner.findText(panel.navIconThree, "Pending")));
        RxBus.INSTANCE.post(new ShowAutoTextViewEvent());
        AppRunner.idle(1500);
        View autoText = firstRow(panel.keypadSection.recyclerView);
        texts.add(autoText.findViewById(R.id.value_text));
        texts.add(autoText.findViewById(R.id.label_text));
        // The keyboard is refreshed between panels, before the next panel is opened from the nav
        // bar.
        keyboard.refreshKeyboard();
        panel.navIconThree.performClick();
        AppRunner.idle(1500);
        View row = firstRow(panel.footerSection.itemList);
        for (int id : new int[] {R.id.title_view_5, R.id.name_2, R.id.subtitle_view_2, R.id.footer_7}) {
            texts.add(row.findViewById(id));
        }
        keyboard.refreshKeyboard();
        InvoiceGeneratorView form = openInvoiceForm();
        // "Courier", the "Courier service" hint, "Send invoice" and the cash button.
        texts.addAll(Arrays.asList(form.findViewById(R.id.shipping_provider_default), form.findViewById(R.id.shipping_service),
                AppRunner.findText(form, "Send invoice"), cash(form)));
        for (View view : texts) {
            TextView text = (TextView) view;
            // An empty text view shows its hint, so the hint colour is the one checked.
            boolean hint = text.length() == 0;
            int color = hint ? text.getCurrentHintTextColor() : text.getCurrentTextColor();
            // A contrast ratio of 3:1 against the keyboard background is the pass mark.
            assertTrue((hint ? text.getHint() : text.getText()) + " unreadable", ColorUtils.calculateContrast(color, back) >= 3);
        }
    }

    @Test
    public void moreIconOpensTheMenuAndItsKeyboardSettingsDeepLink() {
        // The nav bar's close image is the view MoreComposer binds as its more click.
        panel.closeImage.performClick();
        // The menu replaces the letters.
        assertEquals(View.VISIBLE, panel.moreView.getVisibility());
        assertEquals(View.GONE, panel.latinKeyboardView.getVisibility());
        panel.moreView.findViewById(R.id.more_key_settings_container).performClick();
        // The settings row starts its activity from the application, so the next started intent is
        // read from the application's shadow.
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The screen is reached through a deep link rather than an explicit class.
        assertEquals("selly://customize_keyboard", opened.getDataString());
    }

    @Test
    public void shippingIconOpensTheCalculatorAndCostsComeFromTheServer() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // navIconFour opens the shipping cost calculator.
        panel.navIconFour.performClick();
        AppRunner.idle(300);
        ShippingCostCalculatorView calculator = panel.shippingCostCalculatorView;
        assertEquals(View.VISIBLE, calculator.getVisibility());
        // Origin and destination are picked from the server's address search results.
        pickAddress(calculator, R.id.shipping_origin, R.id.shipping_origin_results, "Menteng");
        pickAddress(calculator, R.id.shipping_destination, R.id.shipping_destination_results, "Tebet");
        calculator.findViewById(R.id.calculate_shipping_cost_button).performClick();
        AppRunner.idle(1500);
        RecyclerView costs = calculator.findViewById(R.id.shipping_cost_results);
        // Only checks that some rate is listed, since the count depends on the server.
        assertTrue("no shipping costs listed", costs.getAdapter().getItemCount() > 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void shippingRatesBetweenTwoTypedPlacesStandApartAndReadable() throws Exception {
        // Both variants run the same checks at a phone size; the dark one switches the theme
        // first, which makes the panel again.
        shippingRatesBetweenTwoTypedPlaces();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void shippingRatesBetweenTwoTypedPlacesStandApartAndReadableInDark() throws Exception {
        switchToDark();
        shippingRatesBetweenTwoTypedPlaces();
    }

    /** At a phone's width: the form's fields and Calculate apart, then the rates in the panel with Back and Copy. */
    private void shippingRatesBetweenTwoTypedPlaces() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The keyboard's view must sit in the host's window for layOut and window positions to
        // mean anything.
        showUnderTheHostField();
        panel.navIconFour.performClick();
        AppRunner.idle(300);
        ShippingCostCalculatorView calculator = panel.shippingCostCalculatorView;
        View calculate = calculator.findViewById(R.id.calculate_shipping_cost_button);
        layOut();
        // The four form controls are all shown, and none overlaps another.
        assertApart(calculator.findViewById(R.id.shipping_origin), calculator.findViewById(R.id.shipping_destination),
                calculator.findViewById(R.id.weight), calculate);
        assertReadable(AppRunner.findText(calculate, "Calculate"), calculate);
        // The empty origin's map button opens the location picker.
        View openMap = ((MapLightTextInputEditText) calculator.findViewById(R.id.shipping_origin)).getOpenMapButton();
        // With no origin entered yet, the map button shows.
        assertEquals(View.VISIBLE, openMap.getVisibility());
        openMap.performClick();
        // The picker is started from the application, so it is read from the application's shadow.
        assertEquals(ShippingLocationPickerActivity.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        pickAddress(calculator, R.id.shipping_origin, R.id.shipping_origin_results, "Menteng");
        pickAddress(calculator, R.id.shipping_destination, R.id.shipping_destination_results, "Tebet");
        calculate.performClick();
        AppRunner.idle(1500);
        // Laid out again, because the rates panel now replaces the form.
        layOut();
        View copy = calculator.findViewById(R.id.copy_shipping_cost_button);
        assertWord(calculator.findViewById(R.id.back_button), "Back");
        assertReadable(AppRunner.findText(copy, "Copy"), copy);
        View scroll = calculator.findViewById(R.id.shipping_cost_scroll_container);
        // Back, the scroll area and Copy are shown without overlapping.
        assertApart(calculator.findViewById(R.id.back_button), scroll, copy);
        // The first rate stands whole in the panel's scroll window, its price readable on its row.
        View rate = ((RecyclerView) calculator.findViewById(R.id.shipping_cost_results)).getChildAt(0);
        Rect shown = new Rect();
        // The visible rectangle must match the rate's full height, so the row is not clipped by
        // the scroll window.
        assertTrue("no rate shown", rate.getGlobalVisibleRect(shown) && shown.height() == rate.getHeight());
        TextView price = rate.findViewById(R.id.subtitleText);
        assertTrue(price.getText().toString(), price.getText().toString().startsWith("Rp "));
        View row = rate.findViewById(R.id.shippingCostContainer);
        // When the row's background is fully transparent, the panel root is the colour behind the
        // price.
        assertReadable(price, ((ColorDrawable) row.getBackground()).getAlpha() == 0 ? panel.getRoot() : row);
    }

    @Test
    public void amountFieldOpensThePriceKeypadInPlaceOfTheLetters() throws Exception {
        InvoiceGeneratorView form = openInvoiceForm();
        // A single up event on the amount field is enough to switch in the price keypad.
        form.binding.amountField.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, panel.priceKeyboardView.getVisibility());
        assertEquals(View.GONE, panel.latinKeyboardView.getVisibility());
        // Its keys enter the amount: 12000 + 500. Each key's result is read on its own io thread, so
        // the keys are tapped apart, as by hand, for the results to come back in order.
        for (int key : new int[] {R.id.r1, R.id.r2, R.id.r10, R.id.app_compat_text_view13, R.id.r5, R.id.r11, R.id.r11}) {
            // Each key press is followed by an idle, so its result arrives before the next key.
            panel.priceKeyboardView.findViewById(key).performClick();
            AppRunner.idle(100);
        }
        // The keypad's done key hands the amount back and the whole form returns, with the letters.
        panel.priceKeyboardView.findViewById(R.id.app_compat_image_button2).performClick();
        AppRunner.idle(300);
        // Non-digits are stripped, so only the value entered by the keys is compared.
        assertEquals("12500", form.binding.amountField.getText().toString().replaceAll("\\D", ""));
        assertEquals(View.GONE, panel.priceKeyboardView.getVisibility());
        assertEquals(View.VISIBLE, panel.latinKeyboardView.getVisibility());
        // The single-field back button is hidden, showing that the whole form is back.
        assertEquals(View.GONE, form.binding.singleFieldBackButton.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void discountPanelListsTheItemsApartAndATappedOneAlone() throws Exception {
        // Placed in the window first, so layOut below can position the discount panel.
        showUnderTheHostField();
        openInvoiceForm().binding.defaultButton.performClick();
        View items = panel.invoiceItemsSelectionView;
        items.findViewById(R.id.subtitle_view_3).performClick();
        typeItem(0, "kopi", "45000", "2");
        items.findViewById(R.id.button_two).performClick();
        typeItem(1, "gula", "30000", "1");
        // button_one leads on from the two typed items to the discount panel checked below.
        items.findViewById(R.id.button_one).performClick();
        View discounts = panel.discountView;
        ViewGroup list = discounts.findViewById(R.id.content_layout_4);
        layOut();
        // The header icon, the label, the first item, the remove button and the panel's action are
        // all shown without overlap.
        assertApart(discounts.findViewById(R.id.app_compat_image_view2_4), discounts.findViewById(R.id.label_3), list.getChildAt(0),
                discounts.findViewById(R.id.remove_discount), discounts.findViewById(R.id.subtitle_view_3));
        // Tapping the second item's discount field leaves that item alone in the panel.
        list.getChildAt(1).findViewById(R.id.discount_edit_text).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The first item is hidden while the tapped second item stays visible.
        assertEquals(View.GONE, list.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).getVisibility());
    }

    @Test
    public void notificationEventOpensTheNotificationPanelWithTheRemoteConfigTabs() throws Exception {
        // The RxBus event opens the notification panel in place of the letters.
        RxBus.INSTANCE.post(new ShowNotificationViewEvent());
        AppRunner.idle(1000);
        assertEquals(View.VISIBLE, panel.keyNotificationView.getVisibility());
        assertEquals(View.GONE, panel.latinKeyboardView.getVisibility());
        // The in-app remote config default lists no notifications: no tabs.
        RecyclerView tabs = RecyclerListBinding3.bind(panel.keyNotificationView).secondaryList;
        assertNotNull("notifications not read", tabs.getAdapter());
        // A non-null adapter with zero items means the config was read and listed nothing.
        assertEquals(0, tabs.getAdapter().getItemCount());
        // The back button, the tabs and the content under them stand apart.
        showUnderTheHostField();
        // Layout needs the view in the host window, which the line above arranges.
        layOut();
        assertApart(RecyclerListBinding3.bind(panel.keyNotificationView).icon, tabs, RecyclerListBinding3.bind(panel.keyNotificationView).contentContainer);
        // Its back button closes it, back to the letters.
        RecyclerListBinding3.bind(panel.keyNotificationView).icon.performClick();
        // Its back icon hides the panel and shows the letters again.
        assertEquals(View.GONE, panel.keyNotificationView.getVisibility());
        assertEquals(View.VISIBLE, panel.latinKeyboardView.getVisibility());
    }

    @Test
    public void importContactOpensThePermissionScreenWhichHandsTheContactsBack() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        InvoiceGeneratorView form = openInvoiceForm();
        // The import button shows while contacts are not yet allowed.
        assertEquals(View.VISIBLE, form.binding.importContactButton.getVisibility());
        // defaultButton2 starts the contact permission screen.
        form.binding.defaultButton2.performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KeyReadContactPermissionActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<KeyReadContactPermissionActivity> screen =
                Robolectric.buildActivity(KeyReadContactPermissionActivity.class, opened).setup();
        AppRunner.idle(500);
        // Without the contacts permission, the screen stays open to ask for it.
        assertTrue("contacts step not offered", !screen.get().isFinishing());

        // The user allows contacts in the system dialog and comes back to the screen.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Pause then resume, as when the user comes back from the system dialog; the screen then
        // sees the permission and finishes.
        screen.pause().resume();
        AppRunner.idle(500);
        assertTrue(screen.get().isFinishing());
        // The toast text is compared with a string read by its resource id.
        assertEquals(RuntimeEnvironment.getApplication().getString(2131952851), ShadowToast.getTextOfLatestToast());
        // Once contacts are allowed, the import button is hidden.
        assertEquals(View.GONE, form.binding.importContactButton.getVisibility());
    }

    @Test
    public void eachFieldOfTheInvoiceFormGetsTheKeysOfItsType() throws Exception {
        offerCash("Invoice for #customer-name : #amount");
        InvoiceGeneratorView form = openInvoiceForm();
        // Focus alone switches the layout; firstKey idles the looper so the switch has run before
        // the first key is read.
        form.binding.amountField.requestFocus();
        // The amount field gets the number layout.
        assertEquals('1', firstKey());
        form.binding.nameField.requestFocus();
        assertEquals('q', firstKey());
        // The contact field takes a phone number once WhatsApp is its channel, as the channel panel's icon sets it.
        form.binding.contactField.requestFocus();
        // Before a channel is chosen, the contact field gets letters.
        assertEquals('q', firstKey());
        // Setting the channel to whatsapp switches the focused contact field to numbers.
        form.setChannelIcon("whatsapp", true);
        assertEquals('1', firstKey());
    }

    @Test
    public void emptyClipboardOpensTheFormItself() throws Exception {
        offerCash("Invoice for #customer-name : #amount");
        InvoiceGeneratorView form = openInvoiceForm();
        // Reset and Full form are header actions drawn as words.
        assertWord(form.binding.appCompatImageView7, "Reset");
        assertWord(form.binding.appCompatImageView8, "Full form");
        // With nothing copied, no autofill prompt shows and the fields appear at once.
        assertEquals(View.GONE, form.binding.autoFillConfirmation.getVisibility());
        assertEquals(View.VISIBLE, form.binding.fieldContainer.getVisibility());
    }

    @Test
    public void copiedOrderIsOfferedWithOneNoAndOneYesThatFillsTheForm() throws Exception {
        offerCash("Invoice for #customer-name : #amount");
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                ClipData.newPlainText("order", "Nama: Budi Santoso\nHP: 081234567890\nAlamat: Jl. Mawar 1"));
        InvoiceGeneratorView form = openInvoiceForm();
        // The clipboard is read once the form opens; the idle gives the prompt time to appear.
        AppRunner.idle(500);
        assertEquals(View.VISIBLE, form.binding.autoFillConfirmation.getVisibility());
        List<TextView> shown = new ArrayList<>();
        // Four answer views exist across the prompt's layouts, and exactly two must be visible, No
        // before Yes.
        for (TextView answer : Arrays.asList(form.binding.autofillCancelButton, form.binding.autofillConfirmButton,
                form.binding.cancelAutofillButton, form.binding.confirmAutofillButton)) {
            if (answer.getVisibility() == View.VISIBLE) shown.add(answer);
        }
        assertEquals(2, shown.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no), shown.get(0).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.yes), shown.get(1).getText().toString());
        // Yes fills the form from the copied text.
        shown.get(1).performClick();
        AppRunner.idle(300);
        assertEquals(View.VISIBLE, form.binding.fieldContainer.getVisibility());
        // The name comes from the Nama line.
        assertEquals("Budi Santoso", form.binding.nameField.getText().toString());
    }

    @Test
    public void copiedAddressGoingOnToASecondLineKeepsASpaceBetweenTheLines() {
        // parseCopiedFormat joins the Alamat line and the line after it with one space.
        assertEquals("Jl. Mawar 1 Blok C", io.zalvovia.prismtouch.base.utils.StringUtils.INSTANCE
                .parseCopiedFormat("Nama: Budi Santoso\nAlamat: Jl. Mawar 1\nBlok C").getAddress());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void numberRowSwitchPutsTheDigitsAboveTheLettersAndATappedDigitReachesTheField() throws Exception {
        // The preferences' switch saves the setting and tells the running keyboard, which makes its view again.
        Activity preferences = AppRunner.openByDeepLink("selly://customize_keyboard", KeyboardPreferencesActivity.class);
        ((SwitchCompat) preferences.findViewById(R.id.notify_switch)).setChecked(true);
        // The change reaches the running keyboard through the main looper, which remakes its view.
        ShadowLooper.idleMainLooper();
        List<Keyboard.Key> keys = keyboard.getCurrentKeyboard().getKeys();
        // With the number row on, key 0 is 1, and key 10 is q, the first letter after the ten
        // digits.
        assertEquals("1", keys.get(0).label);
        assertEquals("q", keys.get(10).label);
        // The q row lies below the digits.
        assertTrue(keys.get(0).y < keys.get(10).y);
        View letters = keyboard.getBinding().latinKeyboardView;
        // Measured 1080 px wide with free height; the action key's row must end within the
        // measured height.
        letters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertTrue("bottom row cut off", actionKey().y + actionKey().height <= letters.getMeasuredHeight());
        // The keyboard view hands a tapped key's codes on so.
        keyboard.onKey(keys.get(4).codes[0], keys.get(4).codes);
        // Key 4 of the digit row is 5.
        assertEquals("5", field.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void enterKeyShowsTheReturnArrowInAPlainFieldAndTheGoArrowInASearchFieldWhichItSearchesAndFinishesADoneField() throws Exception {
        // A plain field's (multi-line, no action): the key types a new line.
        assertEquals(R.drawable.ic_prism_action_key, Shadows.shadowOf(actionKey().icon).getCreatedFromResId());
        // A plain field's action key sends a newline code.
        assertEquals('\n', actionKey().codes[0]);

        // A host app's search box: its action key (EditorInfo.IME_ACTION_SEARCH, drawn as the go arrow) runs the search.
        int[] action = {0};
        // The search field's action key shows the go icon.
        EditText search = hostField(EditorInfo.IME_ACTION_SEARCH, action);
        assertEquals(R.drawable.keyboard_action_go_icon, Shadows.shadowOf(actionKey().icon).getCreatedFromResId());
        // Pressing it runs the field's editor action, which the listener records.
        keyboard.onKey(actionKey().codes[0], actionKey().codes);
        assertEquals(EditorInfo.IME_ACTION_SEARCH, action[0]);

        // A form's last field (EditorInfo.IME_ACTION_DONE, with the icon the first commit's table gives it): the key finishes it.
        EditText last = hostField(EditorInfo.IME_ACTION_DONE, action);
        // The done field's action key is drawn with ic_mic_.
        assertEquals(R.drawable.ic_mic_, Shadows.shadowOf(actionKey().icon).getCreatedFromResId());
        keyboard.onKey(actionKey().codes[0], actionKey().codes);
        assertEquals(EditorInfo.IME_ACTION_DONE, action[0]);
        // Neither action key typed anything into its field.
        assertEquals("", last.getText().toString() + search.getText());
    }

    /** A single-line host field with the given action, beside the plain one, that the keyboard starts input for; its action goes into action[0]. */
    private EditText hostField(int imeAction, int[] action) {
        // Made in the host activity's context and added beside the first field, so it lives in the
        // same window.
        EditText host = new EditText(field.getContext());
        host.setSingleLine();
        host.setImeOptions(imeAction);
        host.setOnEditorActionListener((view, id, event) -> {
            // Records the action id in action[0] and returns true to mark it handled.
            action[0] = id;
            return true;
        });
        ((ViewGroup) field.getParent()).addView(host);
        EditorInfo info = new EditorInfo();
        ((InputMethod) keyboard.onCreateInputMethodInterface()).startInput(host.onCreateInputConnection(info), info);
        // Input starts on this field as for a newly focused one, so the action key follows its
        // imeOptions.
        keyboard.onStartInputView(info, false);
        return host;
    }

    /** The enter key, whose icon and code follow the field's action: the last key of the letters. */
    private Keyboard.Key actionKey() {
        List<Keyboard.Key> keys = keyboard.getCurrentKeyboard().getKeys();
        return keys.get(keys.size() - 1);
    }

    /** The first key of the keyboard's layout: '1' on the number layout, 'q' on the letters. */
    private char firstKey() {
        ShadowLooper.idleMainLooper();
        // Idles first, so a layout change requested by focus has run before the first key's code
        // is read.
        return (char) keyboard.getCurrentKeyboard().getKeys().get(0).codes[0];
    }

    /** A cash payment method for the store and the cash invoice's message template, on the server stand-in. */
    /** The invoice panel, as the nav bar's invoice icon opens it. */
    private InvoiceGeneratorView openInvoiceForm() throws InterruptedException {
        // navIconTwo is the nav bar's invoice icon.
        panel.navIconTwo.performClick();
        AppRunner.idle(500);
        return panel.invoiceGeneratorView;
    }

    /**
     * Saves a cash payment method for the store and the payment_cash template, then logs in again
     * with the number startKeyboard used, after the server changes.
     */
    private void offerCash(String template) {
        ServerRequestManager server = AppRunner.component().getServerRequestManager();
        String store = login.getStorefront().getId();
        server.saveCashPaymentInformation(store, new PaymentMethodRequestResponse(Collections.singletonList(
                new PaymentMethod(null, "cash", new Information(null, null, null, true, null, null))))).blockingFirst();
        server.updateMessageTemplate(store, "payment_cash", new MessageTemplateRequest(template)).blockingFirst();
        AppRunner.logIn("81234567890");
    }

    /** The form's cash button; other tests of the run may have set more payment methods on the shared server stand-in. */
    private static View cash(InvoiceGeneratorView form) {
        // Finds the cash button by the PaymentMethod each radio button carries as its tag, not by
        // its position.
        RadioGroup methods = form.binding.paymentMethodsRadioGroup;
        for (int i = 0; i < methods.getChildCount(); i++) {
            if ("cash".equals(((PaymentMethod) methods.getChildAt(i).getTag()).getType())) {
                return methods.getChildAt(i);
            }
        }
        // Fails when no radio button carries the cash method.
        throw new AssertionError("cash not offered");
    }

    private static void pendingInvoiceOnServer() {
        // Budi is the default customer.
        pendingInvoiceOnServer("Budi");
    }

    private static void pendingInvoiceOnServer(String customer) {
        List<InvoiceItemRequest> items = new ArrayList<>();
        // One item, two teas at 25000 with no discount, which matches the invoice's amount of
        // 50000.
        items.add(new InvoiceItemRequest("Tea", "25000", 2, new Discount(null, null, null, null, null)));
        // A bank transfer invoice, which the pending tests then find among the server's
        // pending-payment transactions.
        AppRunner.component().getServerRequestManager().generateInvoice(new InvoiceGeneratorRequest(
                "50000", "", "Jl. Mawar 1", customer, "081234500000", new Dropshipper(null, null), "0",
                new Shipping(null, null, null, null), "bank_transfer", "none", items)).blockingFirst();
    }

    /** A panel header's action, drawn as its word by LabelImageView. */
    private static void assertWord(View action, String word) {
        // LabelImageView carries its word as the content description, which is what gets compared.
        assertTrue(action instanceof LabelImageView);
        assertEquals(word, action.getContentDescription().toString());
    }

    /** Types the item into the row of the items panel, then leaves the row shown alone. */
    private void typeItem(int row, String name, String price, String quantity) {
        View items = panel.invoiceItemsSelectionView;
        // Item rows are the children of layout_c, taken by index.
        View item = ((ViewGroup) items.findViewById(R.id.layout_c)).getChildAt(row);
        // Name, price and quantity are each typed through the keyboard into their own input.
        typeInto(item.findViewById(R.id.firstTextInput), name);
        typeInto(item.findViewById(R.id.secondCurrencyInput), price);
        typeInto(item.findViewById(R.id.secondTextInput), quantity);
        items.findViewById(R.id.app_compat_image_view3).performClick();
    }

    /** Taps the field as a finger does, clears it with the delete key and types the text key by key. */
    private void typeInto(View field, String text) {
        // A down then an up event, as from a finger, so the field's touch handling runs before it
        // takes focus.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        field.requestFocus();
        ShadowLooper.idleMainLooper();
        keyboard.onKey(Keyboard.KEYCODE_DELETE, null);
        for (char key : text.toCharArray()) {
            // Each character goes to onKey as its own key code.
            keyboard.onKey(key, null);
        }
    }

    /** The preferences' theme row saves Dark and tells the keyboard, which makes its view again. */
    private void switchToDark() {
        AppRunner.component().getLocalDataRepository().saveKeyboardTheme("1");
        RxBus.INSTANCE.post(new KeyboardConfigurationChangesEvent(KeyboardConfigurationChangesEvent.THEME));
        ShadowLooper.idleMainLooper();
        // The keyboard made its view again, so the old binding no longer matches and is read
        // afresh.
        panel = keyboard.getBinding();
    }

    /** The keyboard's view under the host field in the host's window, as the system shows it. */
    private void showUnderTheHostField() {
        Activity host = (Activity) field.getContext();
        LinearLayout screen = new LinearLayout(host);
        screen.setOrientation(LinearLayout.VERTICAL);
        // Each view is first removed from its current parent, because a view can only have one
        // parent.
        for (View view : new View[] {field, panel.getRoot()}) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            screen.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The host now shows the field with the keyboard's view under it.
        host.setContentView(screen);
    }

    /** Lays the host's window out at the screen's size. */
    private void layOut() {
        // Pending posts run first, so the layout sees the latest visibility.
        ShadowLooper.idleMainLooper();
        View window = ((Activity) field.getContext()).getWindow().getDecorView();
        android.util.DisplayMetrics screen = window.getResources().getDisplayMetrics();
        // Measured exactly at the display's pixel size, so the test's qualifiers set the width and
        // height.
        window.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, screen.widthPixels, screen.heightPixels);
    }

    /** Each view is shown and none covers another. */
    private static void assertApart(View... views) {
        // Bounds checked so far; each new view is tested against all of them.
        List<Rect> seen = new ArrayList<>();
        for (View view : views) {
            int[] at = new int[2];
            // Window coordinates, so views in different parents can be compared.
            view.getLocationInWindow(at);
            Rect bounds = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            assertTrue(view + " not shown", view.isShown() && !bounds.isEmpty());
            for (Rect other : seen) {
                // Rect.intersects needs a real overlap, so views that only share an edge pass.
                assertTrue(view + " covers another", !Rect.intersects(bounds, other));
            }
            seen.add(bounds);
        }
    }

    /** The text's colour stands at least 3:1 against the solid colour behind it. */
    private static void assertReadable(View text, View behind) {
        int color = ((TextView) text).getCurrentTextColor();
        // The background must be a ColorDrawable, whose solid colour is what gets compared.
        int back = ((ColorDrawable) behind.getBackground()).getColor();
        assertTrue(((TextView) text).getText() + " unreadable", ColorUtils.calculateContrast(color, back) >= 3);
    }

    /** Types the place into the field key by key and taps the first address the server finds. */
    private void pickAddress(View calculator, int field, int results, String place) throws Exception {
        // The EditText inside the map field is what receives the keys.
        EditText input = ((MapLightTextInputEditText) calculator.findViewById(field)).getEditText();
        input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        input.requestFocus();
        // The touch puts the calculator into single-field mode, whose back button shows.
        assertEquals(View.VISIBLE, calculator.findViewById(R.id.single_field_back_button).getVisibility());
        for (char key : place.toCharArray()) {
            // Letters go one at a time through onText, as a user would type them.
            keyboard.onText(String.valueOf(key));
        }
        assertEquals(place, input.getText().toString());
        // A long idle gives the server's address search time to answer.
        AppRunner.idle(2500);
        View row = firstRow(calculator.findViewById(results));
        // The first result must contain the typed place before it is tapped.
        assertNotNull(AppRunner.findText(row, place));
        row.performClick();
        AppRunner.idle(300);
    }

    private static int pendingOnServer() {
        List<?> pending = AppRunner.component().getServerRequestManager()
                .loadTransactions("pending-payment", 0, 20, null, true).blockingFirst().getData().getTransactions();
        // A null list counts as no pending transactions.
        return pending == null ? 0 : pending.size();
    }

    /** Lays the list out on its own (as the panel shows it) and returns its first row. */
    private static View firstRow(RecyclerView list) {
        // Fails early when the adapter is missing or empty.
        assertTrue("nothing listed", list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The list is not in a laid-out window, so it is measured and laid out at 1080 by 1200 px
        // to get rows to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        return list.getChildAt(0);
    }
}
