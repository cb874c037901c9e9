package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.ValvoNexActivity;
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter;

public final class ValvoNexActivityPresenterInjector {

    /**
     * Writes the field directly, so valvoNexPresenter must stay visible to this package.
     */
    public static void injectPresenter(ValvoNexActivity valvoNexActivity, ValvoNexPresenter valvoNexPresenter) {
        valvoNexActivity.valvoNexPresenter = valvoNexPresenter;
    }
}
