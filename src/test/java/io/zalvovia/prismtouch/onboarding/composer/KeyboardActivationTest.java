package io.zalvovia.prismtouch.onboarding.composer;

import static io.zalvovia.prismtouch.AppRunner.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import io.zalvovia.prismtouch.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Onboarding after a first login: enable the app's keyboard in the system settings, then pick it. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardActivationTest {

    @Test
    public void enablingAndPickingTheKeyboardEndsOnboardingOnTheDashboard() throws Exception {
        AppRunner.logIn("81200000021");
        Activity onboarding = AppRunner.launch(AppRunner.startIntent(null), 2500);
        assertEquals(OnBoardingActivity.class, onboarding.getClass());

        // Step 1: the explanation, then the system's keyboard settings.
        onboarding.findViewById(2131362229).performClick();
        AppRunner.idle(300);
        ShadowDialog.getLatestDialog().findViewById(2131362571).performClick();
        Intent settings = awaitStarted(onboarding, 1000);
        assertNotNull("step 1 opened nothing", settings);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());

        // The user enables the keyboard there and picks it as the current one (step 2's picker).
        AppRunner.enableKeyboard();

        Intent next;
        String dashboard = "io.zalvovia.prismtouch.dashboard.v2.presentation.DashboardActivity";
        do {
            next = awaitStarted(onboarding, 3000);
        } while (next != null && !dashboard.equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        assertNotNull("onboarding did not end on the dashboard", next);
    }
}
