/*
 * Extends the framework KeyboardView to draw a small digit over the top-row letter keys and to
 * change what a long press sends. A long press either forwards a fixed special code at once or
 * queues the first character of the key's text. The queued character is sent when the finger
 * lifts. pendingKeyCode and isCharPending are the state shared between onLongPress, onTouchEvent
 * and drawDigitHint. They must be set by a long press before a lift can send anything, and every
 * new touch-down clears the flag.
 */
package io.zalvovia.prismtouch.keyboard.keys.customkeyboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import io.zalvovia.prismtouch.R
import app.util.SpanTextHelper

@Suppress("OverridingDeprecatedMember", "DEPRECATION")
class LatinKeyboardView : KeyboardView {
    /**
     * Created on first draw, once context and resources are available. It is then reused by every
     * drawDigitHint call, which rewrites its colour each time.
     */
    private val paint by lazy {
        Paint().apply {
            textAlign = Paint.Align.CENTER
            typeface = SpanTextHelper.getBoldFont(context)
            textSize = resources.getDimension(R.dimen.popup_text_qwerty_size)
        }
    }

    /**
     * Pixel offsets for placing the hint. transX is measured back from the key's right edge, and
     * transY is measured down from the key's top to the text baseline.
     */
    private val transY by lazy { resources.getDimensionPixelSize(R.dimen.qwerty_trans_digit_y) }
    private val transX by lazy { resources.getDimensionPixelSize(R.dimen.qwerty_trans_digit_x) }

    /**
     * Character code queued by a long press. A value of 0 means nothing to send, and sendKey skips
     * it.
     */
    var pendingKeyCode = 0
    /**
     * Set only by onLongPress. It is cleared by each touch-down and by the lift that sends the
     * code, and it also selects the hint colour.
     */
    var isCharPending = false
        private set

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * The framework draws the keys; the digit hint of each key is drawn over them.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        keyboard?.keys?.forEach { drawKey(canvas, it) }
    }

    /**
     * Only the digit hint is drawn here.
     */
    fun drawKey(canvas: Canvas, key: Keyboard.Key) {
        drawDigitHint(canvas, key)
    }

    override fun onLongPress(key: Keyboard.Key): Boolean {
         val codeKey = key.codes
        // Assumes each key has at least one code, so an empty codes array throws here. Two
        // particular first codes send fixed codes to the listener straight away instead of queuing
        // a character.
        if (codeKey[0] == 32) {
            sendKey(777)
        } else if (codeKey[0] == 46) {
            sendKey(-111)
        } else {
            val popupCharacters = key.text
            if (popupCharacters != null) {
                // Queues the character code of the first character of the key's text; for example,
                // text "1" queues 49. An empty text would throw here.
                pendingKeyCode = popupCharacters[0].toInt()
                // Sticky keys still store the code but do not set the flag, so nothing is sent for
                // them on lift.
                if (!key.sticky) {
                    isCharPending = true
                }
            } else {
                // Clears any code left over from an earlier long press, so a stale value cannot be
                // sent later.
                pendingKeyCode = 0
            }
        }
        // The framework's own long-press handling runs after this bookkeeping, whichever branch
        // was taken.
        return super.onLongPress(key)
    }

    @SuppressLint("ResourceType")
    fun drawDigitHint(canvas: Canvas, key: Keyboard.Key) {
        // Only keys with both a label and text get a hint, and of those only the labels q to p in
        // the when block below draw a digit.
        if (key.label == null || key.text == null) return
        val paint = paint
        // The hint colour follows the pending state, so it changes on the next redraw after a long
        // press or after a touch.
        if (isCharPending) {
            paint.color = ContextCompat.getColor(context, 2131099967)
        } else {
            paint.color = ContextCompat.getColor(context, 2131099715)
        }

        when (key.label) {
            "q" -> {
                // With CENTER alignment, x is the centre of the text: key.x 100, width 80 and
                // transX 12 give 168. y is the baseline: key.y 0 plus transY 30 gives 30. The same
                // arithmetic is used for every letter below.
                val x = key.x.toFloat() + (key.width - transX)
                val y = key.y.toFloat() + transY
                canvas.drawText("1", x, y, paint)
            }
            "w" -> {
                val x = key.x.toFloat() + (key.width - transX)
                val y = key.y.toFloat() + transY
                canvas.drawText("2", x, y, paint)
            }
            "e" -> {
                val x = key.x.toFloat() + (key.width - transX)
                val y = key.y.toFloat() + transY
                canvas.drawText("3", x, y, paint)
            }
            "r" -> {
                val x = key.x.toFloat() + (key.width - transX)
                val y = key.y.toFloat() + transY
                canvas.drawText("4", x, y, paint)
            }
            "t" -> {
                val x = key.x.toFloat() + (key.width - transX)
                val y = key.y.toFloat() + transY
                canvas.drawText("5", x, y, paint)
            }
            "y" -> {
                val x = key.x.toFloat() + (key.width - transX)
                val y = key.y.toFloat() + transY
                canvas.drawText("6", x, y, paint)
            }
            "u" -> {
                val x = key.x.toFloat() + (key.width - transX)
                val y = key.y.toFloat() + transY
                canvas.drawText("7", x, y, paint)
            }
            "i" -> {
                val x = key.x.toFloat() + (key.width - transX)
                val y = key.y.toFloat() + transY
                canvas.drawText("8", x, y, paint)
            }
            "o" -> {
                val x = key.x.toFloat() + (key.width - transX)
                val y = key.y.toFloat() + transY
                canvas.drawText("9", x, y, paint)
            }
            "p" -> {
                val x = key.x.toFloat() + (key.width - transX)
                val y = key.y.toFloat() + transY
                canvas.drawText("0", x, y, paint)
            }
        }
    }

    fun sendKey(key: Int) {
        // Zero counts as no key, so a cleared pendingKeyCode sends nothing. A missing listener
        // makes the call do nothing.
        if (key != 0 ) {
            onKeyboardActionListener?.onKey(key, null)
        }
    }

    override fun onTouchEvent(me: MotionEvent): Boolean {
        when (me.action) {
            MotionEvent.ACTION_DOWN -> {
                // handleBack closes an open popup keyboard and returns true if it did. In that
                // case the down event never reaches the framework, and returning false makes the
                // view receive no further events from this gesture.
                return if (handleBack()) {
                    false
                } else {
                    // A new press cancels any character still queued from a long press before the
                    // framework handles the touch.
                    isCharPending = false
                    super.onTouchEvent(me)
                }
            }

            MotionEvent.ACTION_UP -> {
                // On lift, the order is: close any popup, send the queued code, then clear the
                // flag. The lift still reaches the framework afterwards.
                if (isCharPending) {
                    handleBack()
                    sendKey(pendingKeyCode)
                    isCharPending = false
                }
            }
        }
        // All other actions, and ACTION_UP after any pending send, go to the framework unchanged.
        return super.onTouchEvent(me)
    }
}
