/*
 * Pairs a file path with a Position inside that file.
 */
package lookup.tracking

import kotlin.reflect.jvm.internal.impl.incremental.components.Position

interface SourceLocation {
    val filePath: String

    val position: Position
}
