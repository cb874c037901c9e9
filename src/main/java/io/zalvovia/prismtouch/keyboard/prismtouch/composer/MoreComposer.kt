/*
 * Wires the keyboard's "more" panel: a click on closeImage resizes the panel to fit the keyboard,
 * closes it, then shows it again, and the panel's buttons open the dashboard, settings or tutorial
 * through app deep links, or the notification panel. All listeners and both Rx subscriptions are
 * set up in init, and every view access uses ?., so a null softKeyboardView skips all view wiring.
 * State is shared with SoftKeyboard through its static sharedHeight, its skipInitKeyboard flag and
 * its compositeDisposable, which holds both subscriptions. A separate stream of show-notification
 * events opens the notification panel and sets skipInitKeyboard for three seconds.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.composer

import android.content.Intent
import android.net.Uri
import android.view.View
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import app.ui.binding.KeyboardPanelBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.showView
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowNotificationViewEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.util.Logger
import app.keyboard.presenter.NotificationMenuTracker

class MoreComposer(private val softKeyboard: SoftKeyboard,
                   private val softKeyboardView: KeyboardPanelBinding?,
                   private val keyMorePresenter: NotificationMenuTracker) {

    init {
        initMoreClickListener()
        initMoreBackListener()
        initShowDashboardClickListener()
        initShowNotificationClickListener()
        initShowTutorialHelpClickListener()
        initShowKeySettingsClickListener()
        initListenToShowNotificationEvent()
    }

    /**
     * Resize first so the panel has the right height when it is shown after the close.
     */
    private fun handleMoreClick(v : View) {
        updateMoreViewHeight()
        closeMoreView()
        showMoreView()
    }

    /**
     * Panel height is keyboard height plus navigationState plus the header dimension, e.g. 600 +
     * 48 + 120 = 768 px. With no current keyboard the keyboard part is 0.
     */
    private fun updateMoreViewHeight() {
        val keyboardHeight = softKeyboard.currentKeyboard?.height ?: 0
        SoftKeyboard.sharedHeight = keyboardHeight
        val height = softKeyboard.currentKeyboard?.height ?: 0
        val layoutParams = softKeyboardView?.moreView?.layoutParams
        layoutParams?.height = height + softKeyboard.navigationState +
                softKeyboard.applicationContext.resources.getDimensionPixelSize(R.dimen.tab_keyboard_header_height)

        // Assigning the params back makes the view lay out again with the new height.
        softKeyboardView?.moreView?.layoutParams = layoutParams
    }

    private fun showNotificationView() {
        softKeyboard.showNotificationPanel()
    }

    private fun initMoreClickListener() {
        softKeyboardView?.closeImage?.setOnClickListener {
            handleMoreClick(it)
        }
    }

    /**
     * Also subscribes to the notification counter again, so each call adds a further subscription
     * to the keyboard's compositeDisposable.
     */
    private fun closeMoreView() {
        softKeyboard.hideMorePanel()
        softKeyboardView?.moreView?.hideView()
        bindNotificationCounter()
    }

    private fun openDeepLink(path: String) {
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse(softKeyboard.applicationContext.getString(R.string.app_scheme) + "://" + path)
        try {
            softKeyboard.applicationContext.startActivity(intent)
        } catch (e: Exception) {
            // Starting from a non-activity context needs a new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            softKeyboard.applicationContext.startActivity(intent)
        }
    }

    /**
     * Counter updates are moved to the main thread because they change the view.
     */
    private fun bindNotificationCounter() {
        softKeyboard.compositeDisposable.add(keyMorePresenter
            .getNotificationCounter()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { count ->
                updateNotificationCounter(count)
            })
    }

    private fun updateNotificationCounter(count : Int) {
        softKeyboardView?.moreView?.setKeyNotificationsCounter(count)
    }

    private fun initMoreBackListener() {
        softKeyboardView?.moreView?.setBackButtonListener {
            softKeyboard.refreshKeyboard()
        }
    }

    private fun initShowDashboardClickListener() {
        softKeyboardView?.moreView?.setShowDashboardClickListener {
            openDashboard()
        }
    }

    private fun initShowKeySettingsClickListener() {
        softKeyboardView?.moreView?.setShowKeySettingsClickListener {
            openKeySettings()
        }
    }

    private fun openDashboard() {
        keyMorePresenter.trackOpenDashboard()
        val path = softKeyboard.applicationContext.getString(R.string.key_dashboard_path)
        openDeepLink(path)
    }

    private fun initShowNotificationClickListener() {
        softKeyboardView?.moreView?.setShowKeyNotificationClickListener {
            openNotifications()
        }
    }

    /**
     * Stores sharedHeight before either branch. A user who is not logged in is sent to login with
     * a label instead of seeing the panel.
     */
    private fun openNotifications() {
        keyMorePresenter.trackOpenNotifications()
        val keyboardHeight = softKeyboard.currentKeyboard?.height ?: 0
        SoftKeyboard.sharedHeight = keyboardHeight
        if (keyMorePresenter.isLoggedIn()) {
            showNotificationView()
        } else {
            softKeyboard.openLogin("Keyboard notification")
        }
    }

    private fun openKeySettings() {
        keyMorePresenter.trackOpenKeyboardSettings()
        val path = softKeyboard.applicationContext.getString(R.string.key_settings_path)
        openDeepLink(path)
    }

    private fun initShowTutorialHelpClickListener() {
        softKeyboardView?.moreView?.setShowTutorialHelpClickListener {
            openTutorialHelp()
        }
    }

    private fun openTutorialHelp() {
        keyMorePresenter.trackOpenTutorialHelp()
        val path = softKeyboard.applicationContext.getString(R.string.key_tutorial_path)
        openDeepLink(path)
    }

    /**
     * prepareComposer runs before the panel becomes visible.
     */
    fun showMoreView() {
        softKeyboard.prepareComposer()
        softKeyboardView?.moreView?.showView()
    }

    private fun initListenToShowNotificationEvent() {
        // Each event shows the panel on the main thread and sets skipInitKeyboard. Three seconds
        // later the flag is cleared, on the main thread too. An error is logged and ends the
        // stream. Event.DESTROY on the keyboard also ends it.
        softKeyboard.compositeDisposable.add(keyMorePresenter
            .observeShowNotificationEvents()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showEvent ->
                onNotificationShown(showEvent)
            }
            .delay(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(softKeyboard, Event.DESTROY))
            .subscribe({ showEvent ->
                onNotificationHidden(showEvent)
            }, { th ->
                logNotificationError(th)
            })
        )
    }

    /**
     * The flag stays true until the same event comes out of the three-second delay. With events at
     * 0 s and 2 s, it is cleared at 3 s although the second panel opened at 2 s, and cleared again
     * at 5 s.
     */
    private fun onNotificationShown(showEvent: ShowNotificationViewEvent) {
        softKeyboard.skipInitKeyboard = true
        showNotificationView()
    }

    private fun onNotificationHidden(showEvent: ShowNotificationViewEvent) {
        softKeyboard.skipInitKeyboard = false
    }

    /**
     * Logs under TAG, the class's simple name.
     */
    private fun logNotificationError(th: Throwable) {
        Logger.error(TAG, "Error in initListenToShowNotificationEvent", th)
    }

    companion object {
        private val TAG = MoreComposer::class.java.simpleName
    }
}
