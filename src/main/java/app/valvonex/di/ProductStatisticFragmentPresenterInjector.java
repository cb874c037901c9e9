package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.ProductStatisticFragment;
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter;

/**
 * Writes the field directly, so valvoNexPresenter must stay visible to this package.
 */
public final class ProductStatisticFragmentPresenterInjector {

    public static void injectPresenter(ProductStatisticFragment productStatisticFragment, ValvoNexPresenter valvoNexPresenter) {
        productStatisticFragment.valvoNexPresenter = valvoNexPresenter;
    }
}
