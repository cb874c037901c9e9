/*
 * Presenter for onboarding. It classifies onboarding and login source strings by prefix or
 * substring, and turns keyboard-originated login sources into show-view events on RxBus. Next and
 * previous step events travel over that same shared bus: postNextStep and postPreviousStep publish
 * them, and observeNextStep and observePreviousStep receive them through exact-class filters and
 * casts. The presenter also forwards force-update checks, triggers a background settings refresh,
 * and sends onboarding and keyboard analytics events.
 */
package app.onboarding2

import android.content.Context
import android.net.Uri
import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.dependency.DependencyFactory
import app.keyboard.util.KeyboardUtils
import app.settings3.SettingsViewModel
import app.util.RxBus
import app.util.toggleKeyboard
import com.birbit.android.jobqueue.JobManager
import androidx.work.WorkManager
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowAutoTextViewEvent
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowInvoiceGeneratorViewEvent
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowNotificationViewEvent
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowPendingViewEvent
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowShippingViewEvent
import io.zalvovia.prismtouch.onboarding.composer.KeyboardActivationFragment
import io.zalvovia.prismtouch.onboarding.model.ShowNextStepEvent
import io.zalvovia.prismtouch.onboarding.model.ShowPreviousStepEvent
import io.reactivex.Observable
import update.ForceUpdateController
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.disposables.CompositeDisposable
import com.trello.navi2.NaviComponent

class OnboardingPresenter(
    override val localRequestManager: LocalDataRepository,
    override val analyticsManager: AnalyticsHub,
    val updateManager: ForceUpdateController,
    val settingsPresenter: SettingsViewModel,
    override val jobManager: JobManager,
    override val workManager: WorkManager,
    private val keyboardActivationFactory: DependencyFactory
) :
    DashboardBase() {

    /**
     * The custom getter calls create() on every read, so the result is not cached between
     * accesses.
     */
    val activationStatus
        get() = keyboardActivationFactory.create()

    /**
     * A label is returned only for the keyboard activation fragment's tag. Any other step,
     * including null, yields an empty string.
     */
    fun getActivationStepName(currentStep: String?): String {
        return if (currentStep == KeyboardActivationFragment.tagName) "Keyboard activation step" else ""
    }

    fun getActivationStepSource(currentStep: String?): String {
        return if (currentStep == KeyboardActivationFragment.tagName)
            "Primary requirement onboarding" else ""
    }

    // drops the 14-character "Selly-Deeplink" prefix
    fun parseOnBoardingUri(onBoardingSource: String?): Uri =
        Uri.parse(onBoardingSource?.substring(14) ?: "")

    /**
     * This matches the same prefix that parseOnBoardingUri removes by length. The test is
     * case-sensitive and only checks the start of the string.
     */
    fun isSellyDeeplinkSource(onBoardingSource: String): Boolean =
        !onBoardingSource.isBlank() && onBoardingSource.startsWith("Selly-Deeplink")

    /**
     * The test is a case-sensitive prefix check. Every source handled in handleLoginSource, such
     * as "Keyboard pending", passes it.
     */
    fun isKeyboardSource(onBoardingSource: String): Boolean =
        !onBoardingSource.isBlank() && onBoardingSource.startsWith("Keyboard")

    /**
     * Unlike the two checks above, this matches the phrase anywhere in the string, not only at the
     * start. It is still case-sensitive.
     */
    fun isMidtransPaymentSource(onBoardingSource: String): Boolean =
        !onBoardingSource.isBlank() &&
                onBoardingSource.contains("Midtrans payment setting")

    /**
     * A null context gives false without calling KeyboardUtils.
     */
    fun isKeyboardEnabled(context: Context?): Boolean =
        context?.let { KeyboardUtils.isPrismTouchSelected(it) } ?: false

    /**
     * Delivers ShowNextStepEvent instances posted by postNextStep, matched by exact class and then
     * cast.
     */
    fun observeNextStep(): Observable<ShowNextStepEvent> =
        RxBus.subject.filter(ShowNextStepFilter).map(ShowNextStepMapper)

    fun observePreviousStep(): Observable<ShowPreviousStepEvent> =
        RxBus.subject.filter(ShowPreviousStepFilter).map(ShowPreviousStepMapper)

    /**
     * Runs refreshSettings once, on the scheduler from io.reactivex.schedulers.Schedulers.io(). Adding it to the caller's
     * composite lets it be disposed along with the caller's other subscriptions.
     */
    fun bindSettingsRefresh(compositeDisposable: CompositeDisposable) {
        // The emitted true is ignored and only serves as a trigger. Because observeOn comes before
        // subscribe, the lambda runs on the io scheduler rather than on the caller's thread.
        compositeDisposable.add(
            Observable.just(true)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe { settingsPresenter.refreshSettings() }
        )
    }

    /**
     * Each post creates a fresh event with no payload.
     */
    fun postAutoTextEvent() = RxBus.post(ShowAutoTextViewEvent())

    fun postInvoiceGeneratorEvent() = RxBus.post(ShowInvoiceGeneratorViewEvent())

    fun postNotificationEvent() = RxBus.post(ShowNotificationViewEvent())

    fun postPendingEvent() = RxBus.post(ShowPendingViewEvent())

    fun postShippingEvent() = RxBus.post(ShowShippingViewEvent())

    /**
     * The step name travels with the event, so observers of observeNextStep can tell which step it
     * came from.
     */
    fun postNextStep(currentStep: String) = RxBus.post(ShowNextStepEvent(currentStep))

    fun postPreviousStep(currentStep: String) = RxBus.post(ShowPreviousStepEvent(currentStep))

    fun handleLoginSource(context: Context, loginSource: String) {
        // If the keyboard is not the selected input method, the method stops here: no event is
        // posted and the keyboard is not toggled.
        if (!isKeyboardEnabled(context)) return

        // Matching is exact and case-sensitive. For example, "Keyboard pending" posts
        // ShowPendingViewEvent, while an unlisted source posts nothing but still reaches the
        // toggle below.
        when (loginSource) {
            "Keyboard invoice generator" -> postInvoiceGeneratorEvent()
            "Keyboard pending" -> postPendingEvent()
            "Keyboard shipping cost calculator" -> postShippingEvent()
            "Keyboard notification" -> postNotificationEvent()
            "Keyboard auto text" -> postAutoTextEvent()
        }
        // This runs for every source once the keyboard check has passed. The event, if any, is
        // posted before the toggle.
        context.toggleKeyboard()
    }

    /**
     * Returns whatever observeForceUpdate returns, with no wrapping.
     */
    fun checkForUpdates(context: Context, naviComponent: NaviComponent) =
        updateManager.observeForceUpdate(context, naviComponent)

    /**
     * For example, when currentStep equals KeyboardActivationFragment.tagName, the step property
     * is "Keyboard activation step" and the source is "Primary requirement onboarding". For any
     * other step, both values are empty.
     */
    fun trackNextStepSucceeded(currentStep: String) =
        analyticsManager.trackEvent(
            "Go to next onboarding step succeeded",
            mapOf("Event category" to "Onboarding",
                "Current step" to getActivationStepName(currentStep),
                "Event source" to getActivationStepSource(currentStep))
        )

    fun trackActivateKeyboardSucceeded() =
        analyticsManager.trackEvent(
            "Activate keyboard succeeded",
            mapOf("Event category" to "Keyboard",
                "Event source" to "Primary requirement onboarding")
        )

    /**
     * The "To" property carries the SoftKeyboard class's canonical name, which is computed once in
     * the companion object.
     */
    fun trackSwitchKeyboardSucceeded() =
        analyticsManager.trackEvent(
            "Switch keyboard succeeded",
            mapOf("Event category" to "Keyboard",
                "To" to softKeyboardName,
                "Event source" to "Primary requirement onboarding")
        )

    /**
     * Requires an exact class match, so subclasses are not delivered.
     */
    private object ShowNextStepFilter : Predicate<Any> {
        override fun test(t: Any): Boolean = t::class.java == ShowNextStepEvent::class.java
    }

    private object ShowNextStepMapper : Function<Any, ShowNextStepEvent> {
        override fun apply(t: Any): ShowNextStepEvent =
            t as ShowNextStepEvent
    }

    private object ShowPreviousStepFilter : Predicate<Any> {
        override fun test(t: Any): Boolean = t::class.java == ShowPreviousStepEvent::class.java
    }

    private object ShowPreviousStepMapper : Function<Any, ShowPreviousStepEvent> {
        override fun apply(t: Any): ShowPreviousStepEvent =
            t as ShowPreviousStepEvent
    }

    companion object {
        private val TAG = OnboardingPresenter::class.java.simpleName
        /**
         * canonicalName can be null for local or anonymous classes, so an empty string is used as
         * the fallback.
         */
        private val softKeyboardName = SoftKeyboard::class.java.canonicalName ?: ""
    }
}
