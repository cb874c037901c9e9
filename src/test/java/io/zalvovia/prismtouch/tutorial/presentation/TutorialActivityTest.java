/*
 * Opens the keyboard and auto-fill order tutorials by their deep links and checks that each shows
 * one progress segment per page and that the close icon finishes the screen. The close test pauses
 * the frame clock and moves it itself in 50 ms steps, so the tutorial doesn't page on by its own
 * timer while the test waits.
 */
package io.zalvovia.prismtouch.tutorial.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;

/** The keyboard and auto-fill order tutorials their links open. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void keyboardTutorialLinkShowsTheTutorialsPages() throws Exception {
        Activity tutorial = AppRunner.openByDeepLink("selly://keyboard_tutorial", TutorialActivity.class);
        assertEquals(TutorialActivity.class, tutorial.getClass());
        // One progress segment per page of the keyboard tutorial (two in Remote Config's defaults).
        assertEquals(2, AppRunner.find(tutorial, TutorialProgressView.class).getChildCount());
    }

    @Test
    public void autoFillOrderTutorialLinkShowsTheTutorialsPages() throws Exception {
        Activity tutorial = AppRunner.openByDeepLink("selly://auto_fill_order_tutorial", TutorialActivity.class);
        // Like the keyboard tutorial, this one has two pages, so its progress view must hold two
        // segments.
        assertEquals(2, AppRunner.find(tutorial, TutorialProgressView.class).getChildCount());
    }

    @Test
    public void closeIconEndsTheTutorial() throws Exception {
        ShadowChoreographer.setPaused(true); // frames run as the test moves the clock: no page runs out (3 s each)
        Activity tutorial = AppRunner.openByDeepLink("selly://keyboard_tutorial", TutorialActivity.class);
        View close = tutorial.findViewById(R.id.first_icon_3);
        // The close icon gets its listener only after the screen starts, and a click before then
        // would do nothing, so up to 30 rounds of frames wait for the listener.
        for (int i = 0; i < 30 && !close.hasOnClickListeners(); i++) frames();
        close.performClick();
        // Finishing can happen through posted work, so frames run until isFinishing turns true,
        // for at most 20 rounds.
        for (int i = 0; i < 20 && !tutorial.isFinishing(); i++) frames();
        assertTrue(tutorial.isFinishing());
    }

    private static void frames() throws InterruptedException {
        // Moves the paused clock 50 ms, then sleeps just as long so background work can post its
        // results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }
}
