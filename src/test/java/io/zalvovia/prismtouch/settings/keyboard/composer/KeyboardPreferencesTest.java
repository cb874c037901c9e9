package io.zalvovia.prismtouch.settings.keyboard.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.RadioDialog;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.RadioItemView;
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard;
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.KeyboardKeyHeightDialog;
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.KeyboardVibrationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Keyboard preferences, opened by the app's customize_keyboard deep link: its switches, dialogs and theme row keep what is saved, for the keyboard to read. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardPreferencesTest {

    @Test
    public void keyHeightDialogKeepsTheSavedLevel() throws Exception {
        assertSavedLevelKept(R.id.security_layout, KeyboardKeyHeightDialog.class, R.id.ok_button, 3);
    }

    @Test
    public void vibrationDialogKeepsTheSavedLevel() throws Exception {
        assertSavedLevelKept(R.id.profile_layout, KeyboardVibrationDialog.class, R.id.max_label, 5);
        // The keys vibrate for the saved length (5 steps of 10 ms); the key height stays.
        SoftKeyboard keyboard = startKeyboard();
        assertEquals(50, keyPressVibrationMillis(keyboard));
        assertEquals(2, AppRunner.component().getLocalDataRepository().getKeyboardKeyHeightLevel());
    }

    @Test
    public void eachSwitchShowsWhatItSavesAndTheKeysReadIt() throws Exception {
        Activity screen = AppRunner.openByDeepLink("selly://customize_keyboard", KeyboardPreferencesActivity.class);
        // The toolbar shows the screen's own title only, not the app's name beside it.
        assertFalse(AppRunner.texts(screen).contains(screen.getString(R.string.app_name)));
        // Vibration on (saved by a change), key preview on, auto-correct off.
        SwitchCompat vibration = screen.findViewById(R.id.two_factor_switch);
        vibration.setChecked(!vibration.isChecked());
        vibration.setChecked(true);
        ((SwitchCompat) screen.findViewById(R.id.email_switch)).setChecked(true);
        ((SwitchCompat) screen.findViewById(R.id.marketing_switch)).setChecked(false);
        AppRunner.idle(100);
        // The enabled vibration length row keeps its label readable on the light screen.
        assertTrue(Color.luminance(((TextView) screen.findViewById(R.id.footer_text)).getCurrentTextColor()) < 0.5f);

        Activity again = AppRunner.openByDeepLink("selly://customize_keyboard", KeyboardPreferencesActivity.class);
        AppRunner.idle(300);
        assertTrue(((SwitchCompat) again.findViewById(R.id.two_factor_switch)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.email_switch)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.marketing_switch)).isChecked());

        // The keyboard shows key previews and vibrates each key for the saved length (30 ms when none is set).
        SoftKeyboard keyboard = startKeyboard();
        assertTrue(keyboard.getBinding().latinKeyboardView.isPreviewEnabled());
        assertEquals(30, keyPressVibrationMillis(keyboard));
    }

    @Test
    public void themeRowSavesThePickedThemeAndTheKeyboardShowsItAtOnce() throws Exception {
        SoftKeyboard keyboard = startKeyboard();
        assertFalse(isDark(keyboard));
        Activity screen = AppRunner.openByDeepLink("selly://customize_keyboard", KeyboardPreferencesActivity.class);
        Dialog dialog = openDialog(screen, R.id.footer_layout);
        assertTrue(dialog instanceof RadioDialog);
        String dark = screen.getString(R.string.dark_theme);
        View label = AppRunner.findText(dialog.getWindow().getDecorView(), dark);
        ((RadioItemView) label.getParent().getParent()).getRadioButton().performClick();
        AppRunner.idle(100);
        assertEquals(dark, ((TextView) screen.findViewById(R.id.history_date)).getText().toString());
        assertTrue("keyboard not made again dark", isDark(keyboard));
    }

    /** The keyboard's view is dark: its background, the theme's panel colour, is. */
    private static boolean isDark(SoftKeyboard keyboard) {
        return Color.luminance(((ColorDrawable) keyboard.getBinding().getRoot().getBackground()).getColor()) < 0.2f;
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

    /** The keyboard as the system starts it for a host field. */
    private static SoftKeyboard startKeyboard() {
        SoftKeyboard keyboard = Robolectric.buildService(SoftKeyboard.class).create().get();
        keyboard.onCreateInputView();
        keyboard.onStartInputView(new EditorInfo(), false);
        return keyboard;
    }

    private static long keyPressVibrationMillis(SoftKeyboard keyboard) throws InterruptedException {
        keyboard.onPress('a');
        AppRunner.idle(300);
        return Shadows.shadowOf((Vibrator) keyboard.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    private static Dialog openDialog(Activity screen, int row) throws InterruptedException {
        ShadowDialog.reset();
        screen.findViewById(row).performClick();
        AppRunner.idle(100);
        return ShadowDialog.getLatestDialog();
    }
}
