/*
 * Base screen for an add/edit form that sends back presses, view clicks and a discard-confirmation
 * dialog through the subclass's mode value. Back presses and the leave view both reach
 * confirmDiscardOrFinish, which asks hasUnsavedChanges and then either shows the dialog or calls
 * finishByMode at once. A confirmed dialog answer also ends in finishByMode. Save clicks and
 * dispatchModeAction pick the add or edit handler by mode. All Rx streams here are disposed when
 * the navi component emits DESTROY.
 */
package io.zalvovia.prismtouch.base.view

import android.view.View
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import io.zalvovia.prismtouch.base.composer.BaseActivity
import app.util.Logger

abstract class AddEditModeActivity : BaseActivity() {

    // 1 while adding a new item, 2 while editing an existing one
    abstract val mode: Int
    abstract val addView: View
    abstract val editView: View

    abstract fun saveNewItem()
    abstract fun saveEditedItem()
    abstract fun discardNewItem()
    abstract fun discardEditChanges()
    abstract fun exitAddMode()
    abstract fun exitEditMode()
    abstract fun hasUnsavedChanges(): Boolean

    fun saveAndFinishAdd() = exitAddMode()

    fun saveAndFinishEdit() = exitEditMode()

    override fun onBackPressed() {
        when (mode) {
            // In either mode the superclass back handling is not reached, so leaving the screen
            // depends on the subclass's discard or dialog handlers. Any other mode falls through
            // to normal back navigation.
            1, 2 -> confirmDiscardOrFinish()
            else -> super.onBackPressed()
        }
    }

    /**
     * Mode 1 reaches exitAddMode and mode 2 reaches exitEditMode through the saveAndFinish
     * wrappers. Any other value throws a RuntimeException.
     */
    fun dispatchModeAction() {
        when (mode) {
            1 -> saveAndFinishAdd()

            2 -> saveAndFinishEdit()

            else -> throw RuntimeException("Mode is not recognized")
        }
    }

    /**
     * Unlike dispatchModeAction, an unrecognized mode does nothing here and throws nothing.
     */
    fun finishByMode() {
        when (mode) {
            1 -> discardNewItem()

            2 -> discardEditChanges()
        }
    }

    fun confirmDiscardOrFinish() {
        // Example: in mode 2 with no pending changes, discardEditChanges runs right away and no
        // dialog is shown.
        if (hasUnsavedChanges())
            showUnsavedChangesDialog()
        else
            finishByMode()
    }

    /**
     * Only a confirmed answer discards. A declined answer is filtered out and the screen stays.
     * The subscription ends when Event.DESTROY fires.
     */
    fun showUnsavedChangesDialog() {
        ViewUtils.showUnsavedChangesWarningAlt(this)
            .filter { isConfirmed -> isConfirmed }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                {
                    finishByMode()
                },
                { e ->
                    Logger.error(TAG, "Error in unsaved changes confirmation dialog", e)
                },
                {
                    Logger.info(TAG, "Complete in unsaved changes confirmation dialog")
                }
            )
    }

    // Clicks on the save view store the item according to the current mode
    fun bindSaveEvents() {
        // Clicks are observed only after CREATE is emitted. A click while mode is neither 1 nor 2
        // does nothing.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap {
                com.jakewharton.rxbinding2.view.RxView.clicks(editView)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                when (mode) {
                    1 -> saveNewItem()

                    2 -> saveEditedItem()
                }
            }
    }

    // Clicks on the leave view behave like the back button
    fun bindModeEvents() {
        // Each click checks hasUnsavedChanges again, so the dialog appears only when there is
        // something to lose.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap {
                com.jakewharton.rxbinding2.view.RxView.clicks(addView)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                confirmDiscardOrFinish()
            }
    }

    companion object {
        /**
         * Used as the log tag for the dialog's error and completion messages.
         */
        private val TAG: String = AddEditModeActivity::class.java.simpleName
    }
}
