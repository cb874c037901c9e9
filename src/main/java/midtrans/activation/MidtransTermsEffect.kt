package midtrans.activation

import android.content.Context
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Every BalanceEmpty action yields the same terms link. The title is read from resources each
 * time.
 */
class MidtransTermsEffect(private val context: Context) : ObservableTransformer<ActivationState.BalanceStep.BalanceEmpty, PaymentState.WithdrawState.WithdrawLink> {
  override fun apply(actions: Observable<ActivationState.BalanceStep.BalanceEmpty>): ObservableSource<PaymentState.WithdrawState.WithdrawLink> {
    // 2131953216: string resource for the payout request terms title
    return actions.map { PaymentState.WithdrawState.WithdrawLink("https://shop.example/midtrans-activation-tnc-mobile", context.getString(2131953216)) }
  }
}
