/*
 * Describes a generic parameter by its name, upper bounds and Kotlin reflection variance.
 */
package io

import kotlin.reflect.KVariance

interface TypeParameter: Classifier {
    val name: String
    val upperBounds: List<TypeProvider>
    val variance: KVariance
}
