package app.dashboard

import analytics3.AnalyticsHub
import android.content.Context
import app.data.LocalDataRepository
import app.util.Logger
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.TagConstraint
import com.freshchat.consumer.sdk.Freshchat
import androidx.work.WorkManager
import io.zalvovia.prismtouch.dashboard.job.LoadAutoTextsJob
import io.zalvovia.prismtouch.dashboard.job.LoadProductsJob
import io.zalvovia.prismtouch.dashboard.job.LoadShippingOriginJob
import io.zalvovia.prismtouch.dashboard.job.LoadStoreSettingsJob
import io.zalvovia.prismtouch.dashboard.job.LoadUserFreshchatJob
import io.zalvovia.prismtouch.dashboard.job.LoadUserSettingsJob
import io.zalvovia.prismtouch.notification.fcm.job.RegisterDeviceForFcmJob
import io.zalvovia.prismtouch.onboarding.model.User
import io.zalvovia.prismtouch.promotions.domain.LoadShippingPromotionsJob
import io.zalvovia.prismtouch.settings.logout.LogoutJob
import io.zalvovia.prismtouch.settings.payment.midtrans.job.ActivateMidtransPaymentJob
import io.zalvovia.prismtouch.settings.payment.midtrans.job.CheckMidtransStatusJob
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaActivation
import io.zalvovia.prismtouch.settings.shipping.model.ShippingOriginAddress
import io.zalvovia.prismtouch.shipping.booking.job.SyncShippingStatusJob
import io.zalvovia.prismtouch.support.job.UpdateUserFreshchatJob
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import java.util.Locale

/**
 * Every base dependency getter returns null, so each call here is a no-op or returns a default
 * until a subclass overrides them.
 */
open class DashboardBase {

    open val localRequestManager: LocalDataRepository?
        get() = null

    open val workManager: WorkManager?
        get() = null

    open val analyticsManager: AnalyticsHub?
        get() = null

    open val jobManager: JobManager?
        get() = null

    /**
     * Falls back to User.empty when there is no repository or no stored user.
     */
    val currentUser: User
        get() = localRequestManager?.getUser() ?: User.empty

    // Bottom navigation pages: 0 dashboard, 1 transactions, 2 shipping, 3 auto texts, 4 others.
    val navigationBadges: List<Int>
        get() {
            // Lists the pages whose red mark flag is set, in page order; each check reads the mark
            // again.
            val navigationBadges: MutableList<Int> = ArrayList()
            if (hasDashboardNavigation()) navigationBadges.add(0)
            if (hasTransactionsNavigation()) navigationBadges.add(1)
            if (hasShippingNavigation()) navigationBadges.add(2)
            if (hasAutoTextNavigation()) navigationBadges.add(3)
            if (hasSettingsNavigation()) navigationBadges.add(4)
            return navigationBadges
        }

    fun navigateTo(page: Int) {
        var analyticEventName = ""
        // Page indices match the ones used by navigationBadges and updateNavigationMark.
        when (page) {
            0 -> analyticEventName = "Open dashboard page succeeded"
            1 -> analyticEventName = "Open transaction page succeeded"
            2 -> analyticEventName = "Open shipping page succeeded"
            3 -> analyticEventName = "Open auto text page succeeded"
            4 -> analyticEventName = "Open others page succeeded"
        }
        analyticsManager?.trackEvent(
            analyticEventName,
            mapOf("Event category" to "Navigation", "Event source" to "Bottom navigation")
        )
    }

    fun updateNavigationMark(page: Int) {
        val mark = localRequestManager?.getRedMark(currentUser.id ?: "")
        // Clears only the flag for the given page; the other flags are written back unchanged.
        when (page) {
            0 -> mark?.dashboardNavigation = false
            3 -> mark?.autoTextSettings = false
            2 -> mark?.shippingNavigation = false
            4 -> mark?.settingsNavigation = false
            1 -> mark?.transactionsNavigation = false
        }
        localRequestManager?.saveRedMark(mark, currentUser.id ?: "")
    }

    fun cancelAllJobs() {
        // Cancels jobs carrying any of these tags; the callback ignores the result and only logs.
        jobManager?.cancelJobsInBackground(
            { result ->
                Logger.log(TAG, "All jobs might be cancelled")
            }, TagConstraint.ANY,
            LoadStoreSettingsJob.TAG,
            LoadUserSettingsJob.TAG,
            RegisterDeviceForFcmJob.TAG,
            LoadAutoTextsJob.TAG,
            LoadShippingOriginJob.TAG,
            LoadUserFreshchatJob.TAG,
            UpdateUserFreshchatJob.TAG,
            LoadProductsJob.TAG,
            ActivateMidtransPaymentJob.TAG,
            SyncShippingStatusJob.TAG,
            CheckMidtransStatusJob.TAG,
            LoadShippingPromotionsJob.TAG
        )
        workManager?.cancelAllWork()
    }

    fun clearUserData(context: Context?) {
        // With no repository nothing is cleared, including the analytics identity and the
        // Freshchat user.
        localRequestManager?.let {
            // Reads the stored user's id here, before saveUser(null) below replaces the stored
            // user.
            it.deleteProductDb(it.getUser().id ?: "")
            it.saveShippingOriginAddress(ShippingOriginAddress.empty)
            it.setAfterStorefrontRegistration(false)
            it.saveFreshchatRestoreId("")
            it.saveStorefront(null)
            it.saveUser(null)
            it.saveMideZaActivation(MideZaActivation.empty)
            it.setMidtransActivationSubmitted(false)
            analyticsManager?.identify(null, false)
            Freshchat.resetUser(context)
        }
    }

    fun logout() {
        // Only queues LogoutJob with the current access token; stored data and jobs are cleared by
        // observeLogout.
        jobManager?.let { jobManager ->
            jobManager.addJobInBackground(LogoutJob(localRequestManager?.getUser()?.accessToken ?: ""))
        }
    }

    fun observeLogout(context: Context?): Observable<Boolean> {
        // Emits a single true; the cleanup in doOnNext runs on each subscription, on the scheduler
        // passed to observeOn.
        return Observable.just(true)
                .observeOn(Schedulers.io())
                .doOnNext { aBoolean: Boolean? ->
                    clearUserData(context)
                    // Runs after clearUserData has finished.
                    cancelAllJobs()
                }
    }

    fun hasLocalRequests(): Boolean {
        // False when there is no repository or no stored shipping promotions.
        return localRequestManager?.shippingPromotions?.isNotEmpty() ?: false
    }

    fun hasSettingsNavigation(): Boolean {
        // Each of these checks is false when there is no repository or no mark for the user.
        val mark = localRequestManager?.getRedMark(currentUser.id ?: "")
        return mark != null && mark.settingsNavigation
    }

    fun hasAutoTextNavigation(): Boolean {
        val mark = localRequestManager?.getRedMark(currentUser.id ?: "")
        return mark != null && mark.autoTextSettings
    }

    fun hasTransactionsNavigation(): Boolean {
        val mark = localRequestManager?.getRedMark(currentUser.id ?: "")
        return mark != null && mark.transactionsNavigation
    }

    fun hasShippingNavigation(): Boolean {
        val mark = localRequestManager?.getRedMark(currentUser.id ?: "")
        return mark != null && mark.shippingNavigation
    }

    fun hasDashboardNavigation(): Boolean {
        val mark = localRequestManager?.getRedMark(currentUser.id ?: "")
        return mark != null && mark.dashboardNavigation
    }

    fun isOwner() = currentUser.isOwner()

    fun isAdmin() = currentUser.isAdmin()

    /**
     * Exact, case-sensitive match with the literal "Lainnya".
     */
    fun isOtherCategory(selectedCategory: String) = selectedCategory == "Lainnya"

    /**
     * Throws IndexOutOfBoundsException when selectedCategoryIndex is outside categories; a null
     * entry gives false.
     */
    fun isOtherCategory(categories: List<String?>, selectedCategoryIndex: Int) =
        "Lainnya" == categories[selectedCategoryIndex]

    // True when category is not blank and not yet in categories, ignoring case.
    fun containsCategory(categories: List<String>, category: String): Boolean {
        // With categories ["Food"]: "food" gives false, "Drinks" gives true, and "  " gives false.
        if (!category.isBlank()) {
            for (containedCategory in categories) {
                // Locale.ROOT keeps the result independent of the device locale, such as Turkish
                // dotted and dotless i.
                if (containedCategory.lowercase(Locale.ROOT) == category.lowercase(Locale.ROOT)) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * A null flag counts as unverified.
     */
    fun isPhoneVerified() = currentUser.phoneVerified ?: false

    fun isEmailVerified() = currentUser.emailVerified ?: false

    fun isUserLoggedIn() = localRequestManager?.hasUserId() ?: false

    fun loadUserSettings() {
        // A new job on each call; with no job manager nothing is queued.
        val job = LoadUserSettingsJob()
        jobManager?.addJobInBackground(job)
    }

    companion object {
        private val TAG = DashboardBase::class.java.simpleName
    }

    /**
     * False while a logged-in user has not verified their e-mail.
     */
    fun isSessionValid() = !isUserLoggedIn() || isEmailVerified()
}
