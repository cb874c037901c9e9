/*
 * Completes a shipping-booking payment deep link by reading its result query parameter. On success
 * it shows a toast, records the payment in analytics and opens the shipping transaction list with
 * the paid booking, stacked over the dashboard. On failure it records the failure and brings the
 * booking review screen forward. The analytics tracker comes from the activity's dependency graph
 * and must be injected before either report runs.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.data.LocalDataRepository
import app.di.EntryPointAccessor
import app.payment.analytics.PaymentAnalyticsTracker
import util.normalize
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.dashboard.composer.ShippingTrxListActivity
import io.zalvovia.prismtouch.shipping.booking.model.PaidZalvoNor
import io.zalvovia.prismtouch.shipping.booking.review.presentation.ZalvoNorReviewActivity

class ZalvoNorPaymentDeeplinkHandler : DeeplinkHandler() {

    lateinit var paymentPresenter: PaymentAnalyticsTracker

    override fun handle(
        context: Context,
        uri: Uri,
        localRequestManager: LocalDataRepository
    ) {
        if (localRequestManager.hasUserId()) {
            injectPaymentPresenter(context)

            if (isSuccess(uri)) {
                handleBookingSuccess(context, uri, localRequestManager)
            } else if (isFailure(uri)) {
                handleBookingFailure(context, uri)
            }
        } else {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
        }
    }

    fun handleBookingFailure(context: Context, uri: Uri) {
        reportFailure(uri)
        openBookingReview(context)
    }

    fun handleBookingSuccess(
        context: Context,
        uri: Uri,
        localRequestManager: LocalDataRepository
    ) {
        // String resource for the booking payment succeeded message
        ViewUtils.showLongToast(context, context.getString(
            2131953892)
        )
        reportSuccess(uri)
        openShippingTrxList(context, uri, localRequestManager)
    }

    fun findPaidBooking(
        provider: String,
        localRequestManager: LocalDataRepository
    ): PaidZalvoNor {
        return localRequestManager.getPaidZalvoNor(provider)
    }

    /**
     * Joins the two parts with a spaced hyphen before normalize is applied; for example, bank and
     * va give bank - va.
     */
    fun formatPaymentType(paymentType: String, subPayment: String): String {
        return "$paymentType - $subPayment".normalize()
    }

    /**
     * Uses the last path segment as the booking id: for /bank/va/ab12 the title is Shipping
     * booking ab12, and an empty path gives Shipping booking followed by a trailing space.
     */
    fun buildBookingTitle(uri: Uri): String {
        return "Shipping booking ${(uri.pathSegments ?: arrayListOf()).lastOrNull() ?: ""}"
    }

    fun injectPaymentPresenter(context: Context) {
        val entryPoint = EntryPointAccessor.fromActivity(
            context as AppCompatActivity,
            PaymentPresenterProvider::class.java
        )

        paymentPresenter = entryPoint.providePaymentPresenter()
    }

    /**
     * getQueryParameter returns null when the parameter is absent, and null compares unequal here,
     * so a link without a result is neither success nor failure and opens nothing.
     */
    fun isFailure(uri: Uri) =
        uri.getQueryParameter("result") == "failure"

    fun isSuccess(uri: Uri) =
        uri.getQueryParameter("result") == "success"

    fun openShippingTrxList(
        context: Context,
        uri: Uri,
        localRequestManager: LocalDataRepository
    ) {
        // The paid booking is looked up by the URI's last path segment, or by an empty string when
        // the path has no segments.
        val intent = Intent(context, ShippingTrxListActivity::class.java).apply {
            putExtra(
                "from-shipping-booking-payment",
                true
            )
            putExtra(
                "paid-shipping-booking",
                findPaidBooking(uri.pathSegments.lastOrNull() ?: "", localRequestManager)
            )
        }

        startWithBackStack(context, intent)
    }

    /**
     * Calls startActivity directly instead of building a back stack; the reorder flag brings an
     * existing review screen in the task to the front instead of adding a new one.
     */
    fun openBookingReview(context: Context) {
        val intent = Intent(context, ZalvoNorReviewActivity::class.java).apply {
            putExtra("payment-failure", true)
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        context.startActivity(intent)
    }

    /**
     * Reads path segments 0 and 1, so the link needs at least two segments; with fewer, this
     * throws IndexOutOfBoundsException before any screen opens, and reportSuccess has the same
     * requirement.
     */
    fun reportFailure(uri: Uri) {
        paymentPresenter.trackPaymentFailed(
            buildBookingTitle(uri),
            formatPaymentType(
                uri.pathSegments[0], uri.pathSegments[1]
            ),
            Throwable("Failure from shipping booking payment deeplink")
        )
    }

    fun reportSuccess(uri: Uri) {
        paymentPresenter.trackPaymentSucceeded(
            buildBookingTitle(uri),
            formatPaymentType(
                uri.pathSegments[0], uri.pathSegments[1]
            )
        )
    }

    interface PaymentPresenterProvider {
        fun providePaymentPresenter(): PaymentAnalyticsTracker
    }
}
