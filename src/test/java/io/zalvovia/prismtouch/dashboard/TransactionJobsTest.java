/*
 * Drives a logged-in seller's order work end to end through Robolectric activities and the server
 * reached via AppRunner. Before every test, the Session rule pauses the Choreographer and logs in.
 * Helpers then launch screens starting from the login activity. They move the main looper's clock
 * while real time passes, so background replies arrive and queued UI work runs. They also fill and
 * save the invoice editor. Orders reach the server through the app's own presenters (createOrder,
 * moveOrder) or directly on the StubServer (courierOrder), and results are checked by reloading
 * them through the ServerRequestManager. Random customer names and fresh store phones keep each
 * test's orders apart from those left by earlier tests.
 */
package io.zalvovia.prismtouch.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsActivity;
import io.zalvovia.prismtouch.dashboard.composer.TransactionFragment;
import io.zalvovia.prismtouch.dashboard.composer.TransactionListActivity;
import io.zalvovia.prismtouch.dashboard.composer.TransactionListPagerAdapter;
import io.zalvovia.prismtouch.dashboard.model.Discount;
import io.zalvovia.prismtouch.dashboard.model.Dropshipper;
import io.zalvovia.prismtouch.dashboard.model.Shipping;
import io.zalvovia.prismtouch.dashboard.model.Transaction;
import io.zalvovia.prismtouch.dashboard.v2.presentation.DashboardActivity;
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceGeneratorRequest;
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemRequest;
import io.zalvovia.prismtouch.login.composer.LoginActivity;
import io.zalvovia.prismtouch.report.composer.TransactionReportActivity;
import io.zalvovia.prismtouch.search.composer.SearchActivity;

/**
 * The order jobs of a returning seller, from the launcher and the screens the app opens from there,
 * against the server stand-in: the dashboard's counters and revenue, a new invoice, the order list,
 * an order's details and status, the search, the report, the shipping and archived lists, the
 * start-up loads and the daily pending-order reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionJobsTest {

    /**
     * A returning seller's session. The dashboard's loading placeholders shimmer for ever; frames
     * run only as the clock is moved (frames()), so starting a screen doesn't wait on them. Screens
     * of earlier tests stay subscribed to the app's event bus; what they throw on a later test's
     * events is printed, not let end the test run.
     */
    static class Session extends org.junit.rules.ExternalResource {
        @Override
        protected void before() {
            // Paused first, before anything is drawn, so every frame of this test runs only when
            // frames() or settle() moves the clock.
            ShadowChoreographer.setPaused(true);
            // Set before logging in, so an error from an earlier test's screen that reaches
            // RxJava's global handler is printed instead of being rethrown on whichever thread
            // delivered it.
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> System.out.println("Rx error from an earlier screen: " + e));
            AppRunner.logInReturning();
        }

        @Override
        protected void after() {
            // Setting the handler back to null restores RxJava's default handling, so the printing
            // handler does not carry over to tests outside this class.
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Rule
    public final Session session = new Session();

    /** A new order, made by the invoice editor's own call (EditTransactionPresenter), with one more item of each name given. */
    static Transaction createOrder(String customer, String... moreItems) {
        // Every order starts with two Batik shirts at 150000, which makes 300000, the amount given
        // to InvoiceGeneratorRequest below. Each extra name adds one item priced 0, so the total
        // does not change.
        List<InvoiceItemRequest> items = new ArrayList<>();
        items.add(new InvoiceItemRequest("Batik shirt", "150000", 2, new Discount(null, null, null, null, null)));
        for (String item : moreItems) {
            items.add(new InvoiceItemRequest(item, "0", 1, new Discount(null, null, null, null, null)));
        }
        // blockingFirst waits for the presenter's first emission, so the order exists on the
        // server before the caller goes on; an error from the observable is rethrown here.
        return AppRunner.component().getEditTransactionPresenter().generateTransactionObservable(
                new InvoiceGeneratorRequest("300000", "", "Jl. Merdeka 1", customer, "081299990000",
                        new Dropshipper("", ""), "0", new Shipping(null, null, null, null), "cash",
                        "none", items)).blockingFirst();
    }

    /** Logs in the owner of a store new on the server, whose orders are only the test's own. */
    static String newStore() {
        // For a non-negative nanoTime, the remainder is 0 to 9999999, and adding 10000000 gives an
        // eight-digit number from 10000000 to 19999999. For example, a remainder of 4321 gives the
        // phone "813910004321", twelve digits in all.
        String phone = "8139" + (System.nanoTime() % 10_000_000L + 10_000_000L);
        AppRunner.logIn(phone);
        return phone;
    }

    /** A customer name of letters only, as the invoice editor takes it, new to the store. */
    static String uniqueName() {
        StringBuilder name = new StringBuilder("Buyer ");
        // Takes ten hex digits of a random UUID and maps each to a letter from a to p by its
        // value: '3' gives 'd' and 'f' gives 'p', so digits "3f0" produce "Buyer dpa".
        for (char c : UUID.randomUUID().toString().replace("-", "").substring(0, 10).toCharArray()) {
            name.append((char) ('a' + Character.digit(c, 16)));
        }
        return name.toString();
    }

    /** Moves the clock, so layout passes and delayed posts run. */
    static void frames(long millis) {
        // Advances the paused main looper's clock by the given time and runs every task due by
        // then, Choreographer frames included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets the app work for the given time: background replies come in and, with the clock moving,
     * the frames run that let the main thread's queued work pass (a pending layout pass holds it).
     */
    static void settle(long millis) throws InterruptedException {
        // Alternates 50 ms of looper clock with 50 ms of real sleep until the real time is spent,
        // and always runs at least one round. settle(100) is about two rounds, so the looper clock
        // moves about as far as the wall clock.
        long end = System.currentTimeMillis() + millis;
        do {
            frames(50);
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    /** The launcher screen sends a logged-in seller to the dashboard. */
    static Activity dashboard() throws Exception {
        // setup() takes the login activity through create, start, resume and visible; for a
        // logged-in seller it then starts the dashboard, which next() picks up.
        Activity login = Robolectric.buildActivity(LoginActivity.class, AppRunner.startIntent(null)).setup().get();
        Activity screen = next(login);
        settle(500);
        // Fails the test if the launcher sent the seller to any screen other than the dashboard.
        assertEquals(DashboardActivity.class, screen.getClass());
        return screen;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the view showing the text, or the nearest parent that takes clicks. */
    static void click(Activity screen, String text) {
        View view = AppRunner.findText(screen.getWindow().getDecorView(), text);
        assertNotNull(text + " not shown on " + screen.getClass().getSimpleName(), view);
        // The climb also stops at the top view, whose parent is not a View, and clicks that view
        // if nothing below it had a listener.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The screen the given one opens, started and given time to load. */
    static Activity next(Activity screen) throws Exception {
        Intent intent = null;
        // Polls up to 100 times with settle(100) between polls, about ten seconds in all, and
        // stops at the first started intent. getNextStartedActivity removes the intent from the
        // queue, so a later poll will not see it again.
        for (int i = 0; i < 100 && intent == null; i++) {
            settle(100);
            intent = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(screen.getClass().getSimpleName() + " opened nothing", intent);
        // Launches the intent as a new activity, then gives it two seconds to load from the
        // server.
        Activity opened = AppRunner.launch(intent, 300);
        settle(2000);
        return opened;
    }

    /** The screen the given one opens, of the given class and showing the text. */
    static Activity opens(Activity screen, Class<? extends Activity> type, String shown) throws Exception {
        Activity opened = next(screen);
        assertEquals(type, opened.getClass());
        assertNotNull(shown + " not shown on " + type.getSimpleName(),
                AppRunner.findText(opened.getWindow().getDecorView(), shown));
        return opened;
    }

    /** The invoice editor the given screen opens. */
    static io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity editor(Activity screen) throws Exception {
        Activity opened = next(screen);
        assertEquals(io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity.class, opened.getClass());
        return (io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity) opened;
    }

    /** Saves the invoice editor's form. */
    static void save(io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity editor) throws Exception {
        // Settles first so that text typed just before is handled, then clicks the editor's save
        // button and waits for the server's reply.
        settle(500);
        editor.findViewById(R.id.secondary_button).performClick();
        settle(2000);
    }

    /** Taps the invoice editor's add-item button and fills the new row, the last in the list. */
    static void addItem(io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity editor,
            String name, String price, String quantity) throws Exception {
        android.widget.LinearLayout rows = editor.getBinding().photoSection.listLayout;
        // The add-item button must be visible, which needs the optional info section open
        // (newInvoice opens it).
        assertTrue("the add-item button is not shown", editor.getBinding().photoSection.primaryButton.isShown());
        editor.getBinding().photoSection.primaryButton.performClick();
        settle(300);
        // The new row is taken as the last child of the item list.
        app.ui.binding.FormScreenBinding3 row = ((io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemView)
                rows.getChildAt(rows.getChildCount() - 1)).binding;
        row.firstTextInput.setText(name);
        row.secondCurrencyInput.setText(price);
        row.secondTextInput.setText(quantity);
        // Lets the row's listeners pick up the typed values before the caller saves.
        settle(300);
    }

    /** A new invoice for the customer, cash paid, filled in the editor the dashboard's create-invoice button opens. */
    static io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity newInvoice(String customer, String amount) throws Exception {
        // Cash payment turned on, as the cash payment settings screen does.
        new io.zalvovia.prismtouch.settings.payment.cash.presenter.CashPaymentPresenter(
                AppRunner.component().getLocalDataRepository(), AppRunner.component().getServerRequestManager(),
                AppRunner.component().getAnalyticsHub()).requestCashStatus(true).blockingFirst();
        // Cash payment is turned on through the presenter before the dashboard opens, so the
        // editor offers cash.
        Activity home = dashboard();
        // frame2 is the dashboard's create-invoice button.
        home.findViewById(R.id.frame2).performClick();
        io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity editor = editor(home);
        app.ui.binding.DetailBinding form = editor.getBinding();
        form.getLayoutTransactionDetails().getLayoutCustomerName().getDetailsCustomerNameField().setText(customer);
        form.getLayoutTransactionDetails().getLayoutContact().getTransactionDetailsContactField().setText("081211112222");
        form.getLayoutTransactionDetails().getLayoutPayment().getTransactionDetailsAmountField().setText(amount);
        // The item and dropship sections show with the optional info open (the last choice is kept).
        if (!form.photoSection.getRoot().isShown()) {
            // The toggle is clicked only when the items section is hidden, because the open state
            // is kept from an earlier choice and a second click would close it.
            form.getOptionalInfoButton().performClick();
            settle(300);
        }
        return editor;
    }

    /** The order the invoice editor saved, as the created screen it opened shows it. */
    static Transaction created(Activity editor, String customer) throws Exception {
        // The created screen must show the customer; its intent carries the new order under
        // "transaction_created_view_entity".
        Activity created = opens(editor, io.zalvovia.prismtouch.dashboard.composer.TransactionCreatedActivity.class, customer);
        io.zalvovia.prismtouch.dashboard.model.TransactionCreatedViewEntity entity =
                created.getIntent().getParcelableExtra("transaction_created_view_entity");
        // Reloaded from the server so that assertions see what was stored, not the screen's copy.
        return AppRunner.component().getServerRequestManager().loadTransaction(entity.getTransaction().getId())
                .blockingFirst().getData();
    }

    static android.graphics.Rect onScreen(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        // Builds a Rect from the view's screen position and size: position (10, 20) with width 100
        // and height 40 gives Rect(10, 20, 110, 60).
        return new android.graphics.Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
    }

    /** The pending counter opens its list once the counts have loaded (the counters take clicks only then). */
    static Activity openPending(Activity home) throws Exception {
        // Waits up to 50 rounds of settle(100), about five seconds, for the pending counter to get
        // a value, then clicks either way.
        for (int i = 0; i < 50 && text(home, R.id.pending_counter_tv).isEmpty(); i++) {
            settle(100);
        }
        home.findViewById(R.id.pending_container).performClick();
        return next(home);
    }

    @Test
    public void dashboardCountsNewOrdersAndTodaysRevenue() throws Exception {
        Activity home = dashboard();
        // Reads the counters and revenue first, because orders left by earlier tests in the same
        // store make only relative checks possible.
        int pending = Integer.parseInt(text(home, R.id.pending_counter_tv));
        int processed = Integer.parseInt(text(home, R.id.processed_counter_tv));
        // Strips every non-digit before parsing, so "Rp 1.250.000" becomes 1250000.
        long revenue = Long.parseLong(text(home, R.id.revenue_today_tv).replaceAll("\\D", ""));
        createOrder(uniqueName());
        // Of the two new orders, one stays pending and one moves through paid to processed, so
        // each counter is expected to rise by exactly one.
        moveOrder(createOrder(uniqueName()), "paid", "processed");
        // The counters' refresh button; the revenue reloads with every resume of the screen.
        home.findViewById(R.id.separator2).performClick();
        // Gives the refresh's counts time to arrive after the click.
        settle(1500);
        assertEquals(String.valueOf(pending + 1), text(home, R.id.pending_counter_tv));
        assertEquals(String.valueOf(processed + 1), text(home, R.id.processed_counter_tv));
        // Opens a fresh dashboard from the launcher, whose start reloads the revenue.
        Activity again = dashboard();
        // The expected rise is 300000, one order's total: of the two new orders, one was paid and
        // one is still pending.
        assertEquals(revenue + 300000, Long.parseLong(text(again, R.id.revenue_today_tv).replaceAll("\\D", "")));
    }

    @Test
    public void pendingCounterOpensOrderListWithNewOrder() throws Exception {
        String customer = uniqueName();
        createOrder(customer);
        Activity home = dashboard();
        Activity list = openPending(home);
        assertEquals(TransactionListActivity.class, list.getClass());
        // The row reads as words: name and contact, then the status and how long ago.
        assertNotNull(AppRunner.findText(list.getWindow().getDecorView(), customer + " - 081299990000"));
        // The status cell begins with "Pending, ", and the order's age follows.
        assertNotNull(AppRunner.findText(list.getWindow().getDecorView(), "Pending, "));
        // A long press selects the order; the selection menu says what each action does to it.
        View row = AppRunner.findText(list.getWindow().getDecorView(), customer + " - 081299990000");
        while (!row.isLongClickable()) row = (View) row.getParent();
        // The long press goes to the nearest long-clickable ancestor of the row's text.
        row.performLongClick();
        android.view.Menu menu = null;
        // Looks up the action menu on each TransactionFragment page; the last page with a non-null
        // actionMenu field is the one used.
        for (androidx.fragment.app.Fragment page : ((androidx.fragment.app.FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (page instanceof TransactionFragment && AppRunner.field(page, "actionMenu") != null) menu = AppRunner.field(page, "actionMenu");
        }
        assertEquals("Mark as paid", String.valueOf(menu.findItem(R.id.action_paid).getTitle()));
    }

    @Test
    public void orderDetailsMarksPendingOrderPaidThenShipsItWithTheResiNumber() throws Exception {
        String customer = uniqueName();
        Transaction order = createOrder(customer);
        Activity home = dashboard();
        Activity list = openPending(home);
        // Opens the order by clicking its customer name in the pending list.
        click(list, customer);
        Activity details = opens(list, TransactionDetailsActivity.class, customer);
        app.ui.binding.DetailScreenBinding3 screen = AppRunner.field(details, "binding");
        // Once the order has loaded, neither the retry view nor the empty error view is shown.
        assertEquals(View.GONE, screen.retryErrorView.getVisibility());
        assertEquals(View.GONE, screen.emptyErrorView.getVisibility());
        // On a pending order, primary_button_3 marks the order paid. get(0) of the returned status
        // list is read as the current status.
        details.findViewById(R.id.primary_button_3).performClick();
        settle(1500);
        Transaction saved = AppRunner.component().getServerRequestManager().loadTransaction(order.getId())
                .blockingFirst().getData();
        assertEquals("paid", saved.getStatus().get(0).getStatus());

        // A paid order is shipped through the shipping info dialog: courier and resi number.
        details.findViewById(R.id.primary_button_3).performClick();
        settle(1500);
        app.ui.binding.ChannelFormBinding dialog = AppRunner.field(
                (io.zalvovia.prismtouch.dashboard.composer.ShippingInfoDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog(),
                "binding");
        // The resi field, its scan button and the done action carry their own words.
        assertTrue(dialog.noteInput.getHint().length() > 0 && dialog.submitButton.getText().length() > 0);
        assertTrue(dialog.subtitleView.getText().length() > 0);
        // The subtitle and the heading must show different texts.
        assertFalse(dialog.subtitleView.getText().toString().equals(dialog.headingView.getText().toString()));
        // Heading, courier picker, resi field, scan button and the two actions are each drawn, apart;
        // the driver fields (instant couriers) carry hints.
        View[] parts = {dialog.headingView, dialog.channelSpinner, dialog.noteInput, dialog.submitButton,
                dialog.titleView, dialog.subtitleView};
        // Each part must be shown with a non-empty Rect and must not overlap any part listed
        // before it. Rect.intersects counts only shared area, so parts whose edges just touch
        // still pass.
        for (int i = 0; i < parts.length; i++) {
            android.graphics.Rect at = onScreen(parts[i]);
            assertTrue(i + " not drawn", parts[i].isShown() && !at.isEmpty());
            for (int j = 0; j < i; j++) {
                assertFalse(i + " over " + j, android.graphics.Rect.intersects(at, onScreen(parts[j])));
            }
        }
        assertTrue(dialog.headingView.getText().length() > 0);
        assertTrue(dialog.driverNameContainer.getHint().length() > 0 && dialog.driverPhoneNumberContainer.getHint().length() > 0);
        // Only the resi number is typed; the courier picker is left as it is.
        dialog.noteInput.setText("JNE0012345678");
        // subtitleView is the action that submits the dialog, as the status check after it shows.
        dialog.subtitleView.performClick();
        settle(2000);
        saved = AppRunner.component().getServerRequestManager().loadTransaction(order.getId()).blockingFirst().getData();
        assertEquals("shipped", saved.getStatus().get(0).getStatus());
        // The typed resi number is stored as the shipping's tracking number.
        assertEquals("JNE0012345678", saved.getShipping().getTrackingNumber());
        // The customer is sent the store's "Send resi" message.
        String message = sharedText(details);
        // The message is included in the failure text, so a mismatch shows what was actually
        // shared.
        assertTrue(message, message.contains("Resi number: JNE0012345678"));
        // The order's timeline notes that the resi number was sent.
        settle(1500);
        assertNotNull(AppRunner.findText(screen.recyclerView, "Resi number sent to the customer"));
    }

    /** The text the screen last handed to the share chooser. */
    static String sharedText(Activity screen) throws Exception {
        // Makes up to 50 polls, consuming each started intent. A started intent that is not a
        // chooser is dropped and the next poll runs at once; only an empty poll waits settle(100).
        // After 50 polls the result is "", which fails the callers' contains checks.
        for (int i = 0; i < 50; i++) {
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null && Intent.ACTION_CHOOSER.equals(started.getAction())) {
                // The shared text is the EXTRA_TEXT of the intent wrapped in the chooser's
                // EXTRA_INTENT.
                return ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            }
            if (started == null) settle(100);
        }
        return "";
    }

    @Test
    public void orderDetailsShipsPaidGosendOrderWithItsDriverAndSendsTheDriverToTheCustomer() throws Exception {
        // A new store, so its lists hold only this test's order.
        newStore();
        String customer = uniqueName();
        io.zalvovia.stubserver.StubServer s = AppRunner.server();
        com.google.gson.JsonArray status = new com.google.gson.JsonArray();
        status.add(s.obj("status", "paid", "createdAt", java.time.OffsetDateTime.now().toString()));
        // The id is chosen here so the order can be loaded back by it below.
        String id = UUID.randomUUID().toString();
        // Added directly on the server for the logged-in user's id, with gosend as provider and
        // instant as service.
        s.addOrder(AppRunner.component().getLocalDataRepository().getUser().getId(), s.obj(
                "id", id, "status", status, "totalAmount", "80000",
                "customer", s.obj("name", customer, "contact", "6281299990001", "channel", "whatsapp"),
                "shipping", s.obj("shippingProvider", "gosend", "shippingService", "instant")));
        // Opens the details screen directly with the loaded order instead of going through the
        // lists.
        Activity details = AppRunner.launch(TransactionDetailsActivity.Navigator.createIntent(
                org.robolectric.RuntimeEnvironment.getApplication(),
                AppRunner.component().getServerRequestManager().loadTransaction(id).blockingFirst().getData(),
                "Dashboard", false, false), 300);
        settle(1000);
        // On a paid order, this button opens the shipping dialog.
        details.findViewById(R.id.primary_button_3).performClick();
        settle(1500);
        app.ui.binding.ChannelFormBinding dialog = AppRunner.field(
                (io.zalvovia.prismtouch.dashboard.composer.ShippingInfoDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog(),
                "binding");
        // For this instant courier, the driver fields are filled and the resi field is left empty.
        dialog.driverName.setText("Pak Joko");
        dialog.driverPhoneNumber.setText("081277776666");
        dialog.subtitleView.performClick();
        settle(2000);
        Transaction saved = AppRunner.component().getServerRequestManager().loadTransaction(id).blockingFirst().getData();
        // The shipping's attribute holds the driver's name and phone once the order is shipped.
        assertEquals("shipped", saved.getStatus().get(0).getStatus());
        assertEquals("Pak Joko", saved.getShipping().getAttribute().getDriverName());
        assertEquals("081277776666", saved.getShipping().getAttribute().getDriverPhone());
        String message = sharedText(details);
        assertTrue(message, message.contains("Driver name: Pak Joko") && message.contains("Driver phone: 081277776666"));
        settle(1500);
        assertNotNull(AppRunner.findText(((app.ui.binding.DetailScreenBinding3) AppRunner.field(details, "binding")).recyclerView, "Driver info sent to the customer"));
        // The order's courier line opens its tracking, which shows the driver.
        click(details, "gosend instant");
        Activity tracking = next(details);
        // texts(tracking) becomes the failure message, listing what the tracking screen shows.
        assertNotNull(AppRunner.texts(tracking).toString(), AppRunner.findText(tracking.getWindow().getDecorView(), "Pak Joko"));
        assertNotNull(AppRunner.findText(tracking.getWindow().getDecorView(), "081277776666"));
    }

    @Test
    public void orderDetailsShareSendsTheInvoiceFromANewStoresTemplate() throws Exception {
        newStore();
        String customer = uniqueName();
        Transaction order = createOrder(customer);
        Activity details = AppRunner.launch(TransactionDetailsActivity.Navigator.createIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), order, "Dashboard", false, false), 300);
        settle(1000);
        // secondary_button_4 is the share action. The chooser is read right after the click with
        // no settling, so the chooser must be started within the click itself.
        details.findViewById(R.id.secondary_button_4).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Customer name: " + customer));
        // The amount 300000 is shown as "Rp 300.000", with a dot between the thousands.
        assertTrue(text, text.contains("Amount: Rp 300.000"));
        settle(1000);
        // The timeline is loaded through the presenter and must contain the invoice-sent caption.
        assertTrue(AppRunner.component().getTransactionPresenter().loadTimelines(order.getId()).blockingFirst().stream()
                .anyMatch(timeline -> "Invoice sent to the customer".equals(timeline.getCaption())));
    }

    @Test
    public void createInvoiceQuickActionSavesNewInvoiceOfTwoItems() throws Exception {
        String customer = uniqueName();
        // 275000 equals the two items added below: 2 × 120000 + 1 × 35000.
        io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity editor = newInvoice(customer, "275000");
        addItem(editor, "Kemeja Flanel", "120000", "2");
        addItem(editor, "Topi Rajut", "35000", "1");
        // The cash button and the remove-all button name what they do.
        assertEquals(editor.getString(R.string.payment_method_button_cash), ((TextView) editor.getBinding().priceSection
                .getPaymentSection().getRadioGroup().getChildAt(0)).getText().toString());
        // The remove-all button appears once the item list has items.
        assertTrue(editor.getBinding().getRemoveAllItemsButton().isShown());
        assertTrue(editor.getBinding().getRemoveAllItemsButton().getText().length() > 0);
        save(editor);
        Transaction saved = created(editor, customer);
        // Items come back in the order they were added.
        assertEquals(2, saved.getItems().size());
        assertEquals("Kemeja Flanel", saved.getItems().get(0).getName());
        assertEquals(Integer.valueOf(2), saved.getItems().get(0).getQuantity());
        assertEquals("Topi Rajut", saved.getItems().get(1).getName());
        // Prices are kept as strings, such as "35000".
        assertEquals("35000", saved.getItems().get(1).getPrice());
        // Dropship is off: the order carries no dropshipper.
        assertTrue(saved.getDropshipper() == null || saved.getDropshipper().getName() == null
                || saved.getDropshipper().getName().isEmpty());
    }

    @Test
    public void typedCustomerNameSuggestsTheKnownCustomer() throws Exception {
        String customer = uniqueName();
        // An earlier order gives the store a customer with this name, contact 081299990000 and
        // address Jl. Merdeka 1, all from createOrder.
        createOrder(customer);
        io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity editor = newInvoice(customer, "90000");
        // Waits for suggestions for the name that newInvoice typed.
        settle(1500);
        // The suggestions appear in the price section's recyclerView.
        View suggestions = editor.getBinding().priceSection.recyclerView;
        assertNotNull(AppRunner.findText(suggestions, customer + " - 081299990000"));
        assertNotNull(AppRunner.findText(suggestions, "Jl. Merdeka 1"));
    }

    @Test
    public void dropshipTickedAsksForTheDropshipperBeforeSaving() throws Exception {
        String customer = uniqueName();
        io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity editor = newInvoice(customer, "90000");
        app.ui.binding.PanelBinding dropship = editor.getBinding().infoSection;
        // Dropship is ticked, but no dropshipper name is entered.
        dropship.includeHeader.checkBox.setChecked(true);
        save(editor);
        // The first save must show the dropshipper input label and start no screen.
        // peekNextStartedActivity leaves any started intent in place.
        assertEquals(View.VISIBLE, dropship.includeContent.inputLabel.getVisibility());
        assertEquals(null, shadowOf(editor).peekNextStartedActivity());

        // With the name filled in, the second save goes through and the created order carries that
        // name.
        dropship.includeContent.searchInput.setText("Toko Maju");
        save(editor);
        assertEquals("Toko Maju", created(editor, customer).getDropshipper().getName());
    }

    @Test
    public void orderListSearchFindsNewOrder() throws Exception {
        String customer = uniqueName();
        // Two extra zero-priced items, so the pending row sums up three lines as "2x Batik shirt
        // and 2 more".
        createOrder(customer, "Songket", "Sarong");
        Activity home = dashboard();
        Activity list = openPending(home);
        assertNotNull(AppRunner.texts(list).toString(), AppRunner.findText(list.getWindow().getDecorView(), "2x Batik shirt and 2 more"));
        // frame_container opens the search screen.
        list.findViewById(R.id.frame_container).performClick();
        Activity search = next(list);
        assertEquals(SearchActivity.class, search.getClass());
        // The list's search and filter actions and the search screen's filter are drawn as their words.
        for (View action : new View[] {list.findViewById(R.id.action_icon), list.findViewById(R.id.icon_image_6), search.findViewById(R.id.clear_icon)}) {
            assertTrue(action instanceof io.zalvovia.prismtouch.base.view.LabelImageView && action.getContentDescription().length() > 0);
        }
        // The search field is the screen's EditText.
        AppRunner.find(search, EditText.class).setText(customer);
        // Leaves three seconds for the typed query's results to arrive.
        settle(3000);
        assertNotNull(AppRunner.findText(search.getWindow().getDecorView(), customer));
        // On the search screen, clear_icon opens the status filter dialog.
        search.findViewById(R.id.clear_icon).performClick();
        // The dialog is shown on the main thread, so moving the clock is enough and no real wait
        // is needed.
        frames(100);
        View filters = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AppRunner.findText(filters, "Filter by status"));
        assertNotNull(AppRunner.findText(filters, "Cancelled"));
        // The radio button is found next to the "Pending" label, under the label's parent.
        View pending = AppRunner.findText(filters, "Pending");
        ((View) pending.getParent()).findViewById(R.id.radio_button).performClick();
        settle(3000);
        // The results header then names the chosen status in capitals.
        assertNotNull(AppRunner.texts(search).toString(), AppRunner.findText(search.getWindow().getDecorView(), "SEARCH RESULTS: PENDING"));
    }

    @Test
    public void emptyOrderTabAndSearchWithNoMatchSayTheyAreEmpty() throws Exception {
        // Logs in a new store with the same twelve-digit phone scheme as newStore, so the store
        // has no orders.
        AppRunner.logInReturning("8139" + (System.nanoTime() % 10_000_000L + 10_000_000L));
        Activity list = openPending(dashboard());
        assertNotNull(AppRunner.findText(list.getWindow().getDecorView(), "No orders here yet"));
        list.findViewById(R.id.frame_container).performClick();
        Activity search = next(list);
        // A query that none of the store's orders is expected to match.
        AppRunner.find(search, EditText.class).setText("zzzqqq");
        settle(3000);
        assertNotNull(AppRunner.findText(search.getWindow().getDecorView(), "No orders found"));
        // An empty list offers no button (nothing would listen to it).
        for (Activity screen : new Activity[] {list, search}) {
            assertNull(AppRunner.findText(screen.getWindow().getDecorView(), "Try again"));
        }
    }

    @Test
    public void reportQuickActionSendsReportWithNewOrder() throws Exception {
        String customer = uniqueName();
        createOrder(customer);
        // Counts the reports already on the server first, so only this run's addition is checked.
        int before = AppRunner.server().reports().size();
        Activity home = dashboard();
        // frame3 is the dashboard's report shortcut.
        home.findViewById(R.id.frame3).performClick();
        Activity report = next(home);
        assertEquals(TransactionReportActivity.class, report.getClass());
        // Today as the start and the end date, each taken from the date picker as it opens.
        pickDate(report, R.id.address_label, "StartDatePickerDialog");
        pickDate(report, R.id.email_label, "EndDatePickerDialog");
        // progress_button_4 sends the report.
        report.findViewById(R.id.progress_button_4).performClick();
        settle(2000);
        List<String> reports = AppRunner.server().reports();
        assertEquals(before + 1, reports.size());
        // The newest report, last in the list, must mention the new order's customer.
        assertTrue(reports.get(reports.size() - 1).contains(customer));
    }

    static void pickDate(Activity screen, int field, String tag) throws Exception {
        // Clicking the date field shows the picker fragment under its tag.
        screen.findViewById(field).performClick();
        settle(500);
        androidx.fragment.app.Fragment picker = ((androidx.fragment.app.FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " not shown", picker);
        // Looks for the OK button in the fragment's own view first, then in its dialog's window.
        View ok = picker.getView() != null ? picker.getView().findViewById(
                com.wdullaer.materialdatetimepicker.R.id.mdtp_ok) : null;
        if (ok == null) {
            ok = ((androidx.fragment.app.DialogFragment) picker).getDialog().findViewById(
                    com.wdullaer.materialdatetimepicker.R.id.mdtp_ok);
        }
        ok.performClick();
        settle(500);
    }

    @Test
    public void dashboardStartLoadsStoreAndUserSettingsInBackground() throws Exception {
        // Events may be published on background threads while the test thread waits, so a
        // thread-safe list collects them.
        List<Object> events = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Subscribes before the dashboard starts, so events sent during its start are caught.
        io.reactivex.disposables.Disposable d = app.util.RxBus.INSTANCE.getBusPublishSubject().subscribe(events::add);
        dashboard();
        settle(3000);
        // Disposes before the list is read, so no event is added while it is scanned.
        d.dispose();
        boolean store = false, user = false;
        for (Object e : events) {
            // Each flag turns true once any event of its type has been seen, in any order.
            store |= e instanceof io.zalvovia.prismtouch.dashboard.model.StoreSettingsLoadedEvent;
            user |= e instanceof io.zalvovia.prismtouch.dashboard.model.UserSettingsLoadedEvent;
        }
        assertTrue("store settings loaded", store);
        assertTrue("user settings loaded", user);
    }

    @Test
    public void dailyReminderNotifiesPendingOrdersAndItsPageMarksOnePaid() throws Exception {
        // A new store, so this test's order is the only pending order of the store.
        newStore();
        String customer = uniqueName();
        Transaction order = createOrder(customer);
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Activity settings = AppRunner.launch(new Intent(context,
                io.zalvovia.prismtouch.settings.reminder.composer.ReminderSettingsActivity.class), 300);
        settle(500);
        ((TextView) settings.findViewById(R.id.subtitle_text_14)).setText("20:00");
        ((android.widget.CompoundButton) settings.findViewById(R.id.switch_view_2)).setChecked(true);
        // Setting the reminder time and turning the switch on in the settings screen must enqueue
        // a unique work.
        settle(500);
        // The unique work's name comes from the worker's companion object.
        String work = io.zalvovia.prismtouch.reminder.pendingtrx.service.PendingTrxReminderWorker.Companion.getWorkName();
        List<androidx.work.WorkInfo> infos = androidx.work.WorkManager.getInstance(context)
                .getWorkInfosForUniqueWork(work).get();
        // Exactly one work is enqueued under that name, and it is waiting to run.
        assertEquals(1, infos.size());
        assertEquals(androidx.work.WorkInfo.State.ENQUEUED, infos.get(0).getState());

        // The daily run, as WorkManager starts it.
        androidx.work.ListenableWorker.Result result = new io.zalvovia.prismtouch.reminder.pendingtrx.service.PendingTrxReminderWorker(
                context, new androidx.work.WorkerParameters(infos.get(0).getId(), androidx.work.Data.EMPTY,
                infos.get(0).getTags(), new androidx.work.WorkerParameters.RuntimeExtras(), 0, 0,
                java.util.concurrent.Executors.newSingleThreadExecutor(), null, null, null, null))
                .createWork().blockingGet();
        // The worker above is built by hand with the enqueued work's id and tags, and createWork
        // is called directly and blocked on instead of waiting for WorkManager's schedule. It must
        // report success.
        assertEquals(androidx.work.ListenableWorker.Result.success(), result);

        android.app.NotificationManager notifications = (android.app.NotificationManager)
                context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 204.
        android.app.Notification notification = shadowOf(notifications).getNotification(204);
        assertNotNull(notification);
        // Opens the notification's content intent as a tap on it would.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        Activity reminder = AppRunner.launch(opened, 300);
        settle(1000);
        assertEquals(io.zalvovia.prismtouch.reminder.pendingtrx.composer.PendingTrxReminderActivity.class, reminder.getClass());
        // The expected count is read from the server at the time of the check.
        Integer pending = AppRunner.component().getServerRequestManager().getTransactions("pending-payment", 0, 0)
                .blockingFirst().getData().getCounter().getPending();
        assertNotNull(AppRunner.findText(reminder.getWindow().getDecorView(), pending + " orders waiting for payment"));

        // The order's page: its mark-paid button, confirmed.
        androidx.viewpager.widget.ViewPager pager = AppRunner.find(reminder, androidx.viewpager.widget.ViewPager.class);
        // The pager adapter's transactions field holds its pages; the page of this test's order is
        // made current without animation.
        List<Transaction> pages = AppRunner.field(pager.getAdapter(), "transactions");
        for (int i = 0; i < pages.size(); i++) {
            if (order.getId().equals(pages.get(i).getId())) {
                pager.setCurrentItem(i, false);
            }
        }
        settle(500);
        View page = AppRunner.findText(pager, customer);
        // Climbs to the pager's direct child, which is the order's page view.
        while (page.getParent() != pager) {
            page = (View) page.getParent();
        }
        assertTrue("the order's page has room above the pager's dots", page.getHeight() > 0);
        // button2 is the page's mark-paid button; it shows a confirmation dialog whose positive
        // button is clicked next.
        page.findViewById(R.id.button2).performClick();
        settle(300);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1500);
        // After confirming, the server's current status for the order is paid.
        assertEquals("paid", AppRunner.component().getServerRequestManager().loadTransaction(order.getId())
                .blockingFirst().getData().getStatus().get(0).getStatus());
    }

    @Test
    public void paidJneOrdersBookingButtonCompletesItsShippingThenOpensTheBooking() throws Exception {
        String customer = uniqueName();
        // A paid JNE order of the logged-in store.
        courierOrder(customer, "paid", "jne");
        // The dashboard's start loads the store's couriers; then the paid tab's link.
        dashboardWithCouriers();
        // Opens the paid tab through its deep link.
        Activity list = AppRunner.openByDeepLink("selly://paid_tab", TransactionListActivity.class);
        settle(2000);
        View row = AppRunner.findText(list.getWindow().getDecorView(), customer);
        // Climbs from the customer's text to the row that holds an action_bar view, the booking
        // button.
        while (row.findViewById(R.id.action_bar) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.action_bar).performClick();
        settle(1500);
        app.ui.binding.FilterBinding dialog = AppRunner.field(
                (io.zalvovia.prismtouch.dashboard.composer.ShippingDetailCompletionDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog(),
                "binding");
        // The completion dialog preselects JNE, the order's courier.
        assertEquals("JNE", dialog.spinnerOne.getSelectedItem());
        // labelThree completes the shipping and opens the booking.
        dialog.labelThree.performClick();
        settle(1000);
        // Only the started intent's class is checked; the booking screen itself is not launched.
        assertEquals(io.zalvovia.prismtouch.shipping.booking.composer.PreBookingActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** An order of the store in the status, with the courier, put on the server stand-in. */
    static void courierOrder(String customer, String status, String courier) {
        // Unlike createOrder, this puts the order on the server directly, with a random id, a
        // total of 80000 and the REG service.
        io.zalvovia.stubserver.StubServer s = AppRunner.server();
        com.google.gson.JsonArray statuses = new com.google.gson.JsonArray();
        statuses.add(s.obj("status", status, "createdAt", java.time.OffsetDateTime.now().toString()));
        s.addOrder(AppRunner.component().getLocalDataRepository().getUser().getId(), s.obj(
                "id", UUID.randomUUID().toString(), "status", statuses, "totalAmount", "80000",
                "customer", s.obj("name", customer, "contact", "6281299990001", "channel", "whatsapp"),
                "shipping", s.obj("shippingProvider", courier, "shippingService", "REG")));
    }

    /** The dashboard, once its start has loaded the store's couriers. */
    static Activity dashboardWithCouriers() throws Exception {
        Activity home = dashboard();
        // Waits up to 50 rounds of settle(100) for the local repository to hold shipping
        // providers, then returns either way.
        for (int i = 0; i < 50 && AppRunner.component().getLocalDataRepository().getShippingProviders().isEmpty(); i++) {
            settle(100);
        }
        return home;
    }

    /**
     * Filter on the paid order list, then on the shipping list (its bottom-navigation tab): with
     * one courier chosen a page lists only that courier's orders, and with the filter off all again.
     */
    @Test
    public void listFilterWithOneCourierListsOnlyItsOrdersAndOffListsAllAgain() throws Exception {
        // Logged in again, its owner is a returning seller, whom the launcher takes to the dashboard.
        AppRunner.logIn(newStore());
        // For each status, one JNE order and one TIKI order: index 0 is JNE and index 1 is TIKI,
        // the order filterByCourier expects.
        String[] paid = {uniqueName(), uniqueName()};
        String[] processed = {uniqueName(), uniqueName()};
        courierOrder(paid[0], "paid", "jne");
        courierOrder(paid[1], "paid", "tiki");
        courierOrder(processed[0], "processed", "jne");
        courierOrder(processed[1], "processed", "tiki");
        Activity home = dashboardWithCouriers();
        // text2 in the bottom navigation opens the order list.
        AppRunner.find(home, io.zalvovia.prismtouch.base.view.SellyBottomNavigationView.class).findViewById(R.id.text2).performClick();
        Activity list = next(home);
        // Page 1 of the order list is the paid page, whose fragment the filter below is checked
        // on.
        AppRunner.find(list, androidx.viewpager.widget.ViewPager.class).setCurrentItem(1, false);
        filterByCourier(list, R.id.icon_image_6, TransactionListPagerAdapter::getPaidFragment, paid);
        // third_label_3 opens the shipping list, whose filter button is headerImage and whose page
        // is the processed fragment.
        AppRunner.find(list, io.zalvovia.prismtouch.base.view.SellyBottomNavigationView.class).findViewById(R.id.third_label_3).performClick();
        Activity shipping = next(list);
        filterByCourier(shipping, R.id.headerImage, TransactionListPagerAdapter::getProcessedFragment, processed);
        // With the filter on, a courier enabled in the settings (through their view model) joins the picker.
        shipping.findViewById(R.id.headerImage).performClick();
        settle(1500);
        // The courier spinner belongs to the processed page's binding in the shipping screen's
        // pager adapter.
        android.widget.Spinner couriers = ((TransactionListPagerAdapter) AppRunner.field(shipping, "pagerAdapter")).getProcessedFragment().bindingOf().thirdSpinner;
        // Before sicepat is enabled, the test expects index 0 for it; after enabling, it expects a
        // positive index.
        assertEquals(0, ((app.dashboard.view.ShippingProviderAdapter) couriers.getAdapter()).indexOfProvider("sicepat"));
        List<io.zalvovia.prismtouch.settings.shipping.model.ShippingProvider> providers = AppRunner.component().getLocalDataRepository().getShippingProviders();
        for (io.zalvovia.prismtouch.settings.shipping.model.ShippingProvider provider : providers) {
            if ("sicepat".equals(provider.getCode())) provider.setEnabled(true);
        }
        // Saves the providers through the settings view model, whose update is expected to emit
        // true.
        AppRunner.component().getShippingProvidersViewModel().setShippingProviders(providers);
        assertTrue(AppRunner.component().getShippingProvidersViewModel().updateProviders().blockingFirst());
        // Gives the picker time to pick up the updated provider list.
        settle(1500);
        assertTrue(((app.dashboard.view.ShippingProviderAdapter) couriers.getAdapter()).indexOfProvider("sicepat") > 0);
    }

    /** Turns the list's filter on, chooses JNE on the page, then turns the filter off. */
    static void filterByCourier(Activity list, int filter,
            java.util.function.Function<TransactionListPagerAdapter, TransactionFragment> page, String[] jneAndTiki) throws Exception {
        // Fetches the page's binding once; the same binding is checked as the filter opens and
        // closes.
        app.ui.binding.ListLayoutBinding binding = page.apply(AppRunner.field(list, "pagerAdapter")).bindingOf();
        list.findViewById(filter).performClick();
        settle(1500);
        // tabScroll holds the filter row and is shown only while the filter is on.
        assertTrue(binding.tabScroll.isShown());
        assertNotNull(AppRunner.findText(binding.tabScroll, "All couriers"));
        assertNotNull(AppRunner.findText(binding.tabScroll, "All labels"));
        // Selects JNE by its index in the courier adapter.
        binding.thirdSpinner.setSelection(((app.dashboard.view.ShippingProviderAdapter) binding.thirdSpinner.getAdapter()).indexOfProvider("jne"));
        settle(1500);
        assertNotNull(AppRunner.findText(binding.itemList, jneAndTiki[0]));
        // With JNE chosen, the TIKI customer must be absent.
        assertEquals(null, AppRunner.findText(binding.itemList, jneAndTiki[1]));
        list.findViewById(filter).performClick();
        settle(1500);
        // With the filter off, the filter row hides and both orders are listed again.
        assertFalse(binding.tabScroll.isShown());
        assertNotNull(AppRunner.findText(binding.itemList, jneAndTiki[0]));
        assertNotNull(AppRunner.findText(binding.itemList, jneAndTiki[1]));
    }

    /** Moves the order on through the statuses, as the details screen's button does. */
    static void moveOrder(Transaction order, String... statuses) {
        // Applies the statuses one by one in the given order, each call blocking and expected to
        // report true. Passing "paid", "processed" moves a pending order to processed.
        for (String status : statuses) {
            assertTrue(AppRunner.component().getTransactionPresenter()
                    .updateShippingStatus(order.getId(), status).blockingFirst());
        }
    }

    @Test
    public void processedCounterOpensShippingOrdersWithProcessedOrder() throws Exception {
        String customer = uniqueName();
        moveOrder(createOrder(customer), "paid", "processed");
        Activity home = dashboard();
        // processed_container is the dashboard's processed counter.
        home.findViewById(R.id.processed_container).performClick();
        opens(home, io.zalvovia.prismtouch.dashboard.composer.ShippingTrxListActivity.class, customer);
    }

    @Test
    public void orderListMenuOpensArchivedWithDoneOrder() throws Exception {
        String customer = uniqueName();
        // Moves the order from pending to paid, then shipped, then done.
        moveOrder(createOrder(customer), "paid", "shipped", "done");
        Activity home = dashboard();
        Activity list = openPending(home);
        // Selection 1 of the list's spinner opens the archived orders.
        AppRunner.find(list, android.widget.Spinner.class).setSelection(1);
        opens(list, io.zalvovia.prismtouch.dashboard.composer.ArchivedActivity.class, customer);
    }

    @Test
    public void orderDetailsEditMenuSavesChangedCustomerName() throws Exception {
        Transaction order = createOrder(uniqueName());
        Activity home = dashboard();
        Activity list = openPending(home);
        click(list, order.getCustomer().getName());
        Activity details = next(list);
        // Finds the edit item in the toolbar menu by its title, so its id need not be known in
        // advance.
        android.view.Menu menu = AppRunner.find(details, androidx.appcompat.widget.Toolbar.class).getMenu();
        android.view.MenuItem edit = null;
        for (int i = 0; i < menu.size(); i++) {
            if (details.getString(R.string.button_edit).contentEquals(menu.getItem(i).getTitle())) {
                edit = menu.getItem(i);
            }
        }
        assertNotNull("edit item in the details menu", edit);
        menu.performIdentifierAction(edit.getItemId(), 0);
        // peek keeps the intent queued, so editor() below still finds it; the same intent is used
        // later for receiveResult.
        Intent editing = shadowOf(details).peekNextStartedActivity();
        io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity editor = editor(details);
        String renamed = uniqueName();
        editor.getBinding().getLayoutTransactionDetails().getLayoutCustomerName().getDetailsCustomerNameField().setText(renamed);
        save(editor);
        // The editor must report RESULT_OK after saving.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Transaction saved = AppRunner.component().getServerRequestManager().loadTransaction(order.getId())
                .blockingFirst().getData();
        assertEquals(renamed, saved.getCustomer().getName());
        // The item loaded into the form goes back with its price.
        assertEquals("150000", saved.getItems().get(0).getPrice());
        // Passes the editor's result to the details screen as if the editor had returned, so the
        // new name shows there.
        shadowOf(details).receiveResult(editing, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        settle(500);
        assertNotNull(AppRunner.findText(details.getWindow().getDecorView(), renamed));
    }

    @Test
    public void itemAddedInTheOrderEditorIsSaved() throws Exception {
        Transaction order = createOrder(uniqueName());
        // Opens the editor directly with the order as its "extra.transaction" parcelable.
        io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity editor =
                (io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity) AppRunner.launch(new Intent(
                        org.robolectric.RuntimeEnvironment.getApplication(), io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity.class)
                        .putExtra("extra.transaction", (android.os.Parcelable) order), 300);
        settle(2000);
        // Opens the optional info when it is hidden, so the item section and its add button show.
        if (!editor.getBinding().photoSection.getRoot().isShown()) {
            editor.getBinding().getOptionalInfoButton().performClick();
        }
        // Price and quantity first, the name typed last (no listener syncs the item list on a name change).
        addItem(editor, "", "35000", "1");
        android.widget.LinearLayout rows = editor.getBinding().photoSection.listLayout;
        ((io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemView) rows.getChildAt(rows.getChildCount() - 1))
                .binding.firstTextInput.setText("Topi Rajut");
        save(editor);
        // The created order's one Batik shirt line plus the added item make two items.
        assertEquals(2, AppRunner.component().getServerRequestManager().loadTransaction(order.getId())
                .blockingFirst().getData().getItems().size());
    }

    @Test
    public void bottomNavigationOpensTheFourOtherTabs() throws Exception {
        Activity home = dashboard();
        View nav = AppRunner.find(home, io.zalvovia.prismtouch.base.view.SellyBottomNavigationView.class);
        // Label ids and expected screens pair up by index.
        int[] labels = {R.id.text2, R.id.third_label_3, R.id.fourth_label_2, R.id.fifth_label};
        Class<?>[] screens = {TransactionListActivity.class,
                io.zalvovia.prismtouch.dashboard.composer.ShippingTrxListActivity.class,
                io.zalvovia.prismtouch.settings.autotext.composer.AutoTextActivity.class,
                io.zalvovia.prismtouch.settings.composer.SettingsActivity.class};
        for (int i = 0; i < labels.length; i++) {
            nav.findViewById(labels[i]).performClick();
            // Each tab's start is read right after its click, so each tab must start its screen
            // within the click.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertNotNull("tab " + (i + 1) + " opened nothing", started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void invoiceEditorScrollsToTheItemsFromFurtherDown() throws Exception {
        io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity editor = newInvoice(uniqueName(), "90000");
        androidx.core.widget.NestedScrollView scroller = editor.getBinding().getTransactionDetailsEditScroller();
        View items = editor.getBinding().getLayoutTransactionDetailsInvoiceItemEdit().getRoot();
        // bottom is the furthest possible scroll, content height minus viewport height: 3000 -
        // 1200 = 1800. The items must start strictly between 0 and that value.
        int bottom = scroller.getChildAt(0).getHeight() - scroller.getHeight();
        assertTrue("the items section is not above the form's end", items.getTop() > 0 && items.getTop() < bottom);
        // Scrolls to the end first, so reaching the items needs an upward scroll.
        scroller.scrollTo(0, bottom);
        editor.scrollToInvoiceItems();
        // The smooth scroll moves on as drawing calls computeScroll, frame by frame.
        for (int i = 0; i < 100; i++) {
            // 100 frames of 16 ms move the clock 1.6 s. computeScroll is called by hand because
            // nothing draws.
            frames(16);
            scroller.computeScroll();
        }
        // The scroll must end exactly at the top of the items section.
        assertEquals(items.getTop(), scroller.getScrollY());
    }
}
