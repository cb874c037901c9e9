package io.zalvovia.prismtouch.inbox.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.ui.binding.ListBinding;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.base.composer.WebviewActivity;
import io.zalvovia.prismtouch.deeplink.composer.DeeplinkHandlerActivity;

/** The notification inbox: the list the dashboard's inbox icon opens, a message from its push link. */
@RunWith(RobolectricTestRunner.class)
public class InboxListActivityTest {

    /** Logs in, hands a CleverTap push (its extras on the selly://inbox link) to the deep-link handler and opens the message it starts. */
    private static Activity openPushedMessage(Intent push) throws Exception {
        AppRunner.logInReturning();
        Activity handler = Robolectric.buildActivity(DeeplinkHandlerActivity.class, push).setup().get();
        AppRunner.idle(300);
        // Started screens come back last first: the message, then the dashboard under it.
        Intent message = shadowOf(handler).getNextStartedActivity();
        assertEquals("io.zalvovia.prismtouch.dashboard.v2.presentation.DashboardActivity",
                shadowOf(handler).getNextStartedActivity().getComponent().getClassName());
        return AppRunner.launch(message, 1000);
    }

    @Test
    public void inboxOpensWithItsTwoTabsAndShowsAnEmptyPrivatePage() throws Exception {
        AppRunner.logInReturning();
        // The intent DashboardActivity.openInbox starts (the dashboard itself never idles under
        // Robolectric: its skeleton's shimmer repeats forever).
        Activity inbox = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), InboxListActivity.class), 300);
        // The tabs are set up only once CleverTap reports its inbox initialised, from its own
        // worker thread: wait for them.
        TabLayout tabs = AppRunner.find(inbox, TabLayout.class);
        for (int i = 0; i < 150 && tabs.getTabCount() < 2; i++) {
            AppRunner.idle(100);
        }
        assertEquals(2, tabs.getTabCount());
        assertEquals("Public", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Private", String.valueOf(tabs.getTabAt(1).getText()));
        // The toolbar on top, the tabs under it and the pages under the app bar, not covered by it.
        View toolbar = inbox.findViewById(io.zalvovia.prismtouch.R.id.toolbar);
        View pages = AppRunner.find(inbox, ViewPager.class);
        assertTrue(toolbar.getBottom() <= tabs.getTop() && tabs.getHeight() > 0);
        assertTrue(((View) tabs.getParent()).getBottom() <= pages.getTop() && pages.getHeight() > 0);

        tabs.getTabAt(1).select();
        ListBinding privatePage = null;
        for (int i = 0; i < 50 && (privatePage == null || privatePage.emptyErrorView.getVisibility() != View.VISIBLE); i++) {
            AppRunner.idle(100);
            for (Fragment page : ((AppCompatActivity) inbox).getSupportFragmentManager().getFragments()) {
                if (!page.requireArguments().getBoolean("public") && page.getView() != null) {
                    privatePage = ListBinding.bind(page.getView());
                }
            }
        }
        // The private page asks CleverTap for its messages; there are none here.
        assertEquals(View.VISIBLE, privatePage.emptyErrorView.getVisibility());
    }

    @Test
    public void pushLinkOpensTheMessageOverTheDashboard() throws Exception {
        Activity detail = openPushedMessage(AppRunner.startIntent("selly://inbox")
                .putExtra("nm", "Flash sale").putExtra("nt", "Free shipping today"));
        assertEquals(InboxDetailActivity.class, detail.getClass());
        assertNotNull(AppRunner.findText(detail.getWindow().getDecorView(), "Flash sale"));
    }

    @Test
    public void messagesImageOpensTheImageViewerAndItsLinkTheInAppBrowser() throws Exception {
        // CleverTap's deep link of the message carries its images and, for the app's own inbox
        // host, the page to open in "detail_url".
        Activity detail = openPushedMessage(AppRunner.startIntent("selly://inbox")
                .putExtra("nm", "New stock").putExtra("nt", "Two new colours")
                .putExtra("wzrk_dl", "selly://inbox?detail_url=https://shop.example/promo"
                        + "&images=https://img.example/a.png,https://img.example/b.png"));
        ViewPager images = AppRunner.find(detail, ViewPager.class);
        assertEquals(2, images.getAdapter().getCount());

        images.getChildAt(0).performClick();
        Intent viewerIntent = AppRunner.awaitStarted(detail, 1000);
        assertEquals(Arrays.asList("https://img.example/a.png", "https://img.example/b.png"),
                viewerIntent.getStringArrayListExtra(ImageViewerActivity.intent_extra_image_url));
        Activity viewer = AppRunner.launch(viewerIntent, 500);
        assertEquals(ImageViewerActivity.class, viewer.getClass());
        assertEquals(2, AppRunner.find(viewer, ViewPager.class).getAdapter().getCount());

        detail.findViewById(io.zalvovia.prismtouch.R.id.action_button_9).performClick();
        Activity browser = AppRunner.launch(AppRunner.awaitStarted(detail, 1000), 1000);
        assertEquals(WebviewActivity.class, browser.getClass());
        assertEquals("https://shop.example/promo", shadowOf(AppRunner.find(browser, WebView.class)).getLastLoadedUrl());
    }
}
