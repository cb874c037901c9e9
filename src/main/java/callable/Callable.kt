package callable

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

/**
 * Unified mechanism for calling constructors, methods, and fields.
 */
 interface Callable<out M : Member> {

    /**
     * Returns the return type of the called member.
     */
     fun getReturnType(): Type

    /**
     * Returns the list of parameter types.
     */
     fun getParameterTypes(): List<Type>

    /**
     * Calls the underlying member.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<Any>): Any

    /**
     * Returns this callable's member.
     */
     fun getMember(): M

    /**
     * Asserts that the number of arguments matches the expected arity of the callable.
     *
     * @param args     the arguments
     */
    fun checkArguments(args: Array<Any>) {
        // Arity is the size of getParameterTypes(), so a member with no parameters needs an empty
        // array; any mismatch throws IllegalArgumentException.
        require(arity == args.size) {
            "Callable expects ${arity} arguments, but ${args.size.toString()} " +
                    "were provided."
        }
    }
}
