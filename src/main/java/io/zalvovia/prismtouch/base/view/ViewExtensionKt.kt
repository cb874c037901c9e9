/*
 * Kotlin extensions for views: visibility toggles under many alias names, keyboard show and hide,
 * a click listener for a constraint Group, auto-scroll and side-peek transforms for ViewPager2,
 * and a text view whose alpha follows a scroll view. Auto-scroll keeps one page callback per pager
 * in a weak map, so a repeat call replaces the previous callback rather than stacking them.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import androidx.core.view.ViewCompat
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min
import java.lang.ref.WeakReference
import java.util.WeakHashMap

fun View.hideKeyboard(context: Context?) {
    // With a null context, or a service that is not an InputMethodManager, nothing is hidden.
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Only VISIBLE counts; INVISIBLE and GONE both give false, and the parents' visibility is not
 * checked.
 */
fun View.isVisible() = visibility == View.VISIBLE

fun View.makeGone() {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

fun View.makeInvisible() {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

fun View.makeVisible() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun Group.setGroupClickListener(onClick: View.OnClickListener?) {
    // Looks each referenced id up from the root view; the !! throws if an id is not in that
    // hierarchy.
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id)!!.setOnClickListener(onClick)
    }
}

/**
 * Weak keys and values let a pager and its callback be collected; each pager maps to its latest
 * auto-scroll callback.
 */
private val autoScrollCallbacks = WeakHashMap<ViewPager2, WeakReference<ViewPager2.OnPageChangeCallback>>()

fun ViewPager2.setAutoScroll(delay: Long, handler: Handler, onIdle: (canScroll: Boolean, currentIndex: Int) -> Unit = {_, _ ->}) {
    var scrollPosition = 0
    var previousScrollState = ViewPager2.SCROLL_STATE_IDLE

    val runnable = object : Runnable {
        override fun run() {
            val itemCount = adapter?.itemCount ?: 0
            // With one item or none, the runnable stops rescheduling itself, so auto-scroll ends
            // until a drag posts it again.
            if (itemCount > 1) {
                // With three items and scrollPosition 0, the runs select pages 1, 2, 0, 1 and so
                // on.
                setCurrentItem(++scrollPosition % itemCount, true)
                handler.postDelayed(this, delay)
            }
        }
    }

    val pageListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            when (state) {
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    handler.removeCallbacks(runnable)
                    previousScrollState = state
                }
                ViewPager2.SCROLL_STATE_IDLE -> {
                    // SETTLING does not update previousScrollState, so a drag followed by settling
                    // still counts as a finished drag when IDLE arrives.
                    val hasFinishedDragging = previousScrollState == ViewPager2.SCROLL_STATE_DRAGGING
                    if (hasFinishedDragging) {
                        handler.removeCallbacks(runnable)
                        // Restarts the timer from the page the user landed on, with a full delay.
                        scrollPosition = currentItem
                        handler.postDelayed(runnable, delay)
                    }
                    previousScrollState = state
                    // Called on every idle state, with false after programmatic scrolls.
                    onIdle(hasFinishedDragging, this@setAutoScroll.currentItem)
                }
            }
        }
    }

    // Clears every pending post on the handler, not only this pager's runnable.
    handler.removeCallbacksAndMessages(null)
    // put returns the previous entry; if its callback has not been collected, it is unregistered
    // before the new one is registered.
    autoScrollCallbacks.put(this, WeakReference(pageListener))?.get()?.let { unregisterOnPageChangeCallback(it) }
    handler.postDelayed(runnable, delay)
    registerOnPageChangeCallback(pageListener)
}

fun ViewPager2.setShowSideItems(
    sideItemsVisible: Int,
    pageWidthDp: Int,
    pageMarginPx: Int,
    changeSideAlpha: Boolean = true,
) {
    clipToPadding = false
    clipChildren = false
    offscreenPageLimit = sideItemsVisible

    setPageTransformer { page, position ->
        applyPageTransform(pageMarginPx, pageWidthDp, this, changeSideAlpha, page, position)
    }
}

private fun applyPageTransform(
    pageMarginPx: Int,
    pageWidthDp: Int,
    viewPager: ViewPager2,
    changeSideAlpha: Boolean,
    page: View,
    position: Float
) {
    // pageWidthDp is added to the pixel margins as is.
    val itemWidth = pageMarginPx * 2 + pageWidthDp
    // With margins of 20 px and a width of 300, itemWidth is 340; a page at position 1 shifts by
    // -340 and one at -1 by +340.
    val offset = -itemWidth * position

    if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
        // In right-to-left layout the pages run the other way, so the shift is mirrored.
        if (ViewCompat.getLayoutDirection(viewPager) == View.LAYOUT_DIRECTION_RTL) {
            page.translationX = -offset
        } else {
            page.translationX = offset
        }
    } else {
        page.translationY = offset
    }

    if (!changeSideAlpha) return

    when {
        position < -1 -> page.alpha = 0.3f
        // At position ±0.2 alpha is 0.8; from ±0.4 to ±1 it stays at 0.6, and beyond ±1 it drops
        // to 0.3.
        position <= 1 -> page.alpha = max(0.6f, 1 - abs(position))
        else -> page.alpha = 0.3f
    }
}

fun View.showKeyboard(context: Context) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).also { imm ->
        imm.showSoftInput(this, 0)
    }
}

fun AppCompatTextView.bindAlphaToScroll(
    scrollView: NestedScrollView,
    scrollLimit: Int
) {
    val startAlpha = 0f
    val endAlpha = 1f
    val scrollStartThreshold = 50
    val scrollTotal = scrollLimit.toFloat()
    // With a scrollLimit of 200, the alpha rises 0.005 per pixel.
    val alphaChangePerPixel = endAlpha.absoluteValue / scrollTotal
    scrollView.setOnScrollChangeListener(
        NestedScrollView.OnScrollChangeListener { scrolledView, scrollX, scrollY, oldScrollX, oldScrollY ->
            updateAlphaFromScrollDelta(
                scrollLimit,
                scrollStartThreshold,
                startAlpha,
                alphaChangePerPixel,
                this,
                scrolledView,
                scrollX,
                scrollY,
                oldScrollX,
                oldScrollY,
            )
        }
    )
}

private fun updateAlphaFromScrollDelta(
    scrollLimit: Int,
    scrollStartThreshold: Int,
    startAlpha: Float,
    alphaChangePerPixel: Float,
    textView: AppCompatTextView,
    view: NestedScrollView,
    scrollX: Int,
    scrollY: Int,
    oldScrollX: Int,
    oldScrollY: Int,
) {
    // Once both the old and new offsets are past the limit, alpha is left as it is.
    if (oldScrollY > scrollLimit && scrollY > scrollLimit) return
    val constrainedScrollY = min(scrollY, scrollLimit).toFloat()
    // With a limit of 200, scrollY 30 gives 0, scrollY 50 jumps to 0.25, and anything at or above
    // 200 gives 1.
    textView.alpha = if (scrollY >= scrollStartThreshold) {
        startAlpha + (constrainedScrollY * alphaChangePerPixel)
    } else {
        startAlpha
    }
}

// Other names callers use for the helpers above.
fun View.hide() = makeGone()

fun View.show() = makeVisible()

fun View.hideView() = makeGone()

fun View.showView() = makeVisible()

fun View.gone() = makeGone()

fun View.visible() = makeVisible()

fun View.invisible() = makeInvisible()

fun View.isDisplayed() = isVisible()

fun View.isViewVisible() = isVisible()

/**
 * The JVM names keep these apart from the View extensions of the same name, which compile to
 * static methods with the same signature.
 */
@JvmName("showViewOf")
fun showView(view: View) = view.makeVisible()

@JvmName("hideViewOf")
fun hideView(view: View) = view.makeGone()

@JvmName("isViewVisibleOf")
fun isViewVisible(view: View) = view.isVisible()

@JvmName("showOf")
fun show(view: View) = view.makeVisible()

@JvmName("hideOf")
fun hide(view: View) = view.makeGone()
/**
 * The check-account screen removes the picker (GONE) while the input is an email, so any other
 * visibility means the input is read as a phone number.
 */
fun com.hbb20.CountryCodePicker.isPhoneMode() = visibility != View.GONE

/** A row's text view is kept hidden while its text is replaced, and shown again once it is set. */
fun View.beforeTextUpdate() = makeInvisible()

fun View.afterTextUpdate() = makeVisible()

/**
 * Gives the field's text box the focus and hides the soft keyboard of the activity, so the screen
 * behind stays in view until the user taps the field.
 */
fun MapLightTextInputEditText.setupKeyboardFocus(activity: android.app.Activity) {
    getEditText().requestFocus()
    getEditText().hideKeyboard(activity)
}
