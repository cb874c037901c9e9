/*
 * Schedules and runs a one-off background load of the activation record and turns the outcome into
 * a WorkManager result. buildRequest makes the request that enqueues this worker, and WorkManager
 * then calls createWork. That method gets the repository lazily from an entry point on the
 * application instance and fetches on the io scheduler. It drops items that arrive after the
 * worker has been stopped, and the first surviving item becomes success. Errors go through
 * handleError, which retries reportable failures and fails on all others.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.repository

import android.content.Context
import androidx.work.Constraints
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import mideza.MideZaActivationRepository
import app.di.EntryPointAccessor
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaActivation
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import app.network.isReportable
import app.util.Logger

class LoadMideZaOnboardingWorker(context: Context, workerParams: WorkerParameters) :
    RxWorker(context, workerParams) {
    companion object {
        val tag: String = LoadMideZaOnboardingWorker::class.java.simpleName

        /**
         * The work is asked to run expedited, but when the expedited quota is used up it runs as
         * ordinary work instead; either way it starts only once a network connection exists.
         */
        fun buildRequest(): OneTimeWorkRequest {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            return OneTimeWorkRequest.Builder(LoadMideZaOnboardingWorker::class.java)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setConstraints(constraints)
                .build()
        }

        // Retries on reportable errors, fails on all others
        private fun handleError(it: Throwable): Observable<ListenableWorker.Result> {
            Logger.logError(tag, "Failed on LoadMideZaOnboardingWorker", it)
            return if (it.isReportable()) {
                Observable.just(ListenableWorker.Result.retry())
            } else {
                Observable.just(ListenableWorker.Result.failure())
            }
        }
    }

    /**
     * The entry-point lookup runs on first access, so a worker stopped before fetching never
     * resolves the repository.
     */
    val activationRepository: MideZaActivationRepository by lazy { lookUpActivationRepository() }

    fun lookUpActivationRepository(): MideZaActivationRepository {
        return EntryPointAccessor.fromContext(
            PrismTouchApplication.getInstance(),
            ActivationService::class.java
        ).loadActivation()
    }

    /**
     * onErrorResumeNext sits before firstOrError, so a fetch error is already a retry or failure
     * Result by the time the first item is taken.
     */
    override fun createWork(): Single<Result> {
        // A worker that is already stopped reports success without fetching, so WorkManager
        // neither retries nor records a failure.
        return if (isStopped) {
            Single.just(Result.success())
        } else {
            activationRepository
                .fetchActivation()
                .subscribeOn(Schedulers.io())
                .filter { isNotStopped(it) }
                .map { onActivationLoaded(it) }
                .onErrorResumeNext(Function { handleError(it) })
                .firstOrError()
        }
    }

    /**
     * Only the worker's stop flag is checked; the loaded activation is ignored.
     */
    private fun isNotStopped(it: MideZaActivation) = !isStopped

    private fun onActivationLoaded(it: MideZaActivation): Result {
        Logger.logDebug(tag, "Succeeded on LoadMideZaOnboardingWorker $it")
        return Result.success()
    }

    /**
     * Entry point through which lookUpActivationRepository gets the repository from the
     * application's dependency graph.
     */
    interface ActivationService {
        fun loadActivation(): MideZaActivationRepository
    }
}
