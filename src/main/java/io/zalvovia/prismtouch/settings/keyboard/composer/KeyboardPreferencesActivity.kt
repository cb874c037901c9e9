/*
 * Shows and edits keyboard preferences on a settings screen, backed by the injected
 * KeyboardSettingsTracker. Every binder called from init subscribes to the CREATE event of
 * lifecycleSubject(). When that event arrives, the binders inflate the layout, seed switches and
 * labels from the tracker, and then listen on the main thread to view clicks, switch changes and
 * tracker change streams. Each chain stops at the DESTROY event, and its Disposable goes into
 * compositeDisposable. Switch changes are written back to the tracker; some are also tracked or
 * published as a configuration change, and the row dialogs and theme picker lead to label
 * refreshes.
 */
package io.zalvovia.prismtouch.settings.keyboard.composer

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SettingsScreenBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.model.RadioItem
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.KeyboardKeyHeightDialog
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.KeyboardVibrationDialog
import javax.inject.Inject
import keyboard.settings.KeyboardSettingsTracker
import app.ui.RadioDialog
import app.util.Logger

/**
 * Marked as a Hilt entry point so that the tracker field below is injected.
 */
@AndroidEntryPoint
class KeyboardPreferencesActivity : RxActivity() {
    companion object {
        /**
         * Log tag for the error and debug handlers, taken from the simple class name.
         */
        private val TAG = KeyboardPreferencesActivity::class.java.simpleName
    }

    @Inject
    lateinit var keyboardPreferencesPresenter: KeyboardSettingsTracker
    /**
     * Launcher for the overlay permission screen. Its callback does not read the returned result;
     * it only calls trackOverlayPermission with this activity.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Set only by inflateBinding. Every handler that touches views reads it after CREATE, and
     * reading it before it is assigned throws for an uninitialized lateinit.
     */
    private lateinit var binding: SettingsScreenBinding

    /**
     * Runs at construction, before onCreate, so these binders only build subscriptions that wait
     * for CREATE; no view is touched yet. bindLayoutSetup comes first because the other handlers
     * read binding, which it assigns.
     */
    init {
        bindLayoutSetup()
        bindVibrateEnabled()
        bindMarketingSwitch()
        bindVibrationSwitch()
        bindAutoCorrectSwitch()
        bindPushSwitch()
        bindEmailSwitch()
        bindVibrationRow()
        bindKeyHeightRow()
        bindThemeRow()
        bindVibrationLevelChanges()
        bindKeyHeightLevelChanges()
        bindOverlayPermissionRow()
        bindAlwaysOnNumber()
        registerActivityResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered once more here, replacing the one from construction.
        registerActivityResult()
    }

    /**
     * When CREATE arrives, inflates the themed layout and sets up the toolbar; the later binders
     * depend on this having run first.
     */
    private fun bindLayoutSetup() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.DESTROY))
            .subscribe {
                inflateBinding()
                setUpToolbar()
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Seeds the theme label, then opens a new theme dialog through flatMap on each click of
     * footerLayout. A choice passes only if the tracker's isOtherTheme accepts it; it is then
     * tracked, saved, published as a THEME configuration change, and the label is refreshed. A
     * cancelled dialog completes without an item, so nothing is saved and the click stream keeps
     * running.
     */
    private fun bindThemeRow() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { updateThemeLabel() }
            .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.footerLayout) }
            .flatMap { themeDialogSource() }
            .filter { item -> keyboardPreferencesPresenter.isOtherTheme(item) }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.DESTROY))
            .subscribe(
                { item ->
                    keyboardPreferencesPresenter.trackThemeSwitch(item.itemTag)
                    // The theme is saved before the change is published and before
                    // updateThemeLabel reads selectedTheme back, so both see the new value.
                    keyboardPreferencesPresenter.setSelectedTheme(item.itemTag)
                    keyboardPreferencesPresenter.publishConfigurationChange("THEME")
                    updateThemeLabel()
                },
                { e -> Logger.logError(TAG, "Error in initKeyboardThemeSettings", e) })
        compositeDisposable.add(disposable)
    }

    /**
     * Writes the vibration switch to the tracker. skipInitialValue drops the state present when
     * the listener attaches, so only later toggles are saved. Each saved change also enables or
     * greys out the vibration rows.
     */
    private fun bindVibrationSwitch() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(binding.twoFactorSwitch).skipInitialValue() }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.DESTROY))
            .subscribe {
                keyboardPreferencesPresenter.setHapticFeedbackEnabled(it)
                keyboardPreferencesPresenter.trackKeyVibration(it)
                setVibrationRowsEnabled(it)
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Each call replaces the field with a newly registered launcher; the callback ignores the
     * ActivityResult it receives.
     */
    private fun registerActivityResult() {
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            keyboardPreferencesPresenter.trackOverlayPermission(this)
        }
    }

    /**
     * Reads isKeyPreviewEnabled on the io scheduler, then returns to the main thread to set
     * emailSwitch. That doOnNext runs before flatMap attaches the change listener, so the seeded
     * value is not written back; only later toggles reach setKeyPreviewEnabled.
     */
    private fun bindEmailSwitch() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.CREATE)
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .map { keyboardPreferencesPresenter.isKeyPreviewEnabled }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { binding.emailSwitch.isChecked = it }
            .flatMap { com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(binding.emailSwitch).skipInitialValue() }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.DESTROY))
            .subscribe { keyboardPreferencesPresenter.setKeyPreviewEnabled(it) }
        compositeDisposable.add(disposable)
    }

    /**
     * Seeds twoFactorSwitch and the vibration rows from isHapticEnabled, and also stores the value
     * in the view's tag. The subscriber only logs; later toggles of the same switch are saved by
     * bindVibrationSwitch.
     */
    private fun bindVibrateEnabled() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map { keyboardPreferencesPresenter.isHapticEnabled() }
            .doOnNext { isEnabled ->
                binding.twoFactorSwitch.tag = isEnabled
                binding.twoFactorSwitch.isChecked = isEnabled
                setVibrationRowsEnabled(isEnabled)
            }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.DESTROY))
            .subscribe(
                { Logger.logDebug(TAG, "Next in checked change of vibrate enabled field") },
                { e -> Logger.logError(TAG, "Error in checked change of vibrate enabled field", e) },
                { Logger.logDebug(TAG, "Complete in checked change of vibrate enabled field") })
        compositeDisposable.add(disposable)
    }

    /**
     * Seeds pushSwitch from isAutoTextSuggestionEnabled and sets the dependent rows before
     * listening. Each later toggle is saved and tracked, and it re-enables or disables those rows.
     */
    private fun bindPushSwitch() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext {
                binding.pushSwitch.isChecked = keyboardPreferencesPresenter.isAutoTextSuggestionEnabled
                // Reads the state back from the switch just set, so the rows match the stored
                // suggestion setting. For example, false greys phoneText and nameText and disables
                // emailSwitch.
                setSuggestionRowsEnabled(binding.pushSwitch.isChecked)
            }
            .flatMap { com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(binding.pushSwitch).skipInitialValue() }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.DESTROY))
            .subscribe {
                keyboardPreferencesPresenter.setAutoTextSuggestionEnabled(it)
                keyboardPreferencesPresenter.trackAutoTextSuggestion(it)
                setSuggestionRowsEnabled(it)
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Saves toggles of marketingSwitch as the auto-correct setting. The switch's starting state is
     * set in bindMarketingSwitch, and skipInitialValue drops the state present when this listener
     * attaches.
     */
    private fun bindAutoCorrectSwitch() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(binding.marketingSwitch).skipInitialValue() }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.DESTROY))
            .subscribe {
                keyboardPreferencesPresenter.setAutoCorrectEnabled(it)
                keyboardPreferencesPresenter.trackAutoTextSuggestion(it)
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Shows the vibration label, then on each profileLayout click disables the row and opens
     * KeyboardVibrationDialog. The row is re-enabled only when the dialog is dismissed, so
     * repeated taps cannot stack several dialogs.
     */
    private fun bindVibrationRow() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { updateVibrationLabel() }
            .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.profileLayout) }
            .doOnNext { binding.profileLayout.isEnabled = false }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.DESTROY))
            .subscribe {
                val dialog = KeyboardVibrationDialog(this)
                dialog.setOnDismissListener { binding.profileLayout.isEnabled = true }
                dialog.show()
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Same pattern for the key height row on securityLayout: the label is set first, the row is
     * disabled on click, KeyboardKeyHeightDialog opens, and the row is re-enabled on dismiss.
     */
    private fun bindKeyHeightRow() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { updateKeyHeightLabel() }
            .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.securityLayout) }
            .doOnNext { binding.securityLayout.isEnabled = false; }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.DESTROY))
            .subscribe {
                val dialog = KeyboardKeyHeightDialog(this)
                dialog.setOnDismissListener { binding.securityLayout.isEnabled = true }
                dialog.show()
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Shows the overlay permission row from API 28 up and hides it below that. A click opens the
     * system overlay permission screen for this app, named by a package: URI. It goes through
     * activityResultLauncher, so the return is reported to the tracker. The lint suppression
     * covers the Settings constant used here.
     */
    @SuppressLint("InlinedApi")
    private fun bindOverlayPermissionRow() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { updateSuggestionsVisibility() }
            .flatMap { com.jakewharton.rxbinding2.view.RxView.clicks(binding.summaryLayout) }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.DESTROY))
            .subscribe {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:$packageName")
                )
                activityResultLauncher.launch(intent)
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Seeds marketingSwitch and its tag from isAutoCorrectEnabled. The subscriber only logs; later
     * toggles are saved by bindAutoCorrectSwitch.
     */
    private fun bindMarketingSwitch() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map { keyboardPreferencesPresenter.isAutoCorrectEnabled }
            .doOnNext {
                binding.marketingSwitch.tag = it
                binding.marketingSwitch.isChecked = it
            }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.DESTROY))
            .subscribe(
                { Logger.logDebug(TAG, "Next in checked change of key preview enabled field") },
                { e -> Logger.logError(TAG, "Error in checked change of key preview enabled field", e) },
                { Logger.logDebug(TAG, "Complete in checked change of key preview enabled field") })
        compositeDisposable.add(disposable)
    }

    /**
     * Mirrors the key sound setting on notifySwitch. The switch is seeded from isKeySoundEnabled
     * before the listener attaches, and each later toggle is saved and published as an
     * ALWAYS_ON_NUMBER configuration change.
     */
    private fun bindAlwaysOnNumber() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext {
                binding.notifySwitch.isChecked = keyboardPreferencesPresenter.isKeySoundEnabled()
            }
            .flatMap { com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(binding.notifySwitch).skipInitialValue() }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.DESTROY))
            .subscribe {
                keyboardPreferencesPresenter.setKeySoundEnabled(it)
                keyboardPreferencesPresenter.publishConfigurationChange("ALWAYS_ON_NUMBER")
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Refreshes the vibration label whenever the tracker's level stream emits. The emitted value
     * is ignored and the level is read again, so the label follows every change the tracker
     * announces.
     */
    private fun bindVibrationLevelChanges() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { keyboardPreferencesPresenter.observeKeyVibrationLevelChanges() }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.DESTROY))
            .subscribe {
                updateVibrationLabel()
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Refreshes the key height label on each emission of the tracker's level stream; the emitted
     * value is ignored and keyHeightLevel is read again.
     */
    private fun bindKeyHeightLevelChanges() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { keyboardPreferencesPresenter.observeKeyHeightLevelChanges() }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(lifecycleSubject(), Event.DESTROY))
            .subscribe {
                updateKeyHeightLabel()
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Wraps one RadioDialog in a cold Observable, so each subscription builds and shows a new
     * dialog preselected with the saved theme. Picking an item emits it and completes; cancelling
     * completes with no item. Dismissal re-enables historyLayout.
     */
    private fun themeDialogSource(): io.reactivex.Observable<RadioItem> {
        return io.reactivex.Observable.create<RadioItem> { subscriber ->
            val dialog = RadioDialog(
                this,
                getString(R.string.keyboard_theme_title),
                themeItems(),
                selectedThemeItem(),
                onRadioItemSelected = {
                    subscriber.onNext(it)
                    subscriber.onComplete()
                },
                onRadioCancelled = {
                    subscriber.onComplete()
                }
            )
            dialog.setOnDismissListener { binding.historyLayout.isEnabled = true }
            dialog.show()
        }
    }

    /**
     * Builds the two choices, whose tags are the stored theme codes: "0" for light and "1" for
     * dark. selectedThemeItem and updateThemeLabel compare against the same codes.
     */
    private fun themeItems(): ArrayList<RadioItem> {
        val items = ArrayList<RadioItem>()
        val lightTitle: String = getString(R.string.light_theme)
        items.add(RadioItem(lightTitle, "0"))
        val darkTitle: String = getString(R.string.dark_theme)
        items.add(RadioItem(darkTitle, "1"))
        return items
    }

    /**
     * Enables or disables the key preview row (billingLayout and emailSwitch). It also switches
     * phoneText and nameText between text_color and colorSecondary700 to show the state.
     */
    private fun setSuggestionRowsEnabled(boolean: Boolean) {
        if (boolean) {
            binding.billingLayout.isEnabled = true
            binding.emailSwitch.isEnabled = true
            binding.phoneText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_color))
            binding.nameText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_color))
        } else {
            binding.billingLayout.isEnabled = false
            binding.emailSwitch.isEnabled = false
            binding.phoneText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorSecondary700))
            binding.nameText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorSecondary700))
        }
    }

    /**
     * Enables or disables the vibration level row and its texts. Only footerText changes colour;
     * footerNote is disabled but keeps its colour.
     */
    private fun setVibrationRowsEnabled(boolean: Boolean) {
        if (boolean) {
            binding.profileLayout.isEnabled = true
            binding.footerText.isEnabled = true
            binding.footerNote.isEnabled = true
            binding.footerText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_color))
        } else {
            binding.profileLayout.isEnabled = false
            binding.footerText.isEnabled = false
            binding.footerNote.isEnabled = false
            binding.footerText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorSecondary700))
        }
    }

    /**
     * The home item is the up arrow enabled in setUpToolbar, and it closes this screen. Other
     * items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Maps the saved theme code to a RadioItem for preselection. "0" gives the light title and any
     * other code, such as "1", gives the dark title; the code is kept as the tag.
     */
    private fun selectedThemeItem(): RadioItem {
        return keyboardPreferencesPresenter.selectedTheme.let {
            val lightTitle = if (it == "0") getString(R.string.light_theme) else getString(
                R.string.dark_theme
            )
            RadioItem(lightTitle, it)
        }
    }

    /**
     * The overlay row and its divider are visible from API 28 up and gone on API 27 or lower.
     */
    private fun updateSuggestionsVisibility() {
        if (isSdkAbove27())
            showSuggestions()
        else
            hideSuggestions()
    }

    private fun hideSuggestions() {
        binding.summaryLayout.makeGone()
        binding.summaryDivider.makeGone()
    }

    /**
     * Strictly above O_MR1: API 27 gives false and API 28 gives true.
     */
    private fun isSdkAbove27() = Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1

    private fun showSuggestions() {
        binding.summaryLayout.makeVisible()
        binding.summaryDivider.makeVisible()
    }

    /**
     * Needs binding to be inflated, so it runs after inflateBinding in bindLayoutSetup.
     */
    private fun setUpToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Assigns binding and sets the content view only when ViewUtils returns a themed inflater;
     * when it returns null, neither is set.
     */
    private fun inflateBinding() {
        ViewUtils.createThemedInflater(this)?.let {
            binding = SettingsScreenBinding.inflate(it)
            setContentView(binding.root)
        }
    }

    /**
     * Same mapping as selectedThemeItem: "0" shows the light name in historyDate, and anything
     * else shows the dark name.
     */
    private fun updateThemeLabel() {
        keyboardPreferencesPresenter.selectedTheme.let {
            binding.historyDate.text =
                if (it == "0") getString(R.string.light_theme) else getString(
                    R.string.dark_theme
                )
        }
    }

    /**
     * Maps key height levels 0 to 4 onto label strings in cityText. Any other level leaves the
     * previous text; for example, level 5 changes nothing.
     */
    private fun updateKeyHeightLabel() {
        when (keyboardPreferencesPresenter.keyHeightLevel) {
            0 -> binding.cityText.text = getString(R.string.keyboard_vibration_instruction)
            1 -> binding.cityText.text = getString(R.string.keyboard_vibration_very_short)
            2 -> binding.cityText.text = getString(R.string.keyboard_vibration_short)
            3 -> binding.cityText.text = getString(R.string.keyboard_vibration_medium)
            4 -> binding.cityText.text = getString(R.string.keyboard_vibration_long)
        }
    }

    /**
     * A negative level shows the instruction text. Zero or more is formatted into
     * key_height_result_prefix; for example, level 3 passes "3" as the format argument.
     */
    private fun updateVibrationLabel() {
        val vibrationLevel = keyboardPreferencesPresenter.keyVibrationLevel
        when {
            vibrationLevel < 0 -> binding.footerNote.text = getString(R.string.key_height_intial_instruction)
            else -> binding.footerNote.text =
                getString(R.string.key_height_result_prefix, vibrationLevel.toString())
        }
    }
}
