/*
 * Contract a component implements so it can inject an AllAdminStatisticActivity's members.
 */
package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.AllAdminStatisticActivity;

public interface AllAdminStatisticActivityInjector {
    void injectAllAdminStatisticActivity(AllAdminStatisticActivity allAdminStatisticActivity);
}
