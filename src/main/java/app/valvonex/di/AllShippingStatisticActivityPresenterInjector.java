package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.AllShippingStatisticActivity;
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter;

public final class AllShippingStatisticActivityPresenterInjector {

    /**
     * Plain field assignment, so valvoNexPresenter must not become private or final.
     */
    public static void injectPresenter(AllShippingStatisticActivity allShippingStatisticActivity, ValvoNexPresenter valvoNexPresenter) {
        allShippingStatisticActivity.valvoNexPresenter = valvoNexPresenter;
    }
}
