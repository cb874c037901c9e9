package io.zalvovia.prismtouch.base;

import com.clevertap.android.sdk.task.CTExecutorFactory;
import com.clevertap.android.sdk.task.CTExecutors;

import java.lang.reflect.Field;
import java.security.Security;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * The app under Robolectric, which picks this class for PrismTouchApplication by its name. The JVM
 * has no device key store, so the stand-in below is put in place before the app opens its
 * encrypted preferences; WorkManager and FirebaseApp are started as the manifest's androidx.startup
 * provider and FirebaseInitProvider start them on a device (Robolectric starts no content
 * providers). The server stand-in is started first, so the app's network objects are built against
 * it.
 */
public class TestPrismTouchApplication extends PrismTouchApplication {

    @Override
    public void onCreate() {
        io.zalvovia.prismtouch.AppRunner.server();
        Security.removeProvider(FakeAndroidKeyStore.NAME);
        Security.insertProviderAt(new FakeAndroidKeyStore(), 1);
        androidx.startup.AppInitializer.getInstance(this)
                .initializeComponent(androidx.work.WorkManagerInitializer.class);
        if (com.google.firebase.FirebaseApp.getApps(this).isEmpty()) {
            com.google.firebase.FirebaseApp.initializeApp(this);
        }
        // CleverTap keeps its instances in a static map by account, and its worker threads (the
        // serial queue that sets the inbox up, the io pool that makes the device id) in another;
        // the test JVM makes a new application for every test, so each one starts with none, as a
        // new app process does, and no test's CleverTap work waits behind an earlier test's.
        com.clevertap.android.sdk.CleverTapAPI.setInstances(null);
        clearCleverTapExecutors();
        super.onCreate();
    }

    private static void clearCleverTapExecutors() {
        try {
            Field field = CTExecutorFactory.class.getDeclaredField("executorMap");
            field.setAccessible(true);
            Map<?, ?> executors = (Map<?, ?>) field.get(null);
            for (Object each : executors.values()) {
                ((ExecutorService) ((CTExecutors) each).IO_EXECUTOR).shutdown();
            }
            executors.clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
