package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.AdminStatisticFragment;
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter;

public final class AdminStatisticFragmentPresenterInjector {

    /**
     * Direct field write; the fragment's valvoNexPresenter must stay accessible from this
     * package.
     */
    public static void injectPresenter(AdminStatisticFragment adminStatisticFragment, ValvoNexPresenter valvoNexPresenter) {
        adminStatisticFragment.valvoNexPresenter = valvoNexPresenter;
    }
}
