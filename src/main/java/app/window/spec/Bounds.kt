/*
 * Stores the four edges of an immutable rectangle and derives width and height by subtraction,
 * with value equality over all four edges, so instances can be compared directly or used as map
 * keys.
 */
package app.window.spec

import android.graphics.Rect

/**
 * Rectangle given by its left, top, right and bottom edges, convertible to
 * [android.graphics.Rect].
 */
class Bounds(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int
) {
    private val leftEdge: Int = left
    private val topEdge: Int = top
    private val rightEdge: Int = right
    private val bottomEdge: Int = bottom

    constructor(rect: Rect) : this(
        left = rect.left,
        top = rect.top,
        right = rect.right,
        bottom = rect.bottom
    )

    /**
     * For top 10 and bottom 40 the height is 30; edges given in reverse order give a negative
     * value, and width works the same way.
     */
    fun height(): Int {
        return bottomEdge - topEdge
    }

    fun left(): Int {
        return leftEdge
    }

    fun top(): Int {
        return topEdge
    }

    fun width(): Int {
        return rightEdge - leftEdge
    }

    /**
     * Needs both sizes to be zero: [0,0,5,0] has height 0 but width 5, so it is not empty.
     */
    val isEmpty: Boolean
        get() = height() == 0 && width() == 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Bounds
        if (leftEdge != other.leftEdge) return false
        if (topEdge != other.topEdge) return false
        if (rightEdge != other.rightEdge) return false
        if (bottomEdge != other.bottomEdge) return false
        return true
    }

    fun toRect() : Rect {
        return Rect(leftEdge, topEdge, rightEdge, bottomEdge)
    }

    override fun hashCode(): Int {
        // Folds the edges in the same order that equals compares them, so equal bounds always hash
        // equally.
        var result = leftEdge
        result = 31 * result + topEdge
        result = 31 * result + rightEdge
        result = 31 * result + bottomEdge
        return result
    }

    override fun toString(): String {
       return "${javaClass.simpleName} { [$leftEdge,$topEdge,$rightEdge,$bottomEdge] }"
    }
}
