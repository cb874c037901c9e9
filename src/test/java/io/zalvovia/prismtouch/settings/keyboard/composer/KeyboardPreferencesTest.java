package io.zalvovia.prismtouch.settings.keyboard.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.SeekBar;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.KeyboardKeyHeightDialog;
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.KeyboardVibrationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Keyboard preferences, opened by the app's customize_keyboard deep link: the key height and vibration dialogs keep what is saved. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardPreferencesTest {

    @Test
    public void keyHeightDialogKeepsTheSavedLevel() throws Exception {
        assertSavedLevelKept(R.id.security_layout, KeyboardKeyHeightDialog.class, R.id.ok_button, 3);
    }

    @Test
    public void vibrationDialogKeepsTheSavedLevel() throws Exception {
        assertSavedLevelKept(R.id.profile_layout, KeyboardVibrationDialog.class, R.id.max_label, 5);
    }

    /** Opens the row's dialog on the deep-linked screen, saves the level with the dialog's save view and opens it again. */
    private static void assertSavedLevelKept(int row, Class<? extends Dialog> type, int save, int level) throws Exception {
        Activity screen = AppRunner.openByDeepLink("selly://customize_keyboard", KeyboardPreferencesActivity.class);
        Dialog dialog = openDialog(screen, row);
        assertTrue(type.isInstance(dialog));
        ((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(level);
        dialog.findViewById(save).performClick();
        AppRunner.idle(100);
        assertEquals(level, ((SeekBar) openDialog(screen, row).findViewById(R.id.seek_bar)).getProgress());
    }

    private static Dialog openDialog(Activity screen, int row) throws InterruptedException {
        ShadowDialog.reset();
        screen.findViewById(row).performClick();
        AppRunner.idle(100);
        return ShadowDialog.getLatestDialog();
    }
}
