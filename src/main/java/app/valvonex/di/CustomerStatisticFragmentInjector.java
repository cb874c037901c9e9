/*
 * HiltCustomerStatisticFragment casts its component to this to inject a CustomerStatisticFragment.
 */
package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.CustomerStatisticFragment;

public interface CustomerStatisticFragmentInjector {
    void injectCustomerStatisticFragment(CustomerStatisticFragment customerStatisticFragment);
}
