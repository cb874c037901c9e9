package io.zalvovia.prismtouch.keyboard.calculator.view

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.ReceiptBinding
import app.calc.Formula
import app.calculator.FormulaEditor
import app.di.EntryPointAccessor
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import app.keyboard.util.KeyboardUtils

/**
 * [CalculatorView] - A custom view that provides a basic calculator interface embedded
 * inside a RelativeLayout. It handles input, display of formula history
 * and result, supports long press backspace deletion, and allows external click
 * listeners to react to the result.
 *
 * This view integrates with [FormulaEditor] for input processing and evaluates formulas
 * as the user types.
 *
 * Features:
 * - Provides backspace with long press support
 * - Displays formula history and result text
 * - Emits result clicks to external listeners
 */
class CalculatorView : RelativeLayout, View.OnClickListener {

  /** View Binding instance for easier access to views */
  private lateinit var binding: ReceiptBinding

  /** Holds the current formula state (expression + result) */
  private var formula = Formula("", "")

  /** Listener triggered when the result area is clicked */
  private var onResultClickListener: ((String) -> Unit)? = null

  /** Listener to show keyboard in external UI (optional) */
  private var onShowKeyboardListener: (() -> Unit)? = null

  /** CountDownTimer that repeats deletion while backspace is held */
  private var timer: CountDownTimer? = null

  /** Flag to determine if long press was activated */
  private var isLongClickActivated = false

  /** Handler for delaying the long press */
  private var handler: Handler? = null

  /** Internal runnable that triggers long press timer after delay */
  private var runnable: Runnable? = null

  /**
   * Cached from the presenter on every syncPresenterState call. Null until the first sync.
   */
  private var haptic: Boolean? = null

  private var hapticDuration: Int? = 0

  /** Lazy-initialized formula input processor */
  private val inputProcessor: FormulaEditor by lazy {
    FormulaEditor()
  }

  private val prismTouchPresenter: PrismTouchPresenter by lazy {
    // Resolved lazily from the application context. The first access happens on the first click or
    // long press that syncs haptics.
    EntryPointAccessor.fromContext(context.applicationContext, PresenterProvider::class.java).presenter
  }

  interface PresenterProvider {
    val presenter: PrismTouchPresenter
  }

  /** Constructor for programmatic instantiation */
  constructor(context: Context) : super(context) {
    initView()
  }

  /** Constructor for XML inflation */
  constructor(context: Context, attrs: AttributeSet) : super(
    context,
    attrs
  ) {
    initView()
  }

  /** Constructor with style attribute */
  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    initView()
  }

  /**
   * Updates the header and result text based on the current state of the formula.
   * This method reflects the formula history and result to the display.
   */
  private fun updateDisplay() {
    // "Invalid" is replaced with a localized message for display only. formula.result keeps the
    // raw value, so a result click receives "Invalid".
    val result = if (formula.result == "Invalid")
      context.resources.getString(R.string.invalid_formula)
    else formula.result
    binding.titleText.text = formula.history
    binding.footerText.text = result
    // The scroll is delayed 50 ms so it runs after the new text is applied, keeping the end of a
    // long expression visible.
    postDelayed({ scrollToEnd() }, 50)
  }

  /**
   * Scrolls the horizontal scroll view to the end.
   */
  private fun scrollToEnd() {
    binding.scrollView.fullScroll(FOCUS_RIGHT)
  }

  fun notifyShowKeyboard() {
    onShowKeyboardListener?.invoke()
  }

  fun backspace() {
    // Copies the current result into the expression. Skipped when the result is "Invalid", so that
    // value never becomes the expression.
    if (formula.result != "Invalid") {
      formula.history = formula.result
      updateDisplay()
    }
  }

  fun clearAll() {
    formula.history = ""
    formula.result = ""
    updateDisplay()
  }

  /**
   * Initializes the layout using view binding and attaches click listeners.
   */
  private fun initView() {
    val layoutInflater = ViewUtils.createThemedInflater(context)
    // binding is only set when a LayoutInflater is found. Without one, the setup calls below throw
    // UninitializedPropertyAccessException.
    if (layoutInflater != null) {
      binding = ReceiptBinding.inflate(layoutInflater, this, true)
    }

    setupButtonListeners()
    setupResultListener()
    setOnBackSpaceTouchListener()
  }

  /**
   * Handles all button clicks — input keys, clear, keyboard and backspace.
   * Appends the corresponding input to the formula and evaluates it.
   *
   * @param view The button clicked
   */
  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.calculator_ac -> clearAll()
      R.id.calculator_keyboard -> notifyShowKeyboard()
      R.id.calculator_backspace -> backspace()

      else -> {
        // A view that is not a TextView gives a null text, which toString turns into "null".
        val symbol = (view as? TextView)?.text.toString()
        inputProcessor.appendInput(formula, symbol)
        inputProcessor.evaluateFormula(formula)
        updateDisplay()
      }
    }
    // Every click, including AC, keyboard and backspace, refreshes the haptic settings and
    // vibrates when they are enabled.
    syncPresenterState()
  }

  /**
   * Sets up a touch listener for the backspace button.
   * Enables long press detection to rapidly delete characters.
   */
  private fun setOnBackSpaceTouchListener() {
    // Returning true consumes every touch event, so this button's deletions are handled only here.
    binding.actionButton.setOnTouchListener { v, event ->
      if (event.action == MotionEvent.ACTION_DOWN) {
        isLongClickActivated = false
        // A Long.MAX_VALUE duration means the timer never finishes on its own. It deletes one
        // character every 150 ms until ACTION_UP or ACTION_CANCEL cancels it.
        timer = object : CountDownTimer(Long.MAX_VALUE, 150) {
          override fun onTick(millisUntilFinished: Long) {
            if (!formula.history.isBlank()) {
              inputProcessor.backspace(formula)
              updateDisplay()
            }
          }

          override fun onFinish() { /* no-op */ }
        }
        handler = binding.actionButton.handler
        runnable = Runnable {
          syncPresenterState()
          isLongClickActivated = true
          timer?.start()
        }
        // The button must be held for 500 ms before repeat deletion starts. Haptics fire once at
        // that point.
        handler?.postDelayed(runnable!!, 500)
      }
      else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
        timer?.cancel()
        runnable?.let { handler?.removeCallbacks(it) }
        handler = null
        runnable = null
        // A short tap deletes one character on release. After a long press, release deletes
        // nothing more.
        if (event.action == MotionEvent.ACTION_UP && !isLongClickActivated && !formula.history.isBlank()) {
          inputProcessor.backspace(formula)
          updateDisplay()
        }
      }
      true
    }
  }


  /**
   * Registers click listeners for all input buttons.
   */
  private fun setupButtonListeners() {
    listOf(
      binding.rowLabel3,
      binding.rowLabel4,
      binding.rowLabel5,
      binding.rowLabel6,
      binding.rowLabel7,
      binding.rowLabel8,
      binding.rowLabel9,
      binding.rowLabel10,
      binding.rowLabel11,
      binding.rowLabel1,
      binding.rowLabel2,
      binding.rowLabel19,
      binding.rowLabel16,
      binding.rowLabel17,
      binding.rowLabel15,
      binding.rowLabel18,
      binding.rowLabel12,
      binding.rowLabel13,
      binding.rowLabel14,
      // The clear and letters keys carry the ids onClick compares; the binding does not hold them.
      findViewById<View>(R.id.calculator_ac)!!,
      findViewById<View>(R.id.calculator_keyboard)!!,
    ).forEach {
      it.setOnClickListener(this)
    }
  }

  /**
   * Sets a listener on the result view. When clicked, it passes the current
   * result to [onResultClickListener].
   */
  private fun setupResultListener() {
    binding.footerLayout.setOnClickListener {
      onResultClickListener?.invoke(formula.result)
    }
  }

  /**
   * Sets a callback to be triggered when the result is clicked.
   *
   * @param setOnResultClickListener A lambda that receives the current result string
   */
  fun setOnResultClickListener(setOnResultClickListener: (String) -> Unit) {
    onResultClickListener = setOnResultClickListener
  }

  /**
   * Sets a callback for notifying external views to show the keyboard.
   */
  fun setShowKeyboardListener(showKeyboardListener: () -> Unit) {
    onShowKeyboardListener = showKeyboardListener
  }

  /** Reads the haptic settings from the presenter and vibrates when enabled. */
  fun syncPresenterState() {
    haptic = prismTouchPresenter.isVibrationEnabled()
    // A negative stored limit falls back to 30 ms. For example, -1 gives 30, while 45 stays 45.
    hapticDuration = if (prismTouchPresenter.getStoredLimit() < 0) 30 else prismTouchPresenter.getStoredLimit()
    if(haptic == true){
      KeyboardUtils.vibrateAsync(context, hapticDuration?.toLong()?:0)
    }
  }

  companion object
}
