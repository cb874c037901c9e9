package io.zalvovia.prismtouch.notification.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import io.zalvovia.prismtouch.AppRunner;

/** FCM messages handed to the app's messaging service as the system does. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static RemoteMessage message(String type) {
        return new RemoteMessage.Builder("123@fcm.googleapis.com")
                .addData("type", type)
                .addData("transaction", "{\"id\":\"TRX-7\",\"total_amount\":\"150000\"}")
                .build();
    }

    private static ShadowNotificationManager notifications() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void paymentMessagePostsNotificationOpeningOrder() {
        AppRunner.logIn("81234567893");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("Payment-Notification"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, notifications().size());
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("Payment notification", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsActivity",
                opened.getComponent().getClassName());
    }

    @Test
    public void typedMessageIsDroppedWhenLoggedOutOrUnknown() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("payment-notification"));
        AppRunner.logIn("81234567894");
        service.onMessageReceived(message("promo"));
        assertEquals(0, notifications().size());
    }
}
