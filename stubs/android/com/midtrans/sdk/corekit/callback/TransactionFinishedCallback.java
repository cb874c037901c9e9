// Stand-in for the Midtrans payment gateway SDK (com.midtrans:corekit), which no registry here
// serves and whose payment UI can't be had: only the members the app calls.
package com.midtrans.sdk.corekit.callback;

import com.midtrans.sdk.corekit.models.snap.TransactionResult;

public interface TransactionFinishedCallback {
    void onTransactionFinished(TransactionResult result);
}
