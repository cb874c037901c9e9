/*
 * Returns Kotlin's COROUTINE_SUSPENDED marker as a plain Any.
 */
package coroutine.util

import kotlin.coroutines.intrinsics.CoroutineSingletons

fun coroutineSuspended(): Any =  CoroutineSingletons.COROUTINE_SUSPENDED
