/*
 * Exercises the app's ServerRequestManager against the StubServer that AppRunner starts, reached
 * through the singleton DI component of the Robolectric application. Most tests first log in
 * through AppRunner.logIn, which saves the user and both tokens in the local repository. They then
 * have the test server expire or revoke tokens, or send bad input, and check the data or the error
 * type the manager emits. The last test builds a second manager by hand from NetworkModule's
 * factory methods, with a DNS that throws on every lookup, so none of its requests reaches the
 * server.
 */
package app.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.injection.AppSingletonComponent;
import app.login.errors.ErrorMapper;
import app.util.AppProviders;
import app.util.RxBus;

import io.reactivex.observers.TestObserver;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.base.PrismTouchApplication;
import io.zalvovia.prismtouch.datasource.server.model.InvalidTokenError;
import io.zalvovia.prismtouch.datasource.server.model.LoginBadRequestError;
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError;
import io.zalvovia.prismtouch.datasource.server.model.ServerApi;
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError;
import io.zalvovia.prismtouch.login.model.LoginRequest;
import io.zalvovia.prismtouch.login.model.LoginResponse;
import io.zalvovia.prismtouch.login.model.OtpRequest;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's server manager against the server stand-in: the bearer token of the saved session, its
 * refresh on a 401, and failures mapped to the app's error types.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestManagerTest {

    /**
     * Phone without its country code; the OTP lookup key prepends "62" and the login request
     * prepends "+62".
     */
    private static final String PHONE = "81234567890";

    /** The server stand-in runs, and the app is pointed at it, before the app starts. */

    private static AppSingletonComponent app() {
        // Same cast chain as AppRunner.component(): the application's generated component, whose
        // server manager and local repository every call in a test shares.
        return (AppSingletonComponent)
                ((PrismTouchApplication) RuntimeEnvironment.getApplication()).generatedComponent();
    }

    private static <T> TestObserver<T> await(TestObserver<T> call) {
        // Waits at most ten seconds; if the call has not ended by then, the assertion that follows
        // fails instead of the test hanging.
        call.awaitTerminalEvent(10, TimeUnit.SECONDS);
        return call;
    }

    @Test
    public void savedSessionTokenAuthorizesCalls() {
        // The id comes back only if loadUser carries the access token that logIn saved.
        LoginResponse user = AppRunner.logIn(PHONE);
        assertEquals(user.getId(), app().getServerRequestManager().loadUser(user.getId())
                .blockingFirst().getData().getUser().getId());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() {
        LoginResponse user = AppRunner.logIn(PHONE);
        // From here the saved access token no longer works, so the call succeeds only if the
        // manager refreshes it and retries.
        AppRunner.server().expireAccessTokens();
        assertEquals(user.getId(), app().getServerRequestManager().loadUser(user.getId())
                .timeout(10, TimeUnit.SECONDS).blockingFirst().getData().getUser().getId());
        // The repository now holds a different access token, so the refreshed token was saved, not
        // only used for the retry.
        assertNotEquals(user.getAccessToken(), app().getLocalDataRepository().getUser().getAccessToken());
    }

    @Test
    public void failedRefreshEndsInInvalidTokenOnTheBus() {
        LoginResponse user = AppRunner.logIn(PHONE);
        // Subscribed before the call, so the recorder sees events published while it runs.
        TestObserver<Object> bus = RxBus.INSTANCE.getSubject().test();
        AppRunner.server().expireAccessTokens();
        // With the refresh token revoked as well, the refresh itself fails and no retry can
        // succeed.
        AppRunner.server().revokeRefreshTokens();
        await(app().getServerRequestManager().loadUser(user.getId()).test())
                .assertError(InvalidTokenError.class);
        // The failure shows up twice: as the call's error and as an event on the shared RxBus.
        assertTrue(bus.values().stream().anyMatch(event -> event instanceof InvalidTokenError));
    }

    @Test
    public void wrongOtpIsABadLoginRequest() {
        ServerRequestManager manager = app().getServerRequestManager();
        String token = manager.loginOtp(new OtpRequest(PHONE, "62")).blockingFirst().getData().getOtpToken();
        String otp = AppRunner.server().lastOtp("62" + PHONE);
        // Picks a code that differs from the real one: "000000", unless the server sent exactly
        // that, then "111111".
        String wrong = otp.equals("000000") ? "111111" : "000000";
        await(manager.login(new LoginRequest(null, null, "+62" + PHONE, wrong, token)).test())
                .assertError(LoginBadRequestError.class);
    }

    @Test
    public void unprocessableRequestCarriesTheServersMessage() {
        // A blank account makes the server refuse the request as unprocessable.
        TestObserver<?> call = await(app().getServerRequestManager().checkAccount(" ").test());
        call.assertError(UnprocessableEntityError.class);
        // The error keeps both the message and the code from the server's reply body.
        UnprocessableEntityError error = (UnprocessableEntityError) call.errors().get(0);
        assertEquals("Account is required", error.getErrorMessage());
        assertEquals("INVALID_ACCOUNT", error.getCode());
    }

    @Test
    public void unresolvableHostIsNoInternet() {
        AppSingletonComponent app = app();
        Context context = RuntimeEnvironment.getApplication();
        AppProviders providers = new AppProviders();
        NetworkModule network = new NetworkModule();
        // Client built from the app's own interceptors, then its DNS replaced so every host lookup
        // throws UnknownHostException.
        OkHttpClient offline = network.okHttpClient(
                network.userAgentInterceptor(network.userAgent(app.getLocalDataRepository()), app.getLocalDataRepository()),
                network.loggingInterceptor(false),
                network.chuckerInterceptor(context))
                .newBuilder()
                .dns(host -> {
                    throw new UnknownHostException(host);
                })
                .build();
        // An IP address needs no lookup: the stand-in is named by host name here.
        String byName = network.baseUrl().replace("127.0.0.1", "localhost");
        // Retrofit built with the same converters as the app's, but on the offline client and the
        // host-name URL.
        ServerApi api = network.serverApi(network.retrofit(offline, byName,
                network.rxCallAdapterFactory(), network.gsonConverterFactory(providers.createSnakeCaseGson()),
                network.emptyBodyConverterFactory()));
        // The manager maps the lookup failure to NoInternetError.
        ServerRequestManager manager = new ServerRequestManager(api, app.getLocalDataRepository(), new ErrorMapper(app.getGson()));
        await(manager.checkAccount("+62" + PHONE).test()).assertError(NoInternetError.class);
    }
}
