/*
 * A ViewModel holding a mutable String-keyed map; field d and i() return the same instance.
 */
package androidx.lifecycle

class z_2 : ViewModel() {
    @JvmField
    val d: MutableMap<String, y> = mutableMapOf()

    fun i(): MutableMap<String, y> = d
}
