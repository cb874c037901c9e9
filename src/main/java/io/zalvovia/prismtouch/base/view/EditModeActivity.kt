/*
 * Base activity that switches a screen between a normal state and an edit state, using three views
 * supplied by subclasses. Clicking the secondary view enters edit mode by hiding it and showing
 * the other two. Clicking the primary view or pressing back leaves edit mode, and a click on the
 * tertiary view is passed to onToggleRequested. Leaving goes through handleBackRequest, which asks
 * for confirmation when hasUnsavedChanges is true and otherwise calls exitEditMode directly.
 * bindEvents has to run while Event.CREATE is still to come, because the click streams are only
 * subscribed when that event arrives.
 */
package io.zalvovia.prismtouch.base.view

import android.os.Bundle
import android.view.View
import app.util.Logger
import com.trello.navi2.Event
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.reactivex.ObservableSource

abstract class EditModeActivity : BaseActivity() {

    abstract fun getPrimaryView(): View
    abstract fun getSecondaryView(): View
    abstract fun getTertiaryView(): View

    abstract fun hasUnsavedChanges(): Boolean

    abstract fun onToggleRequested()

    abstract fun onEditModeShown()
    abstract fun onEditModeExit()
    abstract fun onEditModeExited()

    /**
     * Reached from back presses and from primary-view clicks. When there are unsaved changes,
     * leaving waits until the user confirms in the dialog.
     */
    fun handleBackRequest() {
        if (hasUnsavedChanges()) {
            confirmUnsavedChanges()
        } else {
            exitEditMode()
        }
    }

    /**
     * The two hooks bracket the view changes: onEditModeExit runs before the views switch back and
     * onEditModeExited runs after, so subclasses can act on either state.
     */
    fun exitEditMode() {
        onEditModeExit()

        showView(getSecondaryView())
        hideView(getTertiaryView())
        hideView(getPrimaryView())

        onEditModeExited()
    }

    /**
     * Back is intercepted only while getTertiaryView() is visible, which is the edit-mode state.
     */
    override fun onBackPressed() {
        if (isSecondaryVisible()) {
            handleBackRequest()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Checks getTertiaryView(), which onShowRequested shows on entering edit mode.
     */
    fun isSecondaryVisible(): Boolean = isViewVisible(getTertiaryView())

    /**
     * Sets up three independent streams. Each starts on Event.CREATE, observes on io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), and
     * completes through takeUntil when Event.DESTROY is emitted.
     */
    fun bindEvents() {
        subscribeShowEvents()
        subscribeHideEvents()

        subscribeTertiaryEvents()
    }

    fun subscribeShowEvents() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { toShowViewEvents(it) }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { onShowRequested(it) }
    }

    fun subscribeHideEvents() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { toHideViewEvents(it) }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { onHideRequested(it) }
    }

    fun subscribeTertiaryEvents() {
        com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { toTertiaryViewEvents(it) }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { onTertiaryRequested(it) }
    }

    private fun toShowViewEvents(it: Bundle): ObservableSource<*> {
        return com.jakewharton.rxbinding2.view.RxView.clicks(getSecondaryView())
    }

    /**
     * Reverses the view changes made in exitEditMode. onEditModeShown runs only after the tertiary
     * and primary views are already shown.
     */
    private fun onShowRequested(it: Any) {
        hideView(getSecondaryView())
        showView(getTertiaryView())
        showView(getPrimaryView())

        onEditModeShown()
    }

    private fun toHideViewEvents(it: Bundle): ObservableSource<*> {
        return com.jakewharton.rxbinding2.view.RxView.clicks(getPrimaryView())
    }

    private fun onHideRequested(it: Any) {
        handleBackRequest()
    }

    private fun toTertiaryViewEvents(it: Bundle): ObservableSource<*> {
        return com.jakewharton.rxbinding2.view.RxView.clicks(getTertiaryView())
    }

    private fun onTertiaryRequested(it: Any) {
        onToggleRequested()
    }

    /**
     * Only a true result from the dialog exits; a false result is filtered out and edit mode
     * stays. The dialog subscription ends on Event.DESTROY, and its errors and its completion are
     * only logged.
     */
    fun confirmUnsavedChanges() {
        ViewUtils.showUnsavedChangesWarningAlt(this)
            .filter { it }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(::onConfirmedExit, ::logExitError, ::logExitComplete)
    }

    private fun onConfirmedExit(it: Boolean) {
        exitEditMode()
    }

    private fun logExitError(it: Throwable) {
        Logger.error(TAG, "Error in unsaved changes confirmation dialog", it)
    }

    private fun logExitComplete() {
        Logger.log(TAG, "Complete in unsaved changes confirmation dialog")
    }

    companion object {
        val TAG = EditModeActivity::class.java.simpleName
    }
}
