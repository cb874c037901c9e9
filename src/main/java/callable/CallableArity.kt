package callable

/**
 * Returns the number of expected arguments to call a Callable.
 */
val Callable<*>.arity
    get() = getParameterTypes().size
