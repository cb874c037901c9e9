/*
 * Sets the latest and minimum versions that the test server reports, then launches the start
 * intent to see how this build, version 217, reacts. Under the minimum it must land on the forced
 * update screen. If it is only behind the latest, it stays on the account check and shows an
 * update dialog. In both cases the store button must start an intent for the app's store page. The
 * @After step sets the server back so that later tests start normally.
 */
package io.zalvovia.prismtouch.update.composer;

import static io.zalvovia.prismtouch.AppRunner.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.login.composer.CheckAccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The update check of the start screen against v1/versions (this build is version 217). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private static final String STORE = "market://details?id=io.zalvovia.prismtouch";

    @After
    public void currentVersionAgain() {
        // Latest 217 and minimum 1 make the build current, so later tests on the shared server get
        // no update prompt.
        AppRunner.server().setVersions(217, 1);
    }

    @Test
    public void versionBelowTheMinimumMustUpdateFromTheStore() throws Exception {
        // Latest 230 and minimum 220: 217 is below the minimum, so the update is forced.
        AppRunner.server().setVersions(230, 220);
        Activity screen = AppRunner.launch(AppRunner.startIntent(null), 2500);
        assertEquals(ForceUpdateActivity.class, screen.getClass());

        // The update button is found by a raw resource id; its click must both start the store
        // intent and finish the screen, which the lines below check.
        screen.findViewById(2131362829).performClick();
        Intent store = awaitStarted(screen, 1000);
        assertNotNull("the update button opened nothing", store);
        assertEquals(STORE, store.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newerVersionIsOfferedInADialogOverTheStartScreen() throws Exception {
        // Latest 220 and minimum 200: 217 is allowed but behind, so the start screen goes on and
        // offers the update.
        AppRunner.server().setVersions(220, 200);
        Activity screen = AppRunner.launch(AppRunner.startIntent(null), 2500);
        assertEquals(CheckAccountActivity.class, screen.getClass());
        // ShadowDialog returns the dialog shown most recently, so this is the update dialog only
        // if no other dialog followed it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no update dialog: " + dialog, dialog instanceof UpdateDialog && dialog.isShowing());

        // The dialog's store button is its binding's cancelButton (confirmButton is "later").
        dialog.findViewById(2131362347).performClick();
        Intent store = awaitStarted(screen, 1000);
        assertNotNull("the dialog's update button opened nothing", store);
        assertEquals(STORE, store.getDataString());
    }
}
