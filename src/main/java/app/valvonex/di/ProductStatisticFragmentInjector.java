/*
 * Contract that HiltProductStatisticFragment casts its component to, so it can inject a
 * ProductStatisticFragment.
 */
package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.ProductStatisticFragment;

public interface ProductStatisticFragmentInjector {
    void injectProductStatisticFragment(ProductStatisticFragment productStatisticFragment);
}
