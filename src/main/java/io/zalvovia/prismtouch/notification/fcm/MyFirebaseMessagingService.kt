/*
 * Receives Firebase Cloud Messaging pushes and routes each one to exactly one handler: the
 * Freshchat SDK, the CleverTap SDK, or the app's own handling for payment and shipping-booking
 * messages. The app's own path only runs when a user id is stored. It reads the message's "type",
 * parses the "transaction" JSON with Gson, builds a title and text, and shows a system
 * notification that opens the order's details. Once the notification is posted, it records
 * analytics, including shipping revenue, and posts refresh events on RxBus so open screens can
 * reload. New push tokens go to the support chat manager.
 */
package io.zalvovia.prismtouch.notification.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat

import app.data.LocalDataRepository
import app.support.SupportChatManager

import analytics3.AnalyticsHub

import app.util.ImageHelper
import app.util.Logger
import app.util.RxBus

import com.clevertap.android.sdk.CleverTapAPI
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import dagger.hilt.android.AndroidEntryPoint

import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsActivity
import io.zalvovia.prismtouch.dashboard.model.RefreshListEvent
import io.zalvovia.prismtouch.dashboard.model.RefreshShippingStatusEvent
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorRevenue
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory

import shipping.revenue.RevenueCalculator

import java.util.Locale
import javax.inject.Inject

/**
 * Hilt generates the Hilt_ base class and injects the lateinit fields below, so they must not be
 * read before the service is created.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class MyFirebaseMessagingService : Hilt_MyFirebaseMessagingService() {

    companion object {
        val TAG: String = MyFirebaseMessagingService::class.java.simpleName
    }

    @Inject lateinit var gson: Gson
    @Inject lateinit var transactionPresenter: TransactionPresenter
    @Inject lateinit var supportPresenter: SupportChatManager
    @Inject lateinit var localRequestManager: LocalDataRepository
    @Inject lateinit var analyticsManager: AnalyticsHub

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.log(TAG, "Message received from FCM")

        // Freshchat is checked before CleverTap, so a message both SDKs would claim goes to
        // Freshchat. Only messages neither SDK claims reach the app's own handling.
        if (remoteMessage.isFreshchatNotification()) {
            forwardToFreshchat(remoteMessage)
        } else if (remoteMessage.isCleverTapNotification()) {
            forwardToCleverTap(remoteMessage)
        } else {
            handleDefaultMessage(remoteMessage)
        }
    }

    private fun forwardToCleverTap(message: RemoteMessage) {
        CleverTapAPI.createNotification(applicationContext, message.toBundle())
    }

    private fun forwardToFreshchat(message: RemoteMessage) {
        Freshchat.handleFcmMessage(this, message)
    }

    private fun handleDefaultMessage(message: RemoteMessage) {
        // With no stored user id the message is dropped silently, so pushes that arrive while
        // nobody is signed in show nothing.
        if (!localRequestManager.hasUserId()) {
            return
        }
        handleTypedMessage(message)
    }

    private fun RemoteMessage.isFreshchatNotification(): Boolean {
        return Freshchat.isFreshchatNotification(this)
    }

    private fun RemoteMessage.isCleverTapNotification(): Boolean {
        // Empty data is treated as not from CleverTap without asking the SDK, which also avoids
        // building and logging an empty bundle.
        return if (data.isEmpty()) {
            false
        } else {
            CleverTapAPI.getNotificationInfo(toBundle()).fromCleverTap
        }
    }

    override fun onNewToken(token: String) {
        Logger.log(TAG, "New token received")
        // The new token is handed on together with this service as the Context, so the support
        // chat identity follows token rotation.
        supportPresenter.refreshIdentity(this, token)
    }

    /**
     * Every data value is copied as a String, and each key and value is written to the log.
     */
    private fun RemoteMessage.toBundle(): Bundle {
        val bundle = Bundle()
        for ((key, value) in data) {
            bundle.putString(key, value)
            Logger.log(TAG, "Key: $key")
            Logger.log(TAG, "Value: $value")
        }
        return bundle
    }

    private fun handleTypedMessage(message: RemoteMessage) {
        val data = message.data
        // The type is lowercased with Locale.ROOT, so "Payment-Notification" still matches. A
        // missing or unknown type falls through the when, and nothing is shown or tracked.
        val type = data["type"]?.lowercase(Locale.ROOT)

        Logger.log(TAG, "------------------------------------------------------------")
        Logger.log(TAG, "Notification: $data")
        Logger.log(TAG, "------------------------------------------------------------")

        when (type) {
            "payment-notification",
            "payment-notification-cancelled",
            "payment-notification-refund",
            "payment-notification-expired" -> buildPaymentNotification(data, type)

            "shipping-booking" -> buildZalvoNorNotification(data)
        }
    }

    private fun buildPaymentNotification(data: Map<String, String>, messageType: String) {
        // The whole transaction travels as a JSON string under the "transaction" key. Its fields
        // give the notification text, the tap target and the analytics values.
        val transaction = gson.fromJson(data["transaction"], Transaction::class.java)

        val title = getPaymentTitle(messageType)
        val text = getPaymentContentText(transaction, messageType)

        // The lambda runs only after the notification has been handed to the system, so tracking
        // and list refreshes follow the display.
        showNotification(transaction, title, text) {
            trackPaymentReceived(data, transaction.paymentType)
            postRefreshListEvent()
        }
    }

    private fun buildZalvoNorNotification(data: Map<String, String>) {
        val transaction = gson.fromJson(data["transaction"], Transaction::class.java)

        val title = getShippingTitle(transaction)
        val text = getShippingContentText(transaction)

        // The status text shown in the notification is reused as the tracked status and as the
        // payload of the status refresh event, so all three always agree.
        showNotification(transaction, title, text) {
            trackShippingUpdate(transaction, text)
            trackShippingRevenue(transaction)

            postRefreshListEvent()
            postShippingStatusEvent(transaction, text)
        }
    }

    private fun isPositiveStatus(shippingStatus: String, zalvoNorRevenue: ZalvoNorRevenue): Boolean {
        return zalvoNorRevenue.revenueTriggerStatus.positive.contains(shippingStatus.lowercase(Locale.ROOT))
    }

    private fun isNegativeStatus(shippingStatus: String, zalvoNorRevenue: ZalvoNorRevenue): Boolean {
        return zalvoNorRevenue.revenueTriggerStatus.negative.contains(shippingStatus.lowercase(Locale.ROOT))
    }

    /**
     * The booking status is lowercased here and again inside each check. Revenue is tracked only
     * when that status is in the provider's positive or negative trigger list. A missing status
     * becomes "" and matches only if a list contains an empty entry.
     */
    private fun isRevenueStatus(transaction: Transaction?, zalvoNorRevenue: ZalvoNorRevenue): Boolean {
        val shippingStatus = transaction?.shipping?.attribute?.status.orEmpty().lowercase(Locale.ROOT)
        return isPositiveStatus(shippingStatus, zalvoNorRevenue) ||
            isNegativeStatus(shippingStatus, zalvoNorRevenue)
    }

    private fun getShippingTitle(transaction: Transaction?): String {
        val name =
            when {
                // A blank customer name falls back to the order id. For example, name "" and id
                // "123" give "#123", and a blank id as well gives "-".
                transaction?.customer?.name == null || transaction?.customer?.name?.isBlank() == true -> {
                    when {
                        transaction?.id == null || transaction?.id?.isBlank() == true -> "-"
                        else -> "#" + transaction?.id
                    }
                }

                else -> transaction?.customer?.name ?: ""
            }
        return getString(R.string.shipping_notification_title, name)
    }

    private fun getShippingContentText(transaction: Transaction?): String {
        return transactionPresenter.getShippingStatusText(this, transaction, transaction?.shipping?.attribute)
    }

    private fun getPaymentTitle(notificationMessageType: String) = when (notificationMessageType) {
        "payment-notification-cancelled" -> getString(R.string.payment_notification_title_cancelled)
        "payment-notification-refund" -> getString(R.string.payment_notification_title_refund)
        "payment-notification-expired" -> getString(R.string.payment_notification_title_expired)
        else -> getString(R.string.payment_notification)
    }

    /**
     * A total that is missing or not numeric, such as "abc", counts as 0.0 before formatting. Each
     * message type picks its own content string, and both the order id and the amount are passed
     * to it.
     */
    private fun getPaymentContentText(transaction: Transaction, notificationMessageType: String): String {
        val totalAmount = transaction.totalAmount?.toDoubleOrNull() ?: 0.0
        val formattedAmount = NumberUtils.formatWithoutDecimals(totalAmount)

        return when (notificationMessageType) {
            "payment-notification-cancelled" -> getString(R.string.payment_notification_content_cancelled, transaction.id, formattedAmount)
            "payment-notification-refund" -> getString(R.string.payment_notification_content_refund, transaction.id, formattedAmount)
            "payment-notification-expired" -> getString(R.string.payment_notification_content_expired, transaction.id, formattedAmount)
            else -> getString(R.string.payment_notification_content, transaction.id, formattedAmount)
        }
    }

    private fun showNotification(
        transaction: Transaction,
        title: String,
        text: String,
        onShown: () -> Unit,
    ) {
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val bigTextStyle = NotificationCompat.BigTextStyle()
            .bigText(text)
            .setBigContentTitle(title)

        val notification = NotificationCompat.Builder(
            this,
            applicationContext.getString(R.string.default_notification_channel_id),
        )
            .setSmallIcon(R.drawable.ic_notification_small)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_notification_large))
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(bigTextStyle)
            .setSound(sound)
            .setVibrate(longArrayOf(250, 250))
            .setLights(ImageHelper.getPrimaryColor(this), 1_000, 3_000)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(
                PendingIntent.getActivity(
                    this,
                    transaction.id.hashCode(),
                    TransactionDetailsActivity.Navigator.createIntent(
                        this,
                        transaction,
                        fromNotification = true,
                        source = "Notification",
                    ),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // FLAG_IMMUTABLE exists from API 23 and is required on newer Android
                        // versions. FLAG_UPDATE_CURRENT makes a repeat notification for the same
                        // order replace the stored extras, so an older notification for that order
                        // opens with the latest transaction.
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    },
                ),
            )
            .build()

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // Each notification gets its own ID from the clock, so a new one does not replace an
        // earlier one. The Long is cut to its low 32 bits, which can give a negative value. The
        // content intent's request code is the order's id, so each notification opens its own order.
        notificationManager?.notify(System.currentTimeMillis().toInt(), notification)

        // This runs even when the NotificationManager could not be obtained and nothing was
        // posted.
        onShown()
    }

    private fun trackPaymentReceived(data: Map<String, String>, paymentType: String?) {
        val notificationMessageType = data["type"].orEmpty().lowercase(Locale.ROOT)
        // Only the plain "payment-notification" type is tracked. Cancelled, refunded and expired
        // payments are shown but never reported.
        if (notificationMessageType == "payment-notification") {
            // One named payment type gets its own title, and every other value, null included,
            // gets the default title.
            val pushMessageTitle = when (paymentType) {
                "selly_payment" -> "Paid selly payment transaction"
                else -> "Paid midtrans transaction"
            }

            analyticsManager.trackEvent(
                "Receive push message succeeded",
                mapOf(
                    "Event category" to "Push message",
                    "Push message id" to (data["id"]?.toDoubleOrNull()?.toInt() ?: 0),
                    "Push message type" to "Payment",
                    "Push message title" to pushMessageTitle,
                ),
            )
        }
    }

    private fun trackShippingUpdate(transaction: Transaction, shippingStatus: String) {
        val shippingProvider = transaction.shipping?.shippingProvider.orEmpty()
        val shippingService = transaction.shipping?.shippingService.orEmpty()

        analyticsManager.trackEvent(
            "Update shipping status succeeded",
            mapOf(
                "Event category" to "Shipping",
                "Status" to shippingStatus,
                "Shipping provider" to shippingProvider,
                "Shipping service" to shippingService,
            ),
        )
    }

    private fun trackShippingRevenue(transaction: Transaction?) {
        val shippingProvider = transaction?.shipping?.shippingProvider.orEmpty()
        // Providers without a revenue configuration are skipped entirely, and nothing is tracked
        // for them.
        val revenue = RevenueCalculator.findZalvoNorRevenue(gson, shippingProvider) ?: return

        if (isRevenueStatus(transaction, revenue)) {
            // The shipping cost must be a whole-number string: "12000" gives 12000, while
            // "12000.50" or a missing value gives 0.
            val grossTransactionValue = transaction?.shippingCost?.toIntOrNull() ?: 0
            val totalRevenue = calculateRevenue(revenue, transaction)
            // The payment purpose comes from the provider-specific object the factory returns for
            // this provider name.
            val paymentPurpose = ShippingProviderFactory(shippingProvider).get().getPaymentPurpose()
            val transactionId = transaction?.id.orEmpty()

            Logger.log("Revenue", "Shipping provider: ${revenue.shippingProvider}")
            Logger.log("Revenue", "Revenue schema: ${revenue.revenue}")
            Logger.log("Revenue", "Total revenue: $totalRevenue")
            Logger.log("Revenue", "Gross transaction value: $grossTransactionValue")

            analyticsManager.trackRevenue(totalRevenue, grossTransactionValue, paymentPurpose, transactionId)
        }
    }

    /**
     * The amount comes from the provider's revenue schema applied to the shipping cost, and its
     * sign comes from the booking status. If the schema yields 500 and the status is in the
     * negative list, -500 is reported. The status in the transaction's first status entry is read
     * but does not affect the result.
     */
    private fun calculateRevenue(zalvoNorRevenue: ZalvoNorRevenue, transaction: Transaction?): Int {
        val grossTransactionValue = transaction?.shippingCost?.toIntOrNull() ?: 0
        val shippingStatusByTransactionStatus = transaction?.status?.firstOrNull()?.status.orEmpty().lowercase(Locale.ROOT)
        val shippingStatusByBookingStatus = transaction?.shipping?.attribute?.status.orEmpty().lowercase(Locale.ROOT)

        val totalRevenue = RevenueCalculator.calculateRevenue(zalvoNorRevenue.revenue, grossTransactionValue)
        // Revenue is counted as negative unless the booking status is a positive trigger
        return if (isPositiveStatus(shippingStatusByBookingStatus, zalvoNorRevenue)) {
            totalRevenue
        } else {
            -totalRevenue
        }
    }

    private fun postRefreshListEvent() {
        // Subscribers to RefreshListEvent reload after both payment and shipping notifications.
        RxBus.post(RefreshListEvent())
    }

    private fun postShippingStatusEvent(transaction: Transaction, shippingStatus: String) {
        // This carries the transaction and the displayed status text, so listeners can update one
        // order without reloading the list.
        RxBus.post(RefreshShippingStatusEvent(transaction, shippingStatus))
    }
}
