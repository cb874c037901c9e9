/*
 * A single-method contract through which a component fills in the application object's
 * dependencies. JobEntryPointBase is the component type that implements it.
 */
package app.injection;

import io.zalvovia.prismtouch.base.PrismTouchApplication;

public interface PrismTouchApplicationInjector {
    void inject(PrismTouchApplication app);
}
