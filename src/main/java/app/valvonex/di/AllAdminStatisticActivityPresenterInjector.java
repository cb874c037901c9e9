/*
 * Sets the presenter field of an AllAdminStatisticActivity from outside that class.
 */
package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.AllAdminStatisticActivity;
import io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter;

public final class AllAdminStatisticActivityPresenterInjector {

    /**
     * Writes the field directly, so valvoNexPresenter must stay non-private and non-final; a null
     * presenter is stored as given.
     */
    public static void injectPresenter(AllAdminStatisticActivity allAdminStatisticActivity, ValvoNexPresenter valvoNexPresenter) {
        allAdminStatisticActivity.valvoNexPresenter = valvoNexPresenter;
    }
}
