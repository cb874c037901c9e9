/*
 * Callback contract: implementers are handed a new boolean state through onStateChanged.
 */
package app.errors2

interface StateListener {
    fun onStateChanged(newState: Boolean)
}
