package io.zalvovia.prismtouch.settings.autotext.composer

import android.view.View
import com.trello.navi2.Event
import io.zalvovia.prismtouch.base.composer.BaseActivity

/**
 * A screen that shows one item and lets it be added or edited. The toolbar's save view
 * ([getAddView]) saves and its cancel view ([getEditView]) discards; what they do depends on
 * [getMode]: 2 for a new item, 1 for an existing one.
 */
abstract class AutoTextBaseActivity : BaseActivity() {

    abstract fun getMode(): Int

    /** The cancel view. */
    abstract fun getEditView(): View

    /** The save view. */
    abstract fun getAddView(): View

    abstract fun discardEditChanges()
    abstract fun discardNewItem()
    abstract fun saveEditedItem()
    abstract fun saveNewItem()
    abstract fun exitAddMode()
    abstract fun exitEditMode()
    abstract fun hasUnsavedChanges(): Boolean

    /** Puts the screen into the editing state of its mode. */
    fun dispatchModeAction() {
        if (getMode() == 2) exitAddMode() else exitEditMode()
    }

    fun subscribeSaveClicks() {
        val subscription = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(getAddView()) }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { if (getMode() == 2) saveNewItem() else saveEditedItem() }
        compositeDisposable.add(subscription)
    }

    /** A new item is dropped and the screen closed; an existing one goes back to view mode. */
    fun subscribeCancelClicks() {
        val subscription = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(getEditView()) }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { if (getMode() == 2) discardEditChanges() else discardNewItem() }
        compositeDisposable.add(subscription)
    }
}
