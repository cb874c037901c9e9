package io.zalvovia.prismtouch.keyboard.prismtouch.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The keyboard activation screen of the activate_keyboard link: enable, then pick the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardSettingTest {

    @Test
    public void stepsFollowTheKeyboardBeingEnabledAndPicked() throws Exception {
        Activity screen = AppRunner.openByDeepLink("selly://activate_keyboard", KeyboardSettingActivity.class);
        View enableStep = screen.findViewById(2131362229);
        View pickStep = screen.findViewById(2131362249);
        assertFalse(enableStep.isSelected());

        enableStep.performClick();
        AppRunner.idle(300);
        ShadowDialog.getLatestDialog().findViewById(2131362571).performClick();
        Intent settings = AppRunner.awaitStarted(screen, 1000);
        assertNotNull("the enable step opened nothing", settings);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());

        Context app = RuntimeEnvironment.getApplication();
        InputMethodInfo keyboard = new InputMethodInfo(app.getPackageName(),
                SoftKeyboard.class.getCanonicalName(), "PrismTouch", null);
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(keyboard));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, keyboard.getId());
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        AppRunner.idle(1000);

        assertTrue("the enable step is not done", enableStep.isSelected());
        assertTrue("the pick step is not done", pickStep.isSelected());
    }
}
