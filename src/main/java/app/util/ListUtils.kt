package app.util

object ListUtils {

    /**
     * A new list with the same elements, so later changes to either list don't reach the other.
     */
    fun <T> copyList(list: List<T>): List<T> = ArrayList(list)
}
