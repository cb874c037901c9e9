/*
 * Sealed action set for the Sbbr flow, whose only case is Idle.
 */
package state

sealed class SbbrAction {
    object Idle : SbbrAction()
}
