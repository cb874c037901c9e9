/*
 * Runs as a WorkManager job that loads pending-payment transactions and, when there are any, posts
 * a notification whose tap opens PendingTrxReminderActivity with that list. createWork chains the
 * load, an isStopped check, notification posting and error mapping. The same list feeds both the
 * notification text and the content intent, so the count shown matches the transactions passed to
 * the screen.
 */
package io.zalvovia.prismtouch.reminder.pendingtrx.service

import android.content.Context
import android.content.Intent
import android.app.NotificationManager
import android.app.PendingIntent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.di.EntryPointAccessor
import app.network.isReportable
import app.rx.filterEmpty
import app.server.ServerRequestManager
import app.util.Logger
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.model.TransactionsResponse
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.reminder.pendingtrx.composer.PendingTrxReminderActivity
import io.zalvovia.prismtouch.reminder.pendingtrx.model.PendingTrxReminderData
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class PendingTrxReminderWorker(private val context: Context, workerParams: WorkerParameters)
    : RxWorker(context, workerParams) {
    companion object {
        private val TAG = PendingTrxReminderWorker::class.java.simpleName

        /**
         * Exposes the same string as TAG, the class's simple name, as the work name.
         */
        val workName: String = TAG
    }

    /**
     * Resolved on first access only, through the application instance rather than the worker's
     * context, so a worker already stopped when createWork runs never performs the lookup.
     */
    private val serverRequestManager: ServerRequestManager by lazy { createServerRequestManager() }

    private fun createServerRequestManager(): ServerRequestManager =
        EntryPointAccessor.fromContext(PrismTouchApplication.instance, ServerRequestManagerProvider::class.java).serverRequestManager()

    /**
     * Entry point type passed to EntryPointAccessor.fromContext, which returns an implementation
     * whose serverRequestManager supplies the request manager.
     */
    interface ServerRequestManagerProvider {
        fun serverRequestManager(): ServerRequestManager
    }

    override fun createWork(): Single<ListenableWorker.Result> {
        // When already stopped, the worker returns success without loading. Otherwise a load error
        // becomes retry or failure in onErrorResumeNext. If no list gets past the filters,
        // first falls back to its default item and the work ends as success.
        return if (isStopped) Single.just(ListenableWorker.Result.success())
        else loadPendingTransactionsObservable()
            .subscribeOn(Schedulers.io())
            .filter { isNotStopped(it) }
            .map { transactions -> handleTransactions(transactions) }
            .onErrorResumeNext(Function { error: Throwable -> onLoadError(error) })
            .first(ListenableWorker.Result.success())
    }

    /**
     * The list is ignored; isStopped is read when each emission arrives, so a response landing
     * after cancellation is dropped and no notification is posted.
     */
    private fun isNotStopped(data: MutableList<Transaction>): Boolean {
        return !isStopped
    }

    private fun handleTransactions(transactions: MutableList<Transaction>): ListenableWorker.Result {
        showNotification(transactions)
        return ListenableWorker.Result.success()
    }

    /**
     * Every error is logged; when isReportable returns true the worker reports retry, so
     * WorkManager reschedules it under its backoff policy, otherwise the work ends as failure.
     */
    private fun onLoadError(it: Throwable): Observable<ListenableWorker.Result> {
        Logger.error(TAG, "Error on reminderService.listenToLoadPendingTransactionsEvent", it)
        return if (it.isReportable()) {
            Observable.just(ListenableWorker.Result.retry())
        } else Observable.just(ListenableWorker.Result.failure())
    }

    private fun loadPendingTransactionsObservable(): Observable<MutableList<Transaction>> {
        // The predicate given to filterEmpty is true when the wrapper, its data or its list is
        // null or the list is empty, marking responses with nothing to remind about.
        return serverRequestManager.getTransactions("pending-payment", 0, Int.MAX_VALUE)
            .filterEmpty { it?.data?.transactions?.isEmpty() ?: true }
            .map(::extractTransactions)
    }

    private fun showNotification(transactions: MutableList<Transaction>) {
        val notification = createNotificationBuilder(transactions).build()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A fixed id makes each run replace the previously posted reminder instead of adding
        // another.
        notificationManager.notify(204, notification)
    }

    private fun createNotificationBuilder(transactions: MutableList<Transaction>): NotificationCompat.Builder {
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.setBigContentTitle(context.getString(R.string.pending_trx_notification_title))
        bigTextStyle.bigText(context.getString(R.string.pending_trx_notification_content_text_format, transactions.size))
        return NotificationCompat.Builder(context, context.getString(R.string.channel_pending_trx_id)).apply {
            setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher_round))
            setSmallIcon(R.drawable.ic_small_notification_logo)
            setContentTitle(context.getString(R.string.pending_trx_notification_title))
            setContentText(context.getString(R.string.pending_trx_notification_content_text_format, transactions.size))

            setStyle(bigTextStyle)
            setContentIntent(createContentIntent(transactions))
            setNumber(1)
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            setVibrate(longArrayOf(250, 250))
            setGroup(context.getString(R.string.channel_pending_trx_id))
            setAutoCancel(true)
        }
    }

    /**
     * Creates the PendingIntent that opens the pending transactions reminder screen.
     */
    private fun createContentIntent(transactions: MutableList<Transaction>): PendingIntent {
        val intent = createReminderIntent(transactions)
        // With a fixed request code, FLAG_UPDATE_CURRENT makes later runs reuse the same
        // PendingIntent and swap in the newest extras; FLAG_IMMUTABLE only exists from API 23 (M),
        // hence the version check.
        val pendingIntent = PendingIntent.getActivity(context, 1022, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE  else PendingIntent.FLAG_UPDATE_CURRENT)
        return pendingIntent
    }

    private fun createReminderIntent(transactions: MutableList<Transaction>): Intent {
        val data = PendingTrxReminderData(transactions)
        val intent = Intent(context, PendingTrxReminderActivity::class.java)
        // The whole transaction list travels inside the intent extras, which compiles only because
        // PendingTrxReminderData is Parcelable or Serializable.
        intent.putExtra("extra.data", data)
        return intent
    }
}

/**
 * Extracts Pending transactions
 */
private fun extractTransactions(it: ServerResponseWrapper<TransactionsResponse>): MutableList<Transaction> {
    // Null data or a null list gives an empty list instead of null; toMutableList builds a new
    // list, so later changes do not touch the response.
    return it.data?.transactions?.toMutableList() ?: mutableListOf()
}
