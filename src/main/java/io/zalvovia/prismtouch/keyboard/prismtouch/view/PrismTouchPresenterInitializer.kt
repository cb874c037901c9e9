/*
 * Invoking it returns the PrismTouchPresenter that the wrapped ShippingCostCalculatorView creates,
 * which puts off creation until the call.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter

internal class PrismTouchPresenterInitializer(private val view: ShippingCostCalculatorView) : () -> PrismTouchPresenter {
  override fun invoke(): PrismTouchPresenter {
    return view.createPrismTouchPresenter()
  }
}
