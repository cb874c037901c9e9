/*
 * Singleton whose string form is the text kotlin.Unit, matching how Unit itself prints.
 */
package util.core

internal object UnitValue {
    override fun toString(): String = "kotlin.Unit"
}
