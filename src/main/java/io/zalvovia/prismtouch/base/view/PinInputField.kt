package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.ProgressFormBinding
import io.zalvovia.prismtouch.R
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Hidden input searchInput holds the PIN, and each character is mirrored into one digit view in
 * secondRow. The view also switches between a resend button and a countdown.
 */
class PinInputField @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /** [binding] maps to every other view inside of this ViewGroup.*/
    lateinit var binding: ProgressFormBinding
    /** Notifies when the PIN changes. */
    var pinChangedListener: PinChangedListener? = null
    /** Number of digits required for the PIN (defaults to 4).*/
    private var pinLength = 4
    /** Countdown timer shown in place of the resend button. */
    private var countDownTimer: CountDownTimer? = null
    /** Listens for changes to the PIN.*/
    private val textWatcher = object : TextWatcher {
        // Digit views are refreshed before the listener hears of the change, so both see the same
        // text.
        override fun afterTextChanged(s: Editable) {
            updateDigitViews(s, digitViews)
            notifyPinChanged()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Not needed.
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Not needed.
        }
    }

    /** References to the views that represent the digit of the PIN.*/
    private val digitViews = ArrayList<AppCompatTextView>()

    init {
        // Attached to this view so that ProgressFormBinding.bind(this) in onFinishInflate finds
        // the children.
        ViewUtils.createThemedInflater(context)?.inflate(R.layout.progress_form, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = ProgressFormBinding.bind(this)

        // The layout preview gets the inflated layout only, with no listeners and no digit views.
        if (!isInEditMode) {
            setupResendClick()
            setupListeners()
            setupDigitViews()
        }
    }

    /**
     * False means pressed states show at once, as for a container that does not scroll.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    /**
     * Focuses on the [binding.searchInput] in order to get the input method to kick in.*/
    fun focusInput() {
        binding.searchInput.requestFocus()
        binding.searchInput.showKeyboard(context)
    }

    /**
     * Sets the length of the PIN.
     * @param length Length of the PIN.
     */
    fun setMaxLength(length: Int) {
        // The same length skips the rebuild, so the entered PIN is kept.
        if (length != pinLength) {
            setNumberOfPinDigits(length)
        }
    }

    /**
     * Takes the provided [length] and assembles the PIN input UI accordingly.
     * @param length Number of digits.
     */
    private fun setNumberOfPinDigits(length: Int) {
        pinLength = length

        // The order matters. pinLength already holds the new value while digitViews still has the
        // old count. resetInput detaches the watcher before clearing, so updateDigitViews cannot
        // index past the old list. Listeners are then attached once more with a new LengthFilter.
        resetInput()
        setupListeners()
        setupDigitViews()
    }

    /**
     * Sets the selected state of the provided [textViews].*/
    fun setDigitsSelected(isSelected: Boolean, textViews: List<TextView>) {
        binding.searchInput.movementMethod = null

        val inputLength = binding.searchInput.text.length
        // textViews must hold at least pinLength views.
        for (i in 0 until pinLength) {
            textViews[i].isSelected = isSelected
        }

        // The caret is kept at the end, so typing appends and deleting removes the last digit.
        binding.searchInput.setSelection(inputLength)

        // Focus of the inner input is reported as focus of this whole field.
        onFocusChangeListener?.onFocusChange(this, isSelected)
    }

    /**
     * Clears the input. */
    fun resetInput() {
        binding.searchInput.onFocusChangeListener = null
        binding.searchInput.removeTextChangedListener(textWatcher)

        // The watcher is detached here, so the digit views are cleared directly below.
        // notifyPinChanged below still reports the empty PIN.
        binding.searchInput.setText("")
        digitViews.forEach { it.text = "" }
        setupListeners()

        notifyPinChanged()
    }

    /**
     * Returns the currently entered PIN.
     * @return Entered PIN.
     */
    fun getPin() = binding.searchInput.text.toString()

    /**
     * Sets the PIN shown in the input, cut to the PIN length.
     * @param pin PIN to set.
     */
    fun setPin(pin: CharSequence) {
        // Cut to pinLength, so "123456" with a length of 4 becomes "1234". setText triggers the
        // watcher.
        binding.searchInput.setText(pin.subSequence(0, minOf(pin.length, pinLength)))
    }

    /**
     * Clears the entered PIN.
     */
    fun clearPin() {
        binding.searchInput.setText("")
    }

    /**
     * Returns a String suited to display the remaining time in a context like a TextView.
     */
    fun formatRemainingTime(millis: Long): String {
        // Hours are split off and never shown. 3,725,000 ms gives 1 h, 2 min and 5 s, shown as
        // "02:05".
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hours))
        val seconds = TimeUnit.MILLISECONDS.toSeconds(
                millis
                        - TimeUnit.HOURS.toMillis(hours)
                        - TimeUnit.MINUTES.toMillis(minutes))

        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        val text = String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
        return context.getString(R.string.pin_timer, text)
    }

    /**
     * Returns a [CountDownTimer] that handles the [millisecondsFuture] and notifies us of every passing interval.
     * @param millisecondsFuture Amount of time (in milliseconds) until the timer stops/finishes.
     * @param millisecondsInterval Every X amount of time (in millseconds), refresh the time.
     */
    fun createTimer(millisecondsFuture: Long, millisecondsInterval: Long): CountDownTimer {
        return PinCountDownTimer(millisecondsFuture, millisecondsInterval)
    }

    /** Sets up the timer for X amount of milliseconds, each step being Y amount of time between ticks.*/
    fun startTimer(millisecondsFuture: Long, millisecondsInterval: Long) {
        // The resend button is hidden before the first tick can write to statusText.
        showTimerState()

        countDownTimer = createTimer(millisecondsFuture, millisecondsInterval)
        countDownTimer!!.start()
    }

    /** Hides the default "resend" state and instead displays the timer instead. */
    fun showTimerState() {
        hide(binding.firstRow)
        show(binding.thirdRow)
        show(binding.progressBar)
    }

    /** Hides the timer and shows the default "resend" state again. */
    fun showResendButton() {
        // Cancelling stops further ticks from rewriting statusText once the resend button is back.
        countDownTimer?.cancel()

        hide(binding.thirdRow)
        show(binding.firstRow)
    }

    /** Hides the resend button container.*/
    fun hideResendButton() {
        hide(binding.firstRow)
    }

    /** Hides the timer state. */
    fun hideTimer() {
        // Cancels the timer before hiding it.
        countDownTimer?.cancel()

        hide(binding.thirdRow)
    }

    /** Sets up the click listener for the resend button state. */
    fun setupResendClick() {
        // A tap on titleText counts as a resend request.
        binding.titleText.setOnClickListener { onResendButtonClick() }
    }

    /**
     * Notifies listeners that the resend button was clicked. */
    private fun onResendButtonClick() {
        pinChangedListener?.onResendClicked()
    }

    /** Sets up the listeners for the [binding]'s inputs. */
    fun setupListeners() {
        // Every digit is marked selected while the input has focus and unmarked when it loses it.
        binding.searchInput.onFocusChangeListener = OnFocusChangeListener { _, hasFocus -> setDigitsSelected(hasFocus, digitViews) }
        binding.searchInput.removeTextChangedListener(textWatcher)
        binding.searchInput.addTextChangedListener(textWatcher)

        // Sets a filter so that we limit the # of chars.
        binding.searchInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(pinLength))
    }

    /**
     * The timer is stopped so its ticks do not update views of a detached layout.
     */
    override fun onDetachedFromWindow() {
        // Cancels any running timer.
        countDownTimer?.cancel()

        super.onDetachedFromWindow()
    }

    /**
     * Sets up the inflated views.*/
    fun setupDigitViews() {
        // The input is hidden behind the digits, so a tap on the row focuses it and opens the
        // keyboard.
        binding.secondRow.setOnClickListener { focusInput() }

        // Old views are dropped first so that digitViews and the children of secondRow stay the
        // same size.
        digitViews.clear()
        if (binding.secondRow.childCount > 0) {
            binding.secondRow.removeAllViews()
        }

        for (i in 0 until pinLength) {
            // Inflated unattached and then added by hand, so the cast applies to the inflated root
            // view.
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.progress_step, binding.secondRow, false) as AppCompatTextView
            binding.secondRow.addView(view)
            digitViews.add(view)
        }
    }

    /**
     * Updates the digits of the PIN.
     * @param editable Entered digits.
     * @param textViews Views to modify to match every digit.
     */
    fun updateDigitViews(editable: Editable, textViews: List<TextView>) {
        binding.searchInput.setSelection(editable.length)

        // For "12" with a length of 4, the views show "1", "2", "" and "".
        for (i in 0 until pinLength) {
            if (editable.length > i) {
                textViews[i].text = editable[i].toString()
            } else {
                textViews[i].text = ""
            }

            // This only sets the selected state. Clearing it is left to the focus listener.
            if (binding.searchInput.hasFocus()) {
                textViews[i].isSelected = true
            }
        }
    }

    /**
     * Notifies listeners of a change to the PIN.
     */
    fun notifyPinChanged() {
        pinChangedListener?.onPinChanged(getPin())
    }

    /**
     * Listens for changes to the PIN when received by [PinInputField].
     */
    interface PinChangedListener {

        /**
         * Notifies listeners of a PIN change.
         * @param pin PIN entered.
         */
        fun onPinChanged(pin: String)

        /** Notifies listeners that the resend text/button was clicked.*/
        fun onResendClicked()
    }

    /**
     * An inner class, so ticks can reach binding and formatRemainingTime.
     */
    inner class PinCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        /**Callback fired on regular interval.
         * @param millisUntilFinished The amount of time until finished.
         */
        override fun onTick(millisUntilFinished: Long) {
            binding.statusText.text = formatRemainingTime(millisUntilFinished)
        }

        /**Callback fired when the time is up.*/
        override fun onFinish() {
            showResendButton()
        }
    }
}
