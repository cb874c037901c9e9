package io.zalvovia.prismtouch.tutorial.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(2, AppRunner.find(tutorial, TutorialProgressView.class).getChildCount());
    }

    @Test
    public void closeIconEndsTheTutorial() throws Exception {
        Activity tutorial = AppRunner.openByDeepLink("selly://keyboard_tutorial", TutorialActivity.class);
        tutorial.findViewById(R.id.first_icon_3).performClick();
        AppRunner.idle(300);
        assertTrue(tutorial.isFinishing());
    }
}
