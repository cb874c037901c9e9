/*
 * Provides a calculator-style price keypad whose keys build a Formula through FormulaEditor. Every
 * key except firstButton goes through onKeyClick, which appends the key's text, clears, or commits
 * the result. firstButton is a backspace driven by onKeypadTouch: a tap deletes one character, and
 * a hold past 500 ms starts a repeating timer. Every change ends in updateDisplay, which sends the
 * formula text to one listener. It then parses the result off the main thread, rounds it up to a
 * whole number and posts it to the result listener. Each key press also rereads the vibration
 * settings from the presenter and may vibrate.
 */
package io.zalvovia.prismtouch.keyboard.price.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.calc.Formula
import app.calculator.FormulaEditor
import app.di.EntryPointAccessor
import app.keyboard.util.KeyboardUtils
import app.ui.binding.TextGridBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import java.text.NumberFormat
import java.util.Locale

class PriceKeyboardView : ConstraintLayout {

    /**
     * Assigned only when createThemedInflater returns an inflater; the click and touch listeners
     * are set up only in that case too.
     */
    private lateinit var binding: TextGridBinding

    private var repeatTimer: CountDownTimer? = null
    /**
     * Tells a hold from a tap, so ACTION_UP does not delete one more character after repeating has
     * run.
     */
    private var longPressTriggered = false
    private var handler: Handler? = null
    private var longPressRunnable: Runnable? = null

    private var onFormulaChangedListener: ((String) -> Unit)? = null
    private var onResultChangedListener: ((String) -> Unit)? = null
    private var onFinishedListener: (() -> Unit)? = null

    private var hapticEnabled: Boolean? = null

    /**
     * The same locale goes to FormulaEditor and to NumberFormat in calculateResult, so both work
     * with one locale.
     */
    private val locale = Locale("in")

    private val inputProcessor by lazy {
        FormulaEditor(locale)
    }

    /**
     * Looked up on first use, which is the first refreshVibration call.
     */
    private val prismTouchPresenter by lazy {
        createPrismTouchPresenter()
    }

    private var vibrationDuration: Int? = 0

    /**
     * history holds the typed expression and result holds its evaluation; result is the literal
     * "Invalid" when evaluation fails.
     */
    private var formula = Formula("", "")

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateBinding()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        binding.firstButton.setOnTouchListener { _, event ->
            onKeypadTouch(event)
        }
    }

    /**
     * Returning true consumes every event, so the click listener given to firstButton by
     * setupClickListeners never fires; this handler is its only action.
     */
    private fun onKeypadTouch(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                longPressTriggered = false
                // While held, delete one character every 150 ms
                repeatTimer = object : CountDownTimer(Long.MAX_VALUE, 150) {
                    override fun onTick(millisUntilFinished: Long) {
                        if (!formula.history.isBlank()) {
                            inputProcessor.backspace(formula!!)
                            updateDisplay()
                        }
                    }

                    override fun onFinish() {}
                }
                handler = binding.firstButton.handler
                // Repeating starts once the key has been held for 500 ms
                longPressRunnable = Runnable { startRepeat() }
                handler?.postDelayed(longPressRunnable!!, 500)
            }

            // A cancelled gesture stops repeating but deletes nothing more.
            MotionEvent.ACTION_CANCEL -> {
                repeatTimer?.cancel()
                longPressRunnable?.let { handler?.removeCallbacks(it) }
                handler = null
                longPressRunnable = null
            }

            MotionEvent.ACTION_UP -> {
                repeatTimer?.cancel()
                longPressRunnable?.let { handler?.removeCallbacks(it) }
                handler = null
                longPressRunnable = null

                // Example: a 200 ms tap never reaches startRepeat and deletes one character here.
                // A one-second hold starts repeating at 500 ms and ticks about every 150 ms,
                // deleting about four characters, and this branch is skipped.
                if (!longPressTriggered) {
                    if (!formula.history.isBlank()) {
                        inputProcessor.backspace(formula!!)
                        updateDisplay()
                    }
                }
            }
        }
        return true
    }

    /**
     * Vibrates once when repeating begins; the repeated deletions do not vibrate.
     */
    private fun startRepeat() {
        refreshVibration()
        longPressTriggered = true
        repeatTimer?.start()
    }

    private fun onKeyClick(view: View) {
        when (val id = view.id) {
            binding.labelTwelve.id -> {
                clearAll()
            }

            // Copies the result into the formula first, then tells the owner input is finished.
            binding.secondButton.id -> {
                evaluateFormula()
                onFinishedListener?.invoke()
            }

            else -> {
                // Every other child key appends its own label text, so the label is the input.
                appendInput((view as? TextView)?.text.toString())
            }
        }
        refreshVibration()
    }

    private fun refreshVibration() {
        hapticEnabled = prismTouchPresenter.isVibrationEnabled()
        // A negative stored limit falls back to 30; for example, a limit of -1 vibrates for 30 and
        // a limit of 50 vibrates for 50.
        vibrationDuration = if (prismTouchPresenter.getStoredLimit() < 0) {
            30
        } else {
            prismTouchPresenter.getStoredLimit()
        }
        hapticEnabled?.takeIf { value -> value }?.let {
            KeyboardUtils.vibrateAsync(context, vibrationDuration?.toLong() ?: 0L)
        }
    }

    private fun appendInput(value: String) {
        inputProcessor.appendInput(formula!!, value)
        // Evaluating after each append keeps result in step with the typed text.
        inputProcessor.evaluateFormula(formula!!)
        updateDisplay()
    }

    private fun evaluateFormula() {
        // A valid result replaces the expression, so later keys continue from that value; an
        // invalid one leaves the expression as it was.
        if (formula?.result != "Invalid") {
            formula?.history = formula?.result ?: ""
            updateDisplay()
        }
    }

    private fun updateDisplay() {
        // The "Invalid" marker is swapped for the localized message before it reaches
        // calculateResult.
        val result = if (formula.result == "Invalid") {
            context.resources.getString(R.string.invalid_formula)
        } else {
            formula.result
        }

        onFormulaChangedListener?.invoke(formula.history)
        calculateResult(result)
    }

    private fun clearAll() {
        formula.history = ""
        formula.result = ""
        updateDisplay()
    }


    /**
     * Unlike clearAll, this notifies no listeners; setText relies on that and reports once after
     * loading its input.
     */
    private fun resetFormula() {
        formula?.history = ""
        formula?.result = ""
    }

    private fun inflateBinding() {
        ViewUtils.createThemedInflater(context)?.let {
            binding = TextGridBinding.inflate(it, this)
            setupClickListeners()
            setupTouchListener()
        }
    }

    fun setOnFinishedListener(onFinishedListener: () -> Unit) {
        this.onFinishedListener = onFinishedListener
    }

    fun setOnFormulaChangedListener(onFormulaChangedListener: (String) -> Unit) {
        this.onFormulaChangedListener = onFormulaChangedListener
    }

    fun setOnResultChangedListener(onResultChangedListener: (String) -> Unit) {
        this.onResultChangedListener = onResultChangedListener
    }

    /**
     * Replaces the whole formula with the input and evaluates it, then notifies both listeners.
     */
    fun setText(input: String) {
        resetFormula()
        inputProcessor.appendInput(formula!!, input)
        inputProcessor.evaluateFormula(formula!!)
        updateDisplay()
    }

    private fun setupClickListeners() {
        // Only direct children of this layout get the click listener.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.setOnClickListener { view -> onKeyClick(view) }
        }
    }

    /**
     * Resolved from the application context through the entry point interface declared below.
     */
    private fun createPrismTouchPresenter(): PrismTouchPresenter {
        return EntryPointAccessor.fromContext(
            context.applicationContext,
            PrismTouchPresenterEntryPoint::class.java
        ).prismTouchPresenter()
    }

    /**
     * Example: a result that parses to 12.3 is sent as "13" and one that parses to -2.5 as "-2"; a
     * blank result is sent as "". Text NumberFormat cannot parse makes parse throw, the empty
     * error consumer drops it, and the result listener is not called.
     */
    private fun calculateResult(result: String) {
        Single.just(result)
            .subscribeOn(Schedulers.io())
            .map { value ->
                if (!value.isBlank()) {
                    NumberFormat.getInstance(locale).parse(value)
                        ?.let { Math.ceil(it.toDouble()).toLong().toString() }
                        ?: ""
                } else {
                    ""
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConsumerSingleObserver<String>({ ceiledValue ->
                onResultChangedListener?.invoke(ceiledValue)
            }, { }))
    }

    companion object

    /**
     * Entry point whose method supplies the PrismTouchPresenter used for the vibration settings.
     */
    interface PrismTouchPresenterEntryPoint {
        fun prismTouchPresenter(): PrismTouchPresenter
    }
}
