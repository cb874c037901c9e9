package runtime

/**
 * Any implementation must return a non-null jClass for the type it represents.
 */
public interface ClassBasedDeclarationContainer : io.d_2 {
    /**
     * Returns the [Class] object for the represented type.
     */
    val jClass: Class<*>
}
