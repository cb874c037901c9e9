/*
 * Drives the launcher and the login screens under Robolectric through AppRunner and checks which
 * activity each path ends on. One test logs a phone account in and launches with no link. The
 * other creates an email account on AppRunner's server and logs it in once through the request
 * manager. It then follows a link opened while logged out through the check-account and email
 * login screens, taking each next intent from awaitStarted and launching it in turn.
 */
package io.zalvovia.prismtouch.login.composer;

import static io.zalvovia.prismtouch.AppRunner.awaitStarted;
import static io.zalvovia.prismtouch.AppRunner.component;
import static io.zalvovia.prismtouch.AppRunner.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.base.view.ProgressButton;
import io.zalvovia.prismtouch.login.model.LoginRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher's routing of a logged-in user, and where a login leads. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    @Test
    public void firstTimeUserStartsOnOnboarding() throws Exception {
        AppRunner.logIn("81200000001");
        // A null link leaves the choice of the first screen to the launcher's own routing for this
        // logged-in account.
        Activity screen = AppRunner.launch(AppRunner.startIntent(null), 2500);
        assertEquals("io.zalvovia.prismtouch.onboarding.composer.OnBoardingActivity", screen.getClass().getName());
    }

    @Test
    public void loginAfterALinkOpenedLoggedOutOpensTheLinksScreen() throws Exception {
        String email = "linked@example.com";
        AppRunner.server().addEmailAccount(email, "secret123", "Linked");
        // A login before this one, so the first-login onboarding does not come first.
        component().getServerRequestManager().login(new LoginRequest(email, "secret123", null, null, null)).blockingFirst();

        // Logged out, the link goes through the launcher to the check-account screen.
        Activity check = AppRunner.launch(AppRunner.startIntent("selly://admin_list"), 1500);
        assertEquals(CheckAccountActivity.class, check.getClass());
        ((EditText) check.findViewById(2131361910)).setText(email);
        find(check, ProgressButton.class).performClick();
        // awaitStarted gives null when no screen starts within the wait, which the next assertion
        // turns into a readable failure.
        Intent login = awaitStarted(check, 5000);
        assertNotNull("check account opened no screen", login);
        // The password typed next on this email login screen is the one the account was created
        // with, so the login succeeds.
        Activity screen = AppRunner.launch(login, 1000);
        ((EditText) screen.findViewById(2131363725)).setText("secret123");
        find(screen, ProgressButton.class).performClick();

        Intent next = awaitStarted(screen, 5000);
        assertNotNull("email login opened no screen", next);
        // After the login the app ends on AdminActivity, the screen for the admin_list link that
        // was opened before logging in.
        assertEquals("io.zalvovia.prismtouch.admin.composer.AdminActivity", next.getComponent().getClassName());
    }
}
