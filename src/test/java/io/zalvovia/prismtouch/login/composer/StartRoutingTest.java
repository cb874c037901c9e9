package io.zalvovia.prismtouch.login.composer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import io.zalvovia.prismtouch.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher's routing of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    @Test
    public void firstTimeUserStartsOnOnboarding() throws Exception {
        AppRunner.logIn("81200000001");
        Activity screen = AppRunner.launch(AppRunner.startIntent(null), 2500);
        assertEquals("io.zalvovia.prismtouch.onboarding.composer.OnBoardingActivity", screen.getClass().getName());
    }
}
