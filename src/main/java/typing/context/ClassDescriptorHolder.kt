/*
 * Wraps a ClassDescriptor as a type provider whose type is the class's default type. Two holders
 * are equal when their descriptors are equal, whatever their parents.
 */
package typing.context

import types.SimpleType
import descriptors.ClassDescriptor

open class ClassDescriptorHolder(final override val classDescriptor: ClassDescriptor,
                                 parent: ClassDescriptorHolder?) : TypeProvider, ClassDescriptorProvider {

    /**
     * root is the parent passed in, not the top of a chain. It refers to this holder only when no
     * parent was given.
     */
    val root = parent ?: this

    val descriptor = classDescriptor
    //we have the parent if root != this.


    override val type: SimpleType
        get(){
            return classDescriptor.defaultType
        }

    override fun equals(other: Any?) = classDescriptor == (other as? ClassDescriptorHolder)?.classDescriptor

    override fun hashCode() = classDescriptor.hashCode()

    override fun toString() = "Class{$type}"
}
