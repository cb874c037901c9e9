/*
 * Gathers what a dashboard screen reads from local storage, the inbox, remote config, the server
 * and the update loader behind one class. Server calls return RxJava Observables whose data is
 * cast to the expected model and replaced by an empty model when it is null. Local values and
 * remote config are read again on each property access rather than cached. Screen indicators go
 * through KeyIndicatorManager both ways, and clearScreenIndicator marks the screen opened there.
 */
package dashboard

import app.data.LocalDataRepository
import app.datetime.DateRangeHelper
import app.inbox.InboxDataSource
import app.keyboard.presenter.KeyIndicatorManager
import app.server.ServerRequestManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.zalvovia.prismtouch.dashboard.model.Counter
import io.zalvovia.prismtouch.dashboard.model.TransactionsResponse
import io.zalvovia.prismtouch.keyboard.prismtouch.notification.data.KeyNotificationConfig
import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.zalvovia.prismtouch.valvonex.model.RevenueData
import io.zalvovia.prismtouch.valvonex.model.TransactionStatistic
import io.zalvovia.prismtouch.update.model.UpdateType
import io.zalvovia.prismtouch.update.presenter.UpdateTypeLoader
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class DashboardRepository(
    private val localRequestManager: LocalDataRepository,
    private val inboxApi: InboxDataSource,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val gson: Gson,
    private val keyIndicatorManager: KeyIndicatorManager,
    private val serverRequestManager: ServerRequestManager,
    private val updateTypeLoader: UpdateTypeLoader
) {

    /**
     * Parsed from the remote config JSON on every read, with an empty config used when Gson yields
     * null. A parse failure on malformed JSON is not caught here.
     */
    val keyboardNotificationsConfig: KeyNotificationConfig
        get() = gson.fromJson(
            firebaseRemoteConfig.getString("prod_keyboard_notifications"),
            KeyNotificationConfig::class.java
        ) ?: KeyNotificationConfig(emptyList())

    fun getBadgeCount(): Int {
        return inboxApi.getUnreadCount()
    }

    fun getRevenueData(): Observable<RevenueData> {
        // Interval 0 from DateRangeHelper supplies the start, end and granularity sent with the
        // request.
        val interval = DateRangeHelper.createInterval(0)
        return serverRequestManager.getTransactionStatistic(
            DateRangeHelper.formatStartDate(interval),
            DateRangeHelper.formatEndDate(interval),
            DateRangeHelper.getGranularity(interval)
        ).map {
            // If data holds another type, the as cast throws, and map delivers that exception as
            // an error on the Observable; null data becomes RevenueData.empty.
            val statistic = it.data as TransactionStatistic?
            statistic?.revenueData ?: RevenueData.empty
        }
    }

    val storefront: Storefront
        get() = localRequestManager.getStorefront()

    /**
     * Subscribes on the io scheduler. An upstream error is replaced by a single no-update value,
     * and the filter passes only items whose type is not NO_UPDATE.
     */
    val availableUpdate: Observable<UpdateType>
        get() = updateTypeLoader.observeUpdateType()
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { _: Throwable ->
                Observable.just(UpdateType.createNoUpdateType())
            }
            .filter { updateType -> updateType.type != UpdateType.NO_UPDATE }

    fun isStoreOwner(): Boolean {
        return localRequestManager.getUser().isOwner()
    }

    fun isScreenIndicated(screenId: String): Boolean {
        return keyIndicatorManager.isScreenOpened(screenId)
    }

    /**
     * Requests pending-payment transactions with both numeric arguments set to 0 and keeps only
     * the counter. Null data gives Counter.empty, and another data type makes the cast fail as an
     * error on the Observable.
     */
    val pendingPaymentCounter: Observable<Counter>
        get() = serverRequestManager.getTransactions("pending-payment", 0, 0)
            .map {
                val pendingTransaction = it.data as TransactionsResponse?
                pendingTransaction?.counter ?: Counter.empty
            }

    fun clearScreenIndicator(screenId: String) {
        keyIndicatorManager.openScreen(screenId)
    }

}
