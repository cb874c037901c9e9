/*
 * Drives the keyboard-activation onboarding step, where the user first enables the keyboard in
 * system input settings and then selects it as the current input method. All work is wired in the
 * constructor as Rx chains keyed on lifecycle events from naviComponent. View creation labels the
 * two step buttons and binds their clicks, while resume and input-method-change broadcasts reload
 * onBoardingPresenter.activationStatus. Each reload refreshes the buttons and moves onboarding
 * forward once the keyboard counts as activated. A detector started before opening system settings
 * relaunches OnBoardingActivity when enabling succeeds, and every subscription is added to
 * disposables.
 */
package io.zalvovia.prismtouch.onboarding.composer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.jakewharton.rxbinding3.view.clicks
import com.trello.navi2.Event
import app.ui.binding.OnboardingStepsBinding2
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.Toast
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.reactivex.subjects.PublishSubject
import keyboard.core.KeyboardActivationDetector
import app.onboarding.BaseOnBoardingFragment
import app.keyboard.presenter.KeyboardActivationEntity
import app.util.Logger
import app.util.SpanTextHelper

class KeyboardActivationFragment : BaseOnBoardingFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView; it is cleared there so the fragment
     * keeps no views after they are torn down.
     */
    private var _binding: OnboardingStepsBinding2? = null

    /**
     * Throws if read outside that window, so only code that runs while a view exists may use it.
     */
    private val binding get() = _binding!!

    /**
     * Bridges the broadcast receiver into the chain in initListenKeyboardChangedEvent; an emission
     * only signals that something changed, and the value itself is ignored.
     */
    private val inputMethodChangedPubSub: PublishSubject<Boolean> by lazy {
        PublishSubject.create()
    }

    private val inputMethodChangedReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {

            override fun onReceive(context: Context, intent: Intent) {
                // Other actions are dropped, so only input method changes trigger a status reload.
                if (Intent.ACTION_INPUT_METHOD_CHANGED == intent.action) {
                    inputMethodChangedPubSub.onNext(true)
                }
            }
        }
    }

    // Brings the user back to the onboarding screen once the keyboard has been enabled in the system settings.
    private val keyboardActivationDetector by lazy {
        KeyboardActivationDetector(requireContext()) {
            onBoardingPresenter.trackActivateKeyboardSucceeded()
            openOnBoardingActivity()
        }
    }

    /**
     * Missing arguments and a missing key both give false, which suppresses the login toast.
     */
    private val fromLogin: Boolean by lazy {
        arguments?.getBoolean("extra.from_login", false) ?: false
    }

    /**
     * The chains are built in the constructor so they are already subscribed when the lifecycle
     * events they wait on are emitted.
     */
    init {
        initLoginSucceededToast()
        initSettingKeyboardButton()
        initChangeKeyboardButton()
        initInputMethodChangeReceiver()
        initListenKeyboardChangedEvent()
        initOnResume()
    }

    override val rootView: View
        get() = binding.contentRoot

    /**
     * When the fragment has no context, the call does nothing.
     */
    private fun showKeyboardPicker() {
        val inputMethodManager = context?.let { it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }
        inputMethodManager?.showInputMethodPicker()
    }

    /**
     * Step one (startButton) mirrors enabling and step two (endButton) mirrors selecting;
     * isSelected carries whether the step is done and isEnabled whether it can still be tapped.
     */
    private fun updateButtonStates(entity: KeyboardActivationEntity) {
        with(binding) {
            startButton.isSelected = entity.isKeyboardEnabled
            startButton.isEnabled = entity.canEnableKeyboard

            endButton.isSelected = entity.isKeyboardSelected
            endButton.isEnabled = entity.canSelectKeyboard
        }
    }

    private fun completeIfActivated(entity: KeyboardActivationEntity) {
        // Both the resume path and the broadcast path call this, so whichever first sees
        // isActivated posts the next step under TAG.
        if (!entity.isActivated) return
        onBoardingPresenter.postNextStep(TAG)
    }

    private fun initChangeKeyboardButton() {
        // Each VIEW_CREATED labels the button of the new view, then flatMap binds clicks on that
        // view's button until its DESTROY_VIEW, so a recreated view gets fresh bindings and old
        // buttons stop emitting.
        val subscription = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.VIEW_CREATED)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext {
                    with(binding.endButton) {
                        setStepNumber(2)
                        setStepName(getString(R.string.select_prism_touch))
                    }
                }
                .flatMap {
                    binding.endButton.clicks()
                            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
                }
                .subscribe(
                        { showKeyboardPicker() },
                        { Logger.error(TAG, "error in initChangeKeyboardButton", it) })
        disposables.add(subscription)
    }

    private fun initInputMethodChangeReceiver() {
        val subscription = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.VIEW_CREATED)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Registered again on every view creation, matching the unregister in
                            // onDestroyView.
                            context?.registerReceiver(
                                    inputMethodChangedReceiver, IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED))
                        },
                        { Logger.error(TAG, "Error in initInputMethodChangeReceiver", it) },
                        {
                            context?.unregisterReceiver(inputMethodChangedReceiver)
                        })
        disposables.add(subscription)
    }

    private fun initListenKeyboardChangedEvent() {
        // Each view listens to the subject until its DESTROY_VIEW, and every broadcast triggers a
        // fresh read of activationStatus instead of using the event value.
        val subscription = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.VIEW_CREATED)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap { inputMethodChangedPubSub.takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY_VIEW)) }
                .map { onBoardingPresenter.activationStatus }
                .filter { it.isKeyboardSelected }
                .doOnNext {
                    onBoardingPresenter.trackSwitchKeyboardSucceeded()
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            updateButtonStates(it)
                            completeIfActivated(it)
                        },
                        { Logger.error(TAG, "error in initListenKeyboardChangedEvent", it) }
                )
        disposables.add(subscription)
    }

    private fun initOnResume() {
        // Runs on every resume, including the return from system settings or the picker, so the
        // buttons reflect changes made outside the app; the status is read on the io scheduler and
        // applied on the main thread.
        val subscription = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.RESUME)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map { onBoardingPresenter.activationStatus }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe(
                        {
                            updateButtonStates(it)
                            completeIfActivated(it)
                        },
                        { Logger.error(TAG, "error in initOnResume", it) }
                )
        disposables.add(subscription)
    }

    private fun initSettingKeyboardButton() {
        // Mirrors initChangeKeyboardButton for step one, except that a click opens an explanatory
        // dialog before any settings screen.
        val subscription = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.VIEW_CREATED)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext {
                    with(binding.startButton) {
                        setStepNumber(1)
                        setStepName(getString(R.string.enable_prism_touch))
                    }
                }
                .flatMap {
                    binding.startButton.clicks()
                            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
                }
                .subscribe(
                        { showAlertDialog() },
                        { Logger.error(TAG, "error in initSettingKeyboardButton", it) })
        disposables.add(subscription)
    }

    private fun initLoginSucceededToast() {
        val subscription = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.VIEW_CREATED)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map { onBoardingPresenter.activationStatus }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY_VIEW))
                .filter { fromLogin && !it.isActivated }
                .subscribe {
                    Toast.showToast(
                            requireActivity(),
                            Toast.Duration.LONG,
                            getString(R.string.login_succeeded_toast_message),
                            getString(R.string.login_succeeded_toast_title),
                            R.drawable.toast_password)
                }
        disposables.add(subscription)
    }

    private fun openInputMethodSettings() {
        // The detector is started before leaving the app so it is already watching when the user
        // enables the keyboard in settings; onDestroyView stops it.
        keyboardActivationDetector.start()
        startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
    }

    private fun openOnBoardingActivity() {
        val intent = Intent(requireContext(), OnBoardingActivity::class.java)
        // CLEAR_TOP finishes any activities stacked above an existing OnBoardingActivity in the
        // task and brings that instance forward instead of adding another.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    private fun showAlertDialog() {
        // Settings open only from the positive button, so dismissing the dialog leaves the step
        // unchanged.
        ViewUtils.showInfoDialog(
                requireContext(),
                getString(R.string.keyboard_activation_dialog_title),
                listOf(SpanTextHelper.buildAnnotatedText(requireContext(), R.string.keyboard_activation_dialog_message, null)),
                positiveButtonClickListener = { openInputMethodSettings() },
        )
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view returned by the base call is discarded; the root of this binding is what gets
        // shown.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = OnboardingStepsBinding2.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Unregistering the receiver stops the keyboard-change listener from getting further broadcasts.
     * The subject stays open, so the listener works again once the view is recreated.
     */
    override fun onDestroyView() {
        requireContext().unregisterReceiver(inputMethodChangedReceiver)
        keyboardActivationDetector.stop()
        _binding = null
        super.onDestroyView()
    }

    companion object {

        /**
         * Serves as the page name, the step id passed to postNextStep and the log tag.
         */
        private val TAG = KeyboardActivationFragment::class.java.simpleName

        val tagName: String
            get() = TAG

    }

    override val pageName: String
        get() = TAG

    override val nextButton: View
        get() = binding.fakeNextButton

    override val previousButton: View
        get() = binding.backButton

    /**
     * Always true, whatever the activation status.
     */
    override val isNextEnabled: Boolean
        get() = true

}
