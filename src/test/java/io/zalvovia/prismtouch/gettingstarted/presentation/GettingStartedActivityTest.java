/*
 * Opens the getting-started checklist directly, with the intent the dashboard would start, for a
 * returning user with the keyboard turned on. It then checks that the keyboard row is disabled as
 * done and that the shipping origin row is enabled and opens ShippingOriginActivity. It also
 * checks that the header's action text opens SettingsStoreActivity, with each started intent read
 * back through AppRunner.awaitStarted.
 */
package io.zalvovia.prismtouch.gettingstarted.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;

/** The setup checklist the dashboard's getting-started widget opens. */
@RunWith(RobolectricTestRunner.class)
public class GettingStartedActivityTest {

    @Test
    public void checklistRowsShowTheirOwnStepDoneAndOpenTheirScreens() throws Exception {
        // A new store, with the keyboard on and no shipping origin yet.
        AppRunner.logInReturning("81200000042");
        // Turning the keyboard on is what makes its row show as done below.
        AppRunner.enableKeyboard();
        // The intent DashboardActivity.openGettingStarted starts (the dashboard itself never idles
        // under Robolectric: its skeleton's shimmer repeats forever).
        Activity checklist = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), GettingStartedActivity.class)
                .putExtra("Event source", "Dashboard widget"), 1500);
        assertEquals(GettingStartedActivity.class, checklist.getClass());
        View decor = checklist.getWindow().getDecorView();
        // A completed step's row is disabled, so isEnabled being false is how the done state is
        // read.
        assertFalse("keyboard row done", AppRunner.findText(decor, "Activate the keyboard").isEnabled());
        assertNotNull("steps count", AppRunner.findText(decor, "Steps done: "));
        View shipping = AppRunner.findText(decor, "Set your shipping origin");
        assertTrue("shipping origin row open", shipping.isEnabled());
        // The row's click starts the next screen, and awaitStarted waits for that intent.
        shipping.performClick();
        assertEquals("io.zalvovia.prismtouch.settings.shipping.composer.ShippingOriginActivity",
                AppRunner.awaitStarted(checklist, 1000).getComponent().getClassName());
        // The header's action_text is a separate way into the store settings.
        checklist.findViewById(R.id.action_text).performClick();
        assertEquals("io.zalvovia.prismtouch.settings.store.composer.SettingsStoreActivity",
                AppRunner.awaitStarted(checklist, 1000).getComponent().getClassName());
    }
}
