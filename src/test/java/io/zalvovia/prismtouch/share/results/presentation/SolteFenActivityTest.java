package io.zalvovia.prismtouch.share.results.presentation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.share.composer.ShareActivity;

/** Referral results, opened from the invite screen, as the server counts them. */
@RunWith(RobolectricTestRunner.class)
public class SolteFenActivityTest {

    @Test
    public void shareScreensResultsButtonShowsTheReferralResults() throws Exception {
        Activity share = AppRunner.openByDeepLink("selly://share_referral", ShareActivity.class);
        share.findViewById(R.id.next_button).performClick();
        Activity results = AppRunner.launch(AppRunner.awaitStarted(share, 1000), 1500);
        assertEquals(SolteFenActivity.class, results.getClass());
        // The server stand-in has no registration made with this seller's link.
        assertEquals("0", ((TextView) results.findViewById(R.id.title_4)).getText().toString());
    }
}
