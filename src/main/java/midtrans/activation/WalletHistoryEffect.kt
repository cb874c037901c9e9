/*
 * Loads wallet history for each load action and emits refresh states. Each action starts with the
 * empty state. The history is fetched on the IO scheduler, starting from the action's date, and
 * each entry is converted to a wallet item by the mapper. Errors become refresh states, so the
 * stream does not fail.
 */
package midtrans.activation

import android.content.Context
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.settings.payment.midtrans.presenter.MidtransPaymentPresenter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class WalletHistoryEffect(private val context: Context,
    private val midtransPaymentPresenter: MidtransPaymentPresenter,
    private val walletHistoryUtils: WalletHistoryMapper) : ObservableTransformer<ActivationState.WalletStep.WalletHistoryLoaded, PaymentState.WalletState.WalletHistoryRefresh> {
  override fun apply(actions: Observable<ActivationState.WalletStep.WalletHistoryLoaded>): ObservableSource<PaymentState.WalletState.WalletHistoryRefresh> {
    return actions.flatMap {
      // When the result or its date is null, an empty string is passed as the date. flatMap lets
      // overlapping loads run side by side.
      midtransPaymentPresenter.fetchWalletHistory(it.result?.date.orEmpty(), 20)
          .subscribeOn(Schedulers.io()).map<PaymentState.WalletState.WalletHistoryRefresh> {
            // A null history gives a loaded state with an empty list.
            PaymentState.WalletState.WalletHistoryRefresh.WalletHistoryRefreshLoaded(
                it.history?.map { walletHistoryUtils.toWalletItem(context, it) }.orEmpty())
          }.onErrorResumeNext(Function {
        // ResultEmptyError maps to WalletRefreshLoading. Both network error types map to
        // WalletRefreshFailed, and any other error maps to WalletRefreshDone.
        Observable.just(when (it) {
          is ResultEmptyError -> PaymentState.WalletState.WalletHistoryRefresh.WalletRefreshState.WalletRefreshLoading
          is NetworkError -> PaymentState.WalletState.WalletHistoryRefresh.WalletRefreshState.WalletRefreshFailed
          is NoInternetError -> PaymentState.WalletState.WalletHistoryRefresh.WalletRefreshState.WalletRefreshFailed
          else -> PaymentState.WalletState.WalletHistoryRefresh.WalletRefreshState.WalletRefreshDone
        })
      }).startWith(PaymentState.WalletState.WalletHistoryRefresh.WalletHistoryRefreshEmpty)
    }
  }
}
