package io.zalvovia.prismtouch.share.composer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.base.view.ProgressButton;

/**
 * The invite screen, opened by its deep link. The invite link itself comes from AppsFlyer's
 * OneLink service, which the real SDK calls over the network: here it never answers, so the
 * invite text stays empty and only the copy-and-share path is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void shareButtonCopiesTheInviteTextAndSharesItWithTheShareImage() throws Exception {
        Activity share = AppRunner.openByDeepLink("selly://share_referral", ShareActivity.class);
        AppRunner.find(share, ProgressButton.class).performClick();
        Intent chooser = AppRunner.awaitStarted(share, 3000);

        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(copied, shared.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://io.zalvovia.prismtouch.provider", image.getScheme() + "://" + image.getAuthority());
    }
}
