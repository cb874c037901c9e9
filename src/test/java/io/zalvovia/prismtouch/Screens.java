package io.zalvovia.prismtouch;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

/** What a user does on a screen in the account tests: find a view, wait for the next screen. */
public final class Screens {

    private Screens() {
    }

    /** The app's DI component (server manager, local repository). */
    public static app.injection.AppSingletonComponent component() {
        return (app.injection.AppSingletonComponent)
                ((io.zalvovia.prismtouch.base.PrismTouchApplication) RuntimeEnvironment.getApplication())
                        .generatedComponent();
    }

    /** The intent of the next screen the activity starts, or null once the time is up. */
    public static Intent awaitStarted(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The first view of the type on the screen, in layout order. */
    public static <T extends View> T find(Activity activity, Class<T> type) {
        T found = find(activity.getWindow().getDecorView(), type);
        assertNotNull(type.getSimpleName() + " not on " + activity.getClass().getSimpleName(), found);
        return found;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
