package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.CustomerStatisticFragment;
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter;

public final class CustomerStatisticFragmentPresenterInjector {

    /**
     * Writes the field directly, so valvoNexPresenter must stay visible to this package.
     */
    public static void injectPresenter(CustomerStatisticFragment customerStatisticFragment, ValvoNexPresenter valvoNexPresenter) {
        customerStatisticFragment.valvoNexPresenter = valvoNexPresenter;
    }
}
