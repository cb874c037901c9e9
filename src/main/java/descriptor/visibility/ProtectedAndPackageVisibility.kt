/*
 * Protected-and-package visibility: it normalizes to Protected and displays as protected with a
 * marker.
 */
package descriptor.visibility

import descriptor.Visibilities
import descriptor.Visibility

object ProtectedAndPackageVisibility : Visibility("protected_and_package", true) {
    override fun compareTo(visibility: Visibility): Int? {
        // Equality here uses ==, and Local returns null, so callers must handle an incomparable
        // result. A private visibility gives 1; anything else gives -1.
        return if (this == visibility) 0 else if (visibility === Visibilities.Local) null else if (Visibilities.isPrivate(
                visibility
            )
        ) 1 else -1
    }

    override fun normalize(): Visibility {
        return Visibilities.Protected
    }

    override fun displayName(): String {
        return "protected/*protected and package*/"
    }
}
