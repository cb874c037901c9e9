package io.zalvovia.prismtouch.tutorial.presentation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.zalvovia.prismtouch.AppRunner;

/** The keyboard tutorial the selly://keyboard_tutorial link opens. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void keyboardTutorialLinkShowsTheTutorialsPages() throws Exception {
        // TutorialViewModel, made in onCreate, subscribes to its events from an io thread while
        // onCreate goes on to send the first one; io work runs in place while the screen starts,
        // so the subscription comes first as it does on a device.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Activity tutorial;
        try {
            tutorial = AppRunner.openByDeepLink("selly://keyboard_tutorial", TutorialActivity.class);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        assertEquals(TutorialActivity.class, tutorial.getClass());
        // One progress segment per page of the keyboard tutorial (two in Remote Config's defaults).
        assertEquals(2, AppRunner.find(tutorial, TutorialProgressView.class).getChildCount());
    }
}
