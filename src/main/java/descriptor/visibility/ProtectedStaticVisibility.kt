/*
 * Protected static visibility keeps the inherited compareTo, normalizes to Protected, and displays
 * as protected with a marker.
 */
package descriptor.visibility

import descriptor.Visibilities
import descriptor.Visibility

object ProtectedStaticVisibility : Visibility("protected_static", true) {
    override fun normalize(): Visibility {
        return Visibilities.Protected
    }

    override fun displayName(): String {
        return "protected/*protected static*/"
    }
}
