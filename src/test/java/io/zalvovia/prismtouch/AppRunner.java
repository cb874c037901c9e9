package io.zalvovia.prismtouch;

import static org.robolectric.Shadows.shadowOf;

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
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent, long settleMillis) throws Exception {
        server();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        app.util.Logger.enabled = true;
        Activity current = start(intent);
        long end = System.currentTimeMillis() + settleMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = start(next);
                end = System.currentTimeMillis() + settleMillis;
            } else {
                Thread.sleep(50);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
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
        app.injection.AppSingletonComponent app = (app.injection.AppSingletonComponent)
                ((io.zalvovia.prismtouch.base.PrismTouchApplication) RuntimeEnvironment.getApplication())
                        .generatedComponent();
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
}
