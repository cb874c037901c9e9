/*
 * Marker event that the product list presenter listens for on RxBus.
 */
package io.zalvovia.prismtouch.products.list.model

class ProductListRefreshEvent
