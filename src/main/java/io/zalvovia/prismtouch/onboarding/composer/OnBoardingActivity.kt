/*
 * Hosts a one-page onboarding pager and, once the presenter reports the step is done, sends the
 * user to a destination chosen from the launching intent's source string. Each piece of work is
 * set up in init as an RxNavi stream that starts on CREATE and ends at DESTROY. One stream
 * inflates the layout and another builds the pager. Two relay the presenter's next-step and
 * previous-step events, and the last starts the update check. The step events are produced on the
 * computation scheduler but handled on the main thread, because they start activities and press
 * back.
 */
package io.zalvovia.prismtouch.onboarding.composer

import android.content.Intent
import android.os.Bundle
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import app.data.LocalDataRepository
import app.ui.binding.NonSwipeablePagerBinding
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.dashboard.v2.presentation.DashboardActivity
import io.zalvovia.prismtouch.deeplink.model.DeeplinkFactory
import io.zalvovia.prismtouch.onboarding.model.ShowNextStepEvent
import io.zalvovia.prismtouch.onboarding.model.ShowPreviousStepEvent
import io.zalvovia.prismtouch.settings.payment.midtrans.composer.MidtransStatusCheckerActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.util.Logger
import app.onboarding.BaseOnBoardingFragment
import app.onboarding.OnBoardingPagerAdapter
import app.onboarding2.OnboardingPresenter

class OnBoardingActivity : Hilt_OnBoardingActivity() {
  @Inject
  lateinit var onBoardingPresenter: OnboardingPresenter
  @Inject
  lateinit var localRequestManager: LocalDataRepository
  lateinit var binding: NonSwipeablePagerBinding
  /**
   * Read lazily because the activity's intent is not available when it is constructed; defaults to
   * an empty string when the extra is absent.
   */
  private val onBoardingSource: String by lazy {
    intent.getStringExtra("extra.source") ?: ""
  }
  private val fromLogin: Boolean by lazy {
    intent.getBooleanExtra("extra.from_login", false)
  }

  /**
   * These run in the constructor, but nothing happens until RxNavi delivers CREATE, when the
   * intent and window are usable. setupViewPager reads binding, so it relies on inflateBinding
   * having already run for the same CREATE; keep subscribeInflate registered ahead of
   * subscribeViewPager.
   */
  init {
    subscribeInflate()
    subscribeViewPager()
    subscribeNextStep()
    subscribePreviousStep()
    subscribeInitUpdate()
  }

  /**
   * Gives the fragment this activity's injected presenter directly and passes fromLogin through
   * its arguments, so the pager holds exactly one page.
   */
  private fun createFragments(): List<BaseOnBoardingFragment> {
    val keyboardActivationTutorialFragment = KeyboardActivationFragment().apply {
      onBoardingPresenter = this@OnBoardingActivity.onBoardingPresenter
      arguments = Bundle().apply {
        putBoolean("extra.from_login", fromLogin)
      }
    }

    return listOf(keyboardActivationTutorialFragment)
  }

  /**
   * The checks run in order and the first match wins: keyboard source just finishes, Midtrans
   * payment source opens the status checker, the deeplink source resolves a URI, and anything else
   * goes to the dashboard. The settings refresh is bound to this activity's compositeDisposable
   * before any of these.
   */
  private fun navigateByStatus() {
    onBoardingPresenter.bindSettingsRefresh(compositeDisposable)
    if (onBoardingPresenter.isKeyboardSource(onBoardingSource)) {
      completeOnBoarding()
    } else if (onBoardingPresenter.isMidtransPaymentSource(onBoardingSource)) {
      navigateToMidtrans()
    } else if (onBoardingPresenter.isSellyDeeplinkSource(onBoardingSource)) {
      openDeeplink()
    } else {
      navigateToDashboard()
    }
  }

  private fun subscribeInflate() {
    compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(AndroidSchedulers.mainThread())
        .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe { inflateBinding(it) })
  }

  private fun subscribeViewPager() {
    compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(AndroidSchedulers.mainThread())
        .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe { setupViewPager(it) })
  }

  /**
   * flatMap forwards every event observeNextStep emits, so each one triggers navigateByStatus and
   * the tracking call again.
   */
  private fun subscribeNextStep() {
    compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(Schedulers.computation())
        .flatMap { fetchNextStep(it) }
        .observeOn(AndroidSchedulers.mainThread())
        .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe { onShowNextStep(it) })
  }

  private fun subscribePreviousStep() {
    compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(Schedulers.computation())
        .flatMap { fetchPreviousStep(it) }
        .observeOn(AndroidSchedulers.mainThread())
        .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe { onShowPreviousStep(it) })
  }

  /**
   * Only this stream has an error handler, so a failure in initUpdate is logged and ends just this
   * subscription.
   */
  private fun subscribeInitUpdate() {
    compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(AndroidSchedulers.mainThread())
        .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe({ initUpdate(it) }, { onInitUpdateError(it) }))
  }

  /**
   * NEW_TASK with CLEAR_TASK makes the dashboard the root of a fresh task and clears anything
   * below it from the back stack; finish() also closes this activity.
   */
  private fun navigateToDashboard() {
    val intent = Intent(this, DashboardActivity::class.java).apply {
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
    startActivity(intent)
    finish()
  }

  /**
   * The deeplink handler receives this activity and the local repository before finish() is
   * called.
   */
  private fun openDeeplink() {
    val uri = onBoardingPresenter.parseOnBoardingUri(onBoardingSource)
    DeeplinkFactory().resolve(this, uri).handle(this, uri, localRequestManager)
    finish()
  }

  private fun navigateToMidtrans() {
    val intent = Intent(this, MidtransStatusCheckerActivity::class.java).apply {
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
    startActivity(intent)
    finish()
  }

  /**
   * finish() only schedules the close, so the presenter still gets a live activity as its context
   * afterwards.
   */
  private fun completeOnBoarding() {
    finish()
    onBoardingPresenter.handleLoginSource(this, onBoardingSource)
  }

  private fun inflateBinding(bundle: Bundle) {
    ViewUtils.createThemedInflater(this)?.let {
      binding = NonSwipeablePagerBinding.inflate(it).apply {
        setContentView(root)
      }
    }
  }

  private fun setupViewPager(bundle: Bundle) {
    binding.pager.apply {
      // Keeps one neighbouring page alive on each side of the current one.
      offscreenPageLimit = 1
      adapter = OnBoardingPagerAdapter(supportFragmentManager, createFragments())
    }
  }

  private fun fetchNextStep(bundle: Bundle) = onBoardingPresenter.observeNextStep()

  private fun onShowNextStep(event: ShowNextStepEvent) {
    navigateByStatus()
    onBoardingPresenter.trackNextStepSucceeded(event.currentStep)
  }

  private fun fetchPreviousStep(bundle: Bundle) = onBoardingPresenter.observePreviousStep()

  /**
   * A previous-step request is handled exactly like the system back button.
   */
  private fun onShowPreviousStep(event: ShowPreviousStepEvent) {
    onBackPressed()
  }

  private fun initUpdate(bundle: Bundle) {
    onBoardingPresenter.checkForUpdates(this, naviComponent)
  }

  private fun onInitUpdateError(error: Throwable) {
    Logger.error(TAG, "error in initUpdate", error)
  }

  companion object {
    private val TAG = OnBoardingActivity::class.java.simpleName
  }
}
