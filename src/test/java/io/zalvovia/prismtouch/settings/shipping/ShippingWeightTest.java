/*
 * Drives the shipping-weight settings screen, opened by its deep link under Robolectric. Each test
 * taps closeButton, sets the input field, and taps helpButton. It then waits through
 * AppRunner.idle and reads the stored default weight from the LocalDataRepository. A number must
 * reach storage converted, while an empty field must leave storage as it was and flag the field.
 */
package io.zalvovia.prismtouch.settings.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.data.LocalDataRepository;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingWeightActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shipping settings: the default weight, shown in kg and kept in grams. */
@RunWith(RobolectricTestRunner.class)
public class ShippingWeightTest {

    /**
     * Taken from the app's component on each call, so the test reads the same repository the
     * screen writes to.
     */
    private static LocalDataRepository local() {
        return AppRunner.component().getLocalDataRepository();
    }

    @Test
    public void editedWeightIsSavedInGrams() throws Exception {
        ShippingWeightActivity screen = (ShippingWeightActivity) AppRunner.openByDeepLink(
                "selly://shipping_weight", ShippingWeightActivity.class);
        // The toolbar's cancel, edit and save actions are drawn as their words.
        for (android.view.View action : new android.view.View[] {screen.binding.backButton, screen.binding.closeButton, screen.binding.helpButton}) {
            // Each of the three actions must be a LabelImageView with a non-empty content
            // description.
            assertTrue(action instanceof io.zalvovia.prismtouch.base.view.LabelImageView && action.getContentDescription().length() > 0);
        }
        screen.binding.closeButton.performClick();
        screen.binding.inputField.setText("2.5");
        screen.binding.helpButton.performClick();
        // Lets the save run before storage is read.
        AppRunner.idle(200);
        // The typed 2.5 kg is stored as 2.5 × 1000 = 2500 g.
        assertEquals(2500, local().getShippingWeightDefault());
        // The field keeps the typed text rather than the stored grams.
        assertEquals("2.5", screen.binding.inputField.getText().toString());
    }

    @Test
    public void emptyWeightIsNotSaved() throws Exception {
        ShippingWeightActivity screen = (ShippingWeightActivity) AppRunner.openByDeepLink(
                "selly://shipping_weight", ShippingWeightActivity.class);
        // Captured first, so the check holds whatever weight the repository starts with.
        int before = local().getShippingWeightDefault();
        screen.binding.closeButton.performClick();
        screen.binding.inputField.setText("");
        screen.binding.helpButton.performClick();
        AppRunner.idle(200);
        assertEquals(before, local().getShippingWeightDefault());
        // The rejected input is shown as an error on the field's layout.
        assertEquals(true, screen.binding.inputLayout.isErrorEnabled());
    }
}
