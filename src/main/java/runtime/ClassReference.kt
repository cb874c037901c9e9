/*
 * Two references are equal exactly when their jClass matches; moduleName plays no part in equality
 * or hashing.
 */
package runtime

public class ClassReference(override val jClass: Class<*>, private val moduleName: String) : ClassBasedDeclarationContainer {

    override fun equals(other: Any?) =
            other is ClassReference && jClass == other.jClass

    override fun hashCode() =
            jClass.hashCode()

    override fun toString() =
            "$jClass (Kotlin reflection is not available)"
}
