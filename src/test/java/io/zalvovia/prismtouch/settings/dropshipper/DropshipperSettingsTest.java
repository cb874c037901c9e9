/*
 * Robolectric test for the dropshipper settings screen, opened through the settings_dashboard deep
 * link. It checks that the screen's toggle switch matches the dropship flag stored by the local
 * data repository and carries the dropshipper label. Clicking the switch must then store the
 * opposite value.
 */
package io.zalvovia.prismtouch.settings.dropshipper;

import static org.junit.Assert.assertEquals;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.settings.dropshipper.composer.DropshipperSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dropshipper settings: the dropship switch, kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class DropshipperSettingsTest {

    @Test
    public void switchingDropshipIsKept() throws Exception {
        DropshipperSettingsActivity screen = (DropshipperSettingsActivity) AppRunner.openByDeepLink(
                "selly://settings_dashboard", DropshipperSettingsActivity.class);
        // The flag is read before the click, so the test holds whether it starts on or off. The
        // check after the click expects its negation.
        boolean before = AppRunner.component().getLocalDataRepository().isDropshipEnabled();
        assertEquals(before, screen.binding.toggleSwitch.isChecked());
        assertEquals(screen.getString(io.zalvovia.prismtouch.R.string.invoice_generator_dropshipper),
                screen.binding.toggleSwitch.getText().toString());
        screen.binding.toggleSwitch.performClick();
        AppRunner.idle(200);
        assertEquals(!before, AppRunner.component().getLocalDataRepository().isDropshipEnabled());
    }
}
