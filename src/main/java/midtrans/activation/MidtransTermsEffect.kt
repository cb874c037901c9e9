/*
 * Maps each empty-balance action to a withdraw link state that holds a fixed terms page URL and
 * the localized payout terms title.
 */
package midtrans.activation

import android.content.Context
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.zalvovia.prismtouch.R

class MidtransTermsEffect(private val context: Context) : ObservableTransformer<ActivationState.BalanceStep.BalanceEmpty, PaymentState.WithdrawState.WithdrawLink> {
  override fun apply(actions: Observable<ActivationState.BalanceStep.BalanceEmpty>): ObservableSource<PaymentState.WithdrawState.WithdrawLink> {
    // The action's contents are never read, so every emission is the same.
    return actions.map { PaymentState.WithdrawState.WithdrawLink("https://shop.example/midtrans-activation-tnc-mobile", context.getString(R.string.payout_request_terms_title)) }
  }
}
