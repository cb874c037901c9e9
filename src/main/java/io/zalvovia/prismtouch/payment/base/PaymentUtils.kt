/*
 * Starts a payment and reports its outcome as a stream of strings. For online payments it launches
 * the Midtrans payment UI and returns the shared emitter. This object is registered as the SDK's
 * transaction-finished callback and feeds that emitter with "success", "pending" or "failed". Cash
 * and invoice payments return an immediate "success".
 */
package io.zalvovia.prismtouch.payment.base

import android.content.Context
import app.util.Logger
import com.midtrans.sdk.corekit.callback.TransactionFinishedCallback
import com.midtrans.sdk.corekit.core.MidtransSDK
import com.midtrans.sdk.corekit.models.snap.TransactionResult
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object PaymentUtils : TransactionFinishedCallback {

    /**
     * All payments share this one subject, which delivers only results emitted after a caller
     * subscribes.
     */
    val emitter: PublishSubject<String> by lazy { PublishSubject.create<String>() }
    val TAG = PaymentUtils::class.java.simpleName

    /**
     * This registration runs on first access to the object, so it always happens before any
     * startPayment call.
     */
    init {
        MidtransSDK.getInstance().transactionFinishedCallback = this
    }

    fun isOnlinePayment(subPayment: String?): Boolean {
        // A null subPayment counts as online because it equals neither value.
        return subPayment != "cash" && subPayment != "invoice"
    }

    fun startPayment(context: Context, subPayment: String, snapToken: String): Observable<String> {
        return if (isOnlinePayment(subPayment)) {
            MidtransSDK.getInstance()
                .startPaymentUiFlow(context, snapToken)
            emitter
        } else {
            Observable.just("success")
        }
    }

    override fun onTransactionFinished(result: TransactionResult?) {
        Logger.logDebug(TAG, "${result?.status} - ${result?.statusMessage}")

        // A null result, or any status other than success or pending, is reported as "failed".
        when (result?.status) {
            "success" -> emitter.onNext("success")
            "pending" -> emitter.onNext("pending")
            else -> emitter.onNext("failed")
        }
    }

}
