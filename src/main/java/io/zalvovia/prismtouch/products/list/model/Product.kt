/*
 * Product record that can be passed as Serializable; whether it counts as empty depends only on
 * its id, name and price.
 */
package io.zalvovia.prismtouch.products.list.model

import io.zalvovia.prismtouch.base.model.Emptiable

import java.io.Serializable

data class Product(
    val id: String?,
    val name: String?,
    val price: String?,
    val description: String? = null,
    val image: String? = null,
    val slug: String? = null
) : Serializable, Emptiable {

    /**
     * Empty only when id, name and price are all null or empty strings, so Product("", null, "5")
     * is not empty.
     */
    override fun isEmpty(): Boolean {
        return id.isNullOrEmpty() && name.isNullOrEmpty() && price.isNullOrEmpty()
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    companion object {

        fun empty(): io.zalvovia.prismtouch.products.list.model.Product {
            return io.zalvovia.prismtouch.products.list.model.Product(null, null, null)
        }
    }
}
