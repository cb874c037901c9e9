/*
 * Robolectric test of the password reset requested from the email login screen. requestReset opens
 * the forgot-password screen from a button, launches its intent by hand and submits. The reset
 * mails are then counted on the test server after each of two requests: the second request must
 * not add a mail.
 */
package io.zalvovia.prismtouch.login.composer;

import static io.zalvovia.prismtouch.AppRunner.awaitStarted;
import static io.zalvovia.prismtouch.AppRunner.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.base.view.ProgressButton;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot password from the email login screen, and its local limit of one mail per wait. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private static final String EMAIL = "forgetful@example.com";

    @Test
    public void forgotPasswordSendsOneResetMailUntilTheWaitIsOver() throws Exception {
        // The account is created and activated so check account opens email login.
        AppRunner.server().addEmailAccount(EMAIL, "secret123", "Forgetful");
        AppRunner.server().activateEmail(EMAIL);
        Activity emailLogin = AppRunner.checkAccount(EMAIL, EmailLoginActivity.class);

        requestReset(emailLogin);
        assertEquals(1, Collections.frequency(AppRunner.server().sentMails(), "reset_password:" + EMAIL));

        // A second request before the wait is over is stopped on the device.
        requestReset(emailLogin);
        assertEquals(1, Collections.frequency(AppRunner.server().sentMails(), "reset_password:" + EMAIL));
    }

    private static void requestReset(Activity emailLogin) throws Exception {
        emailLogin.findViewById(2131362831).performClick();
        Intent forgot = awaitStarted(emailLogin, 3000);
        assertNotNull("the forgot-password button opened no screen", forgot);
        assertEquals(ForgotPasswordActivity.class.getName(), forgot.getComponent().getClassName());
        // Robolectric only records a started intent, so the forgot-password screen is launched
        // here explicitly.
        Activity screen = AppRunner.launch(forgot, 500);
        find(screen, ProgressButton.class).performClick();
        // What this returns is ignored; the wait only gives the request time to reach the server
        // before the mails are counted.
        awaitStarted(screen, 2000);
    }
}
