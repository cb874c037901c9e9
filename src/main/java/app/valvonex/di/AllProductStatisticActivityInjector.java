/*
 * Contract through which a component injects the members of an AllProductStatisticActivity.
 */
package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.AllProductStatisticActivity;

public interface AllProductStatisticActivityInjector {
    void injectAllProductStatisticActivity(AllProductStatisticActivity allProductStatisticActivity);
}
