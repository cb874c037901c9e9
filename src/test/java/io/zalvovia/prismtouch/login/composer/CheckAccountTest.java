/*
 * Robolectric tests of the check-account screen, launched through AppRunner.startIntent(null) and
 * fed a local test server through AppRunner.server(). One pair of tests saves earlier login emails
 * before launch, then reads the field's suggestion adapter. The others type an account with an
 * optional country code, press the ProgressButton, and assert which screen's intent was started
 * and with what extras. The helpers accountFieldAfterEarlierLogin and check carry the shared
 * launch, wait and lookup steps.
 */
package io.zalvovia.prismtouch.login.composer;

import static io.zalvovia.prismtouch.AppRunner.awaitStarted;
import static io.zalvovia.prismtouch.AppRunner.component;
import static io.zalvovia.prismtouch.AppRunner.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.hbb20.CountryCodePicker;

import java.util.Collections;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.base.view.ProgressButton;
import io.zalvovia.prismtouch.login.model.LoggedInAccount;
import io.zalvovia.prismtouch.login.model.LoginRequest;
import io.zalvovia.prismtouch.login.model.OtpRequest;
import io.zalvovia.prismtouch.verifyotp.presentation.VerifyOtpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The check-account screen's helps: accounts used before on the device, and the country of a phone. */
@RunWith(RobolectricTestRunner.class)
public class CheckAccountTest {

    @Test
    public void emailLoggedInBeforeIsOfferedWhileTyping() throws Exception {
        AutoCompleteTextView account = accountFieldAfterEarlierLogin("earlier@example.com");
        // "earl" is a prefix of the saved email, so it should match it.
        account.setText("earl");
        AppRunner.idle(500);

        ListAdapter offered = account.getAdapter();
        // Exactly one entry is offered, since only one email was saved.
        assertEquals(1, offered.getCount());
        assertNotNull("the earlier email is not shown in the suggestion",
                AppRunner.findText(offered.getView(0, null, new FrameLayout(account.getContext())), "earlier@example.com"));
    }

    @Test
    public void emailWithADigitLoggedInBeforeIsReadAsAnEmail() throws Exception {
        // Led by a digit, it passes the phone test too, so it is also parsed as a phone number.
        AutoCompleteTextView account = accountFieldAfterEarlierLogin("2shop@example.com");
        assertNotNull("the earlier account is not offered", account.getAdapter());
        // The first suggestion must keep the full string in its email property.
        assertEquals("2shop@example.com", ((LoggedInAccount) account.getAdapter().getItem(0)).getEmail());
    }

    /** The check-account screen's account field, once it has read the list an earlier login on this device left behind. */
    private static AutoCompleteTextView accountFieldAfterEarlierLogin(String email) throws Exception {
        // The email list is saved before launch so the screen finds it when it starts.
        component().getLocalDataRepository().saveLoggedInEmails(Collections.singletonList(email));
        Activity check = AppRunner.launch(AppRunner.startIntent(null), 1500);
        AutoCompleteTextView account = check.findViewById(2131361910);
        // This polls in 100 ms steps for at most 5000 ms and stops as soon as an adapter is set;
        // on timeout it returns the field with no adapter.
        for (int waited = 0; account.getAdapter() == null && waited < 5000; waited += 100) {
            AppRunner.idle(100); // the suggestions are read on a background thread
        }
        return account;
    }

    @Test
    public void countryPickedIsTheOneThePhoneNumberIsCheckedAndTextedWith() throws Exception {
        String number = "2015550123";
        // A US phone the server knows; under the default country the same digits are unknown.
        String token = component().getServerRequestManager().loginOtp(new OtpRequest(number, "1"))
                .blockingFirst().getData().getOtpToken();
        component().getServerRequestManager().login(new LoginRequest(
                null, null, "+1" + number, AppRunner.server().lastOtp("1" + number), token)).blockingFirst();

        // Passing 1 sets the picker to the US code before the digits are checked.
        Intent otp = check(number, 1);
        assertEquals(VerifyOtpActivity.class.getName(), otp.getComponent().getClassName());
        AppRunner.launch(otp, 1500);
        assertNotNull("no code was sent to +1 " + number, AppRunner.server().lastOtp("1" + number));
    }

    @Test
    public void statusesLeadToForgotPasswordAndPhoneRegistration() throws Exception {
        AppRunner.server().addEmailAccount("reset@example.com", "secret123", "Reset");
        AppRunner.server().requirePasswordReset("reset@example.com");
        // An email flagged for a password reset leads to ForgotPasswordActivity with the email
        // passed on.
        Intent forgot = check("reset@example.com", 62);
        assertEquals(ForgotPasswordActivity.class.getName(), forgot.getComponent().getClassName());
        assertEquals("reset@example.com", forgot.getStringExtra("extra.email"));

        // With code 62, the national number 81200000077 is sent on as +6281200000077.
        Intent register = check("81200000077", 62);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("+6281200000077", register.getStringExtra("extra.phone"));
    }

    @Test
    public void pickerStartsAtIndonesiaSoAnIndonesianNumberIsCheckedAsTyped() throws Exception {
        // A null code leaves the picker untouched, so the same +62 result shows that the picker
        // starts at Indonesia.
        Intent register = check("81200000078", null);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("+6281200000078", register.getStringExtra("extra.phone"));
    }

    /** The screen check account opens for the account typed into it (the picker shows for a phone only). */
    private static Intent check(String account, Integer countryCode) throws Exception {
        Activity check = AppRunner.launch(AppRunner.startIntent(null), 1500);
        CountryCodePicker picker = find(check, CountryCodePicker.class);
        // A null countryCode keeps the picker's starting country.
        if (countryCode != null) picker.setCountryForPhoneCode(countryCode);
        ((AutoCompleteTextView) check.findViewById(2131361910)).setText(account);
        // Any "@" counts as an email and hides the picker; everything else is treated as a phone
        // and shows it.
        assertEquals(account.contains("@") ? View.GONE : View.VISIBLE, picker.getVisibility());
        find(check, ProgressButton.class).performClick();
        // This waits up to 5000 ms for the screen the check starts; the assert below fails the
        // test if none is started.
        Intent next = awaitStarted(check, 5000);
        assertNotNull("check account opened no screen for " + account, next);
        return next;
    }
}
