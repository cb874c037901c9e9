/*
 * Turns a stream of bank-search queries into bank-list screen states. Non-blank queries wait one
 * second for typing to settle, while blank ones pass at once and yield Refreshing. A non-blank
 * query is answered from the locally stored bank list, unless that list is empty or more than a
 * day old; in that case the server list is fetched, converted, saved with the current time and
 * then filtered. Both lookup paths emit Idle first, then the matching banks, or Pending when
 * nothing matches, and a server failure ends the search with a status picked by error type.
 */
package app.payment.flow

import app.data.LocalDataRepository
import app.payment.flow.PaymentAction.BankAction.BankSearchAction.BankSearchQueried
import app.payment.flow.ScreenEffect.Banking.BankList.Available
import app.server.ServerRequestManager
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.BankResponse
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.LocalBanks
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers
import org.joda.time.Duration
import java.util.concurrent.TimeUnit

class BankSearchTransformer(
    val serverRequestManager: ServerRequestManager,
    val localRequestManager: LocalDataRepository,
) : ObservableTransformer<BankSearchQueried, Available> {

    companion object {
        /**
         * Used as the debounce selector: debounce releases an item when its selector emits or
         * completes. The empty source completes at once, so a blank query is released without
         * delay, and a later query arriving within the one-second timer drops the earlier one.
         */
        private fun debounceTimeFor(action: BankSearchQueried): ObservableSource<Long> =
            if (action.query.isBlank()) {
                Observable.empty()
            } else {
                Observable.timer(1, TimeUnit.SECONDS)
            }

        private fun searchBanks(
            transformer: BankSearchTransformer,
            action: BankSearchQueried,
        ): ObservableSource<Available> = when {
            // A blank query never reads storage or calls the server.
            action.query.isBlank() -> Observable.just(Available.Refreshing)
            else -> transformer.loadBanks(action)
        }

        // Uses the cached bank list unless it is empty or stale, otherwise fetches from the server
        private fun BankSearchTransformer.loadBanks(action: BankSearchQueried): ObservableSource<Available> {
            // The local list is read again on every released query, so a save made by an earlier
            // fetch is seen by the next search.
            val localBanks = localRequestManager.getLocalBanks()

            // An empty saved list counts the same as a stale one, so an empty server result saved
            // by cacheBanks does not stop later fetches.
            return if (localBanks.banks.isEmpty() || isCacheStale(localBanks.lastSaved)) {
                fetchServerBanks(action)
            } else {
                filterLocalBanks(action, localBanks.banks)
            }
        }

        /**
         * Missing fields become empty strings or an empty keyword list, and the result is null
         * when the response has no data or no bank list. fetchServerBanks turns that null into an
         * empty list.
         */
        private fun toBankViewEntities(wrapper: ServerResponseWrapper<BankResponse>): List<BankViewEntity>? =
            wrapper.data?.banks?.map {
                BankViewEntity(
                    id = it.id ?: "",
                    code = it.code ?: "",
                    name = it.fullName ?: "",
                    searchKeywords = it.searchKeywords ?: emptyList(),
                )
            }

        /**
         * The full unfiltered list is stored, even when it is empty, and lastSaved is stamped
         * here; that timestamp is what isCacheStale later measures.
         */
        private fun cacheBanks(
            transformer: BankSearchTransformer,
            banks: List<BankViewEntity>?,
        ) {
            transformer.localRequestManager.saveLocalBanks(
                LocalBanks(
                    lastSaved = System.currentTimeMillis(),
                    banks = banks ?: emptyList()
                )
            )
        }

        private fun filterBanks(
            transformer: BankSearchTransformer,
            action: BankSearchQueried,
            banks: List<BankViewEntity>,
        ): Available {
            // For example, query "sav" keeps a bank named "Example Savings Bank", and also keeps
            // any bank with a keyword containing "SAV".
            val filteredBanks = transformer.filterByQuery(banks, action.query)
            return when {
                // An empty match gives Pending rather than an empty Banks list.
                filteredBanks.isNotEmpty() -> Available.Banks(filteredBanks)
                else -> Available.Status.Pending
            }
        }

        /**
         * Passes its arguments on to filterBanks in a different order, to fit the map call in
         * filterLocalBanks.
         */
        private fun filterCachedBanks(
            transformer: BankSearchTransformer,
            banks: List<BankViewEntity>,
            action: BankSearchQueried,
            ignored: Boolean,
        ): Available = filterBanks(transformer, action, banks)

        /**
         * The resulting status is emitted and the stream then completes, so the failed search does
         * not error out the switchMap chain.
         */
        private fun toErrorAction(throwable: Throwable): ObservableSource<Available> {
            val status = when (throwable) {
                is NoInternetError -> Available.Status.Submitted
                is NetworkError -> Available.Status.Rejected
                else -> Available.Status.Cancelled
            }

            return Observable.just(status)
        }
    }

    /**
     * switchMap drops an earlier search when a later query arrives, so stale results never land.
     */
    override fun apply(upstream: Observable<BankSearchQueried>): ObservableSource<Available> =
        upstream
            .debounce(Companion::debounceTimeFor)
            .switchMap { searchBanks(this, it) }

    /**
     * Idle is emitted on subscription, before the request. The request runs on the io scheduler,
     * while conversion, saving and filtering run on the computation scheduler. Saving happens
     * before filtering, so the cache holds every bank and not only the matches.
     */
    fun fetchServerBanks(action: BankSearchQueried): Observable<Available> =
        serverRequestManager.bankList()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { toBankViewEntities(it) ?: emptyList() }
            .doOnNext { cacheBanks(this, it) }
            .map { filterBanks(this, action, it!!) }
            .onErrorResumeNext(Companion::toErrorAction)
            .startWith(Available.Idle)

    fun filterByQuery(
        banks: List<BankViewEntity>,
        query: String,
    ): List<BankViewEntity> {
        // Matching is a case-insensitive substring test against the name or any one search
        // keyword.
        return banks.filter {
            it.name.contains(query, ignoreCase = true) ||
                it.searchKeywords.any { keyword -> keyword.contains(query, ignoreCase = true) }
        }
    }

    /**
     * Stale means strictly more than 24 hours since saving: a list saved 25 hours ago is stale,
     * but one saved exactly 24 hours ago is not.
     */
    private fun isCacheStale(lastSaved: Long): Boolean =
        Duration(lastSaved, System.currentTimeMillis()).isLongerThan(Duration.standardDays(1))

    /**
     * Mirrors the shape of fetchServerBanks, with Idle first and then one filtered result, so the
     * screen sees the same sequence whether the list came from storage or the server.
     */
    fun filterLocalBanks(
        action: BankSearchQueried,
        banks: List<BankViewEntity>,
    ): Observable<Available> =
        Observable
            .just(true)
            .map { filterCachedBanks(this, banks, action, it) }
            .subscribeOn(Schedulers.computation())
            .startWith(Available.Idle)
}
