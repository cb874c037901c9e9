/*
 * Robolectric test of email login reached through AppRunner.checkAccount. An activated account's
 * password is typed, and the first login must start the onboarding activity. openAgreementLink,
 * which RegisterTest also uses, finds the agreement text by its wording and fires one of its
 * clickable spans directly.
 */
package io.zalvovia.prismtouch.login.composer;

import static io.zalvovia.prismtouch.AppRunner.awaitStarted;
import static io.zalvovia.prismtouch.AppRunner.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.base.view.ProgressButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Email login from the check-account screen, typed into the app's own fields. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {

    @Test
    public void verifiedEmailLogsInAndFirstLoginGoesToOnboarding() throws Exception {
        AppRunner.server().addEmailAccount("seller@example.com", "secret123", "Seller");
        // The email is activated first, so check account leads to the login screen rather than the
        // verification screen.
        AppRunner.server().activateEmail("seller@example.com");
        Activity screen = AppRunner.checkAccount("seller@example.com", EmailLoginActivity.class);
        // The agreement's first link opens the terms in the in-app browser.
        assertEquals("https://app.example/tnc-mobile", openAgreementLink(screen, 0).getStringExtra("url"));
        ((EditText) screen.findViewById(2131363725)).setText("secret123");
        // The ProgressButton submits the typed password.
        find(screen, ProgressButton.class).performClick();

        Intent next = awaitStarted(screen, 5000);
        assertNotNull("email login opened no screen", next);
        assertEquals("io.zalvovia.prismtouch.onboarding.composer.OnBoardingActivity",
                next.getComponent().getClassName());
    }

    /** Taps the given one of the two links in the screen's agreement text; returns what it opened. */
    static Intent openAgreementLink(Activity screen, int link) throws Exception {
        // The agreement view is found by the phrase it contains, not by id.
        TextView agreement = (TextView) AppRunner.findText(screen.getWindow().getDecorView(), "terms and conditions");
        // Spans are read across the whole text, from 0 to its length.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        // Exactly two links are expected, so index 0 or 1 is valid.
        assertEquals(2, links.length);
        // Calling onClick on the span stands in for a tap on the link.
        links[link].onClick(agreement);
        // The result is whatever awaitStarted gives back within 1000 ms.
        return awaitStarted(screen, 1000);
    }
}
