package io.zalvovia.prismtouch.gettingstarted.presentation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;

/** The setup checklist the dashboard's getting-started widget opens. */
@RunWith(RobolectricTestRunner.class)
public class GettingStartedActivityTest {

    @Test
    public void checklistStoreRowOpensTheStoreProfileSettings() throws Exception {
        AppRunner.logInReturning();
        // The intent DashboardActivity.openGettingStarted starts (the dashboard itself never idles
        // under Robolectric: its skeleton's shimmer repeats forever).
        Activity checklist = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), GettingStartedActivity.class)
                .putExtra("Event source", "Dashboard widget"), 1500);
        assertEquals(GettingStartedActivity.class, checklist.getClass());
        checklist.findViewById(R.id.action_text).performClick();
        assertEquals("io.zalvovia.prismtouch.settings.store.composer.SettingsStoreActivity",
                AppRunner.awaitStarted(checklist, 1000).getComponent().getClassName());
    }
}
