package io.zalvovia.prismtouch.campaign.sbbr.presentation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.zalvovia.prismtouch.AppRunner;

/** The campaign page, reached only by its deep link, shows the Remote Config content. */
@RunWith(RobolectricTestRunner.class)
public class SbbrActivityTest {

    @Test
    public void campaignLinkShowsTheConfiguredPage() throws Exception {
        Activity campaign = AppRunner.openByDeepLink("selly://sbbr", SbbrActivity.class);
        assertEquals("<p>Campaign</p>", shadowOf(AppRunner.find(campaign, WebView.class)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void campaignWithoutItsRemoteConfigValueHasEmptyProperties() {
        // A Remote Config with no value for the key reads it as the empty string.
        io.zalvovia.prismtouch.campaign.sbbr.repository.SbbrProperties properties =
                new io.zalvovia.prismtouch.campaign.sbbr.repository.SbbrRepository(
                        new com.google.firebase.remoteconfig.FirebaseRemoteConfig(), new com.google.gson.Gson()).getSbbrProperties();
        assertEquals("", properties.getContent());
    }
}
