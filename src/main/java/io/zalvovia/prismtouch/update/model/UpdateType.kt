/*
 * Wraps an integer update code, one of the companion's no, soft or force constants, each with a
 * factory method.
 */
package io.zalvovia.prismtouch.update.model

class UpdateType(@field:UpdateTypeDef val type: Int) {
    /**
     * Source retention means this marker on type is discarded at compile time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class UpdateTypeDef

    companion object {
        const val NO_UPDATE = 0
        const val TYPE_SOFT = 1
        const val TYPE_FORCE = 2
        fun createNoUpdateType(): UpdateType {
            return UpdateType(NO_UPDATE)
        }

        fun createSoftUpdateType(): UpdateType {
            return UpdateType(TYPE_SOFT)
        }

        fun createForceUpdateType(): UpdateType {
            return UpdateType(TYPE_FORCE)
        }
    }
}
