package io.zalvovia.prismtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starting the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void newUserReachesCheckAccountScreen() throws Exception {
        Activity screen = AppRunner.launch(AppRunner.startIntent(null), 1500);
        assertEquals("io.zalvovia.prismtouch.login.composer.CheckAccountActivity", screen.getClass().getName());
        // The first intro slide reads as words, not as its resource name.
        assertTrue(AppRunner.texts(screen).toString(), AppRunner.texts(screen).contains("Sell from your chats"));
    }
}
