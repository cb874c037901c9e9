/*
 * Runs the keyboard onboarding screen, walking the user through enabling and then selecting the
 * keyboard as an input method. The init block wires every behaviour as an RxNavi stream that
 * starts on a lifecycle event (CREATE or RESUME), is cut off at DESTROY by takeUntil, and is kept
 * in compositeDisposable. Input-method change broadcasts feed a PublishSubject. Each emission
 * reloads the presenter's activation state on an io thread, records the chosen input method only
 * when the keyboard is selected, then updates the step buttons and toast on the main thread. All
 * click and step streams read binding, so the binding stream is subscribed first.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.composer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.view.inputmethod.InputMethodManager
import app.keyboard.presenter.KeyboardActivationEntity
import app.keyboard.presenter.KeyboardActivationPresenter
import app.keyboard.util.KeyboardUtils
import app.ui.binding.OnboardingStepsBinding
import app.util.Logger
import app.util.SpanTextHelper
import com.jakewharton.rxbinding3.view.clicks
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.Toast
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import keyboard.core.KeyboardActivationDetector

/**
 * Hilt injects keyboardSettingPresenter during creation, before any CREATE stream can read it.
 */
@AndroidEntryPoint
class KeyboardSettingActivity : Hilt_KeyboardSettingActivity() {
    /**
     * Assigned only by inflateBinding on CREATE; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: OnboardingStepsBinding

    @Inject
    lateinit var keyboardSettingPresenter: KeyboardActivationPresenter
    /**
     * Bridges the broadcast receiver into Rx. It keeps no replay, so changes pushed before
     * initKeyboardStateUpdates subscribes are lost.
     */
    private val inputMethodChangedPubSub: PublishSubject<Boolean> by lazy {
        PublishSubject.create<Boolean>()
    }
    /**
     * Forwards only ACTION_INPUT_METHOD_CHANGED, emitting true once per broadcast.
     */
    private val inputMethodChangedReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == Intent.ACTION_INPUT_METHOD_CHANGED) {
                    inputMethodChangedPubSub.onNext(true)
                }
            }
        }
    }

    /**
     * Lazy, so the detector exists once openKeyboardSettings starts it or onDestroy stops it. Its
     * callback is onActivated.
     */
    private val keyboardActivationDetector: KeyboardActivationDetector by lazy {
        KeyboardActivationDetector(this, ::onActivated)
    }

    /**
     * Runs in the constructor, before onCreate, so each call here only subscribes to future
     * lifecycle events.
     */
    init {
        initBinding()
        initBackButton()
        initSettingKeyboardButton()
        initChangeKeyboardButton()
        initInputMethodChangeReceiver()
        initKeyboardStateUpdates()
        initOnResume()
    }

    /**
     * Each click on buttonBack calls onBackPressed, until DESTROY ends the click subscription.
     */
    private fun initBackButton() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { backButtonClicks(it) }
            .takeUntil(
                RxNavi.observe(
                    naviComponent,
                    Event.DESTROY
                )
            )
            .subscribe(
                { finishOnBackClick(it) },
                ::logBackButtonError
            )
            .apply { compositeDisposable.add(this) }
    }

    /**
     * On CREATE, labels the first step, then turns each of its clicks into the activation dialog.
     */
    private fun initSettingKeyboardButton() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                showEnableStep(it)
            }
            .flatMap { settingButtonClicks(it) }
            .takeUntil(
                RxNavi.observe(
                    naviComponent,
                    Event.DESTROY
                )
            )
            .subscribe(
                { showActivationDialogOnClick(it) },
                ::logSettingButtonError
            )
            .apply { compositeDisposable.add(this) }
    }

    /**
     * On CREATE, labels the second step, then turns each of its clicks into the system
     * input-method picker.
     */
    private fun initChangeKeyboardButton() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                showSelectStep(it)
            }
            .flatMap { changeKeyboardButtonClicks(it) }
            .takeUntil(
                RxNavi.observe(
                    naviComponent,
                    Event.DESTROY
                )
            )
            .subscribe(
                { showInputMethodPickerOnClick(it) },
                ::logChangeKeyboardError
            )
            .apply { compositeDisposable.add(this) }
    }

    /**
     * Registers the receiver on CREATE. takeUntil completes the stream at DESTROY, and the
     * completion callback then unregisters it.
     */
    private fun initInputMethodChangeReceiver() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                ::registerInputMethodReceiver,
                ::logReceiverError,
                ::unregisterInputMethodReceiver
            )
            .apply { compositeDisposable.add(this) }
    }

    private fun initBinding() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { inflateBinding(it) }
            .apply { compositeDisposable.add(this) }
    }

    /**
     * Example trace: the user switches keyboards, the receiver emits true, and the subject passes
     * it into flatMap. On io, activationState is loaded, and if isKeyboardSelected is false the
     * emission is dropped, so the buttons keep their state until the next RESUME. Otherwise the
     * input method is tracked on io, and the buttons and toast update on the main thread.
     */
    private fun initKeyboardStateUpdates() {
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(Schedulers.io())
            .flatMap { inputMethodChangedStream(it) }
            .map { loadKeyboardState(it) }
            .filter { isStateReady(it) }
            .doOnNext { prepareKeyboardState(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { applyKeyboardState(it) },
                { logKeyboardChangedError(it) }
            )
            .apply { compositeDisposable.add(this) }
    }

    /**
     * Unlike the broadcast stream, this one has no filter. Every resume, including the return from
     * the system settings screen, reloads and applies the full state.
     */
    private fun initOnResume() {
        RxNavi.observe(naviComponent, Event.RESUME)
            .observeOn(Schedulers.io())
            .map { loadKeyboardStateOnResume(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { applyResumeState(it) },
                { logOnResumeError(it) }
            )
            .apply { compositeDisposable.add(this) }
    }

    private fun showSelectStep(bundle: Bundle) {
        // Sets only the label and number; the bundle is not read.
        binding.buttonSecondStep.setStepNumber(2)
        binding.buttonSecondStep.setStepName(getString(R.string.select_prism_touch))
    }

    private fun showEnableStep(bundle: Bundle) {
        binding.buttonFirstStep.setStepNumber(1)
        binding.buttonFirstStep.setStepName(getString(R.string.enable_prism_touch))
    }

    private fun backButtonClicks(bundle: Bundle): ObservableSource<Unit> {
        // One click stream is created per CREATE emission and merged by flatMap in initBackButton.
        return binding.buttonBack.clicks()
    }

    private fun settingButtonClicks(bundle: Bundle): ObservableSource<Unit> {
        return binding.buttonFirstStep.clicks()
    }

    private fun changeKeyboardButtonClicks(bundle: Bundle): ObservableSource<Unit> {
        return binding.buttonSecondStep.clicks()
    }

    private fun inflateBinding(bundle: Bundle) {
        // If no themed inflater is returned, nothing is inflated and no content view is set.
        val inflater = ViewUtils.createThemedInflater(this)
        if (inflater != null) {
            binding = OnboardingStepsBinding.inflate(inflater)
            setContentView(binding.root)
        }
    }

    private fun finishOnBackClick(unit: Unit) {
        onBackPressed()
    }

    private fun showActivationDialogOnClick(unit: Unit) {
        showAlertDialog()
    }

    private fun showInputMethodPickerOnClick(unit: Unit) {
        showInputMethodPicker()
    }

    private fun logBackButtonError(throwable: Throwable) {
        Logger.error(TAG, "error in initBackButton", throwable)
    }

    private fun logSettingButtonError(throwable: Throwable) {
        Logger.error(TAG, "error in initSettingKeyboardButton", throwable)
    }

    private fun logChangeKeyboardError(throwable: Throwable) {
        Logger.error(TAG, "error in initChangeKeyboardButton", throwable)
    }

    private fun registerInputMethodReceiver(bundle: Bundle) {
        val intentFilter = IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED)
        registerReceiver(inputMethodChangedReceiver, intentFilter)
    }

    private fun logReceiverError(throwable: Throwable) {
        Logger.error(TAG, "Error in initInputMethodChangeReceiver", throwable)
    }

    private fun unregisterInputMethodReceiver() {
        unregisterReceiver(inputMethodChangedReceiver)
    }

    private fun inputMethodChangedStream(bundle: Bundle): ObservableSource<Boolean> {
        return inputMethodChangedPubSub
    }

    private fun loadKeyboardState(inputMethodChanged: Boolean): KeyboardActivationEntity {
        // Ignores the flag and reads the presenter's current state, so repeated broadcasts each
        // trigger a fresh read.
        return keyboardSettingPresenter.activationState
    }

    private fun loadKeyboardStateOnResume(any: Any): KeyboardActivationEntity {
        return keyboardSettingPresenter.activationState
    }

    private fun isStateReady(it: KeyboardActivationEntity): Boolean {
        // Gate for the broadcast pipeline: only states with the keyboard selected pass on.
        return it.isKeyboardSelected
    }

    private fun prepareKeyboardState(it: KeyboardActivationEntity) {
        // Runs inside doOnNext on the io thread, before the switch to the main thread.
        saveSelectedInputMethod()
    }

    private fun applyKeyboardState(state: KeyboardActivationEntity) {
        updateButtonStates(state)
        showActivationToast(state)
    }

    private fun applyResumeState(state: KeyboardActivationEntity) {
        updateButtonStates(state)
        showActivationToast(state)
    }

    private fun logKeyboardChangedError(throwable: Throwable) {
        Logger.error(TAG, "error in initListenKeyboardChangedEvent", throwable)
    }

    private fun logOnResumeError(throwable: Throwable) {
        Logger.error(TAG, "error in initOnResume", throwable)
    }

    private fun openKeyboardSettings() {
        // The detector starts before the settings screen opens, so an activation made while the
        // user is away reaches onActivated.
        keyboardActivationDetector.start()
        val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
        startActivity(intent)
    }

    private fun restartActivity() {
        val intent = Intent(this, KeyboardSettingActivity::class.java)
        // With CLEAR_TOP and a standard launch, the running instance is finished and a new one is
        // created, so every stream rebuilds from a fresh CREATE.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    private fun showAlertDialog() {
        val title = getString(R.string.keyboard_activation_dialog_title)
        val content =
            SpanTextHelper.buildAnnotatedText(this, R.string.keyboard_activation_dialog_message, null).trim()
        // The dialog's confirm callback is what opens the system input-method settings.
        ViewUtils.showInfoDialog(this, title, listOf(SpannableString(content))) { openKeyboardSettings() }
    }

    private fun showActivationToast(state: KeyboardActivationEntity) {
        // The toast appears only once the state reports full activation; otherwise nothing is
        // shown.
        if (!state.isActivated) {
            return
        }

        Toast.showToast(
            this,
            Toast.Duration.SHORT,
            message = getString(R.string.keyboard_activation_finish_message),
            icon = R.drawable.ic_icon_subs
        )
    }

    private fun showInputMethodPicker() {
        val imeManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imeManager.showInputMethodPicker()
    }

    private fun saveSelectedInputMethod() {
        // If KeyboardUtils returns no default input method, nothing is tracked.
        KeyboardUtils.getDefaultInputMethod(this)?.let { selectedInputMethodInfo ->
            keyboardSettingPresenter.trackSwitchKeyboardSucceeded(selectedInputMethodInfo.serviceName)
        }
    }

    private fun updateButtonStates(state: KeyboardActivationEntity) {
        // Selected marks a step as done; enabled marks whether the user can act on it now. The two
        // flags come from separate fields, so a step can be done and still enabled, for example.
        binding.buttonFirstStep.setSelected(state.isKeyboardEnabled)
        binding.buttonFirstStep.setEnabled(state.canEnableKeyboard)

        binding.buttonSecondStep.setSelected(state.isKeyboardSelected)
        binding.buttonSecondStep.setEnabled(state.canSelectKeyboard)
    }

    /**
     * Called by the detector; tracks success and then restarts the screen so it shows the new
     * state.
     */
    private fun onActivated() {
        keyboardSettingPresenter.trackActivateSucceeded()
        restartActivity()
    }

    override fun onDestroy() {
        // The subject is completed after unregistering, so the broadcast pipeline finishes, and
        // the detector stops before super.onDestroy runs.
        unregisterReceiver(inputMethodChangedReceiver)
        inputMethodChangedPubSub.onComplete()
        keyboardActivationDetector.stop()

        super.onDestroy()
    }

    companion object {
        /**
         * Log tag used by every error handler in this screen.
         */
        private val TAG = KeyboardSettingActivity::class.java.simpleName
    }
}
