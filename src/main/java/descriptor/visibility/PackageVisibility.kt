/*
 * Package visibility: it normalizes to Protected and displays as public with a package marker.
 */
package descriptor.visibility

import descriptor.Visibilities
import descriptor.Visibility

object PackageVisibility : Visibility("package", false) {
    override fun compareTo(visibility: Visibility): Int? {
        // The identical object gives 0, a private visibility gives 1, and every other one gives
        // -1.
        return if (this === visibility) 0 else if (Visibilities.isPrivate(visibility)) 1 else -1
    }

    override fun normalize(): Visibility {
        return Visibilities.Protected
    }

    override fun displayName(): String {
        return "public/*package*/"
    }
}
