package app.settings3

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import app.data.LocalDataRepository
import app.util.Logger
import com.birbit.android.jobqueue.JobManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.zalvovia.prismtouch.dashboard.job.LoadAutoTextsJob
import io.zalvovia.prismtouch.dashboard.job.LoadProductsJob
import io.zalvovia.prismtouch.dashboard.job.LoadShippingOriginJob
import io.zalvovia.prismtouch.dashboard.job.LoadStoreSettingsJob
import io.zalvovia.prismtouch.dashboard.job.LoadUserFreshchatJob
import io.zalvovia.prismtouch.dashboard.job.LoadUserSettingsJob
import io.zalvovia.prismtouch.promotions.domain.LoadShippingPromotionsJob
import io.zalvovia.prismtouch.settings.payment.midtrans.job.CheckMidtransStatusJob
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.LoadMideZaOnboardingWorker
import io.zalvovia.prismtouch.shipping.booking.job.SyncShippingStatusJob
import qq.q_2
import mideza.MideZaRemoteConfig
import settings.payment.PaymentMethodFilter

class StartupJobScheduler(
    private val jobManager: JobManager,
    private val workManager: WorkManager,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val localRequestManager: LocalDataRepository,
    private val mideZaRemoteConfig: MideZaRemoteConfig
) {

    fun shouldLoadFreshchat(): Boolean {
        val restoreId = localRequestManager.freshchatRestoreId
        return q_2.w(restoreId)
    }

    fun fetchRemoteConfig() {
        // An expiration of 0 seconds makes every call go to the server instead of reusing cached
        // values.
        firebaseRemoteConfig.fetch(0L)
            .addOnFailureListener { e -> Logger.log(TAG, "Failure in fetching remote config") }
            .addOnCanceledListener { Logger.log(TAG, "Canceled in fetching remote config") }
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Logger.log(TAG, "Complete in fetching remote config")
                    // Fetched values stay invisible to getters until they are activated. After a
                    // failure, the previously activated values stay in use.
                    firebaseRemoteConfig.activate()
                }
            }
    }

    fun scheduleStartupJobs() {
        Logger.log(TAG, "Access token [redacted]")

        jobManager.addJobInBackground(LoadStoreSettingsJob())
        jobManager.addJobInBackground(LoadUserSettingsJob())
        jobManager.addJobInBackground(LoadAutoTextsJob())
        jobManager.addJobInBackground(LoadShippingOriginJob())
        jobManager.addJobInBackground(LoadProductsJob())
        jobManager.addJobInBackground(SyncShippingStatusJob())
        jobManager.addJobInBackground(LoadShippingPromotionsJob())

        // The Freshchat job is queued only when the check on the stored restore id passes.
        if (shouldLoadFreshchat()) {
            jobManager.addJobInBackground(LoadUserFreshchatJob())
        }

        // The Midtrans status check is queued only for store owners.
        if (localRequestManager.user.isOwner) {
            jobManager.addJobInBackground(CheckMidtransStatusJob())
        }

        if (PaymentMethodFilter.isSellyPaymentAvailable(
                user = localRequestManager.user,
                storefrontSettings = localRequestManager.storefront,
                mideZaOnboardingEnabled = mideZaRemoteConfig.isSellyPaymentOnboardingEnabled()
            )
        ) {
            val loadMideZaOnboardingRequest = LoadMideZaOnboardingWorker.buildRequest()
            workManager.enqueueUniqueWork(
                LoadMideZaOnboardingWorker.tag,
                ExistingWorkPolicy.REPLACE,
                loadMideZaOnboardingRequest
            )
        }

        // The fetch is asynchronous. Values activated from it reach only later reads, not the
        // checks already made in this call.
        fetchRemoteConfig()
    }

    companion object {
        private val TAG = StartupJobScheduler::class.java.simpleName
    }
}
