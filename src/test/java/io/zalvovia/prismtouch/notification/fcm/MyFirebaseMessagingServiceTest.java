/*
 * Hands RemoteMessage objects straight to a Robolectric-built MyFirebaseMessagingService and
 * checks what it did. The results are read as notifications from the shadow NotificationManager,
 * as the intents inside their PendingIntents, as events on RxBus and as device records on
 * AppRunner's server. Most tests log in first, deliver one or more messages, then idle the main
 * looper so work posted there has run before anything is read. The message helper gives the
 * payment tests the same transaction, so only the type varies.
 */
package io.zalvovia.prismtouch.notification.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import io.zalvovia.prismtouch.dashboard.model.RefreshShippingStatusEvent;
import io.reactivex.observers.TestObserver;


/** FCM messages handed to the app's messaging service as the system does. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The data holds a type and the transaction as a JSON string with the server's keys: id TRX-7
     * and total_amount as the string 150000, which the payment test expects to see as Rp 150.000.
     */
    private static RemoteMessage message(String type) {
        return new RemoteMessage.Builder("123@fcm.googleapis.com")
                .addData("type", type)
                .addData("transaction", "{\"id\":\"TRX-7\",\"total_amount\":\"150000\"}")
                .build();
    }

    /**
     * Each call reads the app's notification service through its shadow, so it reports the
     * notifications posted so far.
     */
    private static ShadowNotificationManager notifications() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void paymentMessagePostsNotificationOpeningOrder() {
        // Logged in first, because a payment message received while logged out posts nothing, as
        // the drop test shows.
        AppRunner.logIn("81234567893");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The capitalised type still gets a notification, and the lower-case form does too in the
        // per-order test, so the test expects the type to match in either case.
        service.onMessageReceived(message("Payment-Notification"));
        // Runs the work the service posted to the main thread, so the notification exists before
        // the count is taken.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, notifications().size());
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("Payment received", notification.extras.getString(Notification.EXTRA_TITLE));
        // The pushed transaction has the server's snake_case keys: its total_amount is shown.
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).endsWith("Order TRX-7 is paid: Rp 150.000"));
        // getSavedIntent reads the intent held by the notification's PendingIntent, that is, the
        // screen a tap opens.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsActivity",
                opened.getComponent().getClassName());
    }

    @Test
    public void typedMessageIsDroppedWhenLoggedOutOrUnknown() {
        // No login yet, so this known payment type is received while logged out.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("payment-notification"));
        AppRunner.logIn("81234567894");
        // Logged in now, but promo is a type the service does not show.
        service.onMessageReceived(message("promo"));
        assertEquals(0, notifications().size());
    }

    @Test
    public void shippingMessageShowsTheCouriersStatusAndRefreshesTheOrdersShippingStatus() {
        AppRunner.logIn("81234567895");
        // The observer is attached before the message is delivered, so an event emitted while
        // handling it is recorded; the filter keeps only shipping refresh events.
        TestObserver<Object> bus = app.util.RxBus.INSTANCE.getSubject().filter(e -> e instanceof RefreshShippingStatusEvent).test();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("123@fcm.googleapis.com")
                .addData("type", "shipping-booking")
                .addData("transaction", "{\"id\":\"TRX-8\",\"customer\":{\"name\":\"Budi\"},"
                        + "\"status\":[{\"status\":\"shipped\"}],\"zalvo_nor_transaction\":true,"
                        + "\"shipping\":{\"shipping_provider\":\"jne\",\"shipping_service\":\"REG\","
                        + "\"attribute\":{\"status\":\"delivered\",\"status_caption\":\"Delivered to Budi\"}}}")
                .build());
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = notifications().getAllNotifications().get(0);
        // The title takes the customer's name from the pushed JSON, and the text is the courier's
        // status_caption.
        assertEquals("Shipping update for Budi", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Delivered to Budi", notification.extras.getString(Notification.EXTRA_TEXT));
        // The first refresh event carries the parsed transaction, so its id and shipping provider
        // must match the pushed JSON.
        RefreshShippingStatusEvent event = (RefreshShippingStatusEvent) bus.values().get(0);
        assertEquals("TRX-8", event.getTransaction().getId());
        assertEquals("jne", event.getTransaction().getShipping().getShippingProvider());
    }

    @Test
    public void newTokenRegistersTheDeviceOnTheServer() throws Exception {
        AppRunner.logIn("81234567896");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("fcm-token-6");
        boolean registered = false;
        // Polls up to 100 times, idling AppRunner for 100 each round, and stops at the first round
        // that finds the token.
        for (int i = 0; i < 100 && !registered; i++) {
            AppRunner.idle(100);
            for (com.google.gson.JsonObject device : AppRunner.server().devices().values()) {
                // Searching for the token with its quotes matches only a JSON string value equal
                // to it, not a longer token that contains it.
                registered |= device.toString().contains("\"fcm-token-6\"");
            }
        }
        assertTrue("v1/devices got the new token", registered);
    }

    @Test
    public void eachPaymentMessageTypeHasItsOwnTitle() throws Exception {
        AppRunner.logIn("81234567897");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("payment-notification-refund"));
        // Without this pause both messages could get the same id, and the second notification
        // would replace the first, leaving a single title.
        Thread.sleep(5); // notification ids come from the clock
        service.onMessageReceived(message("payment-notification-expired"));
        shadowOf(Looper.getMainLooper()).idle();

        java.util.Set<String> titles = new java.util.HashSet<>();
        for (Notification notification : notifications().getAllNotifications()) {
            titles.add(notification.extras.getString(Notification.EXTRA_TITLE));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(
                "Payment refunded", "Payment expired")), titles);
    }

    @Test
    public void eachPaymentNotificationOpensItsOwnOrder() throws Exception {
        AppRunner.logIn("81234567898");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        for (String id : new String[] {"TRX-21", "TRX-22"}) {
            service.onMessageReceived(new RemoteMessage.Builder("123@fcm.googleapis.com")
                    .addData("type", "payment-notification").addData("transaction", "{\"id\":\"" + id + "\"}").build());
            Thread.sleep(5); // notification ids come from the clock
        }
        shadowOf(Looper.getMainLooper()).idle();

        java.util.Set<String> opened = new java.util.HashSet<>();
        for (Notification notification : notifications().getAllNotifications()) {
            Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
            // The opened intent carries the parsed Transaction as the extra.transaction
            // parcelable; collecting the ids checks that each notification opens its own order and
            // not the same one twice.
            opened.add(((io.zalvovia.prismtouch.dashboard.model.Transaction) intent.getParcelableExtra("extra.transaction")).getId());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("TRX-21", "TRX-22")), opened);
    }
}
