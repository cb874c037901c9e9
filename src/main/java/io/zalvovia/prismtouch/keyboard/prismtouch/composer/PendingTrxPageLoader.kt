package io.zalvovia.prismtouch.keyboard.prismtouch.composer

/**
 * Adapts searchPending to an (Int) -> Unit page-selection callback.
 */
private class PendingTrxPageLoader(private val composer: PendingTrxComposer) :
        (Int) -> Unit {
    override fun invoke(selectedPage: Int) {
        composer.searchPending(selectedPage)
    }
}
