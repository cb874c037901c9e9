/*
 * A TypeContext tied to any declaration descriptor rather than only a class. Its toString shows
 * the descriptor alone, without the type.
 */
package typing.context

import types.KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

class DeclarationContext(val declarationDescriptor: DeclarationDescriptor, receiverType: KotlinType,
                         typeContext: TypeProvider?) :
    TypeContext(receiverType, typeContext) {
    override fun toString() = "Cxt { $declarationDescriptor }"
}
