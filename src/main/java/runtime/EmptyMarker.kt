/*
 * Declares a singleton object with no members or state.
 */
package runtime

object EmptyMarker
