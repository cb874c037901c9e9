/*
 * Drives the store statistics screen, opened by deep link, against orders written straight into
 * the test server, and checks what its tabs show: totals for the chosen range, items sold in paid
 * orders, top customers, admin conversion and shipping services. Most tests log in as a store of
 * their own so orders added by other tests don't change the totals. The pages' shimmer never stops
 * animating, so pauseFrames stops the frame clock before each test, and settle and await move it
 * by hand. They alternate main looper time with AppRunner.idle so that server replies from other
 * threads can arrive. field reaches the private bindings of the screen, its pages and the range
 * dialog by reflection.
 */
package io.zalvovia.prismtouch.valvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import app.ui.binding.ChartScreenBinding;
import app.ui.binding.InfoRowsBinding;
import app.ui.binding.ScrollContentBinding2;
import app.ui.binding.StatisticsBinding;
import app.ui.binding.StatisticsScreenBinding;
import app.ui.binding.StoreStatisticsBinding;
import app.ui.binding.TabbedPagerBinding2;
import androidx.viewpager.widget.ViewPager;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.admin.model.AdminEmailResultEvent;
import io.zalvovia.prismtouch.onboarding.model.User;
import io.zalvovia.prismtouch.valvonex.composer.AdminStatisticFragment;
import io.zalvovia.prismtouch.valvonex.composer.AllProductStatisticActivity;
import io.zalvovia.prismtouch.valvonex.composer.CustomerStatisticFragment;
import io.zalvovia.prismtouch.valvonex.composer.ShippingStatisticFragment;
import io.zalvovia.prismtouch.valvonex.composer.ProductStatisticFragment;
import io.zalvovia.prismtouch.valvonex.composer.TransactionStatisticFragment;
import io.zalvovia.prismtouch.valvonex.composer.ValvoNexActivity;
import io.zalvovia.stubserver.StubServer;

/** The store statistics, opened from a deep link, show what the store sold in the chosen date range. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {

    /**
     * The pages' loading shimmer animates without end; frames run only as the test moves the
     * clock (see settle), so the looper can go idle.
     */
    @Before
    public void pauseFrames() {
        // Runs before the test opens any screen, so the shimmer's first frames are already held.
        ShadowChoreographer.setPaused(true);
    }

    /** Settles until the condition holds (server replies may take a while), at most 10 s. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // A wall-clock deadline rather than a round count, because each round also waits in
        // AppRunner.idle. The condition is checked before every round, so one that already holds
        // costs nothing. At the deadline the method returns without failing and leaves the verdict
        // to the assertion that follows.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            AppRunner.idle(200);
        }
    }

    /** Lets frames (layout, spinner selections) and server replies come in turn. */
    private static void settle() throws InterruptedException {
        // Four rounds of 50 ms of frame clock and idle(400): a frame lays out or fires a
        // selection, the pause lets the triggered reply arrive, and the next frame draws it.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            AppRunner.idle(400);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException. The unchecked cast fails only where the caller uses the
        // value.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** An order made the given number of days ago, with one line of items. */
    private static void order(String accountId, int daysAgo, String status, String total, String item, int quantity) {
        // Each order gets one status entry at 10:00 UTC daysAgo days back, plus one item line
        // whose price is the order total. For example, daysAgo 40 puts the order outside the 7-day
        // preset but inside a custom range from 45 to 35 days back.
        StubServer s = AppRunner.server();
        JsonArray statuses = new JsonArray();
        statuses.add(s.obj("status", status, "createdAt",
                OffsetDateTime.now(ZoneOffset.UTC).minusDays(daysAgo).withHour(10).toString()));
        JsonArray items = new JsonArray();
        items.add(s.obj("name", item, "quantity", quantity, "price", total));
        s.addOrder(accountId, s.obj("status", statuses, "totalAmount", total, "items", items));
    }

    private static <T extends Fragment> T page(FragmentActivity screen, Class<T> type) {
        // Returns the first attached fragment of the type. The pager creates pages only as they
        // are reached, so callers settle after setCurrentItem before asking.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Picks a date in the date picker the range dialog opened. */
    private static void pick(FragmentActivity screen, String tag, LocalDate date) throws Exception {
        settle();
        // The picker is shown as a fragment under this tag, so it can be found only after settle
        // has let that transaction run.
        DatePickerDialog picker = (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " not shown", picker);
        // The picker's months count from 0 and LocalDate's from 1, hence the minus one.
        // notifyOnDateListener then passes the picked date on to the range dialog before the
        // picker is dismissed.
        picker.onDayOfMonthSelected(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.notifyOnDateListener();
        picker.dismiss();
        settle();
    }

    @Test
    public void statisticsFollowTheChosenDateRange() throws Exception {
        // A store of its own: other tests' recent orders would join the 7-day totals.
        String me = AppRunner.logIn("81230000303").getId();
        // Three orders in the last 7 days, two of them paid for 100000 + 50000 and one pending,
        // plus a paid order 40 days back that only the custom range takes in.
        order(me, 2, "paid", "100000", "Kemeja Flanel", 2);
        order(me, 3, "paid", "50000", "Kemeja Flanel", 1);
        order(me, 4, "pending-payment", "70000", "Celana Chino", 5);
        order(me, 40, "paid", "300000", "Jaket Denim", 3);

        ValvoNexActivity screen = (ValvoNexActivity) AppRunner.openByDeepLink("81230000303",
                "selly://store_transaction_statistic", ValvoNexActivity.class);
        settle();

        // The first range is the last 7 days: the paid orders' revenue, all three orders counted.
        ChartScreenBinding transactions = page(screen, TransactionStatisticFragment.class).getBinding();
        await(() -> transactions.subtitle.length() > 0);
        // 150.000 is the two paid totals, 150000, with a dot as the thousands separator; the
        // pending 70000 is left out.
        assertEquals("150.000", transactions.subtitle.getText().toString());
        // 3 counts every order in the range, and the 2 and 1 below match the paid and pending
        // orders.
        assertEquals("3", transactions.text1.getText().toString());
        assertEquals("2", transactions.text3.getText().toString());
        assertEquals("1", transactions.text4.getText().toString());
        // The range's label, and the period under the figures, in words.
        assertEquals("Past 7 days", transactions.state.primaryText.getText().toString());
        assertEquals("Over the past 7 days", transactions.text5.getText().toString());
        // The range's chart points are drawn, and the no-chart view stays away.
        assertEquals(View.VISIBLE, transactions.chart.getVisibility());
        assertTrue(!transactions.chart.getData().getDataSets().isEmpty());
        assertTrue(transactions.errorBottom.getVisibility() != View.VISIBLE);
        // The product tab counts the items sold in paid orders only.
        ViewPager pager = ((TabbedPagerBinding2) field(screen, "binding")).pager;
        // Page 1 is the product page; settle lets the pager create it before page() looks for it.
        pager.setCurrentItem(1);
        settle();
        StoreStatisticsBinding products = field(page(screen, ProductStatisticFragment.class), "_binding");
        await(() -> products.valueText.length() > 0);
        // 3 is the 2 + 1 items of the two paid orders; counting the pending order's 5 would give
        // 8.
        assertEquals(AppRunner.texts(screen).toString(), "3", products.valueText.getText().toString());
        pager.setCurrentItem(0);
        settle();

        // A custom range picked in the date range dialog: only the order of 40 days ago.
        transactions.state.primaryText.performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        InfoRowsBinding range = field(dialog, "binding");
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        range.addressLabel.performClick();
        // The range from 45 to 35 days back holds only the order made 40 days ago.
        pick(screen, "StartDatePickerDialog", today.minusDays(45));
        range.emailLabel.performClick();
        pick(screen, "EndDatePickerDialog", today.minusDays(35));
        // This click applies the range; await then waits for the new total rather than for a fixed
        // time.
        range.nameValue.performClick();
        await(() -> transactions.subtitle.getText().toString().equals("300.000"));

        assertEquals("300.000", transactions.subtitle.getText().toString());
        assertEquals("1", transactions.text1.getText().toString());
        // A custom range's label shows its two dates joined by " - " in place of a preset's name.
        assertTrue(transactions.state.primaryText.getText().toString().contains(" - "));
    }

    @Test
    public void adminAndShippingTabsOpenTheirFullLists() throws Exception {
        // A store of its own: other tests' orders on the shared server would fill the full lists.
        String owner = AppRunner.logIn("81230000301").getId();
        // A second admin is added through the presenter so the admin tab has someone of its own to
        // list with orders.
        User cashier = AppRunner.component().getAdminPresenter()
                .addAdmin(new AdminEmailResultEvent("Dewi Kasir", "dewi.kasir@example.com")).blockingFirst();
        // Orders 150 and 151 days back, one paid and one pending, make the cashier's conversion 1
        // of 2, the 50 checked below.
        order(cashier.getId(), 150, "paid", "40000", "Gelang Manik", 1);
        order(cashier.getId(), 151, "pending-payment", "40000", "Gelang Manik", 1);
        // Two paid orders of the owner, 160 days back, share one shipping service, which the full
        // list must count as 2.
        for (int i = 0; i < 2; i++) {
            StubServer s = AppRunner.server();
            JsonArray statuses = new JsonArray();
            statuses.add(s.obj("status", "paid", "createdAt", OffsetDateTime.now(ZoneOffset.UTC).minusDays(160).toString()));
            s.addOrder(owner, s.obj("status", statuses, "totalAmount", "20000",
                    "shipping", s.obj("shippingProvider", "jne", "shippingService", "KILAT-UJI")));
        }

        ValvoNexActivity screen = (ValvoNexActivity) AppRunner.openByDeepLink("81230000301",
                "selly://store_transaction_statistic", ValvoNexActivity.class);
        settle();
        ViewPager pager = ((TabbedPagerBinding2) field(screen, "binding")).pager;

        // Page 3 is the admin page; settle lets it be created before the lookup.
        pager.setCurrentItem(3);
        settle();
        ScrollContentBinding2 admins = field(page(screen, AdminStatisticFragment.class), "binding");
        // priceText opens the full admin list, which fills from the server, so await checks for
        // the added admin's name.
        admins.priceText.performClick();
        Activity allAdmins = AppRunner.launch(AppRunner.awaitStarted(screen, 1000), 500);
        await(() -> AppRunner.findText(allAdmins.getWindow().getDecorView(), "Dewi Kasir") != null);
        View name = AppRunner.findText(allAdmins.getWindow().getDecorView(), "Dewi Kasir");
        assertNotNull("admin not listed", name);
        // One of the cashier's two orders is paid.
        assertNotNull(AppRunner.findText((View) name.getParent(), allAdmins.getString(R.string.concat_conversion_rate, "50")));

        pager.setCurrentItem(4);
        settle();
        StatisticsBinding shipping = field(page(screen, ShippingStatisticFragment.class), "binding");
        shipping.footerText.performClick();
        Activity allShipping = AppRunner.launch(AppRunner.awaitStarted(screen, 1000), 500);
        await(() -> AppRunner.findText(allShipping.getWindow().getDecorView(), "KILAT-UJI") != null);
        View service = AppRunner.findText(allShipping.getWindow().getDecorView(), "KILAT-UJI");
        assertNotNull("shipping service not listed", service);
        // The count in the service's own row must be 2, one for each of the owner's orders that
        // used it.
        assertEquals("2", ((TextView) ((View) service.getParent()).findViewById(R.id.bold_text_view_5)).getText().toString());
    }

    @Test
    public void allProductsStatisticAddsUpItemsOfPaidOrdersOnly() throws Exception {
        String me = AppRunner.logIn("81234567890").getId();
        // A paid and a done order of one product add up to 2 + 1 = 3; a pending order of another
        // product must not be listed at all.
        order(me, 100, "paid", "60000", "Syal Sutra", 2);
        order(me, 120, "done", "30000", "Syal Sutra", 1);
        order(me, 110, "pending-payment", "90000", "Kaos Kaki Wol", 3);

        Activity all = AppRunner.openByDeepLink("selly://all_products_statistic", AllProductStatisticActivity.class);
        await(() -> AppRunner.findText(all.getWindow().getDecorView(), "Syal Sutra") != null);

        View name = AppRunner.findText(all.getWindow().getDecorView(), "Syal Sutra");
        assertNotNull("sold product not listed", name);
        TextView sold = ((View) name.getParent()).findViewById(R.id.product_sold_count);
        assertEquals("3", sold.getText().toString());
        // A product sold only in a pending order gets no row.
        assertNull(AppRunner.findText(all.getWindow().getDecorView(), "Kaos Kaki Wol"));
    }

    @Test
    public void customRangeIsNotAppliedWithoutBothDates() throws Exception {
        ValvoNexActivity screen = (ValvoNexActivity) AppRunner.openByDeepLink(
                "selly://store_transaction_statistic", ValvoNexActivity.class);
        settle();
        ChartScreenBinding transactions = page(screen, TransactionStatisticFragment.class).getBinding();
        String shown = transactions.state.primaryText.getText().toString();

        // Item 5 of the range spinner opens the custom range dialog that the lines below read.
        transactions.spinner.setSelection(5);
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        InfoRowsBinding range = field(dialog, "binding");
        // Applying with no dates keeps the dialog open, shows the start date's error and leaves
        // the screen's range label as it was.
        range.nameValue.performClick();
        settle();

        assertTrue(dialog.isShowing());
        assertEquals(android.view.View.VISIBLE, range.addressValue.getVisibility());
        assertEquals(shown, transactions.state.primaryText.getText().toString());
        // Title, note, buttons and errors carry words, the date fields a hint; with a start date
        // only, the end date's error shows, as wide as its words.
        for (TextView words : new TextView[] {range.phoneValue, range.phoneLabel, range.nameText, range.nameValue,
                range.addressValue, range.emailValue}) {
            assertTrue(words.getText().length() > 0);
        }
        assertTrue(range.addressLabel.getHint().length() > 0 && range.emailLabel.getHint().length() > 0);
        // With only a start date set, 10 days back, applying again must still fail, now because
        // the end date is missing.
        range.addressLabel.performClick();
        pick(screen, "StartDatePickerDialog", LocalDate.now(ZoneOffset.UTC).minusDays(10));
        range.nameValue.performClick();
        settle();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, range.emailValue.getVisibility());
        // A width above 0 shows that the error was laid out, not only made visible.
        assertTrue(range.emailValue.getWidth() > 0);
    }

    @Test
    public void tabsDrawTheirChartsEveryTopCustomerAndWordedButtons() throws Exception {
        // A store of its own: its top customers are these three.
        String me = AppRunner.logIn("81230000302").getId();
        StubServer s = AppRunner.server();
        // Three paid orders 2 days back, inside the default 7-day range, one for each customer.
        // The contact ends in the name's length (11, 12, 10), so no two customers share one.
        for (String name : new String[] {"Ani Lestari", "Budi Santoso", "Citra Dewi"}) {
            JsonArray statuses = new JsonArray();
            statuses.add(s.obj("status", "paid", "createdAt", OffsetDateTime.now(ZoneOffset.UTC).minusDays(2).toString()));
            s.addOrder(me, s.obj("status", statuses, "totalAmount", "25000", "customer", s.obj("name", name, "contact", "0812" + name.length())));
        }
        ValvoNexActivity screen = (ValvoNexActivity) AppRunner.openByDeepLink("81230000302",
                "selly://store_transaction_statistic", ValvoNexActivity.class);
        settle();
        ViewPager pager = ((TabbedPagerBinding2) field(screen, "binding")).pager;
        ChartScreenBinding transactions = page(screen, TransactionStatisticFragment.class).getBinding();
        // The chart has a height only after a layout pass that follows the data's arrival, which
        // this await waits for.
        await(() -> transactions.chart.getData() != null && transactions.chart.getHeight() > 0);
        assertTrue(transactions.chart.getHeight() > 0);

        pager.setCurrentItem(1);
        settle();
        StoreStatisticsBinding products = field(page(screen, ProductStatisticFragment.class), "_binding");
        assertTrue(products.chart.getHeight() > 0);
        assertTrue(products.actionButton.getText().length() > 0);

        pager.setCurrentItem(2);
        settle();
        StatisticsScreenBinding customers = field(page(screen, CustomerStatisticFragment.class), "_binding");
        // Rows exist only once the list lays them out, so their count is awaited before the chart
        // and rows are checked.
        await(() -> customers.recyclerView.getChildCount() >= 3);
        assertTrue(customers.chart.getHeight() > 0);
        assertTrue(customers.actionButton.getText().length() > 0);
        // One row a top customer, each shown.
        assertEquals(3, customers.chart.getData().getDataSets().get(0).getValues().size());
        assertEquals(3, customers.recyclerView.getChildCount());
        for (String name : new String[] {"Ani Lestari", "Budi Santoso", "Citra Dewi"}) {
            View row = AppRunner.findText(customers.recyclerView, name);
            assertNotNull(name + " has no row", row);
            assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
        }
    }

    @Test
    public void tabTitlesShowWholeOnOneLine() throws Exception {
        ValvoNexActivity screen = (ValvoNexActivity) AppRunner.openByDeepLink(
                "selly://store_transaction_statistic", ValvoNexActivity.class);
        settle();
        // The five tabs scroll, each at least a third of the window wide (CustomTabLayout's
        // minimum), rather than share the width, so no title breaks or is cut.
        TabLayout tabs = ((TabbedPagerBinding2) field(screen, "binding")).tabs;
        // Integer third of the window width; each tab's container must be at least this wide.
        int third = screen.getWindow().getDecorView().getWidth() / 3;
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = (TextView) tabs.getTabAt(i).getCustomView();
            String text = title.getText().toString();
            // Three conditions for each of the five tabs: the container is at least a third of the
            // window wide, the title takes one line, and the title view is at least as wide as its
            // measured text, so no title is cut.
            assertTrue(text, ((View) title.getParent()).getWidth() >= third && title.getLineCount() == 1
                    && title.getWidth() >= title.getPaint().measureText(text));
        }
    }
}
