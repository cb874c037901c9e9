/*
 * Drives phone login through the real screens against the test server, which holds the OTP each
 * request produced; each test first registers its own number so later logins are not first logins.
 * Check account leads to the OTP screen, where a code typed into the pin field, or delivered by an
 * SMS Retriever broadcast, logs in. Success is seen as a started activity plus a stored user id.
 * Server OTPs are keyed by "62" and the number, without a plus sign.
 */
package io.zalvovia.prismtouch.verifyotp.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static io.zalvovia.prismtouch.AppRunner.awaitStarted;
import static io.zalvovia.prismtouch.AppRunner.component;
import static io.zalvovia.prismtouch.AppRunner.find;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.hbb20.CountryCodePicker;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.base.view.PinInputField;
import io.zalvovia.prismtouch.base.view.ProgressButton;
import io.zalvovia.prismtouch.login.model.LoginRequest;
import io.zalvovia.prismtouch.login.model.OtpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Phone login: check account, then the OTP the server sent, typed into the app's own fields. */
@RunWith(RobolectricTestRunner.class)
public class PhoneOtpLoginTest {

    private static final String PHONE = "81200000003";

    @Test
    public void registeredPhoneLogsInWithOtpAfterAWrongCodeIsRefused() throws Exception {
        registerPhone(PHONE);
        // Each test launches its own screens: this one starts at the app's entry intent, the
        // others open the OTP screen directly.
        Activity check = AppRunner.launch(AppRunner.startIntent(null), 1500);
        // The picker's country code and the typed number together form the phone the server looks
        // up.
        find(check, CountryCodePicker.class).setCountryForPhoneCode(62);
        EditText account = (EditText) check.findViewById(2131361910);
        account.setText(PHONE);
        find(check, ProgressButton.class).performClick();

        Intent otp = awaitStarted(check, 5000);
        assertNotNull("check account opened no screen", otp);
        assertEquals(VerifyOtpActivity.class.getName(), otp.getComponent().getClassName());
        Activity verify = AppRunner.launch(otp, 1500);
        String code = AppRunner.server().lastOtp("62" + PHONE);
        // The wrong code only has to differ from the real one: a server code of "000000" gives
        // "111111", and any other code gives "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        PinInputField pin = find(verify, PinInputField.class);
        pin.binding.searchInput.setText(wrong);

        // A null result means no new screen started within 3 s, so the refused code left the user
        // on the OTP screen.
        assertNull("a wrong code opened a screen", awaitStarted(verify, 3000));
        // After a refusal the pin is cleared, so the right code can be typed fresh and is not
        // appended to the wrong one.
        assertEquals("", pin.getPin());
        assertFalse(component().getLocalDataRepository().hasUserId());
        pin.binding.searchInput.setText(code);

        Intent next = awaitStarted(verify, 5000);
        assertNotNull("the right code after a wrong one did not log in", next);
        // The phone logged in before, so this is not its first login: the dashboard, not onboarding.
        assertEquals("io.zalvovia.prismtouch.dashboard.v2.presentation.DashboardActivity",
                next.getComponent().getClassName());
        assertTrue(component().getLocalDataRepository().hasUserId());
    }

    @Test
    public void resendAppearsWhenTheTimerEndsAndSendsANewCode() throws Exception {
        registerPhone("81200000004");
        Activity verify = AppRunner.launch(VerifyOtpActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), "+62", "81200000004", ""), 1500);
        String first = AppRunner.server().lastOtp("6281200000004");
        PinInputField pin = find(verify, PinInputField.class);
        // While the countdown runs, the row that holds the resend control is not shown.
        assertNotEquals(View.VISIBLE, pin.binding.firstRow.getVisibility());

        // Runs 61 s of main-looper time at once, so posted timer steps due within that span run
        // without real waiting.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, pin.binding.firstRow.getVisibility());
        // Tapping the title text is what asks the server for a new code.
        pin.binding.titleText.performClick();
        // Polls for up to 60 rounds of about 50 ms each, roughly 3 s, and stops as soon as the
        // server's latest code for this number changes.
        for (int i = 0; i < 60 && first.equals(AppRunner.server().lastOtp("6281200000004")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotEquals(first, AppRunner.server().lastOtp("6281200000004"));
    }

    @Test
    public void smsFromTheRetrieverFillsTheCodeAndLogsIn() throws Exception {
        registerPhone("81200000005");
        Activity verify = AppRunner.launch(VerifyOtpActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), "+62", "81200000005", ""), 1500);
        String code = AppRunner.server().lastOtp("6281200000005");
        // The SMS Retriever's broadcast, as Play services sends it to the manifest's SmsReceiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Kode masuk " + code + " jangan dibagikan"));

        Intent next = awaitStarted(verify, 5000);
        assertNotNull("the SMS code did not log in", next);
        // The pin field must hold exactly the code taken out of the SMS text, which also shows the
        // surrounding words were not copied in.
        assertEquals(code, find(verify, PinInputField.class).getPin());
        assertTrue(component().getLocalDataRepository().hasUserId());
    }

    /** A phone account on the server: one earlier login through the app's server manager. */
    private static void registerPhone(String phone) {
        AppRunner.server();
        // blockingFirst waits for the first response; its OTP token must be sent back with the
        // code to complete login.
        String token = component().getServerRequestManager().loginOtp(new OtpRequest(phone, "62"))
                .blockingFirst().getData().getOtpToken();
        // Login sends the number with "+62", while the code is looked up under "62" and the
        // number.
        component().getServerRequestManager().login(new LoginRequest(
                null, null, "+62" + phone, AppRunner.server().lastOtp("62" + phone), token)).blockingFirst();
    }
}
