package app.util

fun <T> List<T>?.isNotEmptyList(): Boolean = this != null && this.isNotEmpty()

/**
 * Null counts as empty.
 */
fun <T> List<T>?.isEmptyList(): Boolean = !this.isNotEmptyList()

/**
 * The result is a new list, so later changes to it leave the receiver untouched.
 */
fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)

object ListUtils {

    /**
     * A new list with the same elements, so later changes to either list don't reach the other.
     */
    fun <T> copyList(list: List<T>): List<T> = ArrayList(list)
}
