/*
 * Contract that HiltShippingStatisticFragment casts its component to, so it can inject a
 * ShippingStatisticFragment.
 */
package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.ShippingStatisticFragment;

public interface ShippingStatisticFragmentInjector {
    void injectShippingStatisticFragment(ShippingStatisticFragment shippingStatisticFragment);
}
