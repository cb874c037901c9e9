/*
 * Starts a Midtrans payment through paymentUsingIndomaret with the SDK's stored auth token and
 * routes the result to the view. Success and failure both store the TransactionResponse in the
 * base class field before updating the view. An error only calls showError and leaves any earlier
 * response in place.
 */
package payment2;

import com.midtrans.sdk.corekit.callback.TransactionCallback;
import com.midtrans.sdk.corekit.models.TransactionResponse;

import payment.BasePaymentPresenter;
import payment.IndomaretPaymentView;

public class IndomaretPaymentPresenter extends BasePaymentPresenter<IndomaretPaymentView> {

    /**
     * Sets the base class view field that each callback reads when the result arrives.
     */
    public IndomaretPaymentPresenter(IndomaretPaymentView view) {
        this.view = view;
    }

    public void startIndomaretPayment() {
        // Read once per call and final because the anonymous callback captures it.
        final String token = getMidtransSDK().readAuthenticationToken();
        getMidtransSDK().paymentUsingIndomaret(token, new TransactionCallback() {
            @Override
            public void onSuccess(TransactionResponse response) {
                IndomaretPaymentPresenter.this.transactionResponse = response;
                ((IndomaretPaymentView) IndomaretPaymentPresenter.this.view).showSuccess(response);
            }

            @Override
            public void onFailure(TransactionResponse response, String message) {
                IndomaretPaymentPresenter.this.transactionResponse = response;
                ((IndomaretPaymentView) IndomaretPaymentPresenter.this.view).showFailure(response);
            }

            @Override
            public void onError(Throwable e) {
                ((IndomaretPaymentView) IndomaretPaymentPresenter.this.view).showError(e);
            }
        });
    }
}
