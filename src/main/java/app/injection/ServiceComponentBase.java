package app.injection;

import components.ServiceComponentProvider;

/**
 * Adds no methods. A concrete subclass implements every listed interface.
 */
public abstract class ServiceComponentBase implements ServiceComponentProvider,
        dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.b_2.d_2,
        core.ComponentProvider {
}
