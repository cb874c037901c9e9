/*
 * Represents a three-part version and packs it into one Int, so ordering, equality and hashing all
 * work on a single number. Each part must lie in 0..255 or construction fails with
 * IllegalArgumentException.
 */
package util.core

class Version2(val major: Int, val minor: Int, val patch: Int) : Comparable<Version2> {
    /**
     * Two-part form sets patch to 0, so Version2(1, 7) equals Version2(1, 7, 0).
     */
    constructor(major: Int, minor: Int) : this(major, minor, 0)

    private val packed = packVersion(major, minor, patch)


    override fun compareTo(other: Version2): Int {
        // Packed values lie in 0..16777215, so the subtraction cannot overflow and its sign gives
        // the order.
        return packed - other.packed
    }

    private fun packVersion(major: Int, minor: Int, patch: Int): Int {
        require((major in 0..255) && (minor in 0..255) && (patch in 0..255)) {
            "Version components are out of range: $major.$minor.$patch"
        }
        // Each part takes 8 bits: 1.7.10 packs to 65536 + 1792 + 10 = 67338.
        return major.shl(16) + minor.shl(8) + patch
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else if (other !is Version2) false else packed == other.packed
    }

    override fun hashCode(): Int {
        return packed
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        @JvmField
        val CURRENT = VersionConstants.currentVersion()
    }
}
