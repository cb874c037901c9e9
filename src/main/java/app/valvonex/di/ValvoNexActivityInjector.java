/*
 * Contract a component implements to inject a ValvoNexActivity's members.
 */
package app.valvonex.di;

import io.zalvovia.prismtouch.valvonex.composer.ValvoNexActivity;

public interface ValvoNexActivityInjector {
    void injectValvoNexActivity(ValvoNexActivity valvoNexActivity);
}
