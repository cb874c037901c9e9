/*
 * Turns each bank permission request into a photo-captured payout state that carries an image URI
 * from ImageHelper for the given context, with the work subscribed on the IO scheduler.
 */
package midtrans.activation

import android.content.Context
import app.util.ImageHelper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

class AppLinkEffect(private val context: Context) : ObservableTransformer<ActivationState.BankStep.BankPermissionRequested, PaymentState.PayoutMethodState.PayoutPhotoCaptured> {
  override fun apply(actions: Observable<ActivationState.BankStep.BankPermissionRequested>): ObservableSource<PaymentState.PayoutMethodState.PayoutPhotoCaptured> {
    // Emits one state per action and never reads the action's own contents.
    return actions.map {
      PaymentState.PayoutMethodState.PayoutPhotoCaptured(
          ImageHelper.getImageUri(context))
    }.subscribeOn(Schedulers.io())
  }
}
