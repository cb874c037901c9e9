package io.zalvovia.prismtouch.settings.shipping;

import static org.junit.Assert.assertEquals;

import app.data.LocalDataRepository;
import app.injection.AppSingletonComponent;
import io.zalvovia.prismtouch.base.PrismTouchApplication;
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingWeightActivity;
import io.zalvovia.prismtouch.shipping.ShippingJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shipping settings: the default weight, shown in kg and kept in grams. */
@RunWith(RobolectricTestRunner.class)
public class ShippingWeightTest {

    private static LocalDataRepository local() {
        return ((AppSingletonComponent) ((PrismTouchApplication) RuntimeEnvironment.getApplication())
                .generatedComponent()).getLocalDataRepository();
    }

    @Test
    public void editedWeightIsSavedInGrams() throws Exception {
        ShippingWeightActivity screen = (ShippingWeightActivity) ShippingJobs.openByDeepLink(
                "selly://shipping_weight", ShippingWeightActivity.class);
        screen.binding.closeButton.performClick();
        screen.binding.inputField.setText("2.5");
        screen.binding.helpButton.performClick();
        ShippingJobs.idle(200);
        assertEquals(2500, local().getShippingWeightDefault());
        assertEquals("2.5", screen.binding.inputField.getText().toString());
    }

    @Test
    public void emptyWeightIsNotSaved() throws Exception {
        ShippingWeightActivity screen = (ShippingWeightActivity) ShippingJobs.openByDeepLink(
                "selly://shipping_weight", ShippingWeightActivity.class);
        int before = local().getShippingWeightDefault();
        screen.binding.closeButton.performClick();
        screen.binding.inputField.setText("");
        screen.binding.helpButton.performClick();
        ShippingJobs.idle(200);
        assertEquals(before, local().getShippingWeightDefault());
        assertEquals(true, screen.binding.inputLayout.isErrorEnabled());
    }
}
