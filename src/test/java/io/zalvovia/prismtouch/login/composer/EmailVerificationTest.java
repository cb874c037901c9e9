/*
 * Robolectric tests for an email that was registered but never activated. openVerification
 * registers it straight through the server request manager, then expects check account to open
 * EmailVerificationActivity. One test presses resend and counts activation mails on the test
 * server; the other looks for the message naming the email.
 */
package io.zalvovia.prismtouch.login.composer;

import static io.zalvovia.prismtouch.AppRunner.component;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Looper;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.login.model.RegisterRequest;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** An email registered but not activated: check account leads to the resend screen, which names the email. */
@RunWith(RobolectricTestRunner.class)
public class EmailVerificationTest {

    private static final String EMAIL = "waiting@example.com";

    @Test
    public void unactivatedEmailResendsTheActivationMail() throws Exception {
        // Registering the account here is the one step, besides the resend, that can send an
        // activation mail, which is why two are expected below.
        Activity screen = openVerification(EMAIL);
        screen.findViewById(2131363973).performClick();
        // This waits at most 60 rounds of main-looper idle plus a 50 ms sleep, about 3 s, and
        // stops early once two activation mails are counted.
        for (int i = 0; i < 60 && Collections.frequency(AppRunner.server().sentMails(), "activation:" + EMAIL) < 2; i++) {
            // The main looper is run by hand because the resend's result is delivered on it.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, Collections.frequency(AppRunner.server().sentMails(), "activation:" + EMAIL));
    }

    @Test
    public void verificationScreenShowsItsMessageWithTheEmail() throws Exception {
        Activity screen = openVerification("unopened@example.com");
        assertNotNull("no message with the email on " + AppRunner.texts(screen),
                AppRunner.findText(screen.getWindow().getDecorView(), "activation link to unopened@example.com"));
    }

    private static Activity openVerification(String email) throws Exception {
        // The account is registered through the request manager, not the form, and the call blocks
        // on blockingFirst until the server answers.
        component().getServerRequestManager().register(new RegisterRequest(
                email, "secret123", "Waiting", "EMAIL", null, "Waiting Store", null, "Fashion")).blockingFirst();
        return AppRunner.checkAccount(email, EmailVerificationActivity.class);
    }
}
