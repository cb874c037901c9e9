package io.zalvovia.prismtouch.inbox.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.CoreState;
import com.clevertap.android.sdk.response.InboxResponse;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;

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
        Activity inbox = openInbox();
        TabLayout tabs = AppRunner.find(inbox, TabLayout.class);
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
        assertNotNull(AppRunner.findText(privatePage.emptyErrorView, "No messages yet"));

        // The page is kept while its view is destroyed and built again, as when it comes back
        // from the back stack: the new view shows the empty state too.
        Fragment privateFragment = FragmentManager.findFragment(privatePage.getRoot());
        FragmentManager manager = ((AppCompatActivity) inbox).getSupportFragmentManager();
        manager.beginTransaction().detach(privateFragment).commitNow();
        manager.beginTransaction().attach(privateFragment).commitNow();
        for (int i = 0; i < 50 && AppRunner.findText(privateFragment.getView(), "No messages yet") == null; i++) {
            AppRunner.idle(100);
        }
        assertNotNull("the recreated page shows nothing", AppRunner.findText(privateFragment.getView(), "No messages yet"));
    }

    /**
     * Starts the intent DashboardActivity.openInbox starts (the dashboard itself never idles under
     * Robolectric: its skeleton's shimmer repeats forever). The tabs are set up only once CleverTap
     * reports its inbox initialised, from its own worker thread: waits for them.
     */
    private static Activity openInbox() throws Exception {
        Activity inbox = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), InboxListActivity.class), 300);
        TabLayout tabs = AppRunner.find(inbox, TabLayout.class);
        for (int i = 0; i < 150 && tabs.getTabCount() < 2; i++) {
            AppRunner.idle(100);
        }
        assertEquals(2, tabs.getTabCount());
        return inbox;
    }

    @Test
    public void twoMessagesFromCleverTapShowAsTwoRowsAndATapOpensOne() throws Exception {
        AppRunner.logInReturning();
        openInbox();
        // CleverTap's server answers with two public inbox messages (the newer first); the SDK's
        // inbox response handler keeps them once its inbox is set up, as opening the inbox did.
        // The inbox is opened again to show them.
        long now = System.currentTimeMillis() / 1000;
        String message = "{\"_id\":\"%s\",\"date\":%d,\"wzrk_ttl\":%d,\"msg\":{\"tags\":[\"public\"],\"type\":"
                + "\"simple\",\"content\":[{\"title\":{\"text\":\"%s\"},\"message\":{\"text\":\"%s\"}}]}}";
        JSONObject response = new JSONObject("{\"inbox_notifs\":["
                + String.format(message, "m1", now, now + 86400, "Flash sale", "Free shipping today") + ","
                + String.format(message, "m2", now - 60, now + 86400, "New stock", "Two new colours") + "]}");
        CoreState sdk = CleverTapAPI.getDefaultInstance(RuntimeEnvironment.getApplication()).getCoreState();
        new InboxResponse(sdk.getConfig(), sdk.getCTLockManager(), sdk.getCallbackManager(), sdk.getControllerManager())
                .processResponse(response, response.toString(), RuntimeEnvironment.getApplication());
        Activity inbox = openInbox();
        RecyclerView list = null;
        for (int i = 0; i < 50 && (list == null || list.getChildCount() < 2); i++) {
            AppRunner.idle(100);
            for (Fragment page : ((AppCompatActivity) inbox).getSupportFragmentManager().getFragments()) {
                if (page.requireArguments().getBoolean("public") && page.getView() != null) {
                    list = ListBinding.bind(page.getView()).recyclerView;
                }
            }
        }
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertNotNull(AppRunner.findText(first, "Free shipping today"));
        assertNotNull(AppRunner.findText(second, "Two new colours"));
        // Each row's date, icon and texts stand apart, and the rows one under the other.
        View date = first.findViewById(io.zalvovia.prismtouch.R.id.title_text);
        View text = first.findViewById(io.zalvovia.prismtouch.R.id.primary_text);
        View icon = first.findViewById(io.zalvovia.prismtouch.R.id.icon_image);
        assertTrue(date.getHeight() > 0 && text.getHeight() > 0 && text.getWidth() > icon.getWidth() && icon.getWidth() > 0);
        assertTrue(date.getBottom() <= ((View) icon.getParent()).getTop());
        assertTrue(icon.getRight() <= ((View) text.getParent()).getLeft());
        assertTrue(first.getBottom() <= second.getTop());

        first.performClick();
        Intent opened = AppRunner.awaitStarted(inbox, 1000);
        // The message is deleted once, by its detail screen (a second delete found no message).
        AppRunner.idle(300);
        CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(RuntimeEnvironment.getApplication());
        assertNotNull("deleted before its detail opened", cleverTap.getInboxMessageForId("m1"));
        Activity detail = AppRunner.launch(opened, 1000);
        assertEquals(InboxDetailActivity.class, detail.getClass());
        assertNotNull(AppRunner.findText(detail.getWindow().getDecorView(), "Flash sale"));
        for (int i = 0; i < 30 && cleverTap.getInboxMessageForId("m1") != null; i++) {
            AppRunner.idle(100);
        }
        assertNull(cleverTap.getInboxMessageForId("m1"));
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
