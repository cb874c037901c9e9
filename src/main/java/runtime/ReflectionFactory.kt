/*
 * Default reflection behaviour: property and function references come back as the very objects
 * passed in, packages become ClassReference wrappers, and lambdas are rendered as text from their
 * type.
 */
package runtime

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1

/**
 * Default factory used by [Reflection] when no other implementation can be loaded.
 */
open class ReflectionFactory {

    open fun getOrCreateKotlinClass(javaClass: Class<*>): io.b_2 =
            co.d_2(javaClass)

    open fun getOrCreateKotlinPackage(javaClass: Class<*>, moduleName: String): io.d_2 =
            ClassReference(javaClass, moduleName)

    open fun renderLambda(lambda: Lambda<*>): String =
            renderFunction(lambda)

    /**
     * Takes the first generic interface and strips a leading "kotlin.jvm.functions." from its
     * text. A type printed as kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>
     * becomes Function1<java.lang.String, kotlin.Unit>; any other text is returned whole.
     */
    open fun renderFunction(lambda: FunctionBase<*>): String {
        val type = lambda.javaClass.genericInterfaces[0].toString()
        val prefix = "kotlin.jvm.functions."
        return if (type.startsWith(prefix)) type.substring(prefix.length) else type
    }

    open fun function(f: FunctionReference): io.e_2 =
            f

    open fun mutableProperty1(p: MutablePropertyReference1): io.f_2 =
            p

    open fun property0(p: PropertyReference0): io.g_2 =
            p

    open fun property1(p: PropertyReference1): io.h_2 =
            p
}
