package io.zalvovia.prismtouch;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not one of the tests: surefire runs it only when named with
 * -Dtest=StartApp). Starts the server stand-in and the app's launcher activity, or the activity for
 * the deep link in -Ddeeplink=..., prints the texts of the screen it reaches and writes
 * -Dscreenshot=... (default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = AppRunner.launch(AppRunner.startIntent(System.getProperty("deeplink")), 3000);
        String path = System.getProperty("screenshot", "target/screen.png");
        AppRunner.screenshot(screen, path);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppRunner.texts(screen)) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + path);
    }
}
