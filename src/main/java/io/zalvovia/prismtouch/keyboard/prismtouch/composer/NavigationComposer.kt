/*
 * Drives a keyboard navigation panel. Clicks on the back image start a hide sequence, and
 * presenter streams set each nav icon's indicator or counter and the title count. The back-click
 * subscription starts at construction and ends on the keyboard's DESTROY event. The icon and count
 * streams start in showContainer and are added to the keyboard's composite disposable.
 * updateLayoutForOrientation picks show or hide from keyboard readiness, a boolean resource and
 * orientation, and hideWithAnimation finishes hiding only after the animation-duration delay.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.composer

import android.content.res.Configuration
import android.os.Handler
import android.view.animation.AnimationUtils
import com.trello.navi2.Event
import app.ui.binding.KeyboardPanelBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.isDisplayed
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.KeyNavigationPresenter
import app.util.Logger
import io.reactivex.Single

/**
 * views is nullable and every view access below uses safe calls, so with a null binding all view
 * updates and animations do nothing while presenter and keyboard calls still run.
 */
class NavigationComposer(private val keyboard: SoftKeyboard, private val views: KeyboardPanelBinding?,
                         private val presenter: KeyNavigationPresenter) {


    companion object {
        val TAG: String = NavigationComposer::class.java.simpleName
    }


    init {
        // Runs at construction, so the back button responds before showContainer has started the
        // other subscriptions.
        subscribeBackClicks()
    }


    private fun subscribeBackClicks() {
        // With no backImage nothing is subscribed; takeUntil ends the click stream when the
        // keyboard emits DESTROY instead of tracking it in compositeDisposable.
        views?.backImage?.let {
            com.jakewharton.rxbinding2.view.RxView.clicks(it)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .takeUntil(com.trello.navi2.rx.RxNavi.observe(keyboard, Event.DESTROY))
                    .subscribe(this::onBackButtonClick, this::logBackButtonError)
        }
    }

    /**
     * Called only from showContainer; each subscription it starts is added to
     * keyboard.compositeDisposable.
     */
    private fun subscribeAll() {
        subscribeBackIcon()
        subscribeUpIcon()
        subscribeIconRight()
        subscribePendingTrxIndicator()
        subscribeCounter()
    }

    private fun subscribeIconRight() {
        presenter.observeAutoTextMenuHidden()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onIconRightToggled)
                .let { keyboard.compositeDisposable.add(it) }
    }

    private fun subscribeUpIcon() {
        presenter.observeShippingMenuHidden()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onUpIconToggled)
                .let { keyboard.compositeDisposable.add(it) }
    }

    /**
     * A true value shows the dot on navIconFour, while false clears both the dot and any counter
     * badge.
     */
    private fun onUpIconToggled(showIndicator: Boolean) {
        if (showIndicator) {
            views?.navIconFour?.showIndicator()
        } else {
            views?.navIconFour?.hideIndicatorAndCounter()
        }
    }

    /**
     * Same mapping as onUpIconToggled, applied to navIconOne.
     */
    private fun onIconRightToggled(showIndicator: Boolean) {
        if (showIndicator) {
            views?.navIconOne?.showIndicator()
        } else {
            views?.navIconOne?.hideIndicatorAndCounter()
        }
    }

    private fun subscribeBackIcon() {
        presenter.observeInvoiceMenuHidden()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onBackIconToggled)
                .let { keyboard.compositeDisposable.add(it) }
    }

    /**
     * Same mapping, applied to navIconTwo.
     */
    private fun onBackIconToggled(showIndicator: Boolean) {
        if (showIndicator) {
            views?.navIconTwo?.showIndicator()
        } else {
            views?.navIconTwo?.hideIndicatorAndCounter()
        }
    }

    // Either a plain indicator is shown, or the pending transaction count as a badge.
    private fun subscribePendingTrxIndicator() {
        presenter.observePendingMenuHidden()
                .flatMap { showIndicator ->
                    if (showIndicator) {
                        // When the flag is true the badge is skipped, and a one-item Single just
                        // shows the dot on the main thread.
                        Single.just(true)
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnSuccess {
                                    views?.navIconThree?.showIndicator()
                                }
                    } else {
                        // When the flag is false the pending count is fetched: a count of 3 shows
                        // the badge "3", while 0 or a negative count clears both dot and badge.
                        presenter
                                .observePendingCount()
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnSuccess { count ->
                                    if (count > 0) {
                                        views?.navIconThree?.showCounter(count.toString())
                                    } else {
                                        views?.navIconThree?.hideIndicatorAndCounter()
                                    }
                                }
                    }
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe()
                .let { keyboard.compositeDisposable.add(it) }
    }

    private fun subscribeCounter() {
        presenter.observeNotificationCount()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCounterChanged)
                .let { keyboard.compositeDisposable.add(it) }
    }

    /**
     * A count of 5 shows titleText with "5"; zero or a negative count hides it instead of showing
     * "0".
     */
    private fun onCounterChanged(count: Int) {
        if (count > 0) {
            views?.titleText?.show()
            views?.titleText?.text = count.toString()
        } else {
            views?.titleText?.hide()
        }
    }

    fun animateIn() {
        // One Animation instance is loaded and shared by all six icons, so they scale together.
        val anim = AnimationUtils.loadAnimation(keyboard, R.anim.scale_in_animation)
        views?.backImage?.startAnimation(anim)
        views?.navIconTwo?.startAnimation(anim)
        views?.navIconFour?.startAnimation(anim)
        views?.navIconOne?.startAnimation(anim)
        views?.navIconThree?.startAnimation(anim)
        views?.closeImage?.startAnimation(anim)
        // titleText is animated only when it is currently displayed, so a hidden count title stays
        // untouched.
        if (views?.titleText?.isDisplayed() == true) {
            views?.titleText?.startAnimation(anim)
        }
    }

    fun animateOut() {
        val anim = AnimationUtils.loadAnimation(keyboard, R.anim.scale_out_animation)
        views?.backImage?.startAnimation(anim)
        views?.navIconTwo?.startAnimation(anim)
        views?.navIconFour?.startAnimation(anim)
        views?.navIconOne?.startAnimation(anim)
        views?.navIconThree?.startAnimation(anim)
        views?.closeImage?.startAnimation(anim)
        if (views?.titleText?.isDisplayed() == true) {
            views?.titleText?.startAnimation(anim)
        }
    }

    /**
     * Order matters: the out animation starts first, then the keyboard view is hidden and marked
     * ready. onHideComplete is posted after the animation_duration integer in milliseconds, so the
     * container disappears only after the animation has had time to play.
     */
    fun hideWithAnimation() {
        presenter.logSwitchToAutoTextSucceeded()
        animateOut()
        keyboard.hideKeyboardView()
        keyboard.setKeyboardReady(true)
        // Handler() binds to the calling thread's looper, so this needs a thread with a looper;
        // the click path delivers on the main thread.
        with(Handler()) {
            postDelayed({
                onHideComplete()
            }, keyboard.resources.getInteger(R.integer.animation_duration).toLong())
        }

    }

    /**
     * Clears the pending-show flag, then hides the container and the auto-text suggestion view.
     */
    private fun onHideComplete() {
        keyboard.setPendingShow(false)
        hideContainer()
        keyboard.hideAutoTextSuggestionView()
    }

    fun showContainer() {
        views?.constraintContainer?.show()
        subscribeAll()
    }

    fun getIconSize(): Int {
        // Reads main_action_icon_size from the application context's resources, converted to whole
        // pixels.
        return keyboard.applicationContext.resources.getDimensionPixelSize(R.dimen.main_action_icon_size)
    }

    fun showIcon() {
        views?.backImage?.show()
    }

    fun hideIcon() {
        views?.backImage?.hide()
    }

    fun hideContainer() {
        views?.constraintContainer?.hide()
    }

    /**
     * Example: if the keyboard is ready and show_keyboard_on_main is true, the container shows in
     * both orientations. If that flag is false, portrait shows it when ready and landscape hides
     * it along with the navigation and auto-text panels whether ready or not. Any other case, such
     * as not ready with the flag true, only hides the container.
     */
    fun updateLayoutForOrientation() {
        val showOnMain = keyboard.resources.getBoolean(R.bool.show_keyboard_on_main)
        val shouldShowKeyboard = !showOnMain
        val orientation = keyboard.resources.configuration.orientation
        val hasPortrait = orientation == Configuration.ORIENTATION_PORTRAIT
        val hasLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        when {
            keyboard.isKeyboardReady() &&
                    showOnMain &&
                    hasPortrait -> showContainer()

            keyboard.isKeyboardReady() &&
                    showOnMain &&
                    hasLandscape -> showContainer()

            keyboard.isKeyboardReady() &&
                    shouldShowKeyboard &&
                    hasPortrait -> showContainer()

            keyboard.isKeyboardReady() &&
                    shouldShowKeyboard &&
                    hasLandscape -> {
                hideContainer()
                keyboard.hideNavigationPanels()
                keyboard.hideAutoTextPanels()
            }

            !keyboard.isKeyboardReady() &&
                    shouldShowKeyboard &&
                    hasLandscape -> {
                hideContainer()
                keyboard.hideNavigationPanels()
                keyboard.hideAutoTextPanels()
            }
            else -> hideContainer()
        }
    }

    /**
     * The click value is ignored; any click runs the full hide sequence.
     */
    private fun onBackButtonClick(any: Any) {
        hideWithAnimation()
    }

    /**
     * Under Rx rules an error ends the click stream, so after this log later back clicks get no
     * response.
     */
    private fun logBackButtonError(throwable: Throwable) {
        Logger.error(TAG, "Error in initNavigationBackButtonListener", throwable)
    }
}
