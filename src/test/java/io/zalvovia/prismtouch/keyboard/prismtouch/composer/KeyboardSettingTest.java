/*
 * Robolectric test that opens the keyboard activation screen through its deep link. It walks the
 * enable step: a click, a dialog button, then the system input-method settings intent. It marks
 * the keyboard as enabled through AppRunner and expects both steps to show as selected. Views are
 * looked up by raw numeric ids.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import io.zalvovia.prismtouch.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The keyboard activation screen of the activate_keyboard link: enable, then pick the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardSettingTest {

    @Test
    public void stepsFollowTheKeyboardBeingEnabledAndPicked() throws Exception {
        Activity screen = AppRunner.openByDeepLink("selly://activate_keyboard", KeyboardSettingActivity.class);
        View enableStep = screen.findViewById(2131362229);
        View pickStep = screen.findViewById(2131362249);
        // Only the enable step's starting state is asserted.
        assertFalse(enableStep.isSelected());

        enableStep.performClick();
        AppRunner.idle(300);
        // The button is taken from the most recent dialog the enable step showed; the settings
        // intent is expected only after it is clicked.
        ShadowDialog.getLatestDialog().findViewById(2131362571).performClick();
        Intent settings = AppRunner.awaitStarted(screen, 1000);
        assertNotNull("the enable step opened nothing", settings);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());

        // The pick step gets no click of its own, so both selections at the end follow from this
        // call and the wait after it.
        AppRunner.enableKeyboard();
        AppRunner.idle(1000);

        assertTrue("the enable step is not done", enableStep.isSelected());
        assertTrue("the pick step is not done", pickStep.isSelected());
    }
}
