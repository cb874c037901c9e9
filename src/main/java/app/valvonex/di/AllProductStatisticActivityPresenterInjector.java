package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.AllProductStatisticActivity;
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter;

public final class AllProductStatisticActivityPresenterInjector {

    /**
     * Plain field assignment, so valvoNexPresenter must not become private or final.
     */
    public static void injectPresenter(AllProductStatisticActivity allProductStatisticActivity, ValvoNexPresenter valvoNexPresenter) {
        allProductStatisticActivity.valvoNexPresenter = valvoNexPresenter;
    }
}
