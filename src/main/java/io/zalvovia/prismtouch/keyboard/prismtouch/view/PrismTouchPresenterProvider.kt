package io.zalvovia.prismtouch.keyboard.prismtouch.view

import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter

private class PrismTouchPresenterProvider(
    private val view: InvoiceGeneratorView
) : () -> PrismTouchPresenter {
    /**
     * Reads view.prismTouchPresenter on each call, so a replaced presenter is picked up.
     */
    override fun invoke(): PrismTouchPresenter = view.prismTouchPresenter
}
