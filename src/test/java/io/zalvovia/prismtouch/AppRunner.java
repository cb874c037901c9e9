package io.zalvovia.prismtouch;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import io.zalvovia.prismtouch.deeplink.composer.DeeplinkHandlerActivity;
import io.zalvovia.stubserver.StubServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app the way a user would, under Robolectric: the server stand-in, then the launcher
 * activity that the manifest names (or, given a deep link, the activity that handles it), following
 * each screen that an activity starts until the app settles.
 */
public final class AppRunner {

    private static StubServer server;

    private AppRunner() {
    }

    /** The server stand-in, started once and named to the app through prismtouch.baseUrl. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = new StubServer();
            server.start();
            System.setProperty("prismtouch.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** The launcher intent, or a VIEW intent for the deep link, resolved through the manifest. */
    public static Intent startIntent(String deepLink) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent;
        if (deepLink == null || deepLink.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
                    .addCategory(Intent.CATEGORY_BROWSABLE);
        }
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("No activity in the manifest handles " + intent);
        }
        intent.setClassName(context.getPackageName(), found.get(0).activityInfo.name);
        return intent;
    }

    /** Starts the intent's activity and follows the screens it opens; returns the last one. */
    public static Activity launch(Intent intent, long settleMillis) throws Exception {
        server();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        app.util.Logger.enabled = true;
        Activity current = start(intent);
        Intent next;
        while ((next = awaitStarted(current, settleMillis)) != null) {
            current = start(next);
        }
        return current;
    }

    /** The intent of the next screen the activity starts, or null once the time is up. */
    public static Intent awaitStarted(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        return null;
    }

    /** Lets the main looper run for the given time (debounced inputs, server replies). */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app on the check-account screen, types the account into its field, taps next and
     * starts the screen that opens, which must be the given one.
     */
    public static Activity checkAccount(String account, Class<? extends Activity> next) throws Exception {
        Activity check = launch(startIntent(null), 1500);
        ((android.widget.EditText) check.findViewById(2131361910)).setText(account);
        find(check, io.zalvovia.prismtouch.base.view.ProgressButton.class).performClick();
        Intent opened = awaitStarted(check, 5000);
        assertNotNull("check account opened no screen", opened);
        org.junit.Assert.assertEquals(next.getName(), opened.getComponent().getClassName());
        return launch(opened, 1000);
    }

    /** Logs in, runs the deep link through the app's handler and starts the screen it opens. */
    public static Activity openByDeepLink(String link, Class<?> screen) throws Exception {
        return openByDeepLink("81234567890", link, screen);
    }

    /** As openByDeepLink(link, screen), logged in by the given phone. */
    public static Activity openByDeepLink(String phone, String link, Class<?> screen) throws Exception {
        logIn(phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity handler = Robolectric.buildActivity(DeeplinkHandlerActivity.class,
                startIntent(link)).setup().get();
        idle(300);
        Intent next;
        Intent target = null;
        while ((next = shadowOf(handler).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                target = next;
            }
        }
        if (target == null) {
            throw new AssertionError("The deep link did not open " + screen.getName());
        }
        return launch(target, 1000);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        awaitBackgroundSubscriptions();
        return controller.setup().get();
    }

    /**
     * A few screens subscribe to their own CREATE event from an RxJava io thread while they are
     * constructed; on a device that thread runs before onCreate. Waits (at most a second) until the
     * io threads have nothing running.
     */
    private static void awaitBackgroundSubscriptions() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        boolean busy = true;
        while (busy && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            busy = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                busy |= thread.getName().startsWith("RxCachedThreadScheduler")
                        && thread.getState() == Thread.State.RUNNABLE;
            }
        }
    }

    /** The texts on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add(hint.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first view of the type on the screen, in layout order. */
    public static <T extends View> T find(Activity activity, Class<T> type) {
        T found = find(activity.getWindow().getDecorView(), type);
        assertNotNull(type.getSimpleName() + " not on " + activity.getClass().getSimpleName(), found);
        return found;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible view showing the text. */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Logs in by phone and OTP through the app's own server manager, against the server stand-in,
     * and keeps the user and store in the app's local repository as the login screen does.
     */
    public static io.zalvovia.prismtouch.login.model.LoginResponse logIn(String phone) {
        server();
        app.injection.AppSingletonComponent app = component();
        String token = app.getServerRequestManager()
                .loginOtp(new io.zalvovia.prismtouch.login.model.OtpRequest(phone, "62"))
                .blockingFirst().getData().getOtpToken();
        io.zalvovia.prismtouch.login.model.LoginResponse r = app.getServerRequestManager()
                .login(new io.zalvovia.prismtouch.login.model.LoginRequest(
                        null, null, "+62" + phone, server.lastOtp("62" + phone), token))
                .blockingFirst().getData();
        app.getLocalDataRepository().saveUser(new io.zalvovia.prismtouch.onboarding.model.User(
                r.getId(), r.getName(), r.getUsername(), r.getEmail(), r.getPicture(), r.getSocnetType(),
                r.getAccessToken(), r.getRole(), r.getPhone(), r.getFirstLogin(), r.getRefreshToken(),
                r.getEmailVerified(), r.getPhoneVerified()));
        app.getLocalDataRepository().saveStorefront(r.getStorefront());
        return r;
    }

    /** A returning user: logged in, with the first-login flag off as the app leaves it after onboarding. */
    public static io.zalvovia.prismtouch.login.model.LoginResponse logInReturning() {
        return logInReturning("81234567890");
    }

    /** Logs in the account as a seller who has been through the onboarding before. */
    public static io.zalvovia.prismtouch.login.model.LoginResponse logInReturning(String phone) {
        io.zalvovia.prismtouch.login.model.LoginResponse r = logIn(phone);
        component().getLocalDataRepository().saveUser(new io.zalvovia.prismtouch.onboarding.model.User(
                r.getId(), r.getName(), r.getUsername(), r.getEmail(), r.getPicture(), r.getSocnetType(),
                r.getAccessToken(), r.getRole(), r.getPhone(), false, r.getRefreshToken(),
                r.getEmailVerified(), r.getPhoneVerified()));
        return r;
    }

    /** The app's DI component (server manager, local repository). */
    public static app.injection.AppSingletonComponent component() {
        return (app.injection.AppSingletonComponent)
                ((io.zalvovia.prismtouch.base.PrismTouchApplication) RuntimeEnvironment.getApplication())
                        .generatedComponent();
    }

    /**
     * Logs in and puts a shipped order of Budi (one item, 50,000, to Tebet) with the courier on
     * the server stand-in; returns it as the app loads it.
     */
    public static io.zalvovia.prismtouch.dashboard.model.Transaction shippedOrder(
            String id, String provider, String service, String trackingNumber) {
        StubServer s = server();
        String accountId = logIn("81234567890").getId();
        com.google.gson.JsonArray status = new com.google.gson.JsonArray();
        status.add(s.obj("status", "shipped", "createdAt", java.time.OffsetDateTime.now().toString()));
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        items.add(s.obj("name", "Kaos", "quantity", 1, "price", "50000"));
        s.addOrder(accountId, s.obj("id", id, "status", status, "totalAmount", "50000", "items", items,
                "shippingAddress", "Jl. Tebet Raya 1, Tebet, Jakarta Selatan",
                "customer", s.obj("name", "Budi", "contact", "6281299990000", "channel", "whatsapp"),
                "shipping", s.obj("shippingProvider", provider, "shippingService", service,
                        "trackingNumber", trackingNumber)));
        return component().getServerRequestManager().loadTransaction(id).blockingFirst().getData();
    }

    /**
     * What the user does in the system's keyboard settings: enables the app's keyboard and picks it
     * as the current one; the system then sends INPUT_METHOD_CHANGED.
     */
    public static void enableKeyboard() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        android.view.inputmethod.InputMethodInfo keyboard = new android.view.inputmethod.InputMethodInfo(
                app.getPackageName(), io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard.class.getCanonicalName(),
                "PrismTouch", null);
        shadowOf((android.view.inputmethod.InputMethodManager) app.getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(java.util.Collections.singletonList(keyboard));
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.DEFAULT_INPUT_METHOD, keyboard.getId());
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
    }

    /** A private field of one of the app's objects (a screen's presenter or adapter). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
