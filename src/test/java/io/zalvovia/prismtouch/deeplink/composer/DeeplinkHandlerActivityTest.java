package io.zalvovia.prismtouch.deeplink.composer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.login.composer.LoginActivity;
import io.zalvovia.prismtouch.login.model.LoginRequest;
import io.zalvovia.prismtouch.login.model.LoginResponse;
import io.zalvovia.prismtouch.onboarding.model.User;

/** A deep link through the manifest's filter: login first when logged out, the target over the dashboard when logged in. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkHandlerActivityTest {

    private static Activity handle(String link) {
        return Robolectric.buildActivity(DeeplinkHandlerActivity.class, AppRunner.startIntent(link)).setup().get();
    }

    /** Keeps the logged-in account as the app's login does, with the given email. */
    private static void keepSeller(LoginResponse r, String email) {
        AppRunner.component().getLocalDataRepository().saveUser(new User(r.getId(), r.getName(), r.getUsername(),
                email, r.getPicture(), r.getSocnetType(), r.getAccessToken(), r.getRole(), r.getPhone(),
                false, r.getRefreshToken(), r.getEmailVerified(), r.getPhoneVerified()));
    }

    @Test
    public void linkOpensLoginWhenLoggedOutAndItsScreenOverTheDashboardWhenLoggedIn() throws Exception {
        Activity loggedOut = handle("selly://share_referral");
        AppRunner.idle(300);
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Selly-Deeplinkselly://share_referral", LoginActivity.Companion.getSource());
        assertEquals(true, loggedOut.isFinishing());

        AppRunner.logIn("81234567890");
        Activity loggedIn = handle("selly://share_referral");
        AppRunner.idle(300);
        // Started screens come back last first: the link's screen, then the dashboard under it.
        Intent top = shadowOf(loggedIn).getNextStartedActivity();
        Intent under = shadowOf(loggedIn).getNextStartedActivity();
        assertEquals("io.zalvovia.prismtouch.share.composer.ShareActivity", top.getComponent().getClassName());
        assertEquals("io.zalvovia.prismtouch.dashboard.v2.presentation.DashboardActivity", under.getComponent().getClassName());
    }

    @Test
    public void formLinkSendsTheSellersEmailOnlyToTheAppsOwnSite() throws Exception {
        // A seller of an email account, logged in as the app's email login keeps them.
        String email = "form" + System.nanoTime() + "@example.com";
        AppRunner.server().addEmailAccount(email, "secret123", "Form Shop");
        LoginResponse r = AppRunner.component().getServerRequestManager()
                .login(new LoginRequest(email, "secret123", null, null, null)).blockingFirst().getData();
        keepSeller(r, r.getEmail());
        AppRunner.component().getLocalDataRepository().saveStorefront(r.getStorefront());

        Activity own = handle("selly://form?url=https://app.example/form&title=Form");
        AppRunner.idle(300);
        assertEquals("https://app.example/form?email=" + email.replace("@", "%40") + "&store_name=Form%20Shop",
                shadowOf(own).getNextStartedActivity().getStringExtra("url"));

        Activity other = handle("selly://form?url=https://other.example/form&title=Form");
        AppRunner.idle(300);
        Intent top = shadowOf(other).getNextStartedActivity();
        assertEquals("io.zalvovia.prismtouch.base.composer.WebviewActivity", top.getComponent().getClassName());
        assertEquals("", top.getStringExtra("url"));

        // A seller signed in by phone has no email: the own site still opens, with an empty one.
        keepSeller(r, null);
        Activity phoneSeller = handle("selly://form?url=https://app.example/form&title=Form");
        AppRunner.idle(300);
        assertEquals("https://app.example/form?email=&store_name=Form%20Shop",
                shadowOf(phoneSeller).getNextStartedActivity().getStringExtra("url"));
    }
}
