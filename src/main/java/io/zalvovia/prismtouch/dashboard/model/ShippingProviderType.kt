/*
 * String keys for shipping providers, held as constants in a companion object.
 */
package io.zalvovia.prismtouch.dashboard.model

class ShippingProviderType {
    companion object {
        const val GOSEND = "gosend"
        const val GRAB = "grab"
        const val JNE = "jne"
        const val JNT = "jnt"
        const val JX = "jx"
        const val POS = "pos"
        const val PAXEL = "paxel"
        const val SICEPAT = "sicepat"
        const val TIKI = "tiki"
        const val WAHANA = "wahana"
        /**
         * This list is mutable, so entries can be added at runtime; it starts with GOSEND only.
         */
        val ADJUSTED_SHIPPING_PROVIDERS = mutableListOf(GOSEND)
    }
}
