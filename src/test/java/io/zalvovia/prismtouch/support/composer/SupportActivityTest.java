/*
 * Opens the help screen by its deep link and follows three of its actions: the how-to-use card
 * into the keyboard tutorial story, the terms card into the in-app browser, and the chat restore
 * id that Freshchat announces, which must end up on the server. Each step clicks a view by its
 * resource id, then launches with AppRunner the intent that the click recorded.
 */
package io.zalvovia.prismtouch.support.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.freshchat.consumer.sdk.Freshchat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.composer.WebviewActivity;
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivity;
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivityExtra;

/** The help screen, opened by the tutorial_help deep link. */
@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    @Test
    public void howToUseOpensTheKeyboardTutorialStory() throws Exception {
        Activity support = AppRunner.openByDeepLink("selly://tutorial_help", SupportActivity.class);
        // cardFive opens the list of tutorials, whose items are reached only once its recorded
        // intent is launched.
        support.findViewById(R.id.cardFive).performClick();
        Activity tutorials = AppRunner.launch(AppRunner.awaitStarted(support, 1000), 500);
        tutorials.findViewById(R.id.sub_text2).performClick();
        Intent opened = AppRunner.awaitStarted(tutorials, 1000);
        // The tutorial extra is checked before the story launches, so a wrong tutorial fails here
        // with the name of its first content.
        TutorialActivityExtra extra = opened.getParcelableExtra("extra.tutorial");
        assertEquals("Open the keyboard", extra.getTutorialEntity().getContents().get(0).getName());
        Activity story = AppRunner.launch(opened, 1000);
        assertEquals(TutorialActivity.class, story.getClass());
    }

    @Test
    public void termsOpenInTheInAppBrowser() throws Exception {
        Activity support = AppRunner.openByDeepLink("selly://tutorial_help", SupportActivity.class);
        support.findViewById(R.id.cardFour).performClick();
        Intent next = AppRunner.awaitStarted(support, 1000);
        Activity browser = AppRunner.launch(next, 1000);
        assertEquals(WebviewActivity.class, browser.getClass());
        // The WebView shadow records the last URL handed to it, so the check needs no page to
        // load.
        assertEquals("https://shop.example/tnc-mobile",
                shadowOf(AppRunner.find(browser, WebView.class)).getLastLoadedUrl());
        assertNotNull("terms page title", AppRunner.findText(browser.getWindow().getDecorView(), "Terms and conditions"));
    }

    @Test
    public void restoreIdFreshchatAnnouncesIsSavedOnTheServer() throws Exception {
        Activity support = AppRunner.openByDeepLink("selly://tutorial_help", SupportActivity.class);
        // Once the user has written in the chat, Freshchat (a stand-in here) gives them a restore
        // id and announces it by a local broadcast, which the support screen listens for.
        String restoreId = "restore-" + System.nanoTime();
        // identifyUser runs before the broadcast so the restore id is already set when the
        // broadcast arrives, because the broadcast carries only its action.
        Freshchat.getInstance(support).identifyUser("user", restoreId);
        LocalBroadcastManager.getInstance(support).sendBroadcast(new Intent("com.freshchat.consumer.sdk.UserRestoreIdGenerated"));
        String saved = "";
        // Saving goes through the server, so each round idles 100 and then reads the stored value
        // again, for up to 50 rounds or until the id appears.
        for (int i = 0; i < 50 && !saved.contains(restoreId); i++) {
            AppRunner.idle(100);
            saved = String.valueOf(AppRunner.component().getServerRequestManager().getUserFreshchat().blockingFirst().getData());
        }
        assertTrue("v1/users/freshchat got " + restoreId + ", has " + saved, saved.contains(restoreId));
    }
}
