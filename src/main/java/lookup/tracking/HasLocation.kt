/*
 * Marks a type that can report the SourceLocation it came from.
 */
package lookup.tracking

interface HasLocation {
    val location: SourceLocation
}
