package io.zalvovia.prismtouch.shipping;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import app.ui.binding.FormScreenBinding;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.shipping.cost.search.composer.ShippingCostSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shipping cost check: search from the cost search deep link to the rates. */
@RunWith(RobolectricTestRunner.class)
public class ShippingCostSearchTest {

    private static FormScreenBinding binding(ShippingCostSearchActivity screen) throws Exception {
        java.lang.reflect.Field field = ShippingCostSearchActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (FormScreenBinding) field.get(screen);
    }

    @Test
    public void typedAddressWithoutSuggestionIsRejected() throws Exception {
        ShippingCostSearchActivity screen = (ShippingCostSearchActivity) AppRunner.openByDeepLink(
                "selly://dashboard_cek_ongkir", ShippingCostSearchActivity.class);
        binding(screen).inputText.getEditText().setText("Jakarta");
        binding(screen).lightInput.setText("1");
        assertFalse(screen.validateDestination());
        binding(screen).submitButton.performClick();
        AppRunner.idle(200);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
