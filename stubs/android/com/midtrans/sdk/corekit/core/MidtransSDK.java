// Stand-in for the Midtrans payment gateway SDK (com.midtrans:corekit), which no registry here
// serves and whose payment UI can't be had: starting its payment flow shows no UI and finishes the
// transaction as canceled, so nothing counts as paid. As the real SDK's callback comes once its
// payment screen closes, the result is handed back on the main thread a moment after the call.
package com.midtrans.sdk.corekit.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.midtrans.sdk.corekit.callback.TransactionFinishedCallback;
import com.midtrans.sdk.corekit.models.snap.TransactionResult;

public class MidtransSDK {
    private static final MidtransSDK INSTANCE = new MidtransSDK();

    private TransactionFinishedCallback transactionFinishedCallback;

    public static MidtransSDK getInstance() {
        return INSTANCE;
    }

    public TransactionFinishedCallback getTransactionFinishedCallback() {
        return transactionFinishedCallback;
    }

    public void setTransactionFinishedCallback(TransactionFinishedCallback callback) {
        this.transactionFinishedCallback = callback;
    }

    public void startPaymentUiFlow(Context context, String snapToken) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (transactionFinishedCallback != null) {
                transactionFinishedCallback.onTransactionFinished(
                        new TransactionResult("canceled", "The payment gateway is not available"));
            }
        }, 300);
    }
}
