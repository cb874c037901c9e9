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
    public void keyHeightAndVibrationDialogsKeepTheSavedLevels() throws Exception {
        Activity screen = AppRunner.openByDeepLink("selly://customize_keyboard", KeyboardPreferencesActivity.class);

        Dialog height = openDialog(screen, R.id.security_layout);
        assertTrue(height instanceof KeyboardKeyHeightDialog);
        ((SeekBar) height.findViewById(R.id.seek_bar)).setProgress(3);
        height.findViewById(R.id.ok_button).performClick();
        AppRunner.idle(100);
        assertEquals(3, ((SeekBar) openDialog(screen, R.id.security_layout).findViewById(R.id.seek_bar)).getProgress());

        Dialog vibration = openDialog(screen, R.id.profile_layout);
        assertTrue(vibration instanceof KeyboardVibrationDialog);
        ((SeekBar) vibration.findViewById(R.id.seek_bar)).setProgress(5);
        vibration.findViewById(R.id.max_label).performClick();
        AppRunner.idle(100);
        assertEquals(5, ((SeekBar) openDialog(screen, R.id.profile_layout).findViewById(R.id.seek_bar)).getProgress());
    }

    private static Dialog openDialog(Activity screen, int row) throws InterruptedException {
        ShadowDialog.reset();
        screen.findViewById(row).performClick();
        AppRunner.idle(100);
        return ShadowDialog.getLatestDialog();
    }
}
