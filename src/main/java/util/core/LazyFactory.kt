package util.core

import kotlin.InitializedLazyImpl

/**
 * The returned Lazy is already initialized; isInitialized is always true.
 */
fun <T> createInitializedLazy(value: T): Lazy<T> = InitializedLazyImpl(value)
