/*
 * Shows a dialog where the user picks a keyboard key height on a seek bar, and saves the choice
 * only when confirmed. The constructor reads the stored level and sets up three Rx streams. Each
 * stream waits for the dialog's CREATE event, so it touches the binding only after that event.
 * Each stream ends at STOP. Seek bar moves update keyHeight and the label. The save click writes
 * keyHeight through the tracker, while the cancel click just dismisses.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.composer

import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.di.EntryPointAccessor
import app.ui.binding.SeekBarBinding
import com.trello.navi2.Event
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.NaviDialog
import io.zalvovia.prismtouch.base.view.ViewUtils
import keyboard.settings.KeyboardSettingsTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding2.view.RxView
import com.trello.navi2.rx.RxNavi
import com.jakewharton.rxbinding2.widget.RxSeekBar

class KeyboardKeyHeightDialog(context: Context) : NaviDialog(context) {

    interface PresenterProvider {
        fun create(): KeyboardSettingsTracker
    }

    /**
     * Resolved lazily, but first read in init, so the lookup runs during construction. The context
     * must be an AppCompatActivity or the cast throws.
     */
    private val presenter: KeyboardSettingsTracker by lazy { providePresenter(context) }
    /**
     * Holds the pending, unsaved selection. Cancelling discards it because only the save path
     * writes it out.
     */
    private var keyHeight: Int = 0
    private lateinit var binding: SeekBarBinding

    init {
        keyHeight = presenter.keyHeightLevel
        bindSeekBar()
        bindSaveButton()
        bindCancelButton()
    }

    private fun providePresenter(context: Context?) =
            EntryPointAccessor.fromActivity(context as AppCompatActivity, PresenterProvider::class.java)
                    .create()

    /**
     * Stores the level first, then tracks it, then announces the change.
     */
    private fun savePrefernece(newHeight: Int) {
        presenter.setKeyHeightLevel(newHeight)
        presenter.trackKeyHeightLevel(newHeight)
        presenter.publishKeyHeightLevelChange()
    }

    /**
     * Maps seek bar positions 0 to 4 to size labels, for example 2 gives key_size_normal. Any
     * other value leaves the label text unchanged.
     */
    private fun updateLabel(position: Int) {
        when (position) {
            0 -> binding.minLabel.text = getContext().getString(R.string.key_size_round)
            1 -> binding.minLabel.text = getContext().getString(R.string.key_size_small)
            2 -> binding.minLabel.text = getContext().getString(R.string.key_size_normal)
            3 -> binding.minLabel.text = getContext().getString(R.string.key_size_large)
            4 -> binding.minLabel.text = getContext().getString(R.string.key_size_extra)
        }
    }

    private fun bindSaveButton() {
        val disposable = RxNavi.observe(this, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { RxView.clicks(binding.hintText) }
                .takeUntil(RxNavi.observe(this, Event.STOP))
                .subscribe {
                    savePrefernece(keyHeight)
                    dismiss()
                }
        compositeDisposable.add(disposable)
    }

    private fun bindCancelButton() {
        val disposable = RxNavi.observe(this, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { RxView.clicks(binding.titleText) }
                .takeUntil(RxNavi.observe(this, Event.STOP))
                .subscribe { dismiss() }
        compositeDisposable.add(disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires this call before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)


        val inflater = ViewUtils.createThemedInflater(context)
        if (inflater != null) {
            binding = SeekBarBinding.inflate(inflater)
            setContentView(binding.root)
        }
        val window = window
        // Stretches the dialog to full width while its height follows the content.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun bindSeekBar() {
        val disposable = RxNavi.observe(this, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    updateLabel(keyHeight)
                    binding.seekBar.progress = keyHeight
                }
                .flatMap { RxSeekBar.changes(binding.seekBar) }
                .map { it }
                .takeUntil(RxNavi.observe(this, Event.STOP))
                .subscribe { position ->
                    keyHeight = position
                    updateLabel(keyHeight)
                }
        compositeDisposable.add(disposable)
    }
}
