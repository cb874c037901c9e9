package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.TransactionStatisticFragment;
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter;

public final class TransactionStatisticFragmentPresenterInjector {

    /**
     * Plain field assignment, so valvoNexPresenter must not become private or final.
     */
    public static void injectPresenter(TransactionStatisticFragment transactionStatisticFragment, ValvoNexPresenter valvoNexPresenter) {
        transactionStatisticFragment.valvoNexPresenter = valvoNexPresenter;
    }
}
