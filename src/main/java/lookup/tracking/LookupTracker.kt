/*
 * Contract for recording name lookups made in a scope, keyed by file path and position. Callers
 * can check isEnabled, and the Disabled object reports false and ignores every record it is given.
 */
package lookup.tracking

import kotlin.reflect.jvm.internal.impl.incremental.components.Position
import kotlin.reflect.jvm.internal.impl.incremental.components.ScopeKind

interface LookupTracker {

    val isEnabled: Boolean

    object Disabled : LookupTracker {
        override val isEnabled: Boolean get() = false
        override fun recordLookup(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String) {}
    }

    fun recordLookup(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String)
}
