/*
 * Opens the shipping-origin screen by deep link, starts the location picker from it, searches for
 * "Tebet" and picks that result. It then fills the postcode and street, saves, and reads the
 * stored origin back through the server manager. binding reads each activity's private "binding"
 * field so the test can use its generated views directly. The assertions check that the picked
 * place, the typed postcode and the typed street each land in their own field of the saved
 * Address.
 */
package io.zalvovia.prismtouch.settings.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.VectorDrawable;
import android.view.View;
import androidx.appcompat.app.ActionBar;
import app.ui.binding.CoordinatorScreenBinding;
import app.ui.binding.ListScreenBinding4;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.base.view.LabelImageView;
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingLocationPickerActivity;
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingOriginActivity;
import io.zalvovia.prismtouch.settings.shipping.model.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shipping settings: the store's origin address, picked on the location picker and saved. */
@RunWith(RobolectricTestRunner.class)
public class ShippingOriginTest {

    /**
     * getDeclaredField looks only at the exact runtime class and not its superclasses, so it
     * throws NoSuchFieldException if the field is declared higher up. setAccessible lets the test
     * read the private field.
     */
    private static Object binding(Activity screen) throws Exception {
        java.lang.reflect.Field field = screen.getClass().getDeclaredField("binding");
        field.setAccessible(true);
        return field.get(screen);
    }

    @Test
    public void originPickedOnThePickerIsSavedOnTheServer() throws Exception {
        ShippingOriginActivity screen = (ShippingOriginActivity) AppRunner.openByDeepLink(
                "selly://shipping_origin", ShippingOriginActivity.class);
        ListScreenBinding4 origin = (ListScreenBinding4) binding(screen);
        origin.searchIcon.performClick();
        AppRunner.idle(300);
        // Nothing here listens to the map fields' own "Open map" buttons, so neither shows.
        assertEquals(View.GONE, origin.searchInput.getOpenMapButton().getVisibility());
        // Clicking contentLayout starts the picker, and the intent it started is then launched as
        // a real activity.
        origin.contentLayout.performClick();
        ShippingLocationPickerActivity picker = (ShippingLocationPickerActivity) AppRunner.launch(
                AppRunner.awaitStarted(screen, 800), 1500);
        CoordinatorScreenBinding search = (CoordinatorScreenBinding) binding(picker);
        assertEquals(View.GONE, search.inputField.getOpenMapButton().getVisibility());
        search.inputField.getEditText().setText("Tebet");
        // The long idle lets the search answer reach the result list before "Tebet" is looked up
        // in it.
        AppRunner.idle(2200);
        // The close action reads Close, the toolbar shows the screen's title alone, and the field's
        // clear action is the cross.
        assertEquals("Close", ((LabelImageView) search.leadingImage).getContentDescription());
        // Masking with DISPLAY_SHOW_TITLE gives 0 only when the title bit is cleared, whatever the
        // other display options are.
        assertEquals(0, picker.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        // Index 2 of getCompoundDrawables is the right-hand drawable (left, top, right, bottom).
        assertTrue(search.inputField.getEditText().getCompoundDrawables()[2] instanceof VectorDrawable);
        ((View) AppRunner.findText(search.recyclerView, "Tebet").getParent()).performClick();
        AppRunner.idle(300);
        search.button.performClick();
        AppRunner.idle(800);
        // filterInput takes the postcode, emailInput takes the street, and clearIcon sends the
        // save, as the assertions below confirm.
        origin.filterInput.setText("12810");
        origin.emailInput.setText("Jl. Tebet Raya 1");
        origin.clearIcon.performClick();
        AppRunner.idle(1200);
        Address saved = AppRunner.component().getServerRequestManager().loadShippingOrigin(
                AppRunner.component().getLocalDataRepository().getStorefront().getId())
                .blockingFirst().getData().getAddress();
        // The address comes from the picked search result, while the postcode and raw address come
        // from the two typed fields.
        assertEquals("Tebet, Jakarta Selatan, DKI Jakarta", saved.getAddress());
        assertEquals("12810", saved.getZipCode());
        assertEquals("Jl. Tebet Raya 1", saved.getRawAddress());
    }
}
