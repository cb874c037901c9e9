package app.injection;

import components.ProviderComponentProvider;

import factories.ProviderFactory;

/**
 * Only gathers these interfaces, so the subclass must implement each.
 */
public abstract class ProviderComponentBase implements ProviderComponentProvider, ProviderFactory.ProviderEntryPoint,
        core.ComponentProvider {
}
