/*
 * Chooses its factory once, when the object is first initialised, and forwards every call to it
 * unchanged. The @JvmStatic and @JvmField markers let Java code reach these members as plain
 * static members.
 */
package runtime

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1

/**
 * Static entry points for reflection objects. Each call is passed to a [ReflectionFactory]: the full
 * implementation when it can be created, otherwise the default one.
 */
object Reflection {

    /**
     * Creates an instance of ko.i_2 by reflection. Any of the four caught exceptions falls back to
     * the default ReflectionFactory, and any other exception escapes object initialisation.
     */
    private val factory = try {
        ko.i_2::class.java.newInstance() as ReflectionFactory
    }
    catch (e: ClassNotFoundException) {
        ReflectionFactory()
    }
    catch (e: ClassCastException) {
        ReflectionFactory()
    }
    catch (e: IllegalAccessException) {
        ReflectionFactory()
    }
    catch (e: InstantiationException) {
        ReflectionFactory()
    }

    @JvmStatic
    fun getOrCreateKotlinClass(javaClass: Class<*>): io.b_2 =
            factory.getOrCreateKotlinClass(javaClass)

    @JvmStatic
    fun getOrCreateKotlinPackage(javaClass: Class<*>): io.d_2 =
            factory.getOrCreateKotlinPackage(javaClass, "")

    @JvmStatic
    fun getOrCreateKotlinPackage(javaClass: Class<*>, moduleName: String): io.d_2 =
            factory.getOrCreateKotlinPackage(javaClass, moduleName)

    /**
     * Shared zero-length array, so a caller that needs an empty one does not have to allocate it
     * each time.
     */
    @JvmField
    val EMPTY_LABELED: Array<io.b_2> = arrayOf()

    @JvmStatic
    fun mutableProperty1(p: MutablePropertyReference1): io.f_2 =
            factory.mutableProperty1(p)

    @JvmStatic
    fun property0(p: PropertyReference0): io.g_2 =
            factory.property0(p)

    @JvmStatic
    fun function(f: FunctionReference): io.e_2 =
            factory.function(f)

    @JvmStatic
    fun property1(p: PropertyReference1): io.h_2 =
            factory.property1(p)

    @JvmStatic
    fun renderFunction(lambda: FunctionBase<*>): String =
            factory.renderFunction(lambda)

    @JvmStatic
    fun renderLambda(lambda: Lambda<*>): String =
            factory.renderLambda(lambda)
}
