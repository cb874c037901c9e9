/*
 * Opens the product list by its deep link after seeding products on the server, then drives rows
 * by click and long click. It checks the details screen, the search, and the server's list after a
 * bulk delete. addProducts logs in and records the store id in a static field that
 * serverProductNames reads later, so each test calls it first. row finds a product's text on
 * screen and climbs to the view that takes the taps.
 */
package io.zalvovia.prismtouch.products;

import static io.zalvovia.prismtouch.AppRunner.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ActionMode;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.server.ServerRequestManager;
import app.ui.binding.AmountInputBinding2;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.products.details.composer.ProductDetailsActivity;
import io.zalvovia.prismtouch.products.list.composer.ProductListActivity;
import io.zalvovia.prismtouch.products.list.model.Product;

/** The product list opens a product's details, and deletes several products at once. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    /**
     * Written by addProducts and read by serverProductNames; being static, it holds whatever the
     * last addProducts call stored.
     */
    private static String store;

    /** Adds the products to the store of the account the deep links log in to. */
    private static void addProducts(String... namesAndPrices) {
        store = AppRunner.logIn("81234567890").getStorefront().getId();
        ServerRequestManager server = AppRunner.component().getServerRequestManager();
        // Arguments come in name and price pairs: ("A", "1", "B", "2") adds two products, and an
        // odd count throws on the missing last price.
        for (int i = 0; i < namesAndPrices.length; i += 2) {
            // blockingFirst waits for each add, so all products are on the server before the list
            // screen opens.
            server.addProduct(store, new Product(null, namesAndPrices[i], namesAndPrices[i + 1], null, null, null))
                    .blockingFirst();
        }
    }

    private static List<String> serverProductNames() {
        List<String> names = new ArrayList<>();
        // Reads only the first 100 products from offset 0, enough for the few products each test
        // adds.
        for (Product product : AppRunner.component().getServerRequestManager()
                .getProductList(store, 100, 0).blockingFirst().getData().getProducts()) {
            names.add(product.getName());
        }
        return names;
    }

    private static View row(Activity screen, String name) {
        View view = AppRunner.findText(screen.getWindow().getDecorView(), name);
        assertNotNull(name + " not listed", view);
        while (!view.isClickable()) view = (View) view.getParent();
        return view;
    }

    @Test
    public void productFromListOpensItsDetails() throws Exception {
        addProducts("Tas Anyaman", "175000");
        Activity list = AppRunner.openByDeepLink("selly://product_index", ProductListActivity.class);
        AppRunner.idle(500);
        // The name and the price stand apart in the row.
        android.widget.TextView name = (android.widget.TextView) AppRunner.findText(list.getWindow().getDecorView(), "Tas Anyaman");
        View price = AppRunner.findText((View) name.getParent(), "175.000");
        // Where the name's drawn text ends: its left edge plus its left padding plus the measured
        // width. For example, left 16, padding 0 and width 100 give 116, so the price must start
        // past 124.
        float nameEnd = name.getLeft() + name.getPaddingLeft() + name.getPaint().measureText("Tas Anyaman");
        assertTrue("name and price touch", price.getLeft() + price.getPaddingLeft() - nameEnd > 8);

        row(list, "Tas Anyaman").performClick();
        // launch gives the details screen the intent that the row's click started.
        ProductDetailsActivity details = (ProductDetailsActivity) AppRunner.launch(AppRunner.awaitStarted(list, 1000), 500);
        // field reads the activity's binding member, giving the test the details screen's views.
        AmountInputBinding2 binding = field(details, "binding");
        assertEquals("Tas Anyaman", binding.mainInputAmountEditText.getText().toString());
        // The list's search and the details' save actions are drawn as their words.
        for (View action : new View[] {list.findViewById(R.id.search_button), binding.iconOne}) {
            assertTrue(action instanceof io.zalvovia.prismtouch.base.view.LabelImageView && action.getContentDescription().length() > 0);
        }
        // Dropping the non-digits turns a formatted amount such as 175.000 into 175000; startsWith
        // allows digits after it.
        assertTrue(binding.mainInputCurrencyAmountEditText.getText().toString().replaceAll("\\D", "").startsWith("175000"));
    }

    @Test
    public void searchWithNoMatchSaysNothingWasFound() throws Exception {
        addProducts("Kain Tenun", "120000");
        ProductListActivity list = (ProductListActivity) AppRunner.openByDeepLink("selly://product_index", ProductListActivity.class);
        AppRunner.idle(500);
        app.ui.binding.FabListBinding binding = field(list, "binding");
        binding.appBar.searchButton.performClick();
        AppRunner.idle(300);
        binding.appBar.searchBox.setText("zzzqqq");
        // Gives the search time to run and the list time to redraw before the texts are read.
        AppRunner.idle(1500);
        assertNotNull(AppRunner.findText(list.getWindow().getDecorView(), "No products found"));
        // No Try again text means the empty result is not shown as a failure.
        assertNull(AppRunner.findText(list.getWindow().getDecorView(), "Try again"));
    }

    @Test
    public void productsSelectedTogetherAreDeleted() throws Exception {
        addProducts("Sandal Kulit", "90000", "Topi Rajut", "45000", "Dompet Batik", "60000");
        ProductListActivity list = (ProductListActivity) AppRunner.openByDeepLink("selly://product_index", ProductListActivity.class);
        AppRunner.idle(500);

        // The long press starts the selection mode; the plain click after it adds the second
        // product to the selection.
        row(list, "Sandal Kulit").performLongClick();
        AppRunner.idle(300);
        row(list, "Topi Rajut").performClick();
        AppRunner.idle(300);
        ActionMode mode = field(list, "actionMode");
        assertNotNull("long press started no selection", mode);
        // Runs the mode's delete action, which asks for confirmation; the dialog's positive button
        // confirms it.
        mode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        AppRunner.idle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(1500);

        // Checked on the server first and then on screen: both chosen products are gone and the
        // unselected one stays.
        List<String> left = serverProductNames();
        assertFalse(left.contains("Sandal Kulit"));
        assertFalse(left.contains("Topi Rajut"));
        assertTrue(left.contains("Dompet Batik"));
        assertNull(AppRunner.findText(list.getWindow().getDecorView(), "Topi Rajut"));
        assertNotNull(AppRunner.findText(list.getWindow().getDecorView(), "Dompet Batik"));
    }
}
