/*
 * A TypeProvider that also exposes the ClassDescriptor it stands for.
 */
package typing.context

import descriptors.ClassDescriptor

interface ClassDescriptorProvider : TypeProvider {
    val classDescriptor: ClassDescriptor
}
