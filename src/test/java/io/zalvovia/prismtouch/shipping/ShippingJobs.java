package io.zalvovia.prismtouch.shipping;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.deeplink.composer.DeeplinkHandlerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Reaching shipping screens as the app does: its deep link handlers and the intents they build. */
public final class ShippingJobs {

    private ShippingJobs() {
    }

    /** Logs in, runs the deep link through the app's handler and starts the screen it opens. */
    public static Activity openByDeepLink(String link, Class<?> screen) throws Exception {
        AppRunner.server();
        AppRunner.logIn("81234567890");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity handler = Robolectric.buildActivity(DeeplinkHandlerActivity.class,
                AppRunner.startIntent(link)).setup().get();
        idle(300);
        Intent next;
        Intent target = null;
        while ((next = shadowOf(handler).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                target = next;
            }
        }
        if (target == null) {
            throw new AssertionError("The deep link did not open " + screen.getName());
        }
        return AppRunner.launch(target, 1000);
    }

    /** Lets the main looper run for the given time (debounced inputs, server replies). */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible view showing the text. */
    static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
