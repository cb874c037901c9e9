/*
 * Lets the user pick a key vibration level on a seek bar, vibrating on each move as a preview,
 * then save it, cancel, or reset it to the keyboard default. The level lives in vibrationLevel: it
 * is loaded from the settings tracker, changed by every seek-bar move, and written back to the
 * tracker only on save, while reset writes -1 instead. The seek bar works in tenths of the level,
 * so each conversion multiplies or divides by 10. Every view reached through binding is read only
 * inside the Rx lambdas, never while init builds the chains.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.composer

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.changes
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.EntryPointAccessors
import app.ui.binding.SeekBarBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.NaviDialog
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import keyboard.settings.KeyboardSettingsTracker
import app.keyboard.util.KeyboardUtils

/**
 * Dialog for choosing a vibration level with a seek bar. All streams are wired in init, but each
 * starts only when this dialog emits Event.CREATE and stops at Event.STOP.
 */
class KeyboardVibrationDialog(context: Context) : NaviDialog(context) {

    /**
     * Alias of this, passed to RxNavi as the source of lifecycle events.
     */
    private val eventSource: KeyboardVibrationDialog = this
    /**
     * Resolved through the hosting activity's Hilt entry point, so the dialog's context must be an
     * AppCompatActivity or the cast in buildPresenter throws.
     */
    private val keyboardPreferencesPresenter: KeyboardSettingsTracker by lazy { buildPresenter(context) }
    private lateinit var binding: SeekBarBinding
    /**
     * Reading the level here forces the lazy tracker to resolve while the dialog is constructed.
     */
    private var vibrationLevel = keyboardPreferencesPresenter.keyVibrationLevel

    init {
        bindSeekBar()
        bindSaveButton()
        bindCancelButton()
        bindResetButton()
    }

    private fun bindSeekBar() {
        // handleRestore runs before flatMap subscribes to the seek bar, and skipInitialValue drops
        // the value emitted on subscription, so opening the dialog does not vibrate. Example:
        // stored 50 shows progress 5, and a move to 7 sets, labels and vibrates 70.
        val subs = RxNavi.observe(eventSource, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { savedInstanceState ->
                    handleRestore(savedInstanceState)
                }
                .flatMap { eventTrigger ->
                    binding.seekBar.changes().skipInitialValue()
                }.map {
                    // The seek bar progress is the vibration level divided by 10
                    it * 10
                }.takeUntil(
                        RxNavi.observe(eventSource, Event.STOP)
                ).subscribe {
                    setVibration(it)
                }

        compositeDisposable.add(subs)
    }

    /**
     * Integer division drops the last digit: 55 gives progress 5, and the default -1 gives 0 while
     * the label still shows the default text.
     */
    private fun handleRestore(savedInstanceState: Any) {
        updateLabel(vibrationLevel)
        binding.seekBar.progress = vibrationLevel / 10
    }

    private fun bindSaveButton() {
        val subs = RxNavi.observe(eventSource, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { createEventTrigger ->
                handleSave(createEventTrigger)
            }
            .takeUntil(RxNavi.observe(eventSource, Event.STOP))
            .subscribe {
                handleSaveSuccess(it)
            }

        compositeDisposable.add(subs)
    }

    private fun handleSave(createEventTrigger: Any): Observable<Unit> =
            binding.maxLabel.clicks()

    /**
     * Saves the last seek-bar level, or the loaded one if the bar was never moved.
     */
    private fun handleSaveSuccess(v: Any) {
        saveVibration(vibrationLevel)
        dismiss()
    }

    private fun bindCancelButton() {

        compositeDisposable.add(
            RxNavi.observe(eventSource, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { createEventTrigger ->
                    handleCancel(createEventTrigger)
                }
                .takeUntil(RxNavi.observe(eventSource, Event.STOP))
                .subscribe {
                    handleCancelSuccess(it)
                }
        )
    }

    private fun handleCancel(createEventTrigger: Any): Observable<Unit> =
            binding.currentLabel.clicks()

    /**
     * Dismisses without saving, so moves made in this session are not written to the tracker.
     */
    private fun handleCancelSuccess(v: Any) {
        dismiss()
    }

    private fun bindResetButton() {
        compositeDisposable.add(
                RxNavi.observe(eventSource, Event.CREATE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap {
                            handleReset(it)
                        }
                        .takeUntil(RxNavi.observe(eventSource, Event.STOP))
                        .subscribe {
                            handleResetSuccess(it)
                        }
        )
    }

    private fun handleReset(createEventTrigger: Any): Observable<Unit> =
            binding.minLabel.clicks()

    private fun handleResetSuccess(v: Any) {
        resetVibration()
    }

    private fun buildPresenter(context: Context) =
            EntryPointAccessors.fromActivity(context as AppCompatActivity, PresenterProvider::class.java).create()

    interface PresenterProvider {
        fun create(): KeyboardSettingsTracker
    }

    /**
     * -1 marks the default level, which updateLabel shows as the default text. vibrationLevel
     * itself is left unchanged.
     */
    private fun resetVibration() {
        binding.seekBar.progress = -1
        updateLabel(-1)
        saveVibration(-1)
        dismiss()
    }

    /**
     * Stores the level, then publishes the change, then tracks it, in that order.
     */
    private fun saveVibration(progress: Int) {
        keyboardPreferencesPresenter.setKeyVibrationLevel(progress)
        keyboardPreferencesPresenter.publishVibrationLevelChange()
        keyboardPreferencesPresenter.trackKeyVibrationLevel(progress)
    }


    /**
     * Passes the level to vibrateAsync as a Long.
     */
    private fun setVibration(progress : Int) {
        vibrationLevel = progress
        updateLabel(progress)
        KeyboardUtils.vibrateAsync(context, progress.toLong())
    }

    /**
     * Any negative value shows the default string, and otherwise the number fills vibration_level,
     * e.g. 70 becomes "70".
     */
    private fun updateLabel(progress: Int) {
        if (progress < 0) {
            binding.valueText.text = context.getString(R.string.keyboard_default)
        } else {
            binding.valueText.text = context.getString(R.string.vibration_level,
                    progress.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView for the title to be removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater = ViewUtils.createThemedInflater(context)
        // binding is assigned only when a themed inflater is returned.
        if (inflater != null) {
            binding = SeekBarBinding.inflate(inflater)
            setContentView(binding.root)
        }
        // Full width, with height wrapping the seek-bar layout.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
