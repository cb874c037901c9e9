package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.ShippingStatisticFragment;
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter;

public final class ShippingStatisticFragmentPresenterInjector {

    /**
     * Writes the field directly, so valvoNexPresenter must stay visible to this package.
     */
    public static void injectPresenter(ShippingStatisticFragment shippingStatisticFragment, ValvoNexPresenter valvoNexPresenter) {
        shippingStatisticFragment.valvoNexPresenter = valvoNexPresenter;
    }
}
