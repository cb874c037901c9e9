/*
 * Tests both ways a session ends: the settings logout button behind a confirm dialog, and the
 * forced logout that follows a token refresh the server refuses. Both must land on the login
 * intent, clear the stored user id and make the login screen show check account. The button path
 * also checks, over HTTP, that the old access token is now refused, and the forced path checks
 * that the web cookie was dropped. Dialog buttons are pressed through the latest dialog
 * Robolectric recorded.
 */
package session.logout;

import static io.zalvovia.prismtouch.AppRunner.awaitStarted;
import static io.zalvovia.prismtouch.AppRunner.component;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.CookieManager;

import androidx.appcompat.app.AlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.login.composer.CheckAccountActivity;
import io.zalvovia.prismtouch.login.composer.LoginActivity;
import io.zalvovia.prismtouch.onboarding.model.User;
import io.zalvovia.prismtouch.settings.composer.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Leaving the session: the user's logout button, and the forced logout when the token can't be refreshed. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutButtonAsksAndOnYesEndsTheSessionAndGoesBackToTheLauncher() throws Exception {
        Activity settings = openSettings();
        // Fails fast unless the deep-linked screen opened with a session that holds an access
        // token.
        User user = loggedInUser();
        // No keeps the user logged in, on the settings screen.
        settings.findViewById(io.zalvovia.prismtouch.R.id.logout_button).performClick();
        // Gives the click time to show the confirm dialog before a button is pressed.
        AppRunner.idle(300);
        press(DialogInterface.BUTTON_NEGATIVE);
        // Waits a full second so a late navigation after "no" would still be caught.
        assertNull("logout opened a screen after no", awaitStarted(settings, 1000));
        assertTrue(component().getLocalDataRepository().hasUserId());

        settings.findViewById(io.zalvovia.prismtouch.R.id.logout_button).performClick();
        AppRunner.idle(300);
        pressOk();

        assertBackAtCheckAccount(settings);
        assertTokenRefused(user);
    }

    @Test
    public void refreshRefusedLogsTheUserOutOfTheOpenScreen() throws Exception {
        Activity settings = openSettings();
        User user = loggedInUser();
        // A web cookie is set only so the forced logout can be seen to clear it.
        CookieManager.getInstance().setCookie("https://app.example", "session=" + user.getId());
        // With access tokens expired and refresh tokens revoked, the next call has to refresh and
        // that refresh fails.
        AppRunner.server().expireAccessTokens();
        AppRunner.server().revokeRefreshTokens();
        // Any call of the app's server manager now fails its token refresh.
        component().getServerRequestManager().loadUser(user.getId()).subscribe(r -> { }, e -> { });
        AppRunner.idle(1000);
        // The forced logout shows a dialog, and the user is only sent away once it is confirmed.
        pressOk();

        assertBackAtCheckAccount(settings);
        assertNull("the web session was kept", CookieManager.getInstance().getCookie("https://app.example"));
    }

    /** Settings, the screen with the logout button. */
    private static Activity openSettings() throws Exception {
        return AppRunner.openByDeepLink("selly://settings", SettingsActivity.class);
    }

    private static User loggedInUser() {
        User user = component().getLocalDataRepository().getUser();
        assertNotNull(user.getAccessToken());
        return user;
    }

    private static void pressOk() throws InterruptedException {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private static void press(int button) throws InterruptedException {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog was shown", dialog);
        // The button must be visible, not merely present, before it is clicked.
        assertEquals("the dialog has no such button", android.view.View.VISIBLE, dialog.getButton(button).getVisibility());
        dialog.getButton(button).performClick();
        // Lets the click's work settle before the caller makes its checks.
        AppRunner.idle(500);
    }

    private static void assertBackAtCheckAccount(Activity screen) throws Exception {
        Intent next = awaitStarted(screen, 5000);
        assertNotNull("logout opened no screen", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse("the user is still stored", component().getLocalDataRepository().hasUserId());
        // The intent names LoginActivity, yet launching it must give a CheckAccountActivity, the
        // screen the user actually sees.
        assertEquals(CheckAccountActivity.class, AppRunner.launch(next, 2500).getClass());
    }

    /** The logout job told the server: the session's access token is refused from now on. */
    private static void assertTokenRefused(User user) throws Exception {
        // Starts at 0 so the loop runs at least once.
        int code = 0;
        // The logout job runs in the background, so the server is asked up to 60 times, about 100
        // ms apart, until it answers 401.
        for (int i = 0; i < 60 && code != 401; i++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    AppRunner.server().baseUrl() + "hagrid/v1/users/" + user.getId()).openConnection();
            connection.setRequestProperty("Authorization", "Bearer " + user.getAccessToken());
            code = connection.getResponseCode();
            connection.disconnect();
            AppRunner.idle(100);
        }
        assertEquals(401, code);
    }
}
