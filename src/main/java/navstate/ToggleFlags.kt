/*
 * Holds two mutable flags, visible and enabled, both starting false.
 */
package navstate

class ToggleFlags  {
    var visible: Boolean = false
    var enabled: Boolean = false
}
