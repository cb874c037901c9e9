/*
 * Orders deprecations first by DeprecationLevelValue, then by whether the deprecation is a fake
 * override.
 */
package descriptor.deprecation

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue

abstract class DeprecationRank : Comparable<DeprecationRank> {
    abstract val level: DeprecationLevelValue

    abstract val isFakeOverride: Boolean

    // On equal levels, a non-fake-override ranks above a fake override.
    override fun compareTo(other: DeprecationRank): Int {
        val compareLevelResult = level.compareTo(other.level)
        // Example: with equal levels, a real override compared to a fake one gives 1, while a fake
        // override compared to a real one gives 0.
        return if (compareLevelResult == 0 && !isFakeOverride && other.isFakeOverride) 1 else compareLevelResult
    }
}
