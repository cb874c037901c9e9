// Stand-in for the Midtrans payment gateway SDK (com.midtrans:corekit), which no registry here
// serves: the result its payment UI hands back.
package com.midtrans.sdk.corekit.models.snap;

public class TransactionResult {
    private final String status;
    private final String statusMessage;

    public TransactionResult(String status, String statusMessage) {
        this.status = status;
        this.statusMessage = statusMessage;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
