/*
 * Contract that HiltAdminStatisticFragment casts its component to, so it can inject an
 * AdminStatisticFragment.
 */
package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.AdminStatisticFragment;

public interface AdminStatisticFragmentInjector {
    void injectAdminStatisticFragment(AdminStatisticFragment adminStatisticFragment);
}
