/*
 * Turns raw touch events on a view into press, tap, release and long-press callbacks that
 * subclasses override. On ACTION_DOWN, onTouch records the time and position in shared fields. On
 * ACTION_UP it checks the event against those fields to choose onTap or onRelease, so each up is
 * judged against the latest down. Every event also goes to a GestureDetector, whose inner listener
 * forwards long presses to onLongPress2.
 */
package tutorial.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

// Tells a short tap apart from a press, release and long press
open class TouchGestureListener(context: Activity) : View.OnTouchListener {
    companion object {
        /**
         * A tap must end within this many milliseconds of the down.
         */
        const val TAP_TIME = 200L
        /**
         * Limit on horizontal plus vertical movement, in the pixel units of MotionEvent x and y.
         */
        const val TAP_MOVEMENT = 150.0f
    }

    private val detector: GestureDetector = GestureDetector(context, GestureListener())

    private var downX = 0f
    private var downY = 0f
    private var downTime: Long = 0


    /**
     * Uses summed axis distances: down at (0,0) and up at (100,60) after 150 ms gives 160, which
     * is not under 150, so it is a release, not a tap.
     */
    private fun isTap(startX: Float, endX: Float, startY: Float, endY: Float): Boolean {
        // Measures wall-clock time when the up is handled, not the event timestamps.
        val timeElapsed = now() - downTime
        val xMovement = abs(endX - startX)
        val yMovement = abs(endY - startY)

        return timeElapsed < TAP_TIME && xMovement + yMovement < TAP_MOVEMENT
    }


    private fun now(): Long {
        return System.currentTimeMillis()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Runs for every event before classification, and its result is ignored.
        onInterceptTouch(v, event)

        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = now()
                downX = event.x
                downY = event.y
                onPress()
            }
            MotionEvent.ACTION_UP -> {
                val upX = event.x
                val upY = event.y
                if (isTap(downX, upX, downY, upY)) {
                    onTap(v)
                } else {
                    onRelease()
                }
            }
        }
        // Moves and cancels also reach the detector, and its result becomes the listener's return
        // value.
        return detector.onTouchEvent(event)
    }

    open fun onTap(v: View) {
        TODO("Not yet implemented")
    }

    open fun onPress() {
        TODO("Not yet implemented")
    }

    open fun onRelease() {
        TODO("Not yet implemented")
    }

    open fun onLongPress2() {
        TODO("Not yet implemented")
    }

    /**
     * Hook seen by every event first; onTouch discards what it returns.
     */
    open fun onInterceptTouch(v: View, event: MotionEvent): Boolean {
        return false
    }


    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Makes detector.onTouchEvent return true for ACTION_DOWN, so onTouch claims the gesture
         * and keeps getting later events.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }


        /**
         * The long press normally fires well after TAP_TIME, so the later up then calls onRelease,
         * not onTap.
         */
        override fun onLongPress(e: MotionEvent) {
            onLongPress2()
        }
    }
}
