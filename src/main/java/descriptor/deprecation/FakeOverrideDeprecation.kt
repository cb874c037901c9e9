/*
 * A DeprecationRank whose isFakeOverride is always true; subclasses still supply the level.
 */
package descriptor.deprecation

abstract class FakeOverrideDeprecation : DeprecationRank() {
    override val isFakeOverride: Boolean
        get() = true
}
