/*
 * Robolectric tests of the registration form reached by checking a new email. fill types every
 * field and waits for the business categories to load before picking one. The Next button then
 * submits the form. The tests check the next screen, the activation mails on the test server, and
 * the errors set on TextInputLayout containers: a mismatched confirmation, and an email already
 * waiting for activation.
 */
package io.zalvovia.prismtouch.login.composer;

import static io.zalvovia.prismtouch.AppRunner.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registration of a new email from the check-account screen, through the app's own form. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void newEmailRegistersAndWaitsForActivation() throws Exception {
        Activity form = openRegister("newseller@example.com");
        // The hint is read from TextView's private field through reflection, which is why
        // setAccessible is needed.
        Field ownHint = TextView.class.getDeclaredField("mHint"); // what the field draws while empty
        ownHint.setAccessible(true);
        assertEquals(form.getString(R.string.txt_register_email), // the fixed field holding the email
                String.valueOf(ownHint.get(form.findViewById(R.id.checked_field))));
        // The agreement's second link opens the terms in the in-app browser.
        assertEquals("https://app.example/tnc-mobile", EmailLoginTest.openAgreementLink(form, 1).getStringExtra("url"));
        // Matching passwords let the form pass the device check and reach the server.
        fill(form, "Secret123", "Secret123");
        form.findViewById(R.id.nextButton).performClick();

        Intent next = awaitStarted(form, 5000);
        assertNotNull("registration opened no screen", next);
        // A successful registration leads to the verification screen, and the server records an
        // activation mail.
        assertEquals(EmailVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppRunner.server().sentMails().contains("activation:newseller@example.com"));
    }

    @Test
    public void differentPasswordsAreRefusedOnTheDevice() throws Exception {
        Activity form = openRegister("typo@example.com");
        fill(form, "Secret123", "Secret124");
        form.findViewById(R.id.nextButton).performClick();

        // No screen may start within 2000 ms, and no activation mail may be sent for the email.
        assertNull("a form with different passwords was sent", awaitStarted(form, 2000));
        assertFalse(AppRunner.server().sentMails().contains("activation:typo@example.com"));
        assertEquals("The passwords do not match",
                String.valueOf(((TextInputLayout) form.findViewById(R.id.confirm_password_field_container)).getError()));
    }

    @Test
    public void emailWaitingForActivationShowsItsErrorOnTheEmailField() throws Exception {
        // Both forms are opened before either is submitted, so check account sees a new email both
        // times.
        Activity first = openRegister("twice@example.com");
        Activity second = openRegister("twice@example.com");
        fill(first, "Secret123", "Secret123");
        ((EditText) first.findViewById(R.id.phone_field)).setText("81911225566"); // the other cases' phone stays free
        first.findViewById(R.id.nextButton).performClick();
        // The first registration must succeed before the second form is sent.
        assertNotNull("registration opened no screen", awaitStarted(first, 5000));

        fill(second, "Secret123", "Secret123");
        second.findViewById(R.id.nextButton).performClick();
        // Only the second form keeps the phone from fill, so its refusal comes from the email.
        assertNull("a second registration of the email went on", awaitStarted(second, 2000));
        assertEquals(second.getString(R.string.login_email_is_not_activated_yet),
                String.valueOf(((TextInputLayout) second.findViewById(R.id.checked_field_container)).getError()));
    }

    private static Activity openRegister(String email) throws Exception {
        return AppRunner.checkAccount(email, RegisterActivity.class);
    }

    private static void fill(Activity form, String password, String confirmation) throws Exception {
        ((EditText) form.findViewById(R.id.name_field)).setText("New Seller");
        ((EditText) form.findViewById(R.id.store_name_field)).setText("New Seller Store");
        ((EditText) form.findViewById(R.id.phone_field)).setText("81911223344"); // the picker starts at Indonesia
        ((EditText) form.findViewById(R.id.password_field)).setText(password);
        ((EditText) form.findViewById(R.id.confirm_password_field)).setText(confirmation);
        Spinner categories = form.findViewById(R.id.business_category_spinner);
        // This polls up to 5000 ms until the spinner has at least two entries, because index 1 is
        // selected next.
        for (int waited = 0; categories.getCount() < 2 && waited < 5000; waited += 100) {
            AppRunner.idle(100); // the categories reach the spinner from a background thread
        }
        categories.setSelection(1);
        // The idle gives the selection time to take effect before the caller presses Next.
        AppRunner.idle(300);
    }
}
