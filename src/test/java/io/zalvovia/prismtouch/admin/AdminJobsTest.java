/*
 * Calls AdminPresenter.addAdmin directly, without any screen, against the test server, and checks
 * which error type it emits when the server refuses an email. Server-side accounts and email
 * states are set up before logging in, and each test logs in with its own phone number.
 */
package io.zalvovia.prismtouch.admin;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.injection.AppSingletonComponent;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.admin.model.AdminEmailResultEvent;
import io.zalvovia.prismtouch.admin.presenter.AdminPresenter;
import io.zalvovia.prismtouch.admin.utils.AlreadyAnAdminError;
import io.zalvovia.prismtouch.admin.utils.AnotherSellersAdminError;
import io.zalvovia.prismtouch.admin.utils.InactiveEmailError;
import io.zalvovia.prismtouch.base.PrismTouchApplication;

/** Adding staff by email: the server's refusals become the admin screens' errors. */
@RunWith(RobolectricTestRunner.class)
public class AdminJobsTest {

    private static AdminPresenter presenter() {
        return ((AppSingletonComponent) ((PrismTouchApplication) RuntimeEnvironment.getApplication())
                .generatedComponent()).getAdminPresenter();
    }

    /**
     * Returns null when the add succeeds, otherwise the exception blockingFirst throws, which the
     * callers check by type.
     */
    private static Throwable addError(String email) {
        try {
            presenter().addAdmin(new AdminEmailResultEvent("Staff", email)).blockingFirst();
            return null;
        } catch (RuntimeException e) {
            return e;
        }
    }

    @Test
    public void addingAnEmailTwiceIsAlreadyAnAdmin() {
        AppRunner.logIn("81234567891");
        // The first add must succeed, since a failure here throws and ends the test; only the
        // second add of the same address is refused.
        presenter().addAdmin(new AdminEmailResultEvent("Sari", "sari@example.com")).blockingFirst();
        assertTrue(addError("sari@example.com") instanceof AlreadyAnAdminError);
    }

    @Test
    public void anotherSellersEmailAndInactiveEmailAreRefused() {
        // The address belongs to another store's account on the server.
        AppRunner.server().addEmailAccount("other@example.com", "secret123", "Other Shop");
        AppRunner.server().markEmailInactive("gone@example.com");
        AppRunner.logIn("81234567892");
        assertTrue(addError("other@example.com") instanceof AnotherSellersAdminError);
        assertTrue(addError("gone@example.com") instanceof InactiveEmailError);
    }
}
