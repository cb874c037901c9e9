/*
 * Dispatches payment deep links to a payment screen stacked over the dashboard, choosing the
 * screen from the URI's path segments, for users with a stored ID only. Segments are matched by
 * membership, not position, so /view/cash and /cash/view both open cash payment. Adding a bank
 * transfer first checks a cap of four per storefront; at the cap a toast is shown and only the
 * dashboard opens.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.onboarding.model.Information
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.settings.payment.banktransfer.composer.BankDetailActivity
import io.zalvovia.prismtouch.settings.payment.banktransfer.composer.BankListActivity
import io.zalvovia.prismtouch.settings.payment.cash.composer.CashPaymentActivity
import io.zalvovia.prismtouch.settings.payment.midtrans.composer.MidtransStatusCheckerActivity

class PaymentDeeplinkHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            // Checks run in this order and the first match wins; a path that matches none of them
            // opens nothing.
            if (uri.pathSegments.contains("midtrans") && uri.pathSegments.contains("view")) {
                openMidtransStatus(context)
            } else if (uri.pathSegments.contains("bank-transfer") && uri.pathSegments.contains("view")) {
                openBankList(context)
            } else if (uri.pathSegments.contains("bank-transfer") && uri.pathSegments.contains("add")) {
                openBankTransferAdd(context, localRequestManager)
            } else if (uri.pathSegments.contains("cash") && uri.pathSegments.contains("view")) {
                openCashPayment(context)
            }
        } else {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
        }
    }

    fun openMidtransStatus(context: Context) {
        startWithBackStack(context, Intent(context, MidtransStatusCheckerActivity::class.java))
    }

    /**
     * Chooses between the error toast plus dashboard and the bank detail form, based on the bank
     * transfer count in the stored storefront.
     */
    fun openBankTransferAdd(context: Context, localRequestManager: LocalDataRepository) {
        if (isBankTransferLimitReached(localRequestManager)) {
            showMaxBanksError(context)
            openDashboardStack(context)
        } else {
            openBankDetail(context)
        }
    }

    /**
     * Counts payment methods whose type is bank_transfer; for example, three such methods give 3,
     * which is under the cap. A null method list yields 4, so the cap counts as reached.
     */
    fun isBankTransferLimitReached(localRequestManager: LocalDataRepository): Boolean {
        val bankTransferCount = localRequestManager.storefront
            .paymentMethods?.filter { it.type == "bank_transfer" }?.size ?: 4

        return bankTransferCount >= 4
    }

    fun showMaxBanksError(context: Context) {
        ViewUtils.showLongToast(
            context,
            context.getString(R.string.error_max_banks_reached)
        )
    }

    /**
     * Opens a new task holding only the dashboard, the same intent the base class places beneath
     * target screens.
     */
    fun openDashboardStack(context: Context) {
        TaskStackBuilder.create(context)
            .addNextIntent(createDashboardIntent(context))
            .startActivities()
    }

    fun openBankDetail(context: Context) {
        // The detail screen receives a PaymentMethod whose fields are all empty as its extra, not
        // one of the storefront's existing methods.
        val intent = Intent(context, BankDetailActivity::class.java).apply {
            putExtra(
                "extra.payment.method",
                PaymentMethod("", "", Information("", "", "", false, null, null))
            )
        }
        startWithBackStack(context, intent)
    }

    fun openCashPayment(context: Context) {
        startWithBackStack(context, Intent(context, CashPaymentActivity::class.java))
    }

    fun openBankList(context: Context) {
        startWithBackStack(context, Intent(context, BankListActivity::class.java))
    }
}
