/*
 * Contract through which a component injects the members of an AllShippingStatisticActivity.
 */
package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.AllShippingStatisticActivity;

public interface AllShippingStatisticActivityInjector {
    void injectAllShippingStatisticActivity(AllShippingStatisticActivity allShippingStatisticActivity);
}
