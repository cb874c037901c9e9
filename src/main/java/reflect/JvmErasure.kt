package reflect

import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import qo.ClassDescriptor

/**
 * Classes erase to themselves and type parameters to a bound. Any other classifier kind throws.
 */
val KClassifier.jvmErasure: KClass<*>
    get() = when (this) {
        is KClass<*> -> this
        is KTypeParameter -> {
            // TYPE PARAMETER CLASSIFIER
            val upperBounds = upperBounds
            // Find the first class in the upper bound list, ignoring interfaces.
            // If there is no class in the list, take the first type in the list.
            // If the upper bounds list is empty, consider it as a single upper bound of Any?
            val firstApproximationBound = upperBounds.firstOrNull {
                // The cast assumes bounds are KTypeImpl instances. Any other KType implementation
                // throws ClassCastException here.
                val descriptor = (it as KTypeImpl).type.constructor.declarationDescriptor
                descriptor is ClassDescriptor && descriptor.kind != ClassKind.INTERFACE && descriptor.kind != ClassKind.ANNOTATION_CLASS
            } ?: upperBounds.firstOrNull()
            // A bound that is itself a type parameter is erased recursively through erasureOf.
            firstApproximationBound?.erasureOf() ?: Any::class
        }
        else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
    }

fun KType.erasureOf(): KClass<*> =
    classifier?.jvmErasure ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
