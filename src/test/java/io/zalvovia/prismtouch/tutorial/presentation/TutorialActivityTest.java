package io.zalvovia.prismtouch.tutorial.presentation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.zalvovia.prismtouch.AppRunner;

/** The keyboard and auto-fill order tutorials their links open. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    /**
     * The tutorial the link opens. TutorialViewModel, made in onCreate, subscribes to its events
     * from an io thread while onCreate goes on to send the first one; io work runs in place while
     * the screen starts, so the subscription comes first as it does on a device.
     */
    private static Activity open(String link) throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            return AppRunner.openByDeepLink(link, TutorialActivity.class);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    @Test
    public void keyboardTutorialLinkShowsTheTutorialsPages() throws Exception {
        Activity tutorial = open("selly://keyboard_tutorial");
        assertEquals(TutorialActivity.class, tutorial.getClass());
        // One progress segment per page of the keyboard tutorial (two in Remote Config's defaults).
        assertEquals(2, AppRunner.find(tutorial, TutorialProgressView.class).getChildCount());
    }

    @Test
    public void autoFillOrderTutorialLinkShowsTheTutorialsPages() throws Exception {
        Activity tutorial = open("selly://auto_fill_order_tutorial");
        assertEquals(2, AppRunner.find(tutorial, TutorialProgressView.class).getChildCount());
    }
}
