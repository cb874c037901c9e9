/*
 * A TypeContext bound to a class descriptor, whose toString prints the type followed by that
 * descriptor.
 */
package typing.context

import types.KotlinType
import descriptors.ClassDescriptor

class ClassContext(val classDescriptor: ClassDescriptor, receiverType: KotlinType, typeContext: TypeProvider?) :
    TypeContext(receiverType, typeContext) {
    override fun toString() = "$type: Ctx { $classDescriptor }"
}
