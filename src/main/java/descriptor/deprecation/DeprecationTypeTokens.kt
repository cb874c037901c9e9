/*
 * Anonymous subclass of a_3, fixing FakeOverrideDeprecation as its type argument.
 */
package descriptor.deprecation

import kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3

val typeToken: a_3<FakeOverrideDeprecation> = object : a_3<FakeOverrideDeprecation>() {}
