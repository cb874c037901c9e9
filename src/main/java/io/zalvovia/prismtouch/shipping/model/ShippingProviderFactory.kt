/*
 * Maps a provider name, given once at construction, to a ShippingProviderStrategy. Matching
 * ignores case because the name is lowercased with Locale.ROOT. A null or empty name gives the
 * empty strategy, and any name not listed gives a strategy that is built with that name. Each
 * strategy is created the first time it is selected and is then reused by later get() calls on the
 * same factory.
 */
package io.zalvovia.prismtouch.shipping.model

import java.util.Locale

/**
 * Factory that returns strategy to handle different shipping provider logic
 */
class ShippingProviderFactory(
    private val provider: String?
) {

    /**
     * Lazy, so only the strategy that get() selects is ever constructed; the default lazy mode is
     * synchronized, so concurrent first calls still share one instance.
     */
    private val jneProviderStrategy: JneProviderStrategy by lazy {
        JneProviderStrategy()
    }

    private val posProviderStrategy: PosProviderStrategy by lazy {
        PosProviderStrategy()
    }

    private val tikiProviderStrategy: TikiProviderStrategy by lazy {
        TikiProviderStrategy()
    }

    private val jntProviderStrategy: JntProviderStrategy by lazy {
        JntProviderStrategy()
    }

    private val sicepatProviderStrategy: SicepatProviderStrategy by lazy {
        SicepatProviderStrategy()
    }

    private val wahanaProviderStrategy: WahanaProviderStrategy by lazy {
        WahanaProviderStrategy()
    }

    private val gosendProviderStrategy: GosendProviderStrategy by lazy {
        GosendProviderStrategy()
    }

    private val paxelProviderStrategy: PaxelProviderStrategy by lazy {
        PaxelProviderStrategy()
    }

    private val jxProviderStrategy: JxProviderStrategy by lazy {
        JxProviderStrategy()
    }

    private val grabProviderStrategy: GrabProviderStrategy by lazy {
        GrabProviderStrategy()
    }

    /**
     * This is the one strategy that receives the name, and it gets it in its original case. It is
     * reached only when the name is non-null and non-empty, because null becomes "" in get().
     */
    private val otherProviderStrategy: OtherProviderStrategy by lazy {
        OtherProviderStrategy(provider)
    }

    private val emptyProviderStrategy: EmptyProviderStrategy by lazy {
        EmptyProviderStrategy()
    }

    /**
     * For example, "JNE" lowercases to "jne" and returns the JNE strategy, and null becomes "" and
     * returns the empty strategy. " jne" with a leading space is not trimmed, so it falls to the
     * other strategy. Locale.ROOT keeps the match the same whatever the device locale is.
     */
    fun get(): ShippingProviderStrategy = when (provider?.lowercase(Locale.ROOT) ?: "") {
        "jne" -> jneProviderStrategy
        "pos" -> posProviderStrategy
        "tiki" -> tikiProviderStrategy
        "jnt" -> jntProviderStrategy
        "sicepat" -> sicepatProviderStrategy
        "wahana" -> wahanaProviderStrategy
        "gosend" -> gosendProviderStrategy
        "paxel" -> paxelProviderStrategy
        "jx" -> jxProviderStrategy
        "grab" -> grabProviderStrategy
        "" -> emptyProviderStrategy
        else -> otherProviderStrategy
    }
}
