/*
 * Draws a row of page dots near the bottom of a horizontal RecyclerView, with the active-colour
 * dot sliding between positions as the user swipes. On each draw it paints every dot in the
 * inactive colour first. It then reads the first visible item and how far that item has moved off
 * to the left, and uses these to place the active dot. All sizes are scaled by the system display
 * density held in the companion object, and one Paint is reused with its colour switched for each
 * pass.
 */
package app.ui

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PageIndicatorDecoration(val colorActive: Int, val colorInactive : Int) : RecyclerView.ItemDecoration() {
    private val dotSize = (16 * density).toInt()
    private val strokeWidth = 3 * density
    private val dotDiameter = 3 * density
    private val dotSpacing = 10 * density
    private val interpolator: Interpolator = AccelerateDecelerateInterpolator()
    private val paint = Paint()

    init {
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // This needs an attached adapter and a LinearLayoutManager; the !! and the cast below
        // throw otherwise.
        val itemCount = parent.adapter!!.itemCount

        // center horizontally, calculate width and subtract half from center
        val totalLength = (dotDiameter * itemCount) + (dotSpacing * Math.max(0, itemCount - 1));
        // Example at density 2 with 4 items: dots of 6 px with 20 px spacing give totalLength 24 +
        // 60 = 84, so on a 1080 px wide list startX is 498, which is the centre of the first dot.
        val startX = (parent.width - totalLength) / 2f
        val dotsY = (parent.height - dotSize / 1f)

        drawInactiveDots(c,startX,dotsY, itemCount)

        // find active page (which should be highlighted)
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val activePosition = layoutManager.findFirstVisibleItemPosition()
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        // find offset of active page (if the user is scrolling)
        val activeChild = layoutManager.findViewByPosition(activePosition)!!
        val left = activeChild.left
        val width = activeChild.width

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        val progress = interpolator.getInterpolation(left * -1 / width.toFloat())


        drawSelectedDot(c,startX,dotsY,activePosition,progress)
    }

    private fun drawInactiveDots(c : Canvas, startX: Float,dotsY : Float,itemCount : Int) {
        paint.color = colorInactive
        val itemWidth = dotDiameter + dotSpacing
        var currentX = startX
        for(i in 0 until itemCount) {
            c.drawCircle(currentX,dotsY,dotDiameter/2,paint)
            currentX+= itemWidth
        }
    }

    private fun drawSelectedDot(c : Canvas,startX : Float,dotsY : Float,activePosition : Int,progress : Float) {
        paint.color = colorActive

        // center of active dot
        val itemWidth = dotDiameter + dotSpacing
        val activeDotLeft = startX + (itemWidth * activePosition)

        // horizontal shift of the active dot according to the scroll progress
        val width = dotDiameter * progress + dotSpacing * progress

        if(progress == 0F) {
            // circle
            c.drawCircle(activeDotLeft, dotsY, dotDiameter/2, paint)
        } else {
            // circle
            c.drawCircle(activeDotLeft + width, dotsY, dotDiameter/2, paint)

        }
    }

    companion object {
        val density = Resources.getSystem().displayMetrics.density
    }
}
