/*
 * Maps every cancelled-exit step to the same help link: a fixed support address paired with a
 * localized link text. The contents of the upstream item are never read.
 */
package midtrans.activation

import android.content.Context
import io.zalvovia.prismtouch.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class MidtransSupportEffect(private val context: Context) :
    ObservableTransformer<ActivationState.ExitStep.ExitCancelled, PaymentState.HelpLinkState.HelpLink> {

    override fun apply(upstream: Observable<ActivationState.ExitStep.ExitCancelled>): ObservableSource<PaymentState.HelpLinkState.HelpLink> {
        return upstream
            .map {
                // The link text is looked up from resources again for every emission.
                PaymentState.HelpLinkState.HelpLink(
                    MIDTRANS_SUPPORT_URL,
                    context.getString(R.string.kyc_rejected_open_midtrans_support)
                )
            }
    }

    companion object {
        private const val MIDTRANS_SUPPORT_URL = "https://midtrans.com/id/contact-us/other/other"
    }
}
