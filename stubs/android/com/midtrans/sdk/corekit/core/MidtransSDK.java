// Stand-in for the Midtrans payment gateway SDK (com.midtrans:corekit), which no registry here
// serves and whose payment UI can't be had: starting its payment flow shows no UI and finishes the
// transaction at once as canceled, so nothing counts as paid.
package com.midtrans.sdk.corekit.core;

import android.content.Context;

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
        if (transactionFinishedCallback != null) {
            transactionFinishedCallback.onTransactionFinished(
                    new TransactionResult("canceled", "The payment gateway is not available"));
        }
    }
}
