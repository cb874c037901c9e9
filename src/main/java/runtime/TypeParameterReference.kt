package runtime

import kotlin.reflect.KVariance

internal class TypeParameterReference : io.k_2 {

    companion object {
        /** Renders a type parameter's name, prefixed with its variance when it has one. */
        fun render(typeParameter: io.k_2): String =
                buildString {
                    // Invariant parameters get no prefix, so an out parameter T renders as "out T"
                    // and an invariant one as "T".
                    when (typeParameter.m()) {
                        KVariance.IN -> append("in ")
                        KVariance.OUT -> append("out ")
                        else -> {}
                    }
                    append(typeParameter.name)
                }
    }
}
