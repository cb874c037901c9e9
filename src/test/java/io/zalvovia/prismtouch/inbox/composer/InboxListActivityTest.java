package io.zalvovia.prismtouch.inbox.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.deeplink.composer.DeeplinkHandlerActivity;

/** The notification inbox: the list the dashboard's inbox icon opens, a message from its push link. */
@RunWith(RobolectricTestRunner.class)
public class InboxListActivityTest {

    @Test
    public void pushLinkOpensTheMessageOverTheDashboard() throws Exception {
        AppRunner.logInReturning();
        Intent push = AppRunner.startIntent("selly://inbox")
                .putExtra("nm", "Flash sale").putExtra("nt", "Free shipping today");
        Activity handler = Robolectric.buildActivity(DeeplinkHandlerActivity.class, push).setup().get();
        AppRunner.idle(300);
        // Started screens come back last first: the message, then the dashboard under it.
        Intent message = shadowOf(handler).getNextStartedActivity();
        assertEquals("io.zalvovia.prismtouch.dashboard.v2.presentation.DashboardActivity",
                shadowOf(handler).getNextStartedActivity().getComponent().getClassName());
        Activity detail = AppRunner.launch(message, 1000);
        assertEquals(InboxDetailActivity.class, detail.getClass());
        assertNotNull(AppRunner.findText(detail.getWindow().getDecorView(), "Flash sale"));
    }
}
