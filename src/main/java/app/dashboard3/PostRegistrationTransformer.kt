/*
 * Handles dashboard start-up: for each Initialize it reads the after-registration flag once, runs
 * a batch of start-up side effects, then emits a tutorial state. The boolean flows through map,
 * doOnNext and map, so every step sees the same value even though one side effect clears the
 * stored flag. All of this runs on the io scheduler except the topic subscription, which a fresh
 * single-thread executor runs 200 ms later.
 */
package app.dashboard3

import analytics3.AnalyticsHub
import android.content.Context
import app.data.LocalDataRepository
import app.notification.FcmTokenRegistrar
import app.settings3.StartupJobScheduler
import app.support.SupportChatManager
import app.tutorial3.TutorialRepository
import app.util.isEmptyList
import app.util.Logger
import app.util.OnboardingRedMarks
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.onboarding.model.RedMark
import io.zalvovia.prismtouch.settings.messagetemplate.presenter.MessageTemplatePresenter
import io.zalvovia.prismtouch.tutorial.presentation.ToastEntity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivityExtra
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * On each Initialize, reads the after-registration flag, runs the startup side effects and emits a
 * TutorialState whose tutorial is set only when the flag was true.
 */
class PostRegistrationTransformer(
    private val context: Context,
    private val localRequestManager: LocalDataRepository,
    private val supportPresenter: SupportChatManager,
    private val messageTemplatePresenter: MessageTemplatePresenter,
    private val settingsLoader: StartupJobScheduler,
    private val analyticsManager: AnalyticsHub,
    private val fcmManager: FcmTokenRegistrar,
    private val redMarkUtils: OnboardingRedMarks,
    private val tutorialRemoteConfig: TutorialRepository
) : ObservableTransformer<DashboardAction.Initialize, DashboardState.TutorialState> {

    companion object {
        private val TAG = PostRegistrationTransformer::class.java.simpleName
    }

    /**
     * observeOn moves the flag read, the side effects and the state building off the caller's
     * thread; doOnNext makes every side effect finish before the state is emitted.
     */
    override fun apply(upstream: Observable<DashboardAction.Initialize>): ObservableSource<DashboardState.TutorialState> {
        return upstream
            .observeOn(Schedulers.io())
            .map { checkRegistration(it) }
            .doOnNext { onRegistrationResult(it) }
            .map { toPostRegistrationResult(it) }
    }

    private fun checkRegistration(
        action: DashboardAction.Initialize
    ) = isRegistered()

    private fun onRegistrationResult(
        afterRegistration: Boolean
    ) {
        // The flag is cleared before the state is built, but afterRegistration was already read,
        // so the tutorial is still emitted this time; later Initialize actions see false.
        clearPendingFlag(afterRegistration)
        // These steps run in this fixed order on the io thread; only the topic subscription is
        // deferred, so it may finish after the state has been emitted.
        updateRedMarkState(afterRegistration)
        scheduleTopicSubscription()
        initMessageTemplates(context)
        initSupportPresenter(context)
        initSettingsLoader()
        trackUser()
        syncUserEmail()
    }

    /**
     * After registration the state carries the keyboard tutorial from remote config plus the
     * post-registration toast texts; otherwise tutorialExtra is null.
     */
    private fun toPostRegistrationResult(
        afterRegistration: Boolean
    ) = DashboardState.TutorialState(
        tutorialExtra = if (afterRegistration) {
            TutorialActivityExtra(
                "Dashboard",
                tutorialRemoteConfig.getKeyboardTutorial(),
                ToastEntity(
                    R.string.dashboard_post_registration_toast_title,
                    R.string.dashboard_post_registration_toast_message
                )
            )
        } else {
            null
        }
    )

    private fun setRedMarkEnabled() {
        localRequestManager.saveRedMark(
            RedMark.enabled,
            localRequestManager.user.id ?: ""
        )
    }

    private fun refreshRedMark() {
        redMarkUtils.advanceRedMarks()
    }

    private fun initSupportPresenter(context: Context) {
        supportPresenter.initFreshchat(context)
    }
    private fun syncUserEmail() {
        // Seeds the logged-in email list with the current user's email only when the stored list
        // is empty; a null email saves nothing, and a non-empty list is never changed here.
        if (localRequestManager.loggedInEmails.isEmptyList()) {
            localRequestManager
                .user
                .email
                ?.let { email ->
                    localRequestManager.saveLoggedInEmails(
                        listOf(email)
                    )
                }
        }
    }

    private fun clearPendingFlag(afterRegistration: Boolean) {
        if (afterRegistration) {
            localRequestManager.setAfterStorefrontRegistration(false)
        }
    }

    /**
     * The red mark is enabled only after registration, but advanceRedMarks runs on every
     * Initialize, after the enable when there is one.
     */
    private fun updateRedMarkState(afterRegistration: Boolean) {
        if (afterRegistration) {
            setRedMarkEnabled()
        }
        refreshRedMark()
    }

    private fun isRegistered() = localRequestManager.isAfterStorefrontRegistration()

    private fun initSettingsLoader() {
        settingsLoader.scheduleStartupJobs()
    }

    private fun initMessageTemplates(context: Context) {
        messageTemplatePresenter.ensureMessageTemplates(context)
    }

    private fun scheduleTopicSubscription() {
        // Each call creates its own executor, so repeated Initialize actions schedule independent
        // 200 ms delayed tasks.
        Executors.newSingleThreadScheduledExecutor()
            .let { executorService ->
                executorService
                    .schedule(
                        { finishTopicSubscription(executorService) },
                        200L,
                        TimeUnit.MILLISECONDS
                    )
            }
    }

    private fun finishTopicSubscription(executorService: ScheduledExecutorService) {
        // Subscribes only when the stored flag says the device is not yet subscribed, so a repeat
        // run skips the call.
        if (!localRequestManager.isSubscribedToTopic()) {
            fcmManager.subscribeToTopics()
        }
        Logger.log(
            TAG,
            "Subscribe to topic is done, preparing for shutdown"
        )
        // Shutting down lets the executor's thread end after this task; without it every call
        // would leave an idle thread behind.
        executorService.shutdown()
    }

    private fun trackUser() {
        analyticsManager
            .updateProfile(
                localRequestManager.user
            )
    }
}
