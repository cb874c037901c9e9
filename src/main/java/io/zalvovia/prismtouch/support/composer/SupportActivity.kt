/*
 * Builds the support screen and connects its cards to support actions through RxNavi lifecycle
 * streams set up in the constructor. Each stream waits for the create event and then does one job:
 * inflates the layout and toolbar, turns clicks on one card into a tracking call and then
 * navigation, or registers a local broadcast receiver. All streams end at the destroy event and
 * are held in compositeDisposable. Navigation goes either to the injected SupportChatManager or to
 * activities started by Intent.
 */
package io.zalvovia.prismtouch.support.composer

import android.content.Intent
import android.content.IntentFilter
import android.view.MenuItem
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SummaryBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.support.service.FreshchatRestoreIdReceiver
import io.zalvovia.prismtouch.support.tutorial.presentation.SupportTutorialActivity
import javax.inject.Inject
import app.support.SupportChatManager
import app.util.Logger

@AndroidEntryPoint
class SupportActivity : Hilt_SupportActivity() {

  companion object {
    val TAG = SupportActivity::class.java.simpleName
  }

  /**
   * Set by initBinding on the create event; because it is lateinit, reading it before then, or
   * when no themed inflater was returned, throws.
   */
  lateinit var binding: SummaryBinding
  @Inject
  lateinit var supportPresenter: SupportChatManager

  // Each setup listens from the create event until the destroy event
  init {
    // subscribeToEvents is registered ahead of the click bindings, whose flatMap lambdas read
    // binding as soon as create is delivered.
    subscribeToEvents()
    bindChatWithUsButton()
    bindFaqsButton()
    bindHowToUseButton()
    bindTermsButton()
    bindPrivacyPolicyButton()
    listenFreshchatRestoreId()
  }

  fun subscribeToEvents() {
    compositeDisposable.add(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe { bundle ->
          initBinding()
          setupToolbar()
        })
  }

  fun bindChatWithUsButton() {
    // flatMap switches from the single create emission to the card's click stream, and doOnNext
    // reports each tap to the manager before subscribe opens conversations.
    compositeDisposable.add(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMap { bundle -> com.jakewharton.rxbinding2.view.RxView.clicks(binding.cardOne) }
        .doOnNext { supportPresenter.trackChatWithUs() }
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe { supportPresenter.showConversations(this) })
  }

  fun bindTermsButton() {
    compositeDisposable.add(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMap { bundle -> com.jakewharton.rxbinding2.view.RxView.clicks(binding.cardFour) }
        .doOnNext { supportPresenter.trackTerms() }
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe { openTermsAndConditions() })
  }

  fun bindHowToUseButton() {
    compositeDisposable.add(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMap { bundle -> com.jakewharton.rxbinding2.view.RxView.clicks(binding.cardFive) }
        .doOnNext { supportPresenter.trackHowToUse() }
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe { openTutorial() })
  }

  fun bindFaqsButton() {
    compositeDisposable.add(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMap { bundle -> com.jakewharton.rxbinding2.view.RxView.clicks(binding.cardTwo) }
        .doOnNext { supportPresenter.trackFaqs() }
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe { supportPresenter.showFaqs(this) })
  }

  fun bindPrivacyPolicyButton() {
    compositeDisposable.add(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMap { bundle -> com.jakewharton.rxbinding2.view.RxView.clicks(binding.webTwo) }
        .doOnNext { supportPresenter.trackPrivacyPolicy() }
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe { openPrivacyPolicy() })
  }

  fun setupToolbar() {
    // Up navigation is turned on here and handled in onOptionsItemSelected through
    // android.R.id.home.
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
  }

  fun openPrivacyPolicy() {
    // The page address and title travel as the url and url_title extras; openTermsAndConditions
    // uses the same two keys.
    val privacyIntent = Intent(this, WebviewActivity::class.java)
    privacyIntent.putExtra("url", "https://shop.example/privacy-mobile")
    privacyIntent.putExtra("url_title", getString(R.string.support_privacy))
    startActivity(privacyIntent)
  }

  fun openTutorial() {
    startActivity(Intent(this, SupportTutorialActivity::class.java))
  }

  fun openTermsAndConditions() {
    val tncIntent = Intent(this, WebviewActivity::class.java)
    tncIntent.putExtra("url", "https://shop.example/tnc-mobile")
    tncIntent.putExtra("url_title", getString(R.string.support_terms))
    startActivity(tncIntent)
  }

  fun initBinding() {
    // The content view is set only when the themed inflater is non-null; otherwise binding stays
    // unset.
    ViewUtils.createThemedInflater(this)?.let {
      binding = SummaryBinding.inflate(it)
      setContentView(binding.root)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // The up arrow falls back to normal back behaviour, and returning true marks the item as
      // handled.
      android.R.id.home -> {
        onBackPressed()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  // Registers the receiver on create and unregisters it when the stream completes
  fun listenFreshchatRestoreId() {
    // One receiver instance per activity, so the completion callback unregisters the same object
    // that was registered on create.
    val freshchatRestoreIdReceiver = FreshchatRestoreIdReceiver()
    compositeDisposable.add(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
        .subscribe(
            { bundle ->
              Logger.debug(TAG, "Next in listening to freshchat restore id receiver")
              val intentFilter = IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated")
              // Registration is with the app-local broadcast manager, so only broadcasts sent
              // through it for this action reach the receiver.
              LocalBroadcastManager.getInstance(this).registerReceiver(freshchatRestoreIdReceiver, intentFilter)
            },
            { e ->
              Logger.error(TAG, "Error in listening to freshchat restore id receiver", e)
            },
            {
              // Completion comes from takeUntil when destroy is emitted, and that is when the
              // receiver is removed; the error callback only logs.
              Logger.debug(TAG, "Complete in listening to freshchat restore id receiver")
              LocalBroadcastManager.getInstance(this).unregisterReceiver(freshchatRestoreIdReceiver)
            }
        ))
  }
}
