/*
 * Reads the install referrer once and stores the utm term it carries. startInstallReferrerFlow
 * connects the client on an io thread and then listens on RxBus for InstallReferrerSetupEvent
 * values, which the nested listener publishes from the client's callbacks. An unfinished event
 * triggers another connection attempt. The first finished event saves the referrer if the client
 * is ready, then ends the connection.
 */
package install.referrer2

import app.data.LocalDataRepository
import app.util.Logger
import app.util.RxBus
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.install.model.InstallReferrerSetupEvent
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

internal class InstallReferrerHandler(
    private val localRequestManager: LocalDataRepository,
    private val referrerClient: InstallReferrerClient) {

    /**
     * One listener instance is reused for every connection attempt, so each retry reports through
     * the same callbacks onto RxBus.
     */
    private val installReferrerListener = InstallReferrerListener()

    /**
     * Make a request to install referrer.
     */
    fun startInstallReferrerFlow() {
        Observable
                .just(true)
                .observeOn(Schedulers.io())
                .doOnNext {
                    referrerClient.startConnection(installReferrerListener)
                }
                .flatMap { _ ->
                    // Wait for the setup result published by the listener
                    RxBus.subject
                            .filter { it.javaClass == InstallReferrerSetupEvent::class.java }
                            .map { obj -> obj as InstallReferrerSetupEvent }
                }
                .doOnNext { event ->
                    if (event.finished.not()) {
                        // Reconnecting here, before the filter drops the event, is how a
                        // disconnect or an unavailable service leads to another attempt.
                        referrerClient.startConnection(installReferrerListener)
                    }
                }
                .filter { event -> event.finished  }
                .take(1)
                .subscribe(
                        { event ->
                            if (referrerClient.isReady) {
                                // A finished event alone does not mean the connection is usable,
                                // so isReady decides whether the referrer is read.
                                saveReferrer()
                            }
                            // The connection is ended after the single taken event whether or not
                            // the referrer was read.
                            referrerClient.endConnection()
                        },
                        { throwable ->
                            Logger.e(TAG, "Error in saveUtmTerm", throwable)
                            // An exception thrown by saveReferrer in the success handler also
                            // arrives here, so the connection is released on that path too.
                            referrerClient.endConnection()
                        },
                        {
                            // Runs after take(1) has delivered its one finished event.
                            Logger.d(TAG, "Complete in saveUtmTerm")
                        }
                )
    }

    /**
     * Reads the referrer URL from the connected client, extracts the utm term with StringUtils and
     * stores it through LocalDataRepository.
     */
    fun saveReferrer() {
        val referrerDetails = referrerClient.installReferrer
        val referrerUrl = referrerDetails.installReferrer
        val utmTerm = StringUtils.extractUtmTerm(referrerUrl)
        localRequestManager.saveUtmTerm(utmTerm)
    }

    /**
     * Turns each client callback into a bus event: true ends the wait, false makes the flow
     * reconnect.
     */
    private class InstallReferrerListener : InstallReferrerStateListener {

        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    Logger.d(TAG, "OK")
                    RxBus.publish(InstallReferrerSetupEvent(true))
                }
                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                    Logger.d(TAG, "SERVICE_UNAVAILABLE")
                    // Not finished, so the flow reconnects
                    RxBus.publish(InstallReferrerSetupEvent(false))
                }
                // An unsupported feature counts as finished, so the flow stops instead of
                // retrying.
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                    Logger.d(TAG, "FEATURE_NOT_SUPPORTED")
                    RxBus.publish(InstallReferrerSetupEvent(true))
                }
            }
        }

        /**
         * While the flow is still waiting, a dropped service connection is reported as unfinished,
         * which makes it call startConnection again.
         */
        override fun onInstallReferrerServiceDisconnected() {
            Logger.d(TAG, "onInstallReferrerServiceDisconnected")
            RxBus.publish(InstallReferrerSetupEvent(false))
        }
    }

    companion object {
        private val TAG = InstallReferrerHandler::class.java.simpleName
    }

}
