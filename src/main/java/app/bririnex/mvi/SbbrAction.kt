/*
 * Defines the only action the sbbr screen pipeline reacts to.
 */
package app.bririnex.mvi

sealed class SbbrAction {
    object OpenSbbrScreen : SbbrAction()
}
