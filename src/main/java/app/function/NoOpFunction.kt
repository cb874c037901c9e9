/*
 * Accepts any item and discards it, mapping everything to Unit for RxJava chains.
 */
package app.function

import io.reactivex.functions.Function

internal object NoOpFunction : Function<Any, Unit> {
    override fun apply(item: Any) = consume(item)

    fun consume(t: Any) {

    }
}
