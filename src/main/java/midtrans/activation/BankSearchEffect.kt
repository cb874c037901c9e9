/*
 * Turns bank search queries into a stream of payout bank search states. Each query is debounced,
 * and switchMap drops the search of any earlier query. A blank query yields the idle state.
 * Otherwise banks come from the local cache when it is non-empty and at most one day old, or else
 * from the server, which also refreshes the cache. Both paths emit the empty state first, then the
 * matching banks, or a loading state when nothing matches.
 */
package midtrans.activation

import app.data.LocalDataRepository
import app.server.ServerRequestManager
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.BankResponse
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.LocalBanks
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.joda.time.Duration

class BankSearchEffect(private val serverRequestManager: ServerRequestManager,
    private val localRequestManager: LocalDataRepository) : ObservableTransformer<ActivationState.BankStep.BankSearchStep.BankSearchQuery, PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch> {
  override fun apply(actions: Observable<ActivationState.BankStep.BankSearchStep.BankSearchQuery>): ObservableSource<PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch> {
    return actions
        // Blank queries pass through at once, others after one second without new input
        .debounce {
          // A new query within the second resets the timer, so typing "ban" and then "bank"
          // quickly searches only "bank".
          if (it.result.isBlank()) Observable.empty<Long>()
          else Observable.timer(1, TimeUnit.SECONDS)
        }
        .switchMap { action ->
          when {
            action.result.isBlank() -> Observable.just(PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch.PayoutBankSearchIdle)
            else -> {
              val localBankEntity = localRequestManager.localBanks
              when {
                // Example: a cache saved 25 hours ago has an age of 90,000,000 ms, which exceeds
                // 86,400,000 ms, so it is expired and a fetch runs. An empty cached list always
                // causes a fetch.
                localBankEntity.banks.isNotEmpty() && !isCacheExpired(localBankEntity.lastSaved) -> searchCachedBanks(action, localBankEntity.banks)
                else -> fetchBanks(action)
              }
            }
          }
        }
  }

  private fun filterByQuery(banks: List<BankViewEntity>, query: String): List<BankViewEntity> {
    return banks.filter {
      // The match is a case-insensitive substring test on the name or on any search keyword. The
      // query is not trimmed, so "bca " does not match a bank named "Bank BCA".
      it.name.contains(query, ignoreCase = true) || it.searchKeywords.any { it.contains(query, ignoreCase = true) }
    }
  }

  private fun fetchBanks(action: ActivationState.BankStep.BankSearchStep.BankSearchQuery) = serverRequestManager.bankList()
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.computation())
      .map {
        (it.data as BankResponse?)?.banks?.map { BankViewEntity(it.id.orEmpty(), it.code.orEmpty(), it.fullName.orEmpty(), it.searchKeywords.orEmpty()) }.orEmpty()
      }
      .doOnNext { localRequestManager.saveLocalBanks(LocalBanks(System.currentTimeMillis(), it.orEmpty())) }
      .map {
        val filteredBanks = filterByQuery(it!!, action.result)
        if (filteredBanks.isNotEmpty()) PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch.PayoutBankSearchResults(filteredBanks) as PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch
        else PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch.PayoutBankSearchLoading.PayoutBankSearchLoadingFirst
      }
      .onErrorResumeNext(Function {
        // NoInternetError is tested before NetworkError, so an error matching both maps to
        // LoadingNext. Any other error maps to LoadingDone, and the stream completes instead of
        // failing.
        Observable.just(when (it) {
          is NoInternetError -> PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch.PayoutBankSearchLoading.PayoutBankSearchLoadingNext
          is NetworkError -> PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch.PayoutBankSearchLoading.PayoutBankSearchLoadingRetry
          else -> PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch.PayoutBankSearchLoading.PayoutBankSearchLoadingDone
        })
      })
      .startWith(PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch.PayoutBankSearchEmpty)


  /**
   * An age of exactly one day is not expired, because the test is strictly longer than one day.
   */
  private fun isCacheExpired(lastSaved: Long): Boolean = Duration(lastSaved, System.currentTimeMillis()).isLongerThan(Duration.standardDays(1))

  private fun searchCachedBanks(action: ActivationState.BankStep.BankSearchStep.BankSearchQuery, banks: List<BankViewEntity>): Observable<PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch> {
    // The constant only triggers the map, so filtering runs on the computation scheduler.
    return Observable.just(true)
        .map {
          val filteredBanks = filterByQuery(banks, action.result)
          if (filteredBanks.isNotEmpty()) PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch.PayoutBankSearchResults(filteredBanks) as PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch
          else PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch.PayoutBankSearchLoading.PayoutBankSearchLoadingFirst
        }
        .subscribeOn(Schedulers.computation())
        .startWith(PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch.PayoutBankSearchEmpty)
  }
}
