/*
 * True only if rp.c_2.x accepts the descriptor and DescriptorUtilsKt.g(...)?.g() is in
 * builtInTypeIds.
 */
package app.verifyotp.builtins

import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

fun BuiltInClassIds.isBuiltInClassDescriptor(classDescriptor: qo.c_2): Boolean =
    rp.c_2.x(classDescriptor) && builtInTypeIds.contains(DescriptorUtilsKt.g(classDescriptor)?.g())
