/*
 * Builds, once, an insertion-ordered, duplicate-free set from PrimitiveType.d via c_2.c plus the
 * l() values of c_2.a_2.h, j and s, each passed through np.b_2.m.
 */
package app.verifyotp.builtins

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.builtins.c_2

object BuiltInClassIds {
    /**
     * Returns the same set as builtInClassIds.
     */
    val builtInTypeIds: Set<np.b_2>
        get() = builtInClassIds

    val builtInClassIds: Set<np.b_2> =
        (PrimitiveType.d.map { c_2.c(it) } +
            c_2.a_2.h.l() +
            c_2.a_2.j.l() +
            c_2.a_2.s.l()
        ).mapTo(LinkedHashSet()) {
            np.b_2.m(it)
        }
}
