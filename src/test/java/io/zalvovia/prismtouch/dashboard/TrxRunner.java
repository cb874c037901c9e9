package io.zalvovia.prismtouch.dashboard;

import org.robolectric.RuntimeEnvironment;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.login.model.LoginResponse;

/** A returning user: logged in, with the first-login flag off as the app leaves it after onboarding. */
final class TrxRunner {

    private TrxRunner() {
    }

    static app.injection.AppSingletonComponent app() {
        return (app.injection.AppSingletonComponent)
                ((io.zalvovia.prismtouch.base.PrismTouchApplication) RuntimeEnvironment.getApplication())
                        .generatedComponent();
    }

    static LoginResponse logInReturning() {
        LoginResponse r = AppRunner.logIn("81234567890");
        app().getLocalDataRepository().saveUser(new io.zalvovia.prismtouch.onboarding.model.User(
                r.getId(), r.getName(), r.getUsername(), r.getEmail(), r.getPicture(), r.getSocnetType(),
                r.getAccessToken(), r.getRole(), r.getPhone(), false, r.getRefreshToken(),
                r.getEmailVerified(), r.getPhoneVerified()));
        return r;
    }
}
