/*
 * Returns the fixed version 1.7.10 that initializes Version2.CURRENT.
 */
package util.core

object VersionConstants {
    fun currentVersion(): Version2 = Version2(1, 7, 10)
}
